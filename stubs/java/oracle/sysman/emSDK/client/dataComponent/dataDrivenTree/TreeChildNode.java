/*
 * Stand-in for the application container's TreeChildNode: a leaf of a data-driven tree acting
 * through its proxy; its label and icon come from its datum in the parent's data source.
 */
package oracle.sysman.emSDK.client.dataComponent.dataDrivenTree;

import oracle.ewt.dTree.DTreeItem;

public class TreeChildNode extends DTreeItem implements ProxyNode
{
  private final TreeProxy m_proxy;
  private final String m_type;

  public TreeChildNode(TreeProxy proxy, String type)
  {
    m_proxy = proxy;
    m_type = type;
  }

  public TreeProxy getProxy()
  {
    return m_proxy;
  }

  public String getType()
  {
    return m_type;
  }

  public boolean isLeaf()
  {
    return true;
  }
}
