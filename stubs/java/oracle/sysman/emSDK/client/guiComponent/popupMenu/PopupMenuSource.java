/*
 * Stand-in for the application container's PopupMenuSource: a tree proxy that gives the items of
 * the popup menu of its node.
 */
package oracle.sysman.emSDK.client.guiComponent.popupMenu;

import java.util.Vector;

import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeItem;

public interface PopupMenuSource
{
  /** A Vector of PopupMenuCommandItem. */
  Vector getRMenuCommandItems(TreeItem item);
}
