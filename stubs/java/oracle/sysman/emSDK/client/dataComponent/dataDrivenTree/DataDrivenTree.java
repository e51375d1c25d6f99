/*
 * Stand-in for the application container's DataDrivenTree: a tree whose nodes are made by data
 * sources and act through proxies; here a Swing JTree with a hidden root. Selecting a node tells
 * its proxy (TreeNodeSelectionListener); a right click selects the node and shows the popup menu
 * its proxy gives (PopupMenuSource), whose choice goes to the popup command listener.
 */
package oracle.sysman.emSDK.client.dataComponent.dataDrivenTree;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import oracle.ewt.dTree.DTreeItem;
import oracle.ewt.dTree.DTreeSelectionEvent;
import oracle.sysman.emSDK.client.guiComponent.commandAdapter.CommandEvent;
import oracle.sysman.emSDK.client.guiComponent.commandAdapter.CommandListener;
import oracle.sysman.emSDK.client.guiComponent.popupMenu.PopupMenuCommandItem;
import oracle.sysman.emSDK.client.guiComponent.popupMenu.PopupMenuSource;

public class DataDrivenTree extends JTree
{
  private final Object m_appComponent;
  private final CommandListener m_popupCommands;
  private TreeParentNode m_root;

  public DataDrivenTree(Object appComponent, CommandListener popupCommands)
  {
    super(new DefaultTreeModel(null));
    m_appComponent = appComponent;
    m_popupCommands = popupCommands;
    setRootVisible(false);
    setShowsRootHandles(true);
    getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    setCellRenderer(new DefaultTreeCellRenderer()
    {
      public Component getTreeCellRendererComponent(JTree t, Object v, boolean sel, boolean exp,
                                                    boolean leaf, int row, boolean focus)
      {
        JLabel l = (JLabel)super.getTreeCellRendererComponent(t, v, sel, exp, leaf, row, focus);
        if (v instanceof DTreeItem && ((DTreeItem)v).getImage() != null)
          l.setIcon(new ImageIcon(((DTreeItem)v).getImage()));
        return l;
      }
    });
    addTreeSelectionListener(new TreeSelectionListener()
    {
      public void valueChanged(TreeSelectionEvent e)
      {
        TreePath path = e.getNewLeadSelectionPath();
        if (path == null || !(path.getLastPathComponent() instanceof ProxyNode))
          return;
        DTreeItem node = (DTreeItem)path.getLastPathComponent();
        TreeProxy proxy = ((ProxyNode)node).getProxy();
        if (proxy instanceof TreeNodeSelectionListener)
        {
          DTreeSelectionEvent de = new DTreeSelectionEvent(DataDrivenTree.this);
          TreeItem item = new TreeItem(node);
          ((TreeNodeSelectionListener)proxy).treeSelectionChanging(de, item);
          ((TreeNodeSelectionListener)proxy).treeSelectionChanged(de, item);
        }
      }
    });
    addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        popup(e);
      }

      public void mouseReleased(MouseEvent e)
      {
        popup(e);
      }
    });
  }

  private void popup(MouseEvent e)
  {
    if (!e.isPopupTrigger())
      return;
    TreePath path = getPathForLocation(e.getX(), e.getY());
    if (path == null || !(path.getLastPathComponent() instanceof ProxyNode))
      return;
    setSelectionPath(path);
    DTreeItem node = (DTreeItem)path.getLastPathComponent();
    TreeProxy proxy = ((ProxyNode)node).getProxy();
    if (!(proxy instanceof PopupMenuSource))
      return;
    Vector items = ((PopupMenuSource)proxy).getRMenuCommandItems(new TreeItem(node));
    if (items == null || items.isEmpty())
      return;
    JPopupMenu menu = new JPopupMenu();
    for (int i = 0; i < items.size(); i++)
    {
      final PopupMenuCommandItem item = (PopupMenuCommandItem)items.elementAt(i);
      JMenuItem mi = new JMenuItem(item.getLabel());
      mi.setEnabled(item.isEnabled());
      mi.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent ae)
        {
          m_popupCommands.commandIssued(
              new CommandEvent(DataDrivenTree.this, item.getId(), item.getType()));
        }
      });
      menu.add(mi);
    }
    menu.show(this, e.getX(), e.getY());
  }

  public Object getAppComponent()
  {
    return m_appComponent;
  }

  public DTreeItem getRoot()
  {
    return m_root;
  }

  /** Makes the hidden root of the tree over the data source and shows its children. */
  public void setTreeRoot(TreeDataSource source)
  {
    m_root = new TreeParentNode(source, null, null);
    m_root.setTree(this);
    ((DefaultTreeModel)getModel()).setRoot(m_root);
  }

  /** The type of the selected node, or null without a selection. */
  public String getSelectedType()
  {
    TreePath path = getSelectionPath();
    if (path == null || !(path.getLastPathComponent() instanceof ProxyNode))
      return null;
    return ((ProxyNode)path.getLastPathComponent()).getType();
  }
}
