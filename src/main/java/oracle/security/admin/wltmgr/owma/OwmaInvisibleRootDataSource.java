/*
 * Supplies the single hidden top node of the wallet tree. populateData adds one item whose icon
 * depends on the wallet state that the client object reports. createItem turns that item into a
 * parent node backed by OwmaRootDataSource and OwmaRootProxy. Both methods reach the client object
 * through the tree's app component. refreshTree throws the data away and loads it again.
 */
package oracle.security.admin.wltmgr.owma;

import java.awt.Image;

import oracle.ewt.dTree.DTreeDeferringParent;
import oracle.ewt.dTree.DTreeItem;
import oracle.security.admin.util.AdminImage;
import oracle.security.admin.wltmgr.owmo.OwmoClient;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.DataDrivenTree;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeDataSource;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeItemData;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeParentNode;
import oracle.sysman.emSDK.common.nls.MessageBundle;

public class OwmaInvisibleRootDataSource extends TreeDataSource
{
    //
    // identifier the root
    //
    private static String TYPE = "oracle_security_wallet";

    private String[] m_items;

    protected static MessageBundle owmMsgBundle = new MessageBundle("Owm");

    //
    // image bundle
    //
    private AdminImage m_imgBundle;

    //
    // constructor
    //
    public OwmaInvisibleRootDataSource(DataDrivenTree tree)
    {
        super(tree);

        //
        // initialize resource bundle
        // 
        owmMsgBundle.setPackage("oracle.security.resources");

        m_imgBundle = new AdminImage("Owm");
    }
 
    //
    // retrieves the data
    //
    protected void populateData() 
    {
        // add the top level folder
        //
        OwmoClient clientObject = null;
        Image img = null;
        DataDrivenTree tree = getTree();
        // The cast assumes the tree's app component is an OwmaDetailComponent holding an
        // OwmoClient; with any other type this throws ClassCastException.
        clientObject = (OwmoClient)((OwmaDetailComponent)tree.
                                     getAppComponent()).getClientObject();

        // Image "1039" is used only when a wallet exists and it is PKCS11; every other case,
        // including no wallet at all, gets "1008".
        if ( clientObject.isWalletExists() && clientObject.isPKCS11Wallet() )
            img = m_imgBundle.getImage("1039");
        else
            img = m_imgBundle.getImage("1008");

        String msg = owmMsgBundle.getMessage("1581", false);
        // populateData adds exactly one item, of type TYPE, with message "1581" passed as both
        // text arguments.
        addData(new TreeItemData(TYPE, msg, msg, img));
    }  
    
    public DTreeItem createItem(DTreeDeferringParent parent, int index) 
    {
        Image img;

        DataDrivenTree tree = getTree();

        Object appComp = tree.getAppComponent();
        OwmaDetailComponent appComp1 = null;
        OwmoClient  clientObject  = null;


        // Unlike populateData, this checks the app component's type, and it skips the banner when
        // the type does not match.
        if(appComp instanceof OwmaDetailComponent)
        {
          appComp1 = (OwmaDetailComponent)appComp;
          clientObject = (OwmoClient)appComp1.getClientObject();

          // The banner shows whenever no PKCS11 wallet is open, so a non-PKCS11 wallet also gets
          // it.
          if ( !clientObject.isWalletExists() || !clientObject.isPKCS11Wallet() )
          {
              //
              // create the logo button
              //
              img = m_imgBundle.getImage("1001");

              appComp1.getTreeDetail().showBannerPanel(img, "Examplecorp Wallet Manager(TM)" + 
                                                     "\n" + "Version 10.2.0.1.0 Production" +
                                                     "\n\n" + "Copyright (c)  1997, 2005, Examplecorp." +
                                                     "\n" + "All rights reserved.");
          }
        }

        // get the item data, return the node
        TreeItemData tid = (TreeItemData)getData(index);

        OwmaRootProxy rp = new OwmaRootProxy(getTree());
        
        // Each call builds a new proxy and child data source, so loading the children is left to
        // OwmaRootDataSource.
        return (new TreeParentNode(new OwmaRootDataSource(getTree()), rp, tid));
    }

    public void refreshTree()
    {
       // Clearing first drops the old item, so refreshData runs populateData again and picks the
       // icon from the current wallet state.
       clearData();
       refreshData();

       System.gc();
    }

}
