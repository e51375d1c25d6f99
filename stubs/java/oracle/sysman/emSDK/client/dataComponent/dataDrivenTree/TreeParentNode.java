/*
 * Stand-in for the application container's TreeParentNode: a node of a data-driven tree acting
 * through its proxy, whose children its own data source makes when they are first needed: the
 * source's data is populated (and sorted), then createItem is asked for each datum.
 */
package oracle.sysman.emSDK.client.dataComponent.dataDrivenTree;

import oracle.ewt.dTree.DTreeDeferringParent;
import oracle.ewt.dTree.DTreeItem;

public class TreeParentNode extends DTreeDeferringParent implements ProxyNode
{
  private final TreeDataSource m_source;
  private final TreeProxy m_proxy;
  private final String m_type;

  public TreeParentNode(TreeDataSource source, TreeProxy proxy, TreeItemData data)
  {
    m_source = source;
    m_proxy = proxy;
    m_type = data != null ? data.type : null;
    if (data != null)
    {
      setLabel(data.label);
      setImage(data.image);
    }
    source.setOwner(this);
  }

  public TreeProxy getProxy()
  {
    return m_proxy;
  }

  public String getType()
  {
    return m_type;
  }

  protected void loadChildren()
  {
    int count = m_source.populate();
    for (int i = 0; i < count; i++)
    {
      DTreeItem item = m_source.createItem(this, i);
      if (item == null)
        continue;
      TreeItemData data = (TreeItemData)m_source.getData(i);
      if (item.getLabel() == null && data != null)
      {
        item.setLabel(data.label);
        item.setImage(data.image);
      }
      add(item);
    }
  }
}
