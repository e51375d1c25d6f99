/*
 * Supplies the top-level rows of the wallet tree from the OwmoClient found on the tree's
 * application component. populateData adds one row per key pair (or a single placeholder row when
 * there are none), then a secret store row only when secretCount is positive, then the trusted
 * certificate list row. createItem later turns a row index back into a tree node, so its index
 * arithmetic must mirror the order populateData used. setCertLabel writes the shared SUBTYPE_CERT
 * field that populateData reads straight after, so the two calls must stay paired.
 */
package oracle.security.admin.wltmgr.owma;

import java.awt.Frame;
import java.awt.Image;

import oracle.ewt.dTree.DTreeDeferringParent;
import oracle.ewt.dTree.DTreeItem;
import oracle.security.admin.util.AdminImage;
import oracle.security.admin.util.AdminTRACE;
import oracle.security.admin.util.AdminWindowsUtil;
import oracle.security.admin.wltmgr.owmb.OwmbDetailComponent;
import oracle.security.admin.wltmgr.owmo.OwmoClient;
import oracle.security.admin.wltmgr.owmt.OwmtCertProxy;
import oracle.security.admin.wltmgr.owmt.OwmtEtcDataSource;
import oracle.security.admin.wltmgr.owmt.OwmtEtcProxy;
import oracle.security.admin.wltmgr.owmt.OwmtSecretStoreProxy;
import oracle.security.admin.wltmgr.owmt.OwmtTcDataSource;
import oracle.security.admin.wltmgr.owmt.OwmtTcProxy;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.DataDrivenTree;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeChildNode;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeDataSource;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeItemData;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeParentNode;
import oracle.sysman.emSDK.common.nls.MessageBundle;

public class OwmaRootDataSource extends TreeDataSource
{

    private int DATA_ITEM_LENGTH = 3;
    private int VALID_DATA_ITEM_LENGTH = 2;

    protected String m_nslString;

    protected static MessageBundle owmMsgBundle = new MessageBundle("Owm");

    private AdminImage m_imgBundle;

    private String SUBTYPE1;
    private String SUBTYPE2;
    private String SUBTYPE3;
    private String SUBTYPE_CERT   = new String();
    private String SUBTYPE_SECRET;

    /**
     * Type tags stored in each TreeItemData; createItem also prefixes them to the row index to key
     * child nodes, for example "CERT1" for the second key pair.
     */
    private String type0 = "CERT";
    private String type3 = "SECRET";

    private String type1 = "TC";
    private String type2 = "ETC";

    /**
     * Seven icons filled by _loadIcons; getCertImage uses slots 0 to 3, and populateData uses slot
     * 4 for the trusted list row and slot 6 for the secret store row.
     */
    private Image[] iconImages = new Image[7];
    private OwmoClient           m_clientObj;
    private OwmaItemComparator   m_itemComp;

    public OwmaRootDataSource(DataDrivenTree tree)
    {
        super(tree);

        owmMsgBundle.setPackage("oracle.security.resources");

        m_imgBundle = new AdminImage("Owm");

        SUBTYPE1 = owmMsgBundle.getMessage("1551", false);
        SUBTYPE2 = owmMsgBundle.getMessage("1552", false);
        SUBTYPE3 = owmMsgBundle.getMessage("1553", false);
        SUBTYPE_SECRET = owmMsgBundle.getMessage("1814", false);

        // m_clientObj stays null unless the tree's application component is an OwmbDetailComponent
        // holding an OwmoClient; populateData and createItem call it without a null check, so that
        // host is a precondition.
        Object owmaO = getTree().getAppComponent();
        if (owmaO instanceof OwmbDetailComponent)
        {
            OwmbDetailComponent owmaC = (OwmbDetailComponent)owmaO;

            if (owmaC.getClientObject() instanceof OwmoClient)
                m_clientObj = (OwmoClient)(owmaC.getClientObject());
        }

        _loadIcons();

        m_itemComp = new OwmaItemComparator();

        setComparator(m_itemComp);
    }

