/*
 * Stand-in for the GUI toolkit's HTreeItem, an item of a hierarchical tree with a label; here a
 * Swing tree node of an HTree.
 */
package oracle.ewt.hTree;

import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class HTreeItem extends DefaultMutableTreeNode
{
  private final String m_label;
  HTree m_tree;

  public HTreeItem(String label)
  {
    m_label = label;
  }

  public String getLabel()
  {
    return m_label;
  }

  public HTree getTree()
  {
    if (m_tree == null && super.getParent() instanceof HTreeItem)
      return ((HTreeItem)super.getParent()).getTree();
    return m_tree;
  }

  /** The parent item; top-level items have the tree's hidden root item. */
  public HTreeItem getParent()
  {
    return (HTreeItem)super.getParent();
  }

  public HTreeItem[] getChildren()
  {
    HTreeItem[] items = new HTreeItem[getChildCount()];
    for (int i = 0; i < items.length; i++)
      items[i] = (HTreeItem)getChildAt(i);
    return items;
  }

  public boolean isExpandable()
  {
    return getChildCount() > 0;
  }

  public boolean isLeaf()
  {
    return !isExpandable();
  }

  public void setExpanded(boolean expanded)
  {
    setExpanded(expanded, false, false);
  }

  public void setExpanded(boolean expanded, boolean expandInput, boolean forceEvent)
  {
    HTree tree = getTree();
    if (tree == null)
      return;
    tree.structureChanged(this);
    TreePath path = new TreePath(getPath());
    tree.m_expanding = true;
    try
    {
      if (expanded)
        tree.expandPath(path);
      else
        tree.collapsePath(path);
    }
    finally
    {
      tree.m_expanding = false;
    }
  }

  /** A press on this item; true when the item used it. */
  public boolean mousePressed(MouseEvent e, int x, int y)
  {
    return false;
  }

  public String toString()
  {
    return m_label;
  }
}
