/*
 * Acts as the root node's proxy in the wallet tree, supplying the root's right-click menu and
 * filling the detail pane when the root is selected. Both handlers reach the application through
 * getTree().getAppComponent(); the menu comes from an OwmbDetailComponent's popup factory, while
 * selection needs an OwmaDetailComponent and its OwmoClient. On selection an existing wallet is
 * shown in a PKCS#11 or PKCS#12 property panel according to isPKCS11Wallet, and without a wallet a
 * banner panel is shown instead.
 */
package oracle.security.admin.wltmgr.owma;

import java.awt.Image;
import java.util.Vector;

import oracle.ewt.dTree.DTreeSelectionEvent;
import oracle.security.admin.util.AdminImage;
import oracle.security.admin.wltmgr.owmb.OwmbDetailComponent;
import oracle.security.admin.wltmgr.owmo.OwmoClient;
import oracle.security.admin.wltmgr.owmt.OwmtPKCS11GuiObject;
import oracle.security.admin.wltmgr.owmt.OwmtPKCS12GuiObject;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.DataDrivenTree;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeItem;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeNodeSelectionListener;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeProxy;
import oracle.sysman.emSDK.client.guiComponent.popupMenu.PopupMenuSource;
import oracle.sysman.emSDK.common.nls.MessageBundle;

public class OwmaRootProxy extends TreeProxy 
                           implements TreeNodeSelectionListener,
									  PopupMenuSource
{
    protected static MessageBundle owmMsgBundle = new MessageBundle("Owm");

    private AdminImage m_imgBundle;

    public OwmaRootProxy(DataDrivenTree tree)
    {
        super(tree);
        owmMsgBundle.setPackage("oracle.security.resources");
        m_imgBundle = new AdminImage("Owm");
    }

	/**
	 * Leaves m_imgBundle unset; only the tree constructor assigns it, and the no-wallet branch of
	 * treeSelectionChanged reads it.
	 */
	public OwmaRootProxy()
	{
	}

	// ------------------------------------------------------------
	// Implementation of the PopupMenuSource interface.
	// ------------------------------------------------------------

	public Vector getRMenuCommandItems(TreeItem item)
	{
        Object aC = getTree().getAppComponent();
        if (aC instanceof OwmbDetailComponent)
        {
            OwmbDetailComponent owmaC = (OwmbDetailComponent)aC;
            return owmaC.getPopupMenuFactory().getRootWalletMenu();
        }

        // Any other host gets an empty menu rather than null.
        return new Vector();

	}

	// ------------------------------------------------------------
	// Implementation of the TreeNodeSelectionListener interface.
	// ------------------------------------------------------------
	
	public void treeSelectionChanging(DTreeSelectionEvent e, TreeItem item)
	{
	}

	// This will display proper detail pane upon an item selection
	public void treeSelectionChanged(DTreeSelectionEvent e, TreeItem treeItem)
	{
        OwmtPKCS11GuiObject  owmaWalletObject;
        OwmtPKCS12GuiObject       owmaPKCS12WalletObject; 

        Object owmaO = getTree().getAppComponent();
	    // Selection does nothing unless the host is an OwmaDetailComponent.
	    if (owmaO instanceof OwmaDetailComponent)
	    {
	    	OwmaDetailComponent owmaC = (OwmaDetailComponent)owmaO;

            // Unlike the data source's checked lookup, this cast is unchecked and throws
            // ClassCastException if the client is not an OwmoClient.
            OwmoClient clientObj =(OwmoClient)(owmaC.getClientObject());

            // Wallet type is tested only after existence, so isPKCS11Wallet is never consulted
            // when no wallet is loaded.
            if (clientObj.isWalletExists() && clientObj.isPKCS11Wallet())
            {
                owmaWalletObject =
                     new OwmtPKCS11GuiObject(clientObj, owmaC);
                owmaC.getTreeDetail().showPropertyPanel(owmaWalletObject);
            }
            else if (clientObj.isWalletExists() && !clientObj.isPKCS11Wallet())
            {
                owmaPKCS12WalletObject =
                      new OwmtPKCS12GuiObject(clientObj, owmaC);
                owmaC.getTreeDetail().showPropertyPanel(owmaPKCS12WalletObject);
            }
	    	else
	    	{
				// Fallback when no wallet exists: a banner image from the bundle with fixed
				// product text.
				Image brandImg = m_imgBundle.getImage("1001");
				owmaC.getTreeDetail().showBannerPanel(brandImg,
						"Example Wallet Manager(TM)\nVersion 10.2.0.1.0 Production\n\nCopyright (c)  1997, 2005, Example Corp.\nAll rights reserved.");
	    	}
	    }
	}
}
