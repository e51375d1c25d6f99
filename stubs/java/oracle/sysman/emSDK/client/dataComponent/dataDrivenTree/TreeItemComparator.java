/*
 * Stand-in for the application container's TreeItemComparator: the order of the nodes of a data
 * source.
 */
package oracle.sysman.emSDK.client.dataComponent.dataDrivenTree;

public abstract class TreeItemComparator
{
  public abstract int compare(TreeItemData a, TreeItemData b);
}
