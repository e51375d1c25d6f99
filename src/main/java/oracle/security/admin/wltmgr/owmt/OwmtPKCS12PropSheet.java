/*
 * Property sheet for the PKCS12 page that adds no buttons of its own and keeps a typed reference
 * to the page it holds. Apply and Revert are not overridden here.
 */
package oracle.security.admin.wltmgr.owmt;

import oracle.sysman.emSDK.adminObj.client.PropertyPage;
import oracle.sysman.emSDK.adminObj.client.PropertySheet;
import oracle.sysman.emSDK.client.appContainer.ImageLoader;

public class OwmtPKCS12PropSheet  extends PropertySheet 
{

  OwmtPKCS12PropertyPage m_page = null;

  OwmtPKCS12PropSheet(ImageLoader imgLoader) 
  {
    super( imgLoader );
  }

  protected void addButtons() 
  {
  }

  protected void addPage ( PropertyPage page ) 
  {
    super.addPage ( page ) ;
    // The cast requires an OwmtPKCS12PropertyPage, otherwise a ClassCastException is thrown; only
    // the last page added is kept.
    m_page = ( OwmtPKCS12PropertyPage) page;
  }
}
