package oracle.security.admin.wltmgr.owmt;

import java.awt.Frame;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

import oracle.ewt.hTree.HTreeExtendedItem;
import oracle.ewt.hTree.HTreeItem;
import oracle.security.admin.util.AdminWindowsUtil;

/**
 * Node of OwmtUserHTree. Its type decides whether initializeChildren() adds children.
 */
public class OwmtUserHTreeItem extends HTreeExtendedItem
{
  public static final int ROOT_ITEM = 0;
  public static final int TREE_ITEM = 1;

  public boolean isChildrenInitialized = false;

  private String m_data = "";
  private String m_source = null;

  private int    itemType;

  private OwmtGetUserNameDialog m_parent;

  /* Constructor for items with data */
  public OwmtUserHTreeItem(OwmtGetUserNameDialog parent,
                           int type,
                           String label,
                           String data,
                           Image img
                           )
  {
    super(label, img, null, 1);
    itemType = type;
    m_data = data;
    m_parent = parent;
  }

  /* Constructor for items without data */
  public OwmtUserHTreeItem(OwmtGetUserNameDialog parent,
                           int type,
                           String label,
                           Image img
                           )
  {
    // m_data keeps its default "" for items built through this constructor.
    super(label, img, null, 1);
    itemType = type;
    m_parent = parent;
  }

  public int getItemType()
  {
    return(itemType);
  }


  public boolean isObject()
  {

    return false;
  }


  /**
   * Return true if this item is expandable
   */
  public boolean isExpandable()
  {
    // isObject() always returns false, so every item reports itself expandable, TREE_ITEM leaves
    // included.
    if(this.isObject()) {
      return(false);
    } else {
      return true;
    }
  }

  /**
   * Expand tree item.
   * This method sets the mouse cursor to "wait" state while expanding and
   * resets it to the default cursor afterwards.
   *
   * @param expanded parameter that denote whether we are expand or collapse the tree.
   * @param expandInput determines whether we process any expansion input
   *  (for example, initialize children)
   * @param forceEvent determines whether a TreeItemEvent should be generated.
   */
  public void setExpanded(final boolean expanded, boolean expandInput, boolean forceEvent)
  {
    AdminWindowsUtil.setCursor(Frame.WAIT_CURSOR, getTree());

    // If the tree is expanded and this is a expandable object then initialise the
    // children.
    if (expanded && this.isExpandable())
    {
        // Children are built before the superclass expands, so the expansion already sees them.
        this.initializeChildren();
    }

    // Chain to super class to perform the expansion.
    super.setExpanded(expanded, expandInput, forceEvent);

    // Reset the cursor back to DEFAULT_CURSOR.
    AdminWindowsUtil.setCursor(Frame.DEFAULT_CURSOR, getTree());
  }


    public void setSource(String src)
    {
      m_source = src;
    }

  /* Method used to initialize all children for a given item */
  public void initializeChildren()
    {
      HTreeItem [] children;
      Image newImg = null;

      int newType = -1;

      /* Check if children already initialized */
      if(isChildrenInitialized)
        return;

      /* Grab Our Parent Tree (pass it on to our children) */
      OwmtUserHTree tree = (OwmtUserHTree)getTree();

      /* Get current List of Children and                                */
      /* Remove every child from the tree (to eliminate the expand icon) */
      children = getChildren();
      for(int i=0 ; i < children.length ; i++)
      {
        tree.removeItem(children[i]);
      }

      /* if this is a TREE_ITEM then it will never have children */
      if(itemType == TREE_ITEM)
      {
        isChildrenInitialized = true;
        return;
      }


      /* Setup new item characteristics based on what type we are */
      {
        /* Parent Label */
        String parentLabel;
        if(itemType != ROOT_ITEM)
        {
          parentLabel = getParent().getLabel();
          parentLabel = parentLabel.toUpperCase();
        }

        /* Type Dependent Values */
        switch(itemType)
        {
          case ROOT_ITEM:
            newImg = tree.treeImage;
            // Children of the root are leaves, so recursion and expansion stop at the second
            // level.
            newType = TREE_ITEM;
            break;

        }
      }


      /* Ensure that we have a source to process */
      if(m_source == null)
        return;

      /* Add a fixed set of test items */
      String subElements[] = new String[] {"Test 1", "Test 2", "Test 3", "Test 4"};
      for(int i=0 ; i < subElements.length ; i++)
      {
        /* Create new Item */
        OwmtUserHTreeItem newItem = new OwmtUserHTreeItem(m_parent,
                                                          newType,
                                                          subElements[i],
                                                          subElements[i]+" Data",
                                                          newImg);

        /* add it to the tree */
        tree.addItem(this, newItem);
      }
    }

    public String getData()
    {
      return(m_data);
    }

    public boolean mousePressed(MouseEvent e, int x, int y)
    {
      // Any multi-click notifies the dialog, and the event still reaches the superclass.
      if(e.getClickCount() > 1) {
        /* Double-Click */
        m_parent.updateUserDataSource();
      }
      return super.mousePressed(e,x,y);
    }

  private void debug(String msg)
  {
  }

  /* Returns the text after "tag" plus one character in the first token starting with tag, or "null" */
  private String getAttr(String body, String delims, String tag)
  {
    String retVal = new String();
    StringTokenizer t;

    if(body != null)   {
      t = new StringTokenizer(body,delims);
      while(t.hasMoreTokens()) {
        String next = t.nextToken();
        if(next.startsWith(tag)) {
          int start = tag.length()+1;
          return(next.substring(start));
        }
      }
    }
    return(new String("null"));
  }
}
