package oracle.security.admin.wltmgr.owmt;

import java.awt.Cursor;
import java.util.Vector;

import oracle.ewt.dTree.DTreeSelectionEvent;
import oracle.security.admin.util.AdminWindowsUtil;
import oracle.security.admin.wltmgr.owmb.OwmbDetailComponent;
import oracle.security.admin.wltmgr.owmo.OwmoClient;
import oracle.sysman.emSDK.adminObj.client.ClientObject;
import oracle.sysman.emSDK.client.appComponent.TreeDetailAppComponent;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.DataDrivenTree;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeItem;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeNodeSelectionListener;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeProxy;
import oracle.sysman.emSDK.client.guiComponent.popupMenu.PopupMenuSource;

/**
 * Tree proxy for a certificate node.
 *
 */
public class OwmtCertProxy extends TreeProxy
  implements PopupMenuSource, TreeNodeSelectionListener
{
  private int m_index;
  
  /**
   * Constructor
   *
   * @param   tree -  DataDrivenTree Object passed from Tree node.
   * @param   index - index to the Cert in the cert container
   */
  public OwmtCertProxy(DataDrivenTree tree, int index)
  {
    super(tree); 
    
    // save the index
    m_index = index;
  }

  /**
   * Constructor method
   */
  public OwmtCertProxy()
  {
    // The no-argument form leaves m_index at 0.
    super();
  }
  
  /**
   * Returns the right click menu items for a certificate node
   *
   * @param   item - the tree item.
   * @return  Vector Menu items
   */
  public Vector getRMenuCommandItems(TreeItem item)
  {
    // The certificate menu is only offered inside an OwmbDetailComponent; elsewhere an empty menu
    // is returned rather than null.
    Object appComp  = getTree().getAppComponent();
    if (appComp instanceof OwmbDetailComponent)
    {
      return ((OwmbDetailComponent)appComp).getPopupMenuFactory().getCertificateMenu();
    }
    else
      return new Vector();
  }

  public void treeSelectionChanging(DTreeSelectionEvent evt, TreeItem item)
  {
  }

  /**
   * Changes the Detail Panel User Interface when a Tree entry is selected.
   *
   * @param evt The event object of type DTreeSelectionEvent that the
   *            user has registered on the Tree entry.
   * @param item This contains the DataDrivenTree item.
   */
  public void treeSelectionChanged(DTreeSelectionEvent evt, TreeItem item)
  {
    Object appComp = getTree().getAppComponent();

    // The wait cursor covers page construction, which queries the wallet. The reset below is
    // skipped if anything in between throws.
    AdminWindowsUtil.setCursor(Cursor.WAIT_CURSOR, getTree());

    // need to create gui object only if appComp is of type TreeDetailAppComponent
    if (appComp instanceof TreeDetailAppComponent)
    {
      // The check above is on TreeDetailAppComponent, but the cast is to OwmbDetailComponent, so
      // any other TreeDetailAppComponent fails here with a ClassCastException.
      OwmbDetailComponent detailComp = (OwmbDetailComponent) appComp;

      // get the client object from the app comp
      ClientObject scObj = detailComp.getClientObject();
      // Only an OwmoClient can supply certificate data; with any other client object the detail
      // panel is left unchanged.
      if (scObj instanceof OwmoClient)
      {
        OwmtCertGuiObject certGui =
            new OwmtCertGuiObject( (OwmoClient) scObj,
                                           item.getLabel(), m_index);
        // show property panel for the gui object
        detailComp.getTreeDetail().showPropertyPanel(certGui);
      }
    }

    AdminWindowsUtil.setCursor(Cursor.DEFAULT_CURSOR, getTree());
  }

} // End of OwmtCertProxy class
