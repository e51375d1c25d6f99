/*
 * Holds a certificate request's identity, key size, key type and base64 request text, all set once
 * in the constructor.
 */
package oracle.security.admin.wltmgr.owmo;

public class OwmoReqCertificate
{
      private String    m_identity          ;
      private int       m_keySize           ;
      private String    m_keyType           ;
      private String    m_b64cert           ;

      public OwmoReqCertificate(String x_identity, int x_keySize, String x_keyType, String x_b64cert)
      {
            m_identity  = x_identity;
            m_keySize = x_keySize;
            m_keyType = x_keyType;
            m_b64cert = x_b64cert;
      }

      public String getIdentity(){ return m_identity;}
      public int    getKeySize(){ return m_keySize;}
      public String getKeyType(){ return m_keyType;}
      public String getb64Cert(){ return m_b64cert;}
      /**
       * Prints identity, key size and key type only; the base64 text is left out and is read
       * through getb64Cert().
       */
      public String toString()
      {
            StringBuffer buf = new StringBuffer();
            buf.append("Identity:    ").append(m_identity).append("\nKey Size:   ").append(m_keySize);
            buf.append("\nKey Type:   ").append(m_keyType);
            return buf.toString();
      }
}
