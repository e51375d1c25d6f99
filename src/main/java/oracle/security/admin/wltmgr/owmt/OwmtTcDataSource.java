/*
 * Supplies the trusted-certificate entries of a data-driven tree, reading their labels from the
 * client's trusted-certificate list when the data source is built. populateData turns each label
 * into a tree item keyed by the node type and the entry's position. createItem later turns such a
 * position back into a child node backed by an OwmtTcProxy for the same index.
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

/**
 * Create the data for the trusted certificates node
 */
public class OwmtTcDataSource extends TreeDataSource {

  private String m_type;

  private String[] m_items;
  private AdminImage m_imgBundle;
  private OwmoClient m_clientObj;

  private Image iconImage;

  private OwmtItemComparator m_itemComp;

  /** Construct a data source for tree items */
  public OwmtTcDataSource(OwmoClient Client,
                          DataDrivenTree tree,
                          String type) {
    super(tree);
    m_clientObj = Client;
    m_type = type;
    m_imgBundle = new AdminImage("Owm");

    iconImage = m_imgBundle.getImage("1014");  //unified icon

    // Fetched once here; populateData iterates this array, so its length fixes how many entries
    // the tree shows.
    m_items = m_clientObj.getTrustedCertListInfo();

    m_itemComp = new OwmtItemComparator();

    this.setComparator(m_itemComp);
  }

  protected void populateData() {
    for (int i = 0; i < m_items.length; i++) {
      // For type "TC" and i = 2 the key is "TC:2", the same key createItem builds for nUserData =
      // 2.
      addData(new TreeItemData(m_type + ":" + i,
                               "TC" + i,
                               m_items[i],
                               iconImage));
    }
  }

  public DTreeItem createItem(DTreeDeferringParent parent, int nUserData) {
    Object o1 = null;
    // The wait cursor is shown only while the proxy is constructed and is restored before the node
    // is returned.
    AdminWindowsUtil.setCursor(Cursor.WAIT_CURSOR, getTree());
    OwmtTcProxy proxy = new OwmtTcProxy(getTree(), nUserData);
    AdminWindowsUtil.setCursor(Cursor.DEFAULT_CURSOR, getTree());
    return new TreeChildNode(proxy, m_type + ":" + nUserData);
  }
}
