package oracle.security.admin.wltmgr.owmt;

import java.awt.Image;

import oracle.ewt.hTree.HTree;
import oracle.ewt.hTree.HTreeItem;
import oracle.security.admin.util.AdminImage;
import oracle.security.admin.util.AdminTRACE;

/**
 * Tree of OwmtUserHTreeItem nodes. The root is ROOT_ITEM and its children are TREE_ITEM leaves, so
 * the tree is two levels deep.
 */
public class OwmtUserHTree
  extends HTree
{
  private OwmtUserHTreeItem m_root = null;
  private OwmtGetUserNameDialog m_parent;
  private AdminImage m_imgBundle;

  public Image treeImage;
  public Image folderImage;


  /**
   * Constructor.
   */

  public OwmtUserHTree(OwmtGetUserNameDialog parent)
  {
    setLineStyle(3);
    setButtonStyle(3);

    /* Save our parent */
    m_parent = parent;

    /* Get Images */
    m_imgBundle = new AdminImage("Owm");
    treeImage   = m_imgBundle.getImage("1018");// tree
    folderImage = m_imgBundle.getImage("1017");// folder
  }

  /* Method used to populate this tree */
  public void populateTree(String rootDataSource)
  {
    /* Add Our Root Item */
    m_root = new OwmtUserHTreeItem(m_parent,
                               OwmtUserHTreeItem.ROOT_ITEM,
                               "Domain Root",
                               folderImage);
    // The root must exist before setSource(), which returns false while m_root is null.
    addItem(null, m_root);

    /* Set the new Source */
    this.setSource(rootDataSource);

    /* Build the initial Sub tree */
    buildFullSubTree(m_root);

    /* Expand the root */
    m_root.setExpanded(true);
  }

  /* Sets the root data source */
  public boolean setSource(String rootDataSource)
  {
    /* Make sure we have something to work with */
    if(m_root == null)
      return(false);

    /* Set the new Source */
    m_root.setSource(rootDataSource);

    /* Build the current Sub tree */
    buildFullSubTree(m_root);

    return(true);
  }

  /* Method used to build a full subtree */
  private void buildFullSubTree(OwmtUserHTreeItem parent)
  {
    int numChildren;
    OwmtUserHTreeItem child;

    /* Call Item to generate a list of children */
    parent.initializeChildren();

    HTreeItem[] children = parent.getChildren();

    /* Check if the current item is a leaf item */
    if(parent.getItemType() == OwmtUserHTreeItem.TREE_ITEM)
      return;

    /* Recurse through the children calling full subtree */
    numChildren = children.length;
    for(int i=0 ; i < numChildren ; i++)
    {
      /* grab the child */
      child = (OwmtUserHTreeItem)children[i];

      /* recurse */
      buildFullSubTree(child);
    }
  }

  /* Method used to write debug output */
  private void debug(String msg)
  {
    AdminTRACE.out("OwmtUserHTree: "+msg);
  }
}
