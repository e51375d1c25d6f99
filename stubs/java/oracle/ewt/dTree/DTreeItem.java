/*
 * Stand-in for the GUI toolkit's DTreeItem, an item of a data-driven tree with a label and an
 * icon; here a Swing tree node that knows the JTree showing it.
 */
package oracle.ewt.dTree;

import java.awt.Image;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class DTreeItem extends DefaultMutableTreeNode
{
  private String m_label;
  private Image m_image;
  private JTree m_tree;

  public void setLabel(String label)
  {
    m_label = label;
  }

  public String getLabel()
  {
    return m_label;
  }

  public void setImage(Image image)
  {
    m_image = image;
  }

  public Image getImage()
  {
    return m_image;
  }

  /** The tree that shows this item; items without one take their parent's. */
  public JTree getTree()
  {
    if (m_tree == null && getParent() instanceof DTreeItem)
      return ((DTreeItem)getParent()).getTree();
    return m_tree;
  }

  public void setTree(JTree tree)
  {
    m_tree = tree;
  }

  public DTreeItem getItem(int index)
  {
    return (DTreeItem)getChildAt(index);
  }

  public void setExpanded(boolean expanded)
  {
    JTree tree = getTree();
    if (tree == null)
      return;
    TreePath path = new TreePath(getPath());
    if (expanded)
      tree.expandPath(path);
    else
      tree.collapsePath(path);
  }

  public String toString()
  {
    return m_label;
  }
}
