package oracle.security.admin.wltmgr.owmt;

import java.awt.Dimension;

import oracle.security.admin.wltmgr.owmo.OwmoClient;
import oracle.sysman.emSDK.adminObj.client.GuiObject;
import oracle.sysman.emSDK.adminObj.client.PropertyPage;
import oracle.sysman.emSDK.adminObj.client.PropertySheet;
import oracle.sysman.emSDK.client.appContainer.ImageLoader;
import oracle.sysman.emSDK.common.nls.MessageBundle;

/**
 *  GUI object providing the property page of a certificate tree node
 */
public class OwmtCertGuiObject extends GuiObject
{
  private int        m_index = 0;
  private String     m_strDisplayName = null; 
  private OwmoClient m_clientObj;

  /** The message bundle */
  protected String m_nslString;
  protected static MessageBundle owmMsgBundle = new MessageBundle("Owm");

  /**
   * Constructs a OwmtCertGuiObject object for a tree node selected.
   * Called from OwmtCertProxy 
   *
   * @param clientObj         - a ClientObject that contains certificate data
   * @param strDisplayName    - the name of the leaf node (cert name)
   * @param index             - index to the certificate in wallet cert list
   */
  public OwmtCertGuiObject(OwmoClient clientObj, String strDisplayName,
                           int index)
  {
    super(clientObj);
    m_index = index;
    m_clientObj = clientObj;
    m_strDisplayName = strDisplayName;
    // Resets the package on the static bundle shared by all instances before any message is looked
    // up.
    owmMsgBundle.setPackage("oracle.security.resources");
  }

  /**
   * @return    the certificate page title
   */
  public String getDisplayName()
  {
    return m_strDisplayName;
  }

  /**
   * @return    the number of pages for the property sheet
   */
  public int getNumPages()
  {
    return 1;
  }

  /**
   * @param iPage   Index of the page to be created
   * @return        the currently constructed property page
   */
  public PropertyPage createPageAt(int iPage)
  {
    PropertyPage propPage = null;

    /* If there are no key pairs, then the cert tree is empty */
    /* in which case, display EmptyPropertyPage */
    if (m_clientObj.getKpCount() == 0)
      {
        m_nslString = owmMsgBundle.getMessage("1111", false);
        propPage = new OwmtCertEmptyPropertyPage(m_nslString);
        return propPage;
      }
    else
      {
        // Status 0 gives the empty page, 1 a request page, and 2 or 4 a certificate page under
        // different titles; any other value gives null, so no page is built.
        int certStatus = m_clientObj.getCertStatus(m_index);
        if (certStatus == 0)
          {
            m_nslString = owmMsgBundle.getMessage("1111", false);
            propPage = new OwmtCertEmptyPropertyPage(m_nslString);
            return propPage;
          }
        else if (certStatus == 1)
          {
            m_nslString = owmMsgBundle.getMessage("1112", false);
            propPage = new OwmtCertReqPropertyPage(m_clientObj, m_nslString, m_index);
            return propPage;
          }
        else if (certStatus == 2)
          {
            m_nslString = owmMsgBundle.getMessage("1113", false);
            propPage = new OwmtUserCertPropertyPage(m_clientObj, m_nslString, m_index);
            return propPage;
          }
        else if (certStatus == 4)
          {
            m_nslString = owmMsgBundle.getMessage("1114", false);
            propPage = new OwmtUserCertPropertyPage(m_clientObj, m_nslString, m_index);
            return propPage;
          }
        else
          {
            return null;
          }
      }
    }

  /**
   * @return  true, as the pages will all be deemed resizable.
   */
  protected boolean arePagesResizable()
  {
    return true;
  }

  /**
   * @return    the Dimension of the preferred size of the property page
   */
  public Dimension getPreferredPageSize()
  {
    // Preferred size in pixels, 350 wide by 400 high; arePagesResizable lets the page grow beyond
    // it.
    return new Dimension(350,400);
  }

  /**
   * @param   imLoader - the ImageLoader for the property sheet
   * @return  the PropertySheet object to be constructed for the cert obj.
   */
  public PropertySheet createPropertySheet(ImageLoader imLoader)
  {
    return new OwmtPropSheet(imLoader);
  }
}
