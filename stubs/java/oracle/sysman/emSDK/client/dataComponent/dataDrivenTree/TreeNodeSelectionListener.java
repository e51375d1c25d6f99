/*
 * Stand-in for the application container's TreeNodeSelectionListener: a tree proxy told when its
 * node becomes the selected one.
 */
package oracle.sysman.emSDK.client.dataComponent.dataDrivenTree;

import oracle.ewt.dTree.DTreeSelectionEvent;

public interface TreeNodeSelectionListener
{
  void treeSelectionChanging(DTreeSelectionEvent e, TreeItem item);

  void treeSelectionChanged(DTreeSelectionEvent e, TreeItem item);
}
