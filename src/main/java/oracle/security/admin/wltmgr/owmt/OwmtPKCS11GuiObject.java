/*
 * Connects a PKCS11 wallet client to the property sheet framework as a single-page object. The
 * framework asks it for a sheet, which is built as an OwmtPKCS11PropSheet and registered with the
 * base, and for pages, which come back as one lazily created OwmtPKCS11PropertyPage sharing the
 * client and application component. Its display name is read from the message bundle when the
 * object is constructed and is also used as the page caption.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.Dimension;

import oracle.security.admin.wltmgr.owma.OwmaDetailComponent;
import oracle.security.admin.wltmgr.owmo.OwmoClient;
import oracle.sysman.emSDK.adminObj.client.GuiObject;
import oracle.sysman.emSDK.adminObj.client.PropertyPage;
import oracle.sysman.emSDK.adminObj.client.PropertySheet;
import oracle.sysman.emSDK.client.appContainer.ImageLoader;
import oracle.sysman.emSDK.common.nls.MessageBundle;

public class OwmtPKCS11GuiObject extends GuiObject
{

  protected static MessageBundle    owmMsgBundle;

  private OwmoClient                m_clientObj;
  private String                    m_strDisplayName;
  private PropertySheet             m_sheet;
  private PropertyPage              m_propertyPage = null;
  private OwmaDetailComponent       m_app = null;
 
  /* Class initialization */
  static { owmMsgBundle = new MessageBundle("Owm"); }

  public OwmtPKCS11GuiObject ( OwmoClient clientObj , 
                               OwmaDetailComponent app ) 
  {
    super ( clientObj ); 
    m_clientObj = clientObj; 
    owmMsgBundle.setPackage("oracle.security.resources");
    // The display name is resolved once here; later changes to the bundle package do not update
    // it.
    m_strDisplayName = owmMsgBundle.getMessage( "1818" );
    m_app = app ;

  } 
  public int getNumPages ()
  {
    return 1;
  }
  protected boolean arePagesResizable () 
  {      
    return true;
  } 
  /**
   * nIndex is ignored: the first call creates the page and every later call returns that same
   * instance, which matches getNumPages returning 1.
   */
  public PropertyPage createPageAt( int nIndex )
  {
    if ( m_propertyPage == null )
    { 
      m_propertyPage = new OwmtPKCS11PropertyPage( m_strDisplayName,
                                                   m_clientObj, m_app );
    }
    return m_propertyPage;
   
  }

  public Dimension getPreferredPageSize()
  {
    return( new Dimension( 350, 400 ) );
  }
  public PropertySheet createPropertySheet( ImageLoader imgLoader )
  {
    OwmtPKCS11PropSheet sheet = new OwmtPKCS11PropSheet( imgLoader );
    // The sheet is registered with the base object before being handed back, so the framework and
    // this object hold the same sheet.
    setPropertySheet( sheet );
    return sheet;
  }
  public String getDisplayName()
  {
    return m_strDisplayName;
  }
  protected boolean isModifiable ()
  {
    return true ;
  }
}
