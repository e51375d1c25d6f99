package oracle.security.admin.wltmgr.owmt;

import oracle.security.admin.wltmgr.owmb.OwmbDetailComponent;
import oracle.security.admin.wltmgr.owmo.OwmoClient;
import oracle.sysman.emSDK.adminObj.client.GuiObject;
import oracle.sysman.emSDK.adminObj.client.PropertyPage;
import oracle.sysman.emSDK.adminObj.client.PropertySheet;
import oracle.sysman.emSDK.client.appContainer.ImageLoader;
import oracle.sysman.emSDK.common.nls.MessageBundle;

/**
  GuiObject that provides the wallet preferences property sheet.
 */

public class OwmtWalletPrefGuiObject extends GuiObject
{

  //---------------------------------------------------------------------------
  // instance variables
  //---------------------------------------------------------------------------
  private OwmbDetailComponent m_app;
  /**
   * Empty until the constructor stores the caption passed in; getDisplayName returns it as given.
   */
  private String              m_strDisplayName = "";

  protected String          m_nslString;
  /**
   * Shared by all instances; every constructor sets the same package again before the bundle is
   * used.
   */
  protected static MessageBundle owmMsgBundle = new MessageBundle("Owm");


  //---------------------------------------------------------------------------
  // constructor
  //---------------------------------------------------------------------------
  public OwmtWalletPrefGuiObject(OwmoClient client, String displayName, OwmbDetailComponent app)
  {
       // The client is passed on to the base GuiObject.
       super(client);

       m_strDisplayName = displayName;
       m_app            = app;

       // Points the shared bundle at the resource package before any message is looked up.
       owmMsgBundle.setPackage("oracle.security.resources");
  }

  //---------------------------------------------------------------------------
  // Implemented methods
  //---------------------------------------------------------------------------

  /**
   * Will be called when creating a property sheet associated with
   * this GuiObject.
   * @param loader the image loader
   * @return a new PropertySheet.
   */

  public PropertySheet createPropertySheet(ImageLoader loader)
  {
    // A new sheet is made on each call; loader is passed straight to it.
    PropertySheet propertySheet = new OwmtPropSheet(loader);
    return propertySheet;
  }

  /**
   * Will be called when creating the caption for the property sheet.
   */

  public String getDisplayName()
  {
      return m_strDisplayName;
  }

  /**
   * Will be called to get the number of property pages present in
   * the property sheet.
   */

  public int getNumPages()
  {
    // Must match createPageAt: the sheet has only one page, the wallet preferences page.
    return 1;
  }

  /**
   * Will be called to get the property page at the specified index.
   * @param index the index of the page to return
   */

  public PropertyPage createPageAt(int index)
  {
    // The index is not checked, because getNumPages reports only one page and that page is index
    // 0.
    m_nslString = owmMsgBundle.getMessage("1111", false);
    // Each call makes a new page and hands it the same application component.
    PropertyPage page = new OwmtWalletPrefPropertyPage(m_nslString, m_app);
    return page;
  }

} // end class OwmtWalletPrefGuiObject
