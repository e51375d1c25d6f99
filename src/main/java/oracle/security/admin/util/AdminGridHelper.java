package oracle.security.admin.util;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

import oracle.ewt.EwtContainer;
import oracle.ewt.UIManager;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.dataSource.OneDDataSource;
import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.graphics.frame.LoweredFramePainter;
import oracle.ewt.grid.BooleanInputHandler;
import oracle.ewt.grid.CheckPainter;
import oracle.ewt.grid.ComplexAppearanceManager;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.GridCellSelectListener;
import oracle.ewt.grid.GridEvent;
import oracle.ewt.grid.GridSelection;
import oracle.ewt.grid.TextFieldInputHandler;
import oracle.ewt.header.Header;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.painter.FixedAlignmentPainter;
import oracle.ewt.painter.ImagePainter;
import oracle.ewt.scrolling.scrollBox.ScrollBox;

/**
 * Creates an image grid defined by <code>oracle.ewt.grid.Grid</code>.  Image grid has an image
 * column at the 0 column and 2 or 3 additional columns.  Contains methods specific to handling
 * text events, cell select events and grid events.
 */
public class AdminGridHelper 
    implements ComponentListener,
               GridCellSelectListener,
               TextListener
{
    // data
    private AdminGridGUIComponent       m_guiComponent              = null;
    private TextFieldInputHandler       m_columnInputHandler        = null;
    private BooleanInputHandler         m_checkBoxInputHandler      = null;
    private LWTextField                 m_columnInputField          = null;
    private GridEvent                   m_lastGridSelectionEvent    = null;
    private String[]                    m_selection                 = null;
    private Grid                        m_thisGrid                  = null;
    private int                         m_gridType                  = 0;
    private int                         m_gridHeaderLength          = 0;

    private Header gridHeader = null;
    private int    IMAGE_COL_WIDTH = 22;

    // grid types
    public static int CUSTOM_GRID_TWO_COLUMN_EDIT      = 0;
    public static int CUSTOM_GRID_TWO_COLUMN_TWO_EDIT  = 1;
    public static int CUSTOM_GRID_ONE_COLUMN_LIST      = 2;
    public static int CUSTOM_GRID_THREE_COLUMN_TWO_EDIT  = 3;
    public static int CUSTOM_GRID_FOUR_COLUMN_TWO_EDIT  = 4;


    // constructor
    public AdminGridHelper(AdminGridGUIComponent aComponent) 
    {
        m_guiComponent = aComponent;            
    }


    /**
     * Create an image grid panel with headers and add the header names.
     * @param   gbcLayout       the GridBagLayoutConstraints for this grid
     * @param   grid            the Grid component for the panel
     * @param   title           the title for the group border
     * @param   headerNames     an array of names for the column headers          
     * @return  EwtContainer    a container for the grid and controls
     */
    public EwtContainer getImageGridPanel(GridBagLayout gbcLayout, Grid grid, 
                                          String title, String[] headerNames)
    {
        // Call createCustomGrid before this method: setColumnsWidth below reads the size of the
        // grid that createCustomGrid stored, not the grid passed here.
        GridBagConstraints gbc = null;    

        EwtContainer panel = new EwtContainer();
        panel.setLayout(gbcLayout);
        panel.setBorderPainter(UIManager.createGroupBoxPainter(title));

        // create header and set column widths
        gridHeader = getGridHeader(headerNames);
        setColumnsWidth();


        // add header to panel
        gbc = new GridBagConstraints();
        gbc.weightx     = 1;
        gbc.anchor      = GridBagConstraints.NORTHWEST;
        gbc.fill        = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth   = GridBagConstraints.REMAINDER;
        gbc.insets      = new Insets(0,0,0,0);
        gbcLayout.setConstraints(gridHeader, gbc);
        panel.add(gridHeader);

        // add grid to panel
        ScrollBox sb = new ScrollBox(grid, 0, 0);
        sb.setBorder(new FrameBorder(2, LoweredFramePainter.getFramePainter()));

        gbc.weightx     = 1;
        gbc.weighty     = 1;
        gbc.anchor      = GridBagConstraints.NORTHWEST;
        gbc.fill        = GridBagConstraints.BOTH;
        gbc.insets      = new Insets(1,1,1,1);

        gbcLayout.setConstraints(sb, gbc);
        panel.add(sb);

        return panel;
    }


    /**
     * Builds a header with one item per name; items can be neither dragged nor resized, so only
     * setColumnsWidth decides their widths.
     */
    private Header getGridHeader(String[] headerNames)
    {
        // data
        OneDDataSource headerDataSrc = null;
        Header header = null;

        // build the header dataSource
        headerDataSrc = m_guiComponent.buildHeaderOneDDataSource(headerNames);

        // create a header from the datasource
        header = new Header(headerDataSrc, true);


        // turn off movable & resizability
        int numHeaderItems = headerDataSrc.getItemCount();
        // setColumnsWidth only sizes headers of 1 to 4 items; any other count leaves the header
        // items at their default sizes.
        m_gridHeaderLength = numHeaderItems;
        for(int i = 0 ; i < numHeaderItems ; i++)
        {
            header.setItemMovable( i, false);
            header.setItemResizable( i, false);
        } 

        return header;
    }


    // --------------------------------------------------------- //
    //      grid creation methods                                //
    // --------------------------------------------------------- //


    /**
     *  Tells you to make a three column, <code>oracle.ewt.grid.Grid</code> with the last
     *  two columns being editable. The first grid column is image only, the next 
     *  two are text fields. A typical grid has the following table model:<br> 
     *  <table border cellpadding=3 cellspacing=3> 
     *  <tr><th>col a</th><th>col b</th><th>col c</th></tr>
     *  <tr><td><imageCol></td><td>text</td><td>text edit</td></tr>
     *  <tr><td><imageCol></td><td>text</td><td>text edit</td></tr>
     *  </table>
     *
     *  NOTE: in the current model, when selecting a cell in column c, the column content is identical 
     *  to the input field. This IS NOT true of and should not be used on column b.
     */
    private Grid createTwoColumnEditGrid(TwoDDataSource gridTDDS)
        throws Exception
    {
        // Image column 0, text in column 1, and an editable text field only in column 2.
        Grid          grid         = null;

        grid                = new Grid(gridTDDS);
        grid.setDefaultRowHeight(20);
        debug("createAttributeGrid: new grid set..");

        // add listeners to grid
        grid.addComponentListener(this);
        grid.addCellSelectListener(this);
        grid.setDrawFocusCellHighlite(false);
        grid.setHorizontalSeparatorsVisible(true);
        grid.setVerticalSeparatorsVisible(true);

        // handle editable column 2
        m_columnInputHandler =  (TextFieldInputHandler)TextFieldInputHandler.getCellInputHandler();
        m_columnInputField   =  m_columnInputHandler.getLWTextField();
        m_columnInputField.addTextListener(this);
        grid.setColumnCellInputHandler(2, m_columnInputHandler);

        // set image column
        grid.setColumnPainter(0, new FixedAlignmentPainter(new ImagePainter(null, 0)));

        // center data in anchor column and place edit column data to right
        ComplexAppearanceManager am = new ComplexAppearanceManager();
        grid.setAppearanceManager(am);
        am.getColumnAppearance(0).setHorizontalJustify(3);
        am.getColumnAppearance(2).setHorizontalJustify(1);

        return grid;
    }
    
    /**
     * Same as createTwoColumnEditGrid, except that column 1 is editable too; both columns share
     * one text input handler.
     */
    private Grid createTwoColumnTwoEditGrid(TwoDDataSource gridTDDS)
        throws Exception
    {
        Grid          grid         = null;

        grid                = new Grid(gridTDDS);
        grid.setDefaultRowHeight(20);
        debug("createAttributeGrid: new grid set..");

        // add listeners to grid
        grid.addComponentListener(this);
        grid.addCellSelectListener(this);
        grid.setDrawFocusCellHighlite(false);
        grid.setHorizontalSeparatorsVisible(true);
        grid.setVerticalSeparatorsVisible(true);

        // handle editable columns 1, 2
        m_columnInputHandler =  (TextFieldInputHandler)TextFieldInputHandler.getCellInputHandler();
        m_columnInputField   =  m_columnInputHandler.getLWTextField();
        m_columnInputField.addTextListener(this);
        grid.setColumnCellInputHandler(1, m_columnInputHandler);
        grid.setColumnCellInputHandler(2, m_columnInputHandler);

        // set image column
        grid.setColumnPainter(0, new FixedAlignmentPainter(new ImagePainter(null, 0)));

        // center data in anchor column and place edit column data to right
        ComplexAppearanceManager am = new ComplexAppearanceManager();
        grid.setAppearanceManager(am);
        am.getColumnAppearance(0).setHorizontalJustify(3);
        am.getColumnAppearance(2).setHorizontalJustify(1);

        return grid;
    }    

    /**
     * Text editing in columns 1 and 2, and a check box handler and check painter in column 3.
     */
    private Grid createThreeColumnTwoEditGrid(TwoDDataSource gridTDDS)
        throws Exception
    {
        Grid          grid         = null;

        grid                = new Grid(gridTDDS);
        grid.setDefaultRowHeight(20);
        debug("createAttributeGrid: new grid set..");

        // add listeners to grid
        grid.addComponentListener(this);
        grid.addCellSelectListener(this);
        grid.setDrawFocusCellHighlite(false);
        grid.setHorizontalSeparatorsVisible(true);
        grid.setVerticalSeparatorsVisible(true);

        // handle editable columns 1 - 3
        m_columnInputHandler =  (TextFieldInputHandler)TextFieldInputHandler.getCellInputHandler();
        m_columnInputField   =  m_columnInputHandler.getLWTextField();
        m_checkBoxInputHandler =  (BooleanInputHandler)BooleanInputHandler.getCellInputHandler();
        m_columnInputField.addTextListener(this);
        grid.setColumnCellInputHandler(1, m_columnInputHandler);
        grid.setColumnCellInputHandler(2, m_columnInputHandler);
        grid.setColumnCellInputHandler(3, m_checkBoxInputHandler);

        // set image column
        grid.setColumnPainter(0, new FixedAlignmentPainter(new ImagePainter(null, 0)));

        // set boolean painter
        CheckPainter painter = (CheckPainter)CheckPainter.getPainter();
        grid.setColumnPainter(3, new FixedAlignmentPainter(painter));


        // center data in anchor column and place edit column data to right
        ComplexAppearanceManager am = new ComplexAppearanceManager();
        grid.setAppearanceManager(am);
        am.getColumnAppearance(0).setHorizontalJustify(3);
        am.getColumnAppearance(2).setHorizontalJustify(1);

        return grid;
    }

    /**
     * Like createThreeColumnTwoEditGrid, with a second check box column at index 4.
     */
    private Grid createFourColumnTwoEditGrid(TwoDDataSource gridTDDS)
        throws Exception
    {
        Grid          grid         = null;

        grid                = new Grid(gridTDDS);
        grid.setDefaultRowHeight(20);
        debug("createAttributeGrid: new grid set..");

        // add listeners to grid
        grid.addComponentListener(this);
        grid.addCellSelectListener(this);
        grid.setDrawFocusCellHighlite(false);
        grid.setHorizontalSeparatorsVisible(true);
        grid.setVerticalSeparatorsVisible(true);

        // handle editable columns 1 - 4
        m_columnInputHandler =  (TextFieldInputHandler)TextFieldInputHandler.getCellInputHandler();
        m_columnInputField   =  m_columnInputHandler.getLWTextField();
        m_checkBoxInputHandler =  (BooleanInputHandler)BooleanInputHandler.getCellInputHandler();
        m_columnInputField.addTextListener(this);
        grid.setColumnCellInputHandler(1, m_columnInputHandler);
        grid.setColumnCellInputHandler(2, m_columnInputHandler);
        grid.setColumnCellInputHandler(3, m_checkBoxInputHandler);
        grid.setColumnCellInputHandler(4, m_checkBoxInputHandler);

        // set image column
        grid.setColumnPainter(0, new FixedAlignmentPainter(new ImagePainter(null, 0)));

        // set boolean painter
        CheckPainter painter = (CheckPainter)CheckPainter.getPainter();
        grid.setColumnPainter(3, new FixedAlignmentPainter(painter));
        CheckPainter painter1 = (CheckPainter)CheckPainter.getPainter();
        grid.setColumnPainter(4, new FixedAlignmentPainter(painter1));


        // center data in anchor column and place edit column data to right
        ComplexAppearanceManager am = new ComplexAppearanceManager();
        grid.setAppearanceManager(am);
        am.getColumnAppearance(0).setHorizontalJustify(3);
        am.getColumnAppearance(2).setHorizontalJustify(1);

        return grid;
    }    

    /**
     *  Tells you to make a two column, <code>oracle.ewt.grid.Grid</code> with the last
     *  column being just a text list. The first grid column is image only, the next 
     *  column is text.
     *
     *  NOTE: data from a list grid can only be retrieved from the grid itself
     *  and not from the <code>AdminGridGUIComponent</code> object. A call to
     *  this grid's grid input handler will be necessary to get grid selections
     *  and to set cursor settings.
     */
    private Grid createOneColumnListGrid(TwoDDataSource gridTDDS)
        throws Exception
    {
        // No input handler is installed, so cells are read-only; onOneColListGridCellSelected
        // records the clicked text instead.
        Grid          grid         = null;

        grid                = new Grid(gridTDDS);
        grid.setDefaultRowHeight(20);
        debug("createListGrid: new grid set..");

        // add listeners to grid
        grid.addComponentListener(this);
        grid.addCellSelectListener(this);
        grid.setDrawFocusCellHighlite(false);
        grid.setHorizontalSeparatorsVisible(false);
        grid.setVerticalSeparatorsVisible(false);

        // set cell painters
        // set image column
        grid.setColumnPainter(0, new FixedAlignmentPainter(new ImagePainter(null, 0)));

        // center data in anchor column 
        ComplexAppearanceManager am = new ComplexAppearanceManager();
        grid.setAppearanceManager(am);
        am.getColumnAppearance(0).setHorizontalJustify(3);

        return grid;
    }


    /**
     * Only the most recently created grid is tracked: listener callbacks whose source is any other
     * grid are ignored.
     */
    public Grid createCustomGrid(TwoDDataSource gridTDDS, int customStyle)
        throws Exception
    {

        if(customStyle == CUSTOM_GRID_TWO_COLUMN_EDIT)
        {
            m_thisGrid = createTwoColumnEditGrid(gridTDDS);
            m_gridType = CUSTOM_GRID_TWO_COLUMN_EDIT;
        }
        else if(customStyle == CUSTOM_GRID_TWO_COLUMN_TWO_EDIT)
        {
            m_thisGrid = createTwoColumnTwoEditGrid(gridTDDS);
            m_gridType = CUSTOM_GRID_TWO_COLUMN_TWO_EDIT;
        }
        else if(customStyle == CUSTOM_GRID_THREE_COLUMN_TWO_EDIT)
        {
            m_thisGrid = createThreeColumnTwoEditGrid(gridTDDS);
            m_gridType = CUSTOM_GRID_THREE_COLUMN_TWO_EDIT;
        }
        else if(customStyle == CUSTOM_GRID_FOUR_COLUMN_TWO_EDIT)
        {
            m_thisGrid = createFourColumnTwoEditGrid(gridTDDS);
            m_gridType = CUSTOM_GRID_FOUR_COLUMN_TWO_EDIT;
        }
        else if(customStyle == CUSTOM_GRID_ONE_COLUMN_LIST)
        {
            m_thisGrid = createOneColumnListGrid(gridTDDS);
            m_gridType = CUSTOM_GRID_ONE_COLUMN_LIST;
        }
        else
        {
            m_thisGrid = null;
        }

        return m_thisGrid;
    }

    // get methods

    /**
     *  Queries the grid and returns a String[][] array. This
     *  routine should be called from the GUI component displaying the grid.
     *  Calling this routine from a textChanged listener will ensure that the 
     *  grid contains the most current values (some input handlers have a non-set
     *  cell editor acceptance trigger).
     */
    public String[][] getTwoColumnEditGridValues(Grid m_thisGrid)
    {
        // data
        String[][]     gridData    = null;
        TwoDDataSource twoDDS      = null; 
        int            numRows     = 0;
        Vector         stringRows  = new Vector();              

        // get grid data
        twoDDS = m_thisGrid.getDataSource();
        numRows  = twoDDS.getRowCount();

        for(int row = 0 ; row < numRows ; row++)
        {
          String[] currentRow = new String[2];

          String attr  = (String)twoDDS.getData(1, row);
          String value = (String)twoDDS.getData(2, row);

          // test to see if value has content                                          
          if(value != null && value.length() != 0)
          {
            currentRow[0] = attr;
            currentRow[1] = value;
            stringRows.addElement(currentRow);
          }
        }

        int rowSize = stringRows.size();

        if(rowSize > 0)
        {
            gridData = new String[rowSize][2];
            // Each element of the Vector is a String[2], so copyInto replaces the preallocated
            // rows with those arrays.
            stringRows.copyInto(gridData);
        }

        return gridData;
    }


    // --------------------------------------------------------------- //
    //      listener methods                                           //
    // --------------------------------------------------------------- //

    /**
     * Calculate the image panel size based on amount of real estate assigned to
     * the columns.
     */
    private void setColumnsWidth()
    {
        int innerColWidth = 0;
        int gridWidth = 0;
        Dimension gridSize = null;

        // get grid dimensions
        gridSize = m_thisGrid.getInnerSize();
        gridWidth = gridSize.width;

        // three columns, IMAGE_COL_WIDTH up front and 1/3 apiece
        innerColWidth = (gridWidth - IMAGE_COL_WIDTH +5)/3;

        // sets  the panel
        if ( gridHeader == null)
        {
           debug("setColumnsWidth: bad gridHeader!");
        }
        else if(m_gridHeaderLength == 1)
        {
           // With a single header item, the image column shares that item.
           gridHeader.setItemSize(0, 3*innerColWidth);
        }
        else if(m_gridHeaderLength == 2)
        {
           gridHeader.setItemSize(0, IMAGE_COL_WIDTH + innerColWidth);
           gridHeader.setItemSize(1, 2*innerColWidth);
        }
        else if (m_gridHeaderLength == 3)
        { 
           gridHeader.setItemSize(0, IMAGE_COL_WIDTH  + innerColWidth);
           gridHeader.setItemSize(1, innerColWidth);
           gridHeader.setItemSize(2, innerColWidth);
        }
        else if (m_gridHeaderLength == 4)
        {
           // The fourth header item takes half a share for each of the last two items; with
           // innerColWidth 127 the widths are 149, 127, 63 and 63.
           int otherColWidth = innerColWidth/2;
           gridHeader.setItemSize(0, IMAGE_COL_WIDTH  + innerColWidth);
           gridHeader.setItemSize(1, innerColWidth);
           gridHeader.setItemSize(2, otherColWidth);
           gridHeader.setItemSize(3, otherColWidth);
        }

        // set the grid

        // determine the number of columns on the grid
        int numColumns = m_thisGrid.getColumnCount();
        debug("setColumnsWidth: grid has ["+numColumns+"] columns");

        if ( m_thisGrid == null)
        {
           debug("setColumnsWidth: no grid!");
        }
        else if (numColumns == 5)
        {
           m_thisGrid.setColumnWidth( 0, IMAGE_COL_WIDTH);
           // With 5 columns and innerColWidth 127: 22, 122, 127, 63 and 63.
           int colNamesWidth = innerColWidth/2; 
           m_thisGrid.setColumnWidth( 1, innerColWidth-5);
           m_thisGrid.setColumnWidth( 2, innerColWidth);
           m_thisGrid.setColumnWidth( 3, colNamesWidth);
           m_thisGrid.setColumnWidth( 4, colNamesWidth);
        }
        else if (numColumns == 4)
        {
           m_thisGrid.setColumnWidth( 0, IMAGE_COL_WIDTH);
           // With 4 columns, column 2 also absorbs the half share of the missing fifth column: 22,
           // 122, 190 and 63 for innerColWidth 127.
           int colNamesWidth = innerColWidth/2; 
           m_thisGrid.setColumnWidth( 1, innerColWidth-5);
           m_thisGrid.setColumnWidth( 2, innerColWidth + colNamesWidth);
           m_thisGrid.setColumnWidth( 3, colNamesWidth);
        }
        else if (numColumns == 3)
        {
           m_thisGrid.setColumnWidth( 0, IMAGE_COL_WIDTH);
           m_thisGrid.setColumnWidth( 1, innerColWidth-5);
           m_thisGrid.setColumnWidth( 2, 2*innerColWidth);
        }
        else if (numColumns == 2)
        {
           m_thisGrid.setColumnWidth( 0, IMAGE_COL_WIDTH);
           m_thisGrid.setColumnWidth( 1, 3*innerColWidth);
        }
        else
        {
           debug("setColumnsWidth: bad column count!");
        }

    }

    /**
     * Calculate the image panel size based on amount of real estate assigned to
     * the columns.
     */
    public void componentResized(ComponentEvent ce)
    {
        // Keeps the header and columns proportional to the grid whenever the grid is resized.
        setColumnsWidth();
    }

    public void componentMoved(ComponentEvent ce) {}

    public void componentShown(ComponentEvent ce) {}

    public void componentHidden(ComponentEvent ce) {}


    /**
     *  A cell selection event listener method.
     */
    public void cellSelecting(GridEvent ge){}


    /**
     *  A cell selection event listener method. Deselect the cell.
     */
    public void cellDeselected(GridEvent ge)
    {
        // Explicitly clears the selection flag of the deselected cell in the tracked grid.
        if(ge.getSource() == m_thisGrid)
        {
            GridSelection gridSelection = m_thisGrid.getGridSelection();
            gridSelection.setCellSelected(     ge.getColumn(), 
                                            ge.getRow(), 
                                            false);
        }
            
    }

    /**
     *  A cell selection event listener method.
     */
    public void cellDeselecting(GridEvent ge){}


    /**
     *  A cell selection event listener method.
     */
    public void cellSelected(GridEvent ge)
    {
        // Dispatches by the style recorded in createCustomGrid. m_gridType starts at 0, which
        // equals CUSTOM_GRID_TWO_COLUMN_EDIT.
        if(ge.getSource() == m_thisGrid)
        {
            debug("cellSelected! ["+ge.getColumn()+"]..");
            if(m_gridType == CUSTOM_GRID_TWO_COLUMN_EDIT )
            {
                 onTwoColEditGridCellSelected(ge);
            }
            else if(m_gridType == CUSTOM_GRID_TWO_COLUMN_TWO_EDIT)
            {
                onMultiEditGridCellSelected(ge);
            }
            else if(m_gridType == CUSTOM_GRID_THREE_COLUMN_TWO_EDIT)
            {
                onMultiEditGridCellSelected(ge);
            }
            else if(m_gridType == CUSTOM_GRID_FOUR_COLUMN_TWO_EDIT)
            {
                onMultiEditGridCellSelected(ge);
            }
            else if(m_gridType == CUSTOM_GRID_ONE_COLUMN_LIST )
            {
                 onOneColListGridCellSelected(ge);
            }
        }
    }

    /**
     * Handle changes to column 2 of a two column grid.
     */
    private void onTwoColEditGridCellSelected(GridEvent ge)
    {
        // Only the column 2 cell stays selected, and the event is kept so later text changes in
        // the input field go to this cell.
        GridSelection gridSelection = m_thisGrid.getGridSelection();
        int selectedColumn = ge.getColumn();
        int selectedRow    = ge.getRow();
        // Recorded for every click, including clicks on non-editable columns, so a later text
        // change is reported against the most recent click.
        m_lastGridSelectionEvent = ge;

        debug("onTwoColEditGridCellSelected: row ["+selectedRow+"] col ["+selectedColumn+"]..");

        if(selectedColumn == 2)
        {
            debug("onAttributeGridColSelected: select cell @ column 2..");

            gridSelection.setCellSelected(     ge.getColumn(), 
                                               ge.getRow(), 
                                               true);
        }
        else
        {
            gridSelection.setCellSelected(     ge.getColumn(), 
                                               ge.getRow(), 
                                               false);
        }
    }

    /**
     * Handle changes to the text columns 1 and 2 and the boolean columns 3 and 4.
     */
    private void onMultiEditGridCellSelected(GridEvent ge)
    {
        // Text columns stay selected and are reported to the component. Clicking a boolean column
        // deselects it and toggles its value at once, so every click flips the value.
        GridSelection gridSelection = m_thisGrid.getGridSelection();
        int selectedColumn = ge.getColumn();
        int selectedRow    = ge.getRow();
        // This must be stored before onChangedBooleanColumn runs, because that method toggles the
        // cell taken from this event.
        m_lastGridSelectionEvent = ge;

        debug("onMultiColEditGridCellSelected: row ["+selectedRow+"] col ["+selectedColumn+"]..");

        if((selectedColumn == 1) || (selectedColumn == 2))
        {
            gridSelection.setCellSelected(     ge.getColumn(), 
                                               ge.getRow(), 
                                               true);
            m_guiComponent.onSetCellSelected(ge.getColumn(), ge.getRow());
        }
        else if((selectedColumn == 3)||(selectedColumn == 4))
        {
            gridSelection.setCellSelected(     ge.getColumn(), 
                                               ge.getRow(), 
                                               false);
            onChangedBooleanColumn();
        }
        else
        {
            gridSelection.setCellSelected(     ge.getColumn(), 
                                               ge.getRow(), 
                                               false);
        }
    }


    /**
     *  Query the grid data and store the selected data as a String[] array.
     */
    private void onOneColListGridCellSelected(GridEvent ge)
    {
        // data
        GridSelection  gridSelection = null;
        TwoDDataSource twoDDS        = null;
        Object         gridItem      = null;
        String         item          = null;
        String[]       itemArray     = null; 
        int            col        = -1;
        int            row        = -1;

        // set grid data
        gridSelection = m_thisGrid.getGridSelection();
        twoDDS = m_thisGrid.getDataSource();
        col    = ge.getColumn();    
        row    = ge.getRow();    
        
        if(col == 1)
        {
            gridSelection.setCellSelected( col, row, true);
            gridItem = twoDDS.getData(col,row);
            if(gridItem != null)
            {
                item = (String)gridItem;
                debug("onOneColListGridCellSelected: ["+item+"]");
                itemArray = new String[1];
                itemArray[0] = item; 
                // m_selection always holds one element. A click on a null cell leaves the previous
                // selection in place.
                m_selection = itemArray;
            }
            else
            {
                debug("onSelectionGridCellSelected: null data!");
            }
        }
        else
        {
            gridSelection.setCellSelected( col, row, false);
        }
    }



    /**
     * Return a String[] array that contains the selected data.
     */
    public String[] getSelection()
    {
        debug("getSelection: enter..");

        // Returns null until a list cell with data has been clicked.
        return m_selection;
    }

    /**
     * A text event listener method.
     */
    public void textValueChanged(TextEvent te)
    {
        if(te.getSource() == m_columnInputField)
        {
            onChangedColumnInputField();
        }
    }


    /**
     * A text event handler method for changes to the (grid) column input field.  
     * Send to the parent component the newly retrieved value.
     */
    private void onChangedColumnInputField()
    {
        // data
        String text = "";

        // set the text
        text = m_columnInputField.getText();

        debug("onChangedColumnInputField ["+text+"]..");


        // inform the Admin component of the field value
        if(m_lastGridSelectionEvent == null)
        {
            debug("onChangedColumnInputField: last grid select lost!");
        }
        else
        {
            // get coords of last selected cell
            int row  = m_lastGridSelectionEvent.getRow();    
            int col = m_lastGridSelectionEvent.getColumn();    

            debug("value ["+text+"] @ ["+col+"]["+row+"]");

            // update data if possible
            if(m_guiComponent != null)
            {
                // The field text is sent as a one-element array together with the coordinates of
                // the last selected cell.
                String[] currentRow = new String[1];

                currentRow[0] = text;
                m_guiComponent.handleGridRowInputChange(col, row, currentRow);
            }
        }
    }


    /**
     * A handler method for changes to a (grid) boolean column. 
     * Asks the parent component to toggle the value of the last selected cell.
     */
    private void onChangedBooleanColumn()
    {
        // inform the Admin component of the field value
        if(m_lastGridSelectionEvent == null)
        {
            debug("onChangedColumnInputField: last grid select lost!");
        }
        else
        {
            // get coords of last selected cell
            int row  = m_lastGridSelectionEvent.getRow();    
            int col = m_lastGridSelectionEvent.getColumn();    

            // update data if possible
            if(m_guiComponent != null)
            {
                // The component flips the stored value. This helper does not read or keep the
                // boolean itself.
                m_guiComponent.toggleBooleanColumn(col, row);
            }
        }
    }

    private void debug(String msg)
    {
        AdminTRACE.out("AdminGridHelper: "+msg);
    }


}
