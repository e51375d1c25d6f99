package oracle.security.admin.wltmgr.owmt;

import oracle.security.admin.wltmgr.owmo.OwmoClient;
import oracle.sysman.emSDK.adminObj.client.GuiObject;
import oracle.sysman.emSDK.adminObj.client.PropertyPage;
import oracle.sysman.emSDK.adminObj.client.PropertySheet;
import oracle.sysman.emSDK.client.appContainer.ImageLoader;
import oracle.sysman.emSDK.common.nls.MessageBundle;

/** OwmtTrustedCertGuiObject -
 *  GuiObject implementation of a Trusted Certificate object.
 *  There is no functional TAB available, so it only keeps one
 *  tab which is used to display the detail data only.
 */
public class OwmtTrustedCertGuiObject extends GuiObject {

  /**
   * Index of the trusted certificate; it is passed unchanged to the property page.
   */
  private int  m_index;
  private OwmoClient m_clientObj;
  private String m_strDisplayName = "";

  protected String m_nslString;
  protected static MessageBundle owmMsgBundle = new MessageBundle("Owm");

  public OwmtTrustedCertGuiObject(OwmoClient cli,
                                  String strDisplayName,
                                  int index) {
    super(cli);
    m_index = index;
    m_clientObj = cli;
    m_strDisplayName = strDisplayName;
    // Sets the shared bundle's package before createPageAt looks up its message.
    owmMsgBundle.setPackage("oracle.security.resources");
  }

  public String getDisplayName() {
    return m_strDisplayName;
  }

  public int getNumPages() {
    return 1; // Only one tab
  }

  /**
   * nIndex is ignored, so every index gets the same single page. A new page is built on each call.
   */
  public PropertyPage createPageAt(int nIndex) {
    m_nslString = owmMsgBundle.getMessage("1113", false);
    return new OwmtTrustedCertPropertyPage(m_clientObj, m_nslString, m_index);
  }

  public PropertySheet createPropertySheet(ImageLoader _imageloader) {
    return new OwmtPropSheet(_imageloader);
  }
}
