/*
 * Stand-in for the application container's tree master, the tree on the left of a tree-detail
 * application component.
 */
package oracle.sysman.emSDK.client.appComponent;

import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.DataDrivenTree;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeDataSource;

public class TreeMaster
{
  private final DataDrivenTree m_tree;

  TreeMaster(DataDrivenTree tree)
  {
    m_tree = tree;
  }

  public DataDrivenTree getTree()
  {
    return m_tree;
  }

  public void setTreeRoot(TreeDataSource source)
  {
    m_tree.setTreeRoot(source);
  }
}
