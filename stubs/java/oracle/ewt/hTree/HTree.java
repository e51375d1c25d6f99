/*
 * Stand-in for the GUI toolkit's HTree, a hierarchical tree of items; here a Swing JTree with a
 * hidden root. Expanding an item by hand goes through the item's setExpanded; a press on an item
 * goes to the item's mousePressed.
 */
package oracle.ewt.hTree;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class HTree extends JTree
{
  private final HTreeItem m_root = new HTreeItem("");
  private final List<HTreeSelectionListener> m_listeners = new ArrayList<HTreeSelectionListener>();
  boolean m_expanding;

  public HTree()
  {
    m_root.m_tree = this;
    setModel(new DefaultTreeModel(m_root));
    setRootVisible(false);
    setShowsRootHandles(true);
    setCellRenderer(new DefaultTreeCellRenderer()
    {
      public Component getTreeCellRendererComponent(JTree t, Object v, boolean sel, boolean exp,
                                                    boolean leaf, int row, boolean focus)
      {
        JLabel l = (JLabel)super.getTreeCellRendererComponent(t, v, sel, exp, leaf, row, focus);
        if (v instanceof HTreeExtendedItem && ((HTreeExtendedItem)v).getImage() != null)
          l.setIcon(new ImageIcon(((HTreeExtendedItem)v).getImage()));
        return l;
      }
    });
    addTreeWillExpandListener(new TreeWillExpandListener()
    {
      public void treeWillExpand(TreeExpansionEvent e)
      {
        Object item = e.getPath().getLastPathComponent();
        if (!m_expanding && item instanceof HTreeItem)
          ((HTreeItem)item).setExpanded(true, true, true);
      }

      public void treeWillCollapse(TreeExpansionEvent e)
      {
      }
    });
    addTreeSelectionListener(new TreeSelectionListener()
    {
      public void valueChanged(TreeSelectionEvent e)
      {
        HTreeEvent he = new HTreeEvent(HTree.this);
        for (HTreeSelectionListener l : new ArrayList<HTreeSelectionListener>(m_listeners))
        {
          // Unlike the toolkit's tree, which calls hTreeSelectionChanging before the selection
          // changes, this stub calls it after the change, right before hTreeSelectionChanged, so a
          // listener cannot act before the change.
          l.hTreeSelectionChanging(he);
          l.hTreeSelectionChanged(he);
        }
      }
    });
    addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        TreePath path = getPathForLocation(e.getX(), e.getY());
        if (path != null && path.getLastPathComponent() instanceof HTreeItem)
          ((HTreeItem)path.getLastPathComponent()).mousePressed(e, e.getX(), e.getY());
      }
    });
  }

  /** Adds an item under a parent item, or at the top with a null parent. */
  public void addItem(HTreeItem parent, HTreeItem item)
  {
    HTreeItem p = parent != null ? parent : m_root;
    p.add(item);
    structureChanged(p);
  }

  public void removeItem(HTreeItem item)
  {
    HTreeItem p = (HTreeItem)item.getParent();
    if (p == null)
      p = m_root;
    p.remove(item);
    structureChanged(p);
  }

  void structureChanged(HTreeItem item)
  {
    ((DefaultTreeModel)getModel()).nodeStructureChanged(item);
  }

  public void addSelectionListener(HTreeSelectionListener listener)
  {
    m_listeners.add(listener);
  }

  public HTreeItem[] getSelectedItems()
  {
    TreePath[] paths = getSelectionPaths();
    if (paths == null)
      return new HTreeItem[0];
    HTreeItem[] items = new HTreeItem[paths.length];
    for (int i = 0; i < paths.length; i++)
      items[i] = (HTreeItem)paths[i].getLastPathComponent();
    return items;
  }

  /** Expand buttons are the look's own. */
  public void setButtonStyle(int style)
  {
  }

  /** 0 draws no lines between items, any other style draws them. */
  public void setLineStyle(int style)
  {
    putClientProperty("JTree.lineStyle", style == 0 ? "None" : "Angled");
  }
}
