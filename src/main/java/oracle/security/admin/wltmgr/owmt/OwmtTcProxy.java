/*
 * Drives one trusted-certificate tree node: it picks the context menu, fills the detail area when
 * the node is selected, and keeps the certificate list's column widths in step with the grid's
 * size. A node whose label equals the localized folder label is handled as the folder. Any other
 * label is handled as a single certificate at m_index. Selecting the folder builds a fresh
 * SpreadTable and stores it in m_listTable. The grid's resize and show events then call
 * columnResize on that stored table.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.Cursor;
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
import oracle.security.admin.util.AdminTRACE;
import oracle.security.admin.util.AdminWindowsUtil;
import oracle.security.admin.wltmgr.owmb.OwmbDetailComponent;
import oracle.security.admin.wltmgr.owmb.OwmbPopupMenuFactory;
import oracle.security.admin.wltmgr.owmo.OwmoClient;
import oracle.sysman.emSDK.adminObj.client.ClientObject;
import oracle.sysman.emSDK.client.appComponent.TreeDetailAppComponent;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.DataDrivenTree;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeItem;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeNodeSelectionListener;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeProxy;
import oracle.sysman.emSDK.client.guiComponent.popupMenu.PopupMenuSource;
import oracle.sysman.emSDK.common.nls.MessageBundle;

public class OwmtTcProxy extends TreeProxy implements PopupMenuSource,
                                                     TreeNodeSelectionListener,
                                                     ComponentListener {
  /**
   * Position of the certificate within the client's trusted list, passed on to the property panel.
   */
  private int m_index;
  protected static MessageBundle owmMsgBundle = new MessageBundle("Owm");

  /**
   * Localized folder label; menus and selection handling compare item labels against it to tell
   * the folder from a certificate.
   */
  private String TRUSTED_CERT_NODE_LABEL;

  private SpreadTable m_listTable;

  public OwmtTcProxy(DataDrivenTree tree,
                     int nIndex) {
    super(tree);
    m_index = nIndex;
    // The bundle is static and shared by every instance, so each constructor points it at the
    // resource package again before reading.
    owmMsgBundle.setPackage("oracle.security.resources");
    TRUSTED_CERT_NODE_LABEL = owmMsgBundle.getMessage("1573", false);
  }

  public OwmtTcProxy() {
  }

  public Vector getRMenuCommandItems(TreeItem treeitem) {
    Object owmbdetailcomponent = getTree().getAppComponent();
    if (owmbdetailcomponent instanceof OwmbDetailComponent) {
      OwmbPopupMenuFactory owmbpopupmenufactory = ((OwmbDetailComponent) owmbdetailcomponent).getPopupMenuFactory();
      if (treeitem.getLabel().equals(TRUSTED_CERT_NODE_LABEL)) {
        return owmbpopupmenufactory.getTCFolderMenu();
      }
      else {
        return owmbpopupmenufactory.getTCMenu();
      }
    }
    // Returned when the tree's app component is not an OwmbDetailComponent, so no menu commands
    // are offered.
    return new Vector();
  }

  public void treeSelectionChanging(DTreeSelectionEvent dtreeselectionevent,
                                    TreeItem treeitem) {
  }

  public void treeSelectionChanged(DTreeSelectionEvent dtreeselectionevent,
                                   TreeItem treeitem) {
    Object owmbdetailcomponent = getTree().getAppComponent();
    // The cursor is reset at the end whichever branch runs, including when no detail is shown.
    AdminWindowsUtil.setCursor(Cursor.WAIT_CURSOR, getTree());
    if (owmbdetailcomponent instanceof TreeDetailAppComponent) {
      OwmbDetailComponent owmbdetailcomponent1 = (OwmbDetailComponent) owmbdetailcomponent;
      if (owmbdetailcomponent1.getClientObject() instanceof OwmoClient) {
        if (!treeitem.getLabel().equals(TRUSTED_CERT_NODE_LABEL)) {
          OwmtTrustedCertGuiObject owmttrustedcertguiobject = new OwmtTrustedCertGuiObject(
              (OwmoClient) owmbdetailcomponent1.getClientObject(),
              treeitem.getLabel(), m_index);
          owmbdetailcomponent1.getTreeDetail().showPropertyPanel(owmttrustedcertguiobject);
        }
        else {
          // A new table replaces m_listTable on each selection of the folder, so later resizes act
          // on the latest table.
          m_listTable = createCertListTable(getCertListDataSource(
              owmbdetailcomponent1.getClientObject()));
          TableScrollBox owmtablescrollbox = new TableScrollBox(m_listTable, 0, 0);
          owmbdetailcomponent1.getTreeDetail().
              showComponent(owmtablescrollbox);
        }
      }
    }
    AdminWindowsUtil.setCursor(Cursor.DEFAULT_CURSOR, getTree());
  }

  private OwmtListDataSource getCertListDataSource(final ClientObject clientObject) {
    final OwmtListDataSource listDataSource = new OwmtListDataSource();
    final Vector certList = ((OwmoClient)clientObject).getTrustedCertTableInfo();
    int certCount = certList.size();

    // The first four calls pass single strings: an empty one at position 0, then three localized
    // texts.
    listDataSource.setListItem(0, new String());
    listDataSource.setListItem(1, owmMsgBundle.getMessage("1571", false));
    listDataSource.setListItem(2, owmMsgBundle.getMessage("1667", false));
    listDataSource.setListItem(3, owmMsgBundle.getMessage("1668", false));

    String[] pStrings;
    // Each element of the client's table info is a String[] and is passed with its position in the
    // list.
    for (int index = 0; index < certCount; index ++) {
      pStrings = (String[]) certList.elementAt(index);
      listDataSource.setListItem(index, pStrings);
    }

    return listDataSource;
  }

  private SpreadTable createCertListTable(final OwmtListDataSource listDataSource) {
    // The same list data source is given as both of the first two arguments.
    final SpreadTable table = new SpreadTable(listDataSource,
                                              listDataSource,
                                              null);
    final Grid grid = table.getGrid();
    grid.setDefaultRowHeight(20);
    // Registers this proxy so that componentResized and componentShown rescale the columns.
    grid.addComponentListener(this);

    grid.setGridSelection(new SingleRowSelection());
    // Column 0 gets a null input handler and an image painter.
    grid.setColumnCellInputHandler(0, NullInputHandler.getCellInputHandler());
    grid.setDrawFocusCellHighlite(false);
    grid.setHorizontalSeparatorsVisible(false);
    grid.setVerticalSeparatorsVisible(false);
    grid.setColumnPainter(0, new FixedAlignmentPainter(new ImagePainter(null,
                                                                        0)));
    final ComplexAppearanceManager appearenceManager = new ComplexAppearanceManager();
    grid.setAppearanceManager(appearenceManager);

    appearenceManager.getColumnAppearance(0).setHorizontalJustify(3);
    return table;
  }

  private void columnResize() {
    // m_listTable is only set after createCertListTable returns, so events that arrive before the
    // folder was selected find it null.
    if (m_listTable == null) {
      return;
    }
    // resize column
    int colwidth =
        (m_listTable.getGrid().getInnerSize().width - 20) /
        7;
    // dynamic allocate value
    if (colwidth < 50) {
      // A floor of 50 can push the total past the visible width. An inner width of 300 gives 40,
      // raised to 50, for a total of 370.
      colwidth = 50; // default value
    }
    if (colwidth > 0) {
      m_listTable.setColumnWidth(0, 20);
      m_listTable.setColumnWidth(1, 4 * colwidth);
      m_listTable.setColumnWidth(2, colwidth);
      m_listTable.setColumnWidth(3, 2 * colwidth);
    }

  }

  public void componentHidden(ComponentEvent componentevent) {
  }

  public void componentMoved(ComponentEvent componentevent) {
  }

  public void componentResized(ComponentEvent componentEvent) {
    columnResize();
  }

  public void componentShown(ComponentEvent componentevent) {
    columnResize();
  }

  private void debug(String s) {
    // Prefixes trace output with "TC PROXY:".
    AdminTRACE.out("TC PROXY:" + s);
  }

}
