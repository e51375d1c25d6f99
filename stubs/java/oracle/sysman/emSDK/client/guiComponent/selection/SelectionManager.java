/*
 * Stand-in for the application container's selection manager: the selections of the current
 * selection component, which is the application's tree unless another one is set.
 */
package oracle.sysman.emSDK.client.guiComponent.selection;

import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.DataDrivenTree;

public class SelectionManager
{
  private final DataDrivenTree m_tree;
  private Object m_current;

  public SelectionManager(DataDrivenTree tree)
  {
    m_tree = tree;
  }

  /** The component whose selections count; null for the tree. */
  public void setCurrentSelectionComponent(Object component)
  {
    m_current = component;
  }

  public Selection[] getAllSelections()
  {
    if (m_current != null && m_current != m_tree)
      return new Selection[0];
    String type = m_tree.getSelectedType();
    return type == null ? new Selection[0] : new Selection[] { new Selection(type) };
  }
}
