/*
 * Read-only holder for one certificate's details, filled in once by the constructor. Most getters
 * return fields unchanged, but getVersionNo, getSerialNo and getExpDate reshape theirs for
 * display. toString, by contrast, prints the raw fields.
 */
package oracle.security.admin.wltmgr.owmo;

import java.text.DateFormat;
import java.util.Date;

public class OwmoCertificate
{
      private String  m_subjName          ;
      private String  m_issuerName        ;
      private String  m_versionNo         ;              
      private String  m_serialNo          ;   
      /**
       * Kept as a raw int; only getExpDate turns it into a date.
       */
      private int     m_expDate           ;   
      private int     m_keySize           ;   
      private String  m_keyType           ;   
      private String  m_keyUsage          ;   
      private String  m_MD5fp             ;   
      private String  m_SHA1fp            ;   


      public OwmoCertificate(String x_subject, String x_issuer, String x_version, String x_serialNo, 
                             int x_expiration, int x_keyLength, String x_keyType, String x_keyUsage,
                             String x_md5FP, String x_sha1FP)
      {
            m_subjName   = x_subject        ;    
            m_issuerName = x_issuer         ;    
            m_versionNo  = x_version        ;           
            m_serialNo   = x_serialNo       ;    
            m_expDate    = x_expiration     ;    
            m_keySize    = x_keyLength      ;    
            m_keyType    = x_keyType        ;    
            m_keyUsage   = x_keyUsage       ;    
            m_MD5fp      = x_md5FP          ;    
            m_SHA1fp     = x_sha1FP         ;    
      }

      public String  getSubjectName()          { return m_subjName;   } 
      public String  getIssuerName()           { return m_issuerName; }     
      public String  getVersionNo()            { 

      // Strips the 12-character "NZTTVERSION_" prefix, so "NZTTVERSION_3" gives "3". Other values
      // come back unchanged, and a null version throws NullPointerException.
      if (m_versionNo.startsWith("NZTTVERSION_")) 
       {
           return (m_versionNo.substring(12));
       }
       else 
       {
           return m_versionNo;
       }
}               
      public String  getSerialNo()             { 
              // A serial of just "0x" has no digits and is shown as "0x00"; any other value is
              // returned as stored.
              if(m_serialNo.equals("0x")) {
                     return new String("0x00");
              }
              else
                     return m_serialNo;      
}     
      public String  getExpDate()              { 
       // expiration is stored as unsigned seconds since the epoch
       long dTime = Long.parseLong(Integer.toHexString(m_expDate), 16);
       // dTime came from the int's hex digits, so a negative value such as -1 ("ffffffff") means
       // 4294967295 seconds rather than a time before 1970. The multiply into milliseconds is done
       // in long, so it cannot overflow.
       Date expDate = new Date(dTime*1000);
       // Formats in the default locale and time zone at LONG style, so the time of day is dropped.
       return DateFormat.getDateInstance(DateFormat.LONG).format(expDate);

}    
      public int     getKeySize()              { return m_keySize;    }     
      public String  getKeyType()              { return m_keyType;    }     
      public String  getKeyUsage()             { return m_keyUsage;   }     
      public String  getMD5FingerPrint()       { return m_MD5fp;      } 
      public String  getSHA1FingerPrint()      { return m_SHA1fp;     } 
 
      /**
       * Unlike the getters, this appends raw fields, so the version keeps its prefix and the
       * expiration appears as the stored int.
       */
      public String  toString()
      {
         StringBuffer buf = new StringBuffer();
         buf.append("Subject:    ").append(m_subjName).append("\nIssuer:     ").append(m_issuerName);
         buf.append("\nVersion:    ").append(m_versionNo).append("\nSerial:     ").append(m_serialNo);
         buf.append("\nExpiration: ").append(m_expDate).append("\nKey Size:   ").append(m_keySize);
         buf.append("\nKey Type:   ").append(m_keyType).append("\nKey Usage:  ").append(m_keyUsage);
         buf.append("\nMD5 FP:     ").append(m_MD5fp).append("\nSHA1 FP:    ").append(m_SHA1fp);
         return buf.toString();
      } 
}