    /**
     * Maps the key pair's status to a message (0, 1, 2 and 4 each have their own, any other value
     * a shared fallback) and stores SUBTYPE1 + ":[" + status text + "]" in the SUBTYPE_CERT field
     * rather than returning it.
     */
    private void setCertLabel(int certIndex)
    {
        String SUBTYPE_CERT_TYPE = new String();
        switch (m_clientObj.getCertStatus(certIndex))
        {
            case 0:
                SUBTYPE_CERT_TYPE = owmMsgBundle.getMessage("1556", false);
                break;
            case 1:
                SUBTYPE_CERT_TYPE = owmMsgBundle.getMessage("1557", false);
                break;
            case 2:
                SUBTYPE_CERT_TYPE = owmMsgBundle.getMessage("1558", false);
                break;
            case 4:
                SUBTYPE_CERT_TYPE = owmMsgBundle.getMessage("1559", false);
                break;
            default:
                SUBTYPE_CERT_TYPE = owmMsgBundle.getMessage("1560", false);
        }
        SUBTYPE_CERT = SUBTYPE1 + ":[" + SUBTYPE_CERT_TYPE + "]";
    }

    /**
     * Builds the same label that setCertLabel gives status 0, for the placeholder row shown when
     * the wallet has no key pairs.
     */
    private void setCertLabelEmpty()
    {
        String SUBTYPE_CERT_TYPE = new String();
        SUBTYPE_CERT_TYPE = owmMsgBundle.getMessage("1556", false);
        SUBTYPE_CERT = SUBTYPE1 + ":[" + SUBTYPE_CERT_TYPE + "]";
    }


    private void _loadIcons()
    {
        // Must be in certain order; getCertImage() relies on the indexes
        iconImages[0] = m_imgBundle.getImage("1009");
        iconImages[1] = m_imgBundle.getImage("1010");
        iconImages[2] = m_imgBundle.getImage("1012");
        iconImages[3] = m_imgBundle.getImage("1011");
        iconImages[4] = m_imgBundle.getImage("1013");
        iconImages[5] = m_imgBundle.getImage("1015");
        iconImages[6] = m_imgBundle.getImage("1036");
    }

    /**
     * Status 4 maps to slot 3 because there is no status 3 case; any unlisted status returns null,
     * which populateData then passes as that row's image.
     */
    private Image getCertImage(int certIndex)
    {
        switch (m_clientObj.getCertStatus(certIndex))
        {
            case 0:
                return iconImages[0];
            case 1:
                return iconImages[1];
            case 2:
                return iconImages[2];
            case 4:
                return iconImages[3];
            default:
                return null;
        }
    }
    
    protected void populateData()
    {
        // Adds nothing when no wallet exists, leaving the root with no children.
        if (m_clientObj.isWalletExists())
        {
           if(m_clientObj.getKpCount() == 0)
           {
               // With no key pairs a single certificate row still appears at index 0, labelled and
               // drawn as status 0.
               setCertLabelEmpty();
               addData(new TreeItemData(type0, SUBTYPE_CERT, SUBTYPE_CERT, iconImages[0]));

               // Display Secret Store nodes before trusted cert
               if (m_clientObj.secretCount() > 0)
                   addData(new TreeItemData(type3, SUBTYPE_SECRET, SUBTYPE_SECRET, iconImages[6]));

               addData(new TreeItemData(type1, SUBTYPE2, SUBTYPE2, iconImages[4]));
           }
           else
           {
             // Setup user certificate nodes....
             for (int i = 0; i < m_clientObj.getKpCount(); ++i)
             {
                 // The icon must be read and the label set for index i before addData, since
                 // SUBTYPE_CERT is overwritten on every pass.
                 Image imageToDisplay = getCertImage(i);
                 setCertLabel(i);
                 addData(new TreeItemData(type0, SUBTYPE_CERT, SUBTYPE_CERT, imageToDisplay));
                 debug("Adding the Cert with state "+ SUBTYPE_CERT);
             }

             // Display Secret Store icon before trusted cert... 
             if (m_clientObj.secretCount() > 0)
                 addData(new TreeItemData(type3, SUBTYPE_SECRET, SUBTYPE_SECRET, iconImages[6]));

             addData(new TreeItemData(type1, SUBTYPE2, SUBTYPE2, iconImages[4]));
           }
        }
    }

