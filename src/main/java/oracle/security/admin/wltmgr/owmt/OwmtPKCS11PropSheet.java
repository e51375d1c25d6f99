/*
 * Property sheet for the PKCS11 page that keeps a typed reference to its page so Apply and Revert
 * can work on it directly. Apply saves through the page and then reloads it; Revert only reloads
 * it from the client.
 */
package oracle.security.admin.wltmgr.owmt;

import oracle.sysman.emSDK.adminObj.client.PropertyPage;
import oracle.sysman.emSDK.adminObj.client.PropertySheet;
import oracle.sysman.emSDK.client.appContainer.ImageLoader;

public class OwmtPKCS11PropSheet  extends PropertySheet 
{

  OwmtPKCS11PropertyPage m_page = null;

  OwmtPKCS11PropSheet(ImageLoader imgLoader) 
  {
    super( imgLoader );
  }

  /**
   * Overridden with an empty body, so this sheet adds no buttons of its own.
   */
  protected void addButtons() 
  {
  }

  protected void addPage ( PropertyPage page ) 
  {
    super.addPage ( page ) ;
    // The cast requires that every page added is an OwmtPKCS11PropertyPage, otherwise a
    // ClassCastException is thrown; if several pages were added, only the last one is kept.
    m_page = ( OwmtPKCS11PropertyPage) page;
  }

  public void onApply()
  {
    m_page.doApply();
    // Reloading after resetModified lets the text listeners recompute the state: the fields then
    // match the client and show the placeholder password, so the page ends up unmodified.
    resetModified();
    m_page.initializePage();
  }

  public void onRevert()
  {
    resetModified();
    m_page.initializePage();
  }
}
