/*
 * Lets the user pick an entry from a tree on the left or from a name list on the right, with a
 * Splitter between the two panels, and echoes the choice in a read-only field at the top.
 * createControlPanel lays out the caption, the field and the splitter, and builds the tree panel
 * and the list panel through helper methods. The dialog registers itself as a listener for tree
 * selection, grid row selection and grid resizing. Tree selections write "label:data" into
 * rtlField, while list selections write only the name, so the most recent selection decides what
 * the field shows.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.button.PushButton;
import oracle.ewt.graphics.frame.LoweredFramePainter;
import oracle.ewt.grid.ComplexAppearanceManager;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.GridEvent;
import oracle.ewt.grid.GridRowSelectListener;
import oracle.ewt.grid.GridSelection;
import oracle.ewt.grid.NullInputHandler;
import oracle.ewt.grid.SingleRowSelection;
import oracle.ewt.hTree.HTreeEvent;
import oracle.ewt.hTree.HTreeItem;
import oracle.ewt.hTree.HTreeSelectionListener;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.painter.FixedAlignmentPainter;
import oracle.ewt.painter.ImagePainter;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.splitter.Splitter;
import oracle.security.admin.util.AdminTRACE;

public class OwmtGetUserNameDialog extends OwmtBaseDialog
  implements ActionListener, ComponentListener, GridRowSelectListener, HTreeSelectionListener  
{
   /**
    * This is the pixel width of image column 0, and setColumnsWidth gives whatever width remains
    * to column 1.
    */
   private static int IMAGE_COL_WIDTH = 15; 
  
  /************************************************************************************/
  /*  Components for showing right to look ups
    *                                                                                */ 
   
   private LWLabel rtlLabel;
   /**
    * Both hTreeSelectionChanged and rowSelected write to this field, so it shows whichever
    * selection happened last.
    */
   private LWTextField rtlField;  
  
  /************************************************************************************      
    * Components for filtering list display                                          */
   
   private LWLabel          filterLabel;
   private LWTextField      filterField;
   private PushButton       filterButton;
  
  /* Components for the user list and the user tree */
   
   private Grid              m_listGrid;
   /**
    * rowSelected uses this data source to turn a selected row index back into a name.
    */
   private OwmtListDataSource m_ds;  
   /**
    * This field is assigned only inside createBrowseTreePanel, and the tree selection handler
    * reads it.
    */
   private OwmtUserHTree    objectTree;
   
   
   public OwmtGetUserNameDialog(BufferedFrame frame, String dialogname)
   {
      super(frame, dialogname);
   }
   
   //======================================================================================
   protected EwtContainer createControlPanel()
    {     
      // The dialog size is set before any components are added.
      setSize(450,300);
 
      EwtContainer cp = new EwtContainer();
      cp.setLayout(new GridBagLayout());
            
      // Label for right to look ups field
      String  labelStr= owmMsgBundle.getMessage("1561", false);
      LWLabel rtlLabel= new LWLabel(labelStr, 1);
      GridBagConstraints mLabelConstraints= new GridBagConstraints();     
      mLabelConstraints.anchor= GridBagConstraints.NORTHWEST;
      // The caption takes a whole row, and the field below it takes another, so the splitter
      // starts a third row.
      mLabelConstraints.gridwidth= GridBagConstraints.REMAINDER;
      mLabelConstraints.fill= GridBagConstraints.NONE;
      mLabelConstraints.insets= new Insets(5, 10, 5, 5);
      ((GridBagLayout)cp.getLayout()).setConstraints(rtlLabel, mLabelConstraints);     
      cp.add(rtlLabel);       
            
      // Current right to look ups for a user entity 
      rtlField= new LWTextField();   
      // The field only displays selections, so the user cannot type into it.
      rtlField.setEditable(false);  
      
      GridBagConstraints mainConstraints= new GridBagConstraints();
      mainConstraints.weightx= 1.0;
      mainConstraints.gridwidth= GridBagConstraints.REMAINDER;
      mainConstraints.fill= GridBagConstraints.HORIZONTAL;
      mainConstraints.insets= new Insets(0,10,5, 10);
      ((GridBagLayout)cp.getLayout()).setConstraints(rtlField, mainConstraints);
      cp.add(rtlField);
      
      // Create a tree structure of user entities
      ScrollBox treePanel= createBrowseTreePanel();
      
      //  List of user names
      EwtContainer dbRolePanel= createUserListPanel();
  
      // Create a component to divide the tree and user panels
      Splitter ownSplitter= new Splitter(treePanel, dbRolePanel, false);  
      GridBagConstraints spliterConstraints= new GridBagConstraints();
      // weightx and weighty of 1.0 with BOTH fill make the splitter absorb all extra space on
      // resize, while the caption and field keep their height.
      spliterConstraints.weightx= 1.0;
      spliterConstraints.weighty= 1.0;
      spliterConstraints.anchor= GridBagConstraints.NORTHWEST;     
      spliterConstraints.fill= GridBagConstraints.BOTH;
      spliterConstraints.insets= new Insets(10, 10, 10, 10);
      ((GridBagLayout)cp.getLayout()).setConstraints(ownSplitter, spliterConstraints);
    
      cp.add(ownSplitter);
        
      // Change the label of the confirm button
      confirmButton.setLabel(owmMsgBundle.getMessage("1005", false));      
        
      return cp;
   }  
   
   //======================================================================================  
   //    Create a hierachical tree panel for showing user entities.
   //  
   private ScrollBox createBrowseTreePanel()
   {   
     ScrollBox treePanel;
     // Any exception while building or populating the tree is printed and swallowed, so the scroll
     // box is still created around whatever objectTree holds.
     try
     {
       // The dialog passes itself to the tree and registers for its selection events before
       // populating it from "Root".
       objectTree= new OwmtUserHTree(this);             
       objectTree.setBackground(Color.white);       
       objectTree.addSelectionListener(this);
       objectTree.populateTree("Root");    
     }
     catch (Exception e){e.printStackTrace();}
     
     treePanel= new ScrollBox(objectTree, 0, 0);
     treePanel.setBorder(new FrameBorder(2, LoweredFramePainter.getFramePainter()));
     return treePanel;
   }
   
   /**
    * Only a finished selection updates the field, so the in-progress notification is ignored.
    */
   public void hTreeSelectionChanging(HTreeEvent e){}
   
   
   public void hTreeSelectionChanged(HTreeEvent e)
   {   
     // Only the first selected item is used, and an empty selection leaves rtlField unchanged. For
     // example, an item labelled "Users" with data "R" shows as "Users:R".
     HTreeItem [] selectItems= objectTree.getSelectedItems();
     if (selectItems.length > 0)
     {
       // The cast assumes every tree item is an OwmtUserHTreeItem; any other item type throws
       // ClassCastException.
       OwmtUserHTreeItem selectItem=  (OwmtUserHTreeItem)selectItems[0];
       String username= selectItem.getLabel();
       String rtlStr= selectItem.getData();
       
       // Update right to look ups field for the user entity
       rtlField.setText(username+":"+rtlStr);       
     }
  }
   
   //======================================================================================  
   //    Create a panel with a filter field and a grid listing user names.
   //  
   private EwtContainer createUserListPanel()
   {     
     // The filter caption and field share the first row, and the grid's scroll box fills the row
     // below and all extra space.
     EwtContainer userContainer = new EwtContainer();
     userContainer.setLayout(new GridBagLayout());      
     
     // Filter Field Label
     String displayStr = owmMsgBundle.getMessage("1562", false);
    
     LWLabel filter = new LWLabel(displayStr, 1);
     GridBagConstraints constraints= new GridBagConstraints();
     constraints.anchor= GridBagConstraints.NORTHWEST;
     constraints.fill= GridBagConstraints.NONE;
     constraints.insets= new Insets(5, 2, 0, 5);
     ((GridBagLayout)userContainer.getLayout()).setConstraints(filter, constraints);  // label add in first row
     userContainer.add(filter);    
     
           // Filter Field     
     filterField = new LWTextField();
     GridBagConstraints gConstraints= new GridBagConstraints();     
     gConstraints.weightx= 1.0;
     gConstraints.anchor= GridBagConstraints.NORTHWEST;  
     gConstraints.gridwidth= GridBagConstraints.REMAINDER;
     gConstraints.fill= GridBagConstraints.HORIZONTAL;
     gConstraints.insets= new Insets(5, 0, 0, 2);
     ((GridBagLayout)userContainer.getLayout()).setConstraints(filterField, gConstraints);
     userContainer.add(filterField);
        
      // List for usernames
     m_listGrid= createGrid(getListDataSource());  
      
     ScrollBox scrollBox= new ScrollBox(m_listGrid, 0, 0);  
     scrollBox.setBorder(new FrameBorder(2, LoweredFramePainter.getFramePainter()));
      
     GridBagConstraints listConstraints= new GridBagConstraints();     
     listConstraints.weightx= 1.0;
     listConstraints.weighty= 1.0;
     listConstraints.anchor= GridBagConstraints.NORTHWEST;  
     listConstraints.gridwidth= GridBagConstraints.REMAINDER;     
     listConstraints.fill= GridBagConstraints.BOTH;
     listConstraints.insets= new Insets(5, 2, 1, 2);     
     ((GridBagLayout)userContainer.getLayout()).setConstraints(scrollBox, listConstraints);  
     userContainer.add(scrollBox);     
     return userContainer;
   }  
  
   //=======================================================================================
   //    Builds the list data source with placeholder user names.
   //
   private OwmtListDataSource getListDataSource()
   { 
     m_ds= new OwmtListDataSource();     
      
   // Rows 0 to 4 are filled with User_0 through User_4.
   for (int i=0; i< 5; i++)
      m_ds.setListItem(i, "User_"+i);
      
      return m_ds;          
   }
   
   
      // Does nothing at present
   //
   public void updateUserDataSource()
   {
   }
   
   //======================================================================================
   //    Function to create and setup grid for showing user names. 
   //   
   protected Grid createGrid(OwmtListDataSource lds)
   {     
     // The grid is configured as a single-selection, unbordered list with an image column at index
     // 0.
     Grid grid= new Grid(lds);  
      
      // Set the default row height
      grid.setDefaultRowHeight(20);      
      // Listening for the grid's own size changes is what makes componentResized recompute the
      // column widths.
      grid.addComponentListener(this);
      grid.addRowSelectListener(this);
      // SingleRowSelection is installed as the selection model, and rowSelected reads only the
      // first selected index from it.
      grid.setGridSelection(new SingleRowSelection());      
      grid.setColumnCellInputHandler(0, NullInputHandler.getCellInputHandler());
      
      // No focus highlite
      grid.setDrawFocusCellHighlite(false);

      // No horizontal and vertical separator line 
      grid.setHorizontalSeparatorsVisible(false);
      grid.setVerticalSeparatorsVisible(false);
      
      // Set an image painter to the first column
      grid.setColumnPainter(0, new FixedAlignmentPainter(new ImagePainter(null, 0)));
      
      // Create appearance manager 
      ComplexAppearanceManager cgam=  new ComplexAppearanceManager();
      grid.setAppearanceManager(cgam);
      cgam.getColumnAppearance(0).setHorizontalJustify(3);
      
      return grid;
   }   
   
   //=====================================================================================
   //      Resize the columns when the grid is resized
   // 
   public void componentResized (ComponentEvent e)  
   {      
     // Each time the grid changes size, the column widths are recomputed from its new inner width.
     setColumnsWidth();
   }

   public void componentMoved(ComponentEvent e){}
   
   public void componentShown(ComponentEvent e){}
   
   public void componentHidden(ComponentEvent e){}  
   
   public void rowDeselected(GridEvent e){}
   
   public void rowDeselecting(GridEvent e){}
   
   /**
    * The handler runs for row selections on any grid this dialog listens to, but it always reads
    * back from m_listGrid.
    */
   public void rowSelected(GridEvent e)
   {
      // Keep the row selected on the grid
      if (e.getSource() == m_listGrid)
      { 
         GridSelection gsel= m_listGrid.getGridSelection();
         gsel.setRowSelected(e.getRow(), true);
      }      
      
      // Show the selected user name
      //      
      GridSelection grow4Info= m_listGrid.getGridSelection();
      if (grow4Info != null)
      {
        int[] list= grow4Info.getSelectedRows();
        if (list  != null)
        {
           // The row index is looked up in m_ds; with the seeded data, row 2 gives User_2, which
           // replaces any text a tree selection left in the field.
           String userName= m_ds.getListItem(list[0]);
           rtlField.setText(userName);
        }
      }
   }
   
   public void rowSelecting(GridEvent e) 
   {   
   }  
   
   //=======================================================================================
   //    protected void setColumnsWidth() - Set the image column width and give the
   //             remaining width to the user column
   //
   protected void setColumnsWidth()
   {     
      // Example: an inner width of 200 gives column 0 a width of 15 and column 1 a width of 185.
      // An inner width of 15 or less, or a null grid, leaves column 1 unchanged.
      if (m_listGrid != null)
         m_listGrid.setColumnWidth(0, IMAGE_COL_WIDTH);
      
      // calculate the size of user column
      int userDbWidth= 0; 
      
      if (m_listGrid != null)      
        userDbWidth= m_listGrid.getInnerSize().width- IMAGE_COL_WIDTH;
      
      if (userDbWidth > 0)
          m_listGrid.setColumnWidth(1, userDbWidth);           
      
   }
   
   public  void debug(String message)
   {
     // The class name is prefixed so the trace shows which dialog wrote each message.
     AdminTRACE.out("OwmtGetUserNameDialog:" + message);    
   }
}
