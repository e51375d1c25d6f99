/*
 * Supplies the data-driven tree with one child entry per enterprise trusted certificate that the
 * client object reports, and builds a proxy-backed node for each one. The constructor asks the
 * client for the certificate count once and makes one identifier per certificate. populateData
 * later adds one tree item per identifier, all sharing one icon, and createItem wraps a new
 * OwmtEtcProxy for the requested index in a TreeChildNode. Because the count is read only at
 * construction, a later change in the certificate count is not seen by this instance.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.Cursor;
import java.awt.Image;

import oracle.ewt.dTree.DTreeDeferringParent;
import oracle.ewt.dTree.DTreeItem;
import oracle.security.admin.util.AdminImage;
import oracle.security.admin.util.AdminWindowsUtil;
import oracle.security.admin.wltmgr.owmo.OwmoClient;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.DataDrivenTree;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeChildNode;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeDataSource;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeItemData;

public class OwmtEtcDataSource extends TreeDataSource
{
    private String      m_type;
    private String[]   m_items;
	private AdminImage m_imgBundle;
    private Image iconImage;
    private OwmoClient  m_clientObj;

    public OwmtEtcDataSource( OwmoClient clientObj, DataDrivenTree tree, String type)
    {
        super( tree );

        m_clientObj   =  clientObj;
        m_type        =  type;
        m_imgBundle         =   new AdminImage("Owm");
        iconImage           =    m_imgBundle.getImage("1016");

        // A count of zero gives an empty array, so populateData then adds no items.
        int count = m_clientObj.getEntTrustedCertCount();

        m_items = new String[count];
        for ( int i = 0; i < count; i++ )
        {
            // For example, type "X" and i = 2 give "X__2"; populateData passes this one string
            // three times to TreeItemData.
            m_items[i] = type + "__" + i;
        }
    }


    protected void populateData()
    {
        for (int i = 0; i < m_items.length; i++)
                addData(new TreeItemData( m_items[i], m_items[i], m_items[i] ,
						iconImage));
    }


    public DTreeItem createItem( DTreeDeferringParent parent, int index )
    {
        AdminWindowsUtil.setCursor(Cursor.DEFAULT_CURSOR, getTree());
        OwmtEtcProxy proxy = new OwmtEtcProxy( getTree(), index );
        AdminWindowsUtil.setCursor(Cursor.DEFAULT_CURSOR, getTree());
        // The node key joins type and index with ":" rather than "__", so type "X" and index 2
        // give "X:2".
        return new TreeChildNode( proxy, m_type + ":" + index );
    }
}
