/*
 * Stand-in for the GUI toolkit's DTreeDeferringParent, a tree item whose children are made only
 * when they are first needed (shown, expanded or asked for).
 */
package oracle.ewt.dTree;

import javax.swing.tree.TreeNode;

public abstract class DTreeDeferringParent extends DTreeItem
{
  private boolean m_loaded;

  /** Makes the children of this item, in order. */
  protected abstract void loadChildren();

  /** Drops the children; they are made again when next needed. */
  public void unload()
  {
    if (m_loaded)
      removeAllChildren();
    m_loaded = false;
  }

  private void ensureLoaded()
  {
    if (!m_loaded)
    {
      m_loaded = true;
      loadChildren();
    }
  }

  public boolean isLeaf()
  {
    return m_loaded && super.getChildCount() == 0;
  }

  public int getChildCount()
  {
    ensureLoaded();
    return super.getChildCount();
  }

  public TreeNode getChildAt(int index)
  {
    ensureLoaded();
    return super.getChildAt(index);
  }
}
