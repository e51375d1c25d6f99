/*
 * A tree-detail application component that keeps the web application container it was built with
 * and hands out a client object and a popup menu factory. Both getters return the protected fields
 * as stored, and these stay null unless they are assigned outside this class.
 */
package oracle.security.admin.wltmgr.owmb;

import oracle.sysman.emSDK.adminObj.client.ClientObject;
import oracle.sysman.emSDK.client.appComponent.TreeDetailAppComponent;
import oracle.sysman.emSDK.client.appContainer.WebApplication;

public class OwmbDetailComponent extends TreeDetailAppComponent
{
   protected WebApplication m_container = null;
   protected ClientObject m_clientObj = null;
   protected OwmbPopupMenuFactory m_popupMenuFactory;

   public OwmbDetailComponent(WebApplication container)
   {
      super(container);
      m_container = container;
   }

   protected void initClient()
   {
      super.initClient();
   }

 
   public OwmbPopupMenuFactory getPopupMenuFactory()
   {
     return m_popupMenuFactory;
   }
   public ClientObject getClientObject()
   {
     return m_clientObj;
   }


}
