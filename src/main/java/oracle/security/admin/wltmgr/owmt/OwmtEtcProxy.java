/*
 * Handles the popup menu and the selection for trusted-certificate tree nodes, and chooses its
 * behaviour by comparing each node's label with a localized folder label. For the folder node it
 * offers the folder menu and shows the list-wide property panel (OwmtEtclGuiObject). For any other
 * node it offers the per-item menu and shows a single-certificate panel, built from the node label
 * and the index given at construction. The message bundle is static and shared, so each
 * constructor call sets its package before reading the label.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.Cursor;
import java.util.Vector;

import oracle.ewt.dTree.DTreeSelectionEvent;
import oracle.security.admin.util.AdminWindowsUtil;
import oracle.security.admin.wltmgr.owmb.OwmbDetailComponent;
import oracle.security.admin.wltmgr.owmb.OwmbPopupMenuFactory;
import oracle.security.admin.wltmgr.owmo.OwmoClient;
import oracle.sysman.emSDK.client.appComponent.TreeDetailAppComponent;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.DataDrivenTree;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeItem;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeNodeSelectionListener;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeProxy;
import oracle.sysman.emSDK.client.guiComponent.popupMenu.PopupMenuSource;
import oracle.sysman.emSDK.common.nls.MessageBundle;

public class OwmtEtcProxy extends TreeProxy implements PopupMenuSource, TreeNodeSelectionListener
{
    private int     m_index;

    protected static MessageBundle owmMsgBundle  = new MessageBundle("Owm");
    /**
     * Set only by the two-argument constructor; with the no-argument constructor it stays null, so
     * equals never matches and every node is handled as a single certificate.
     */
    private String ENT_TRUSTED_CERT_NODE_LABEL;

    public OwmtEtcProxy( DataDrivenTree tree, int index )
    {
	super(tree);
	m_index = index;
	// The package must be set before getMessage, because the static bundle is shared by every
	// instance and by other classes' bundles of the same name.
	owmMsgBundle.setPackage("oracle.security.resources");
	ENT_TRUSTED_CERT_NODE_LABEL =  owmMsgBundle.getMessage("1572",false);
    }

    public OwmtEtcProxy()
    {
    }

    public Vector getRMenuCommandItems( TreeItem item )
    {
        OwmbPopupMenuFactory menuFactory;

        // Only an OwmbDetailComponent host can supply the menu factory; any other host gets an
        // empty Vector, so no menu items appear.
        Object component = getTree().getAppComponent();
        if ( component instanceof OwmbDetailComponent )
        {
            menuFactory = ((OwmbDetailComponent) component).getPopupMenuFactory();

            // The folder node is recognized by its localized label alone, so a certificate whose
            // label equals that text would get the folder menu too.
            if (item.getLabel().equals(ENT_TRUSTED_CERT_NODE_LABEL))
              return ( menuFactory.getETCFolderMenu() );
            else
              return ( menuFactory.getETCMenu() );
        }
        else
	    return ( new Vector() );
    }

    public void treeSelectionChanging(DTreeSelectionEvent event,TreeItem item)
    {
    }

    public void treeSelectionChanged(DTreeSelectionEvent event,TreeItem item)
    {
        Object component = getTree().getAppComponent();

        // The wait cursor stays up while the panel object is built and shown; on the normal path
        // it is restored at the end of the method, even when no panel is shown.
        AdminWindowsUtil.setCursor( Cursor.WAIT_CURSOR, getTree());

        if ( component instanceof TreeDetailAppComponent )
        {
            OwmbDetailComponent detailComponent = (OwmbDetailComponent) component;

            // A panel is shown only when the host's client object is an OwmoClient; otherwise the
            // selection only toggles the cursor.
            if ( detailComponent.getClientObject() instanceof OwmoClient )
            {
                if (!item.getLabel().equals(ENT_TRUSTED_CERT_NODE_LABEL))
                {
                    // A certificate node's panel takes the node label as its display name, plus
                    // the index this proxy was built with.
                    OwmtEntTrustedCertGuiObject gui =
                    new OwmtEntTrustedCertGuiObject((OwmoClient) detailComponent.getClientObject(), item.getLabel(), m_index);

                    detailComponent.getTreeDetail().showPropertyPanel(gui);

                }
                else
                { 
                    // The folder node's panel is titled with the localized folder label.
                    OwmtEtclGuiObject gui =
                    new OwmtEtclGuiObject((OwmoClient) detailComponent.getClientObject(), 
                                    ENT_TRUSTED_CERT_NODE_LABEL, m_index);

                    detailComponent.getTreeDetail().showPropertyPanel(gui);
                  }      

            }
        }

        AdminWindowsUtil.setCursor(Cursor.DEFAULT_CURSOR, getTree());
    }
}
