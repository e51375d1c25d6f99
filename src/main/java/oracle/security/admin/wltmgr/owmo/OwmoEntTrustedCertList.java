/*
 * Holds one enterprise trusted certificate's summary fields plus an ordered list of extra
 * name/value pairs. Pairs are added one at a time and read back by index, from 0 up to
 * getCertInfoCount() - 1, in insertion order.
 */
package oracle.security.admin.wltmgr.owmo;

import java.util.Vector;

public class OwmoEntTrustedCertList
{ 
               
      private String  m_name      ;
      private String  m_issuer    ;
      private int     m_serialNo  ;
      private String  m_issue_date;
      private String  m_exp_date  ;
      private String  m_fingerprint  ;
      private Vector   m_etcList   ;
                            

      public OwmoEntTrustedCertList(String x_name, String x_issuer, int x_serialNo, String x_issdate, String x_expdate,String x_fingerPrint)
      {
          m_name = x_name;
          m_issuer = x_issuer;
          m_serialNo = x_serialNo;
          m_issue_date = x_issdate;
          m_exp_date = x_expdate;
          m_fingerprint = x_fingerPrint;
          m_etcList = new Vector();
      }

      public void addEntTrustedCertInfo( String name, String value)
      {
           String[] elements = new String[2];
           elements[0] = name;
           elements[1] = value;
           // Each pair is stored as a two-element array, with the name at 0 and the value at 1;
           // duplicate names are kept, not merged.
           m_etcList.addElement(elements);
      }
    
      public String getName(){ return m_name;}
      public String getIssuer() { return m_issuer; }
      public int    getSerialNo(){ return m_serialNo;}
      public String getIssueDate(){ return m_issue_date;}
      public String getExpDate(){return m_exp_date;}
      public String getFingerPrint(){ return m_fingerprint; }
      public int    getCertInfoCount(){return m_etcList.size();}
      public String[] getEntTrustedCertInfo(int index)
      { 
               // Returns the stored array itself, so changes the caller makes alter the list. An
               // index outside the list throws ArrayIndexOutOfBoundsException.
               return (String[])m_etcList.elementAt(index);   
      }


}
