/*
 * Stand-in for the application container's TreeItem: the tree node a proxy is told about.
 */
package oracle.sysman.emSDK.client.dataComponent.dataDrivenTree;

import oracle.ewt.dTree.DTreeItem;

public class TreeItem
{
  private final DTreeItem m_node;

  TreeItem(DTreeItem node)
  {
    m_node = node;
  }

  public String getLabel()
  {
    return m_node.getLabel();
  }
}
