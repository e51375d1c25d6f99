/*
 * Supplies the tree node for a wallet's secret store and, when that node is selected, fills the
 * detail pane with a table of the store's aliases. treeSelectionChanged asks the client object for
 * alias rows, getSecretStoreDataSource turns them into a list data source, and
 * createSecretStoreTable wraps that source in a single-selection grid shown inside a scroll box.
 * The grid reports resize and show events back to this proxy, whose columnResize sizes the columns
 * of the latest table, held in m_listTable. The message and image bundles are static and shared by
 * all instances.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Vector;

import oracle.ewt.dTree.DTreeSelectionEvent;
import oracle.ewt.grid.ComplexAppearanceManager;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.NullInputHandler;
import oracle.ewt.grid.SingleRowSelection;
import oracle.ewt.painter.FixedAlignmentPainter;
import oracle.ewt.painter.ImagePainter;
import oracle.ewt.table.SpreadTable;
import oracle.ewt.table.TableScrollBox;
import oracle.security.admin.util.AdminImage;
import oracle.security.admin.util.AdminTRACE;
import oracle.security.admin.util.AdminWindowsUtil;
import oracle.security.admin.wltmgr.owmb.OwmbDetailComponent;
import oracle.security.admin.wltmgr.owmo.OwmoClient;
import oracle.sysman.emSDK.adminObj.client.ClientObject;
import oracle.sysman.emSDK.client.appComponent.TreeDetailAppComponent;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.DataDrivenTree;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeItem;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeNodeSelectionListener;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeProxy;
import oracle.sysman.emSDK.common.nls.MessageBundle;

/**
         * Provide a data driven proxy for an owmbSecretStoreFolder
         **/

public class OwmtSecretStoreProxy extends TreeProxy
        implements TreeNodeSelectionListener, ComponentListener
        {

        private int  m_index;
    private SpreadTable m_listTable;
    /**
     * Group header text, loaded from message 1815 by the tree constructor; it stays empty when the
     * no-argument constructor is used.
     */
    private String SECRET_STORE_ENTRY_LABEL = "";


    private static MessageBundle  owmMsgBundle = new MessageBundle("Owm");
    private static AdminImage  m_imgBundle = new AdminImage("Owm");

        public OwmtSecretStoreProxy(DataDrivenTree tree, int index)
                {

                super(tree);
                m_index = index;
                owmMsgBundle.setPackage("oracle.security.resources");
                SECRET_STORE_ENTRY_LABEL = owmMsgBundle.getMessage("1815", false);
                }


        /**
         * Sets no index or label, so m_index stays 0 and the header label stays empty.
         */
        public OwmtSecretStoreProxy()
                {
                }


    private void debug (String message)
    {
      AdminTRACE.out("SS Proxy: " + message);
    }


        /**
         * TreeNodeSelectionListener interface
         **/
        public void treeSelectionChanging(DTreeSelectionEvent e, TreeItem item)
                {

                // no implementation required
                }

        /**
         * Shows the secret store entries of the selected wallet in the detail view.
         **/
        public void treeSelectionChanged(DTreeSelectionEvent e, TreeItem item)
                {
        Object appComponent = getTree().getAppComponent();
       // The wait cursor is switched back to the default at the end of the method, whichever
       // branch is taken.
       AdminWindowsUtil.setCursor (Cursor.WAIT_CURSOR,
              getTree());
                                                                                         
        if (appComponent instanceof TreeDetailAppComponent)
        {
          // The component is cast to OwmbDetailComponent after only the TreeDetailAppComponent
          // check, so the detail component must be of that class.
          OwmbDetailComponent detail = (OwmbDetailComponent)appComponent;
          // appear only for Wallet in case a User object also appears under this branch.
                                                                                         
          if (detail.getClientObject() instanceof OwmoClient)
          {
      
      // A new table is built on every selection and replaces m_listTable, so later resize events
      // size only the newest table.
      m_listTable = createSecretStoreTable(
        getSecretStoreDataSource(detail.getClientObject()));
                                                                                         
           TableScrollBox ts = new TableScrollBox(m_listTable,
                                        0,
                                                 0);
         detail.getTreeDetail().showComponent(ts);
          }
                                                                                         
        }
                AdminWindowsUtil.setCursor (Cursor.DEFAULT_CURSOR,
                                getTree());
                }


    OwmtListDataSource getSecretStoreDataSource(ClientObject clientObj)
    {
      OwmtListDataSource ds =
        new OwmtListDataSource(m_imgBundle.getImage("1035"));
      OwmoClient owmoClient = (OwmoClient)clientObj;

      // Each element is a String array whose columns 1 and 2 are blanked before display, so it
      // needs at least three entries; the arrays held by the returned Vector are changed in place.
      Vector secretStoreEntries = owmoClient.getSecretStoreAliasTableInfo();

        //add separator and group header
        ds.setListItem(0, new String());
        ds.setListItem(1, SECRET_STORE_ENTRY_LABEL);
        ds.setListItem(2, new String());
        ds.setListItem(3, new String());

      for (int i = 0; i < secretStoreEntries.size(); i++)
      {
        String [] tempStr = (String [])secretStoreEntries.elementAt(i);
        tempStr[1] = "";
        tempStr[2] = "";


        ds.setListItem(i, tempStr);
      }

      return ds;
    }


    private SpreadTable createSecretStoreTable(OwmtListDataSource ds)
    {
      SpreadTable stbl = new SpreadTable(ds, ds, null);
      Grid grd = stbl.getGrid();
      grd.setDefaultRowHeight(20);
      // Registering this proxy as a component listener on the grid makes columnResize run whenever
      // the grid is resized or shown.
      grd.addComponentListener(this);



      grd.setGridSelection(new SingleRowSelection());
      // Column 0 shows the image, so a null input handler keeps it from being edited.
      grd.setColumnCellInputHandler(0, NullInputHandler.getCellInputHandler());



      grd.setDrawFocusCellHighlite(false);

      grd.setHorizontalSeparatorsVisible(false);
      grd.setVerticalSeparatorsVisible(false);


      // Column 0 is painted as an image, with the fixed alignment painter controlling where it
      // sits in the cell.
      FixedAlignmentPainter fap = new FixedAlignmentPainter(new ImagePainter(null, 0));
      grd.setColumnPainter(0, fap);

      ComplexAppearanceManager acm = new ComplexAppearanceManager();
      grd.setAppearanceManager(acm);

      acm.getColumnAppearance(0).
          setHorizontalJustify(3);

      return stbl;
    }

    /**
     * Gives column 0 twenty pixels, column 1 the rest of the grid's inner width but never less
     * than 50, and columns 2 and 3 zero width so they stay hidden. A 300-pixel grid gives column 1
     * a width of 280; in a 60-pixel grid the computed 40 is raised to 50.
     */
    private void columnResize()
        {
        // No table exists before the first selection, so events arriving earlier are ignored.
        if (m_listTable == null)
                {
                return;
                }
        Dimension gridSize = m_listTable.getGrid().getInnerSize();
        // leave room for the icon column
        int columnSize = gridSize.width - 20;
        if(columnSize < 50)columnSize= 50;
    m_listTable.setColumnWidth(0,20);
    m_listTable.setColumnWidth(1, columnSize);
    m_listTable.setColumnWidth(2,0);
    m_listTable.setColumnWidth(3,0);
        }


    public void componentResized(ComponentEvent e)
        {
        columnResize();
    }
    public void componentMoved(ComponentEvent e) {}
    public void componentShown(ComponentEvent e)
        {
        columnResize();
    }
    public void componentHidden(ComponentEvent e) {}
}
