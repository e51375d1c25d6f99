/*
 * Wraps one trusted certificate, chosen by an index, as a GUI object with a single property page.
 * It keeps the client, display name and index. createPageAt builds an
 * OwmtEntTrustedCertPropertyPage from these with a localized title, and createPropertySheet
 * supplies an OwmtPropSheet.
 */
package oracle.security.admin.wltmgr.owmt;

import oracle.security.admin.wltmgr.owmo.OwmoClient;
import oracle.sysman.emSDK.adminObj.client.GuiObject;
import oracle.sysman.emSDK.adminObj.client.PropertyPage;
import oracle.sysman.emSDK.adminObj.client.PropertySheet;
import oracle.sysman.emSDK.client.appContainer.ImageLoader;
import oracle.sysman.emSDK.common.nls.MessageBundle;

/** 
 Class for representing single trusted certificate in guiObject.
 */
public class OwmtEntTrustedCertGuiObject extends GuiObject
{

  private int m_index;                
  private OwmoClient m_clientObj;
  private String m_strDisplayName = "";
  protected String  m_nslString;

    protected static MessageBundle owmMsgBundle = new MessageBundle("Owm");

  public OwmtEntTrustedCertGuiObject(OwmoClient clientObj, String strDisplayName, int index)
  {

    super(clientObj);
    m_index = index;
    m_clientObj = clientObj;
    m_strDisplayName = strDisplayName;
    // The bundle is static and shared, so every new instance sets its package again, for all users
    // of the bundle.
    owmMsgBundle.setPackage("oracle.security.resources");

  }

  
  /** 
      * Returns the display name for this object
      */
  public String getDisplayName()
  {
    return m_strDisplayName;
  }
   
    /** 
     * This methods returns the number of pages
     * this object has.
     */
  public int getNumPages()
  {
    return 1;
  }

  public PropertyPage createPageAt(int pageIndex)
  {
     
	 
	    // pageIndex is ignored, so any index gives the same page, which matches getNumPages
	    // returning 1.
	    m_nslString = owmMsgBundle.getMessage("1113", false);
        return new OwmtEntTrustedCertPropertyPage(m_clientObj, m_nslString, m_index);
  }

  /** 
   * To create Property Sheet
   */
  public PropertySheet createPropertySheet(ImageLoader imgLoader)
  { 
    return new OwmtPropSheet(imgLoader); 
  }
}
