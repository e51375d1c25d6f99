/*
 * Stand-in for the application container's TreeDataSource: the data of the children of one node of
 * a data-driven tree. populateData adds the data (sorted by the comparator, if any), createItem
 * makes the node of each datum; refreshData populates again and remakes the nodes.
 */
package oracle.sysman.emSDK.client.dataComponent.dataDrivenTree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.tree.DefaultTreeModel;

import oracle.ewt.dTree.DTreeDeferringParent;
import oracle.ewt.dTree.DTreeItem;

public abstract class TreeDataSource
{
  private final DataDrivenTree m_tree;
  private final List<TreeItemData> m_data = new ArrayList<TreeItemData>();
  private TreeItemComparator m_comparator;
  private boolean m_populated;
  private TreeParentNode m_owner;

  public TreeDataSource(DataDrivenTree tree)
  {
    m_tree = tree;
  }

  protected abstract void populateData();

  public abstract DTreeItem createItem(DTreeDeferringParent parent, int index);

  public DataDrivenTree getTree()
  {
    return m_tree;
  }

  public void addData(TreeItemData data)
  {
    m_data.add(data);
  }

  public Object getData(int index)
  {
    return m_data.get(index);
  }

  public void clearData()
  {
    m_data.clear();
  }

  public void setComparator(TreeItemComparator comparator)
  {
    m_comparator = comparator;
  }

  public void refreshData()
  {
    fill();
    if (m_owner != null)
    {
      m_owner.unload();
      ((DefaultTreeModel)m_tree.getModel()).nodeStructureChanged(m_owner);
    }
  }

  void setOwner(TreeParentNode owner)
  {
    m_owner = owner;
  }

  /** Populates the data the first time; gives the number of data. */
  int populate()
  {
    if (!m_populated)
      fill();
    return m_data.size();
  }

  private void fill()
  {
    m_populated = true;
    populateData();
    if (m_comparator != null)
    {
      Collections.sort(m_data, new Comparator<TreeItemData>()
      {
        public int compare(TreeItemData a, TreeItemData b)
        {
          return m_comparator.compare(a, b);
        }
      });
    }
  }
}
