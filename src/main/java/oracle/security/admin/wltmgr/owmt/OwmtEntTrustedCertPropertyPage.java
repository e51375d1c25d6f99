package oracle.security.admin.wltmgr.owmt;

import oracle.security.admin.wltmgr.owmo.OwmoClient;
import oracle.sysman.emSDK.common.nls.MessageBundle;

/** 
  Enterprise wallete trusted certificate property page.
 */
public class OwmtEntTrustedCertPropertyPage extends OwmtBaseCertPropertyPage
{
	
    protected String      m_nslString;
    /**
     * A separate static bundle from the one in the gui object, set to the same package.
     */
    protected static MessageBundle owmMsgBundle = new MessageBundle("Owm");
    
  public OwmtEntTrustedCertPropertyPage(OwmoClient clientObj, String strDisplayName, int clientIndex)
  {
	   
	// Call the Base Class method to perform Base Class Initialization.
    super(clientObj, strDisplayName, clientIndex);
    owmMsgBundle.setPackage("oracle.security.resources");
	    
  }

  protected void initializePage()
  {
        Object                obj        = null;
        // Reads the certificate at m_index from the client and fills the shared base page with it.
        initCertPage(m_clientObj.getEntTrustedCert(m_index));
  }

  
}
