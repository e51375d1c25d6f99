/*
 * Stand-in for the application container's TreeProxy: acts for one node of a data-driven tree
 * (selection, popup menu) when it implements the listener or source interfaces.
 */
package oracle.sysman.emSDK.client.dataComponent.dataDrivenTree;

public class TreeProxy
{
  private DataDrivenTree m_tree;

  public TreeProxy()
  {
  }

  public TreeProxy(DataDrivenTree tree)
  {
    m_tree = tree;
  }

  public DataDrivenTree getTree()
  {
    return m_tree;
  }
}