    /**
     * Maps a row index to a node using populateData's order. With 2 key pairs and 1 secret:
     * indexes 0 and 1 are certificates, 2 (2-1+1) the secret store, 3 (2+1) the trusted list. With
     * no key pairs and 1 secret: 0 certificate, 1 secret, 2 trusted list. With no secret, the
     * secret test lands on an index the first branch already claims, so the trusted list follows
     * the certificates directly.
     */
    public DTreeItem createItem(DTreeDeferringParent parent, int nodeIndex) 
    {

        DTreeItem item = null;
        TreeChildNode certObj = null;

        // Wait cursor during node construction; the certificate, trusted list and ETC branches
        // restore the default cursor before returning.
        AdminWindowsUtil.setCursor(
                              Frame.WAIT_CURSOR, getTree());

        if(((m_clientObj.getKpCount()==0) && (nodeIndex == 0)) || ((m_clientObj.getKpCount()!=0) && (nodeIndex < m_clientObj.getKpCount())))
        {
            // Return the user certificate node ...
            OwmtCertProxy proxyo = new OwmtCertProxy(getTree(), nodeIndex);

            AdminWindowsUtil.setCursor(
                              Frame.DEFAULT_CURSOR, getTree());

            return new TreeChildNode(proxyo, type0+nodeIndex);
        } else if (((m_clientObj.getKpCount()==0) && (nodeIndex == m_clientObj.secretCount())) || ((m_clientObj.getKpCount()!=0) && (nodeIndex == m_clientObj.getKpCount()-1+m_clientObj.secretCount())))
        {
            // Return the secret store node
            OwmtSecretStoreProxy ssProxy = new OwmtSecretStoreProxy(getTree(), nodeIndex);

            return new TreeChildNode(ssProxy, type3+nodeIndex);
        } else if (((m_clientObj.getKpCount()==0) && (nodeIndex == (1+m_clientObj.secretCount()))) || ((m_clientObj.getKpCount()!=0) && (nodeIndex == m_clientObj.getKpCount() + m_clientObj.secretCount())))
        {
            // Return the trusted certificate list node ...
            TreeItemData trustedCertsData = (TreeItemData)getData(nodeIndex);

            OwmtTcProxy tcs = new OwmtTcProxy(getTree(), nodeIndex);

            TreeDataSource clientObj =
                  new OwmtTcDataSource(m_clientObj, getTree(), trustedCertsData.type);

            AdminWindowsUtil.setCursor(
                              Frame.DEFAULT_CURSOR, getTree());

            return new TreeParentNode(clientObj, tcs, trustedCertsData);

        } else if (((m_clientObj.getKpCount()==0) && (nodeIndex == (2 + m_clientObj.secretCount()))) || ((m_clientObj.getKpCount()!=0) && (nodeIndex == m_clientObj.getKpCount() +1 + m_clientObj.secretCount())))
        {
            // Return the ETC list node ...
            TreeItemData trustedCertsData = (TreeItemData)getData(nodeIndex);
            OwmtEtcProxy etcs = new OwmtEtcProxy(getTree(), nodeIndex);

            TreeDataSource clientObj =
                  new OwmtEtcDataSource(m_clientObj, getTree(), trustedCertsData.type);

            AdminWindowsUtil.setCursor(
                                Frame.DEFAULT_CURSOR, getTree());

            return new TreeParentNode(clientObj, etcs, trustedCertsData);

        }

        // Any other index yields no node.
        return null;
    }


    private void debug(String str) 
    {
        AdminTRACE.out("OwmaRootDataSource: " + str);
    }
}
