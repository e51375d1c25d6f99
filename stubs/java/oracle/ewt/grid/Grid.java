/*
 * Stand-in for the GUI toolkit's Grid, a table of cells over a two-dimensional data source; here a
 * Swing JTable whose model reads the data source (column first) and whose column headers come
 * from the spread table's header source.
 */
package oracle.ewt.grid;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import oracle.ewt.dataSource.OneDDataSource;
import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.dataSource.TwoDDataSourceEvent;
import oracle.ewt.dataSource.TwoDDataSourceListener;

public class Grid extends JTable
{
  private static final int[] ALIGN = { SwingConstants.LEFT, SwingConstants.CENTER,
                                       SwingConstants.RIGHT, SwingConstants.LEADING,
                                       SwingConstants.TRAILING };

  private final TwoDDataSource m_data;
  private OneDDataSource m_headers;
  private GridSelection m_selection;
  private ComplexAppearanceManager m_appearance;
  private boolean m_focusHighlite = true;
  private final List<GridRowSelectListener> m_rowListeners =
      new ArrayList<GridRowSelectListener>();

  public Grid(TwoDDataSource data)
  {
    m_data = data;
    setModel(new Model());
    setAutoResizeMode(AUTO_RESIZE_OFF);
    setDefaultRenderer(Object.class, new CellRenderer());
    setGridSelection(new GridSelection());
    data.addDataSourceListener(new TwoDDataSourceListener()
    {
      public void rowsAdded(TwoDDataSourceEvent e) { changed(); }
      public void rowsRemoved(TwoDDataSourceEvent e) { changed(); }
      public void invalidateRows(TwoDDataSourceEvent e) { changed(); }
      public void invalidateCells(TwoDDataSourceEvent e) { changed(); }
    });
    getSelectionModel().addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        if (e.getValueIsAdjusting())
          return;
        for (int row = e.getFirstIndex(); row <= e.getLastIndex() && row < getRowCount(); row++)
        {
          GridEvent ge = new GridEvent(Grid.this, row);
          // In this stub each listener gets only rowSelected or rowDeselected, and only after the
          // selection has already changed; unlike the toolkit's grid, which also calls
          // rowSelecting and rowDeselecting before the change, those two are never called here.
          for (GridRowSelectListener l : new ArrayList<GridRowSelectListener>(m_rowListeners))
          {
            if (isRowSelected(row))
              l.rowSelected(ge);
            else
              l.rowDeselected(ge);
          }
        }
      }
    });
  }

  /** The column headers, set by the spread table that holds this grid. */
  public void setColumnHeaders(OneDDataSource headers)
  {
    m_headers = headers;
    ((Model)getModel()).fireTableStructureChanged();
  }

  private void changed()
  {
    ((Model)getModel()).fireTableDataChanged();
  }

  public void addRowSelectListener(GridRowSelectListener listener)
  {
    m_rowListeners.add(listener);
  }

  public GridSelection getGridSelection()
  {
    return m_selection;
  }

  public void setGridSelection(GridSelection selection)
  {
    m_selection = selection;
    selection.attach(this);
  }

  /** The visible area of the grid: the viewport's when it is scrolled, else its own size. */
  public Dimension getInnerSize()
  {
    if (getParent() instanceof JViewport)
      return ((JViewport)getParent()).getExtentSize();
    return getSize();
  }

  public void setAppearanceManager(ComplexAppearanceManager manager)
  {
    m_appearance = manager;
    repaint();
  }

  /** Cells of this grid are read-only, whatever their input handler. */
  public void setColumnCellInputHandler(int column, CellInputHandler handler)
  {
  }

  public void setColumnPainter(int column, TableCellRenderer painter)
  {
    if (column < getColumnModel().getColumnCount())
      getColumnModel().getColumn(column).setCellRenderer(painter);
  }

  public void setColumnWidth(int column, int width)
  {
    if (column < getColumnModel().getColumnCount())
    {
      getColumnModel().getColumn(column).setPreferredWidth(width);
      getColumnModel().getColumn(column).setWidth(width);
    }
  }

  public void setDefaultRowHeight(int height)
  {
    setRowHeight(height);
  }

  public void setDrawFocusCellHighlite(boolean draw)
  {
    m_focusHighlite = draw;
  }

  public void setHorizontalSeparatorsVisible(boolean visible)
  {
    setShowHorizontalLines(visible);
  }

  public void setVerticalSeparatorsVisible(boolean visible)
  {
    setShowVerticalLines(visible);
  }

  private class Model extends AbstractTableModel
  {
    public int getRowCount()
    {
      return m_data.getRowCount();
    }

    public int getColumnCount()
    {
      return m_data.getColumnCount();
    }

    public Object getValueAt(int row, int column)
    {
      return m_data.getData(column, row);
    }

    public String getColumnName(int column)
    {
      if (m_headers != null && column < m_headers.getItemCount())
      {
        Object h = m_headers.getData(column);
        return h == null ? "" : h.toString();
      }
      return "";
    }
  }

  private class CellRenderer extends DefaultTableCellRenderer
  {
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
                                                   boolean focus, int row, int column)
    {
      JLabel c = (JLabel)super.getTableCellRendererComponent(table, value, selected,
                                                             focus && m_focusHighlite, row,
                                                             column);
      if (value instanceof Image)
      {
        c.setIcon(new ImageIcon((Image)value));
        c.setText("");
      }
      else
        c.setIcon(null);
      c.setHorizontalAlignment(m_appearance == null ? LEADING
                               : ALIGN[m_appearance.getJustify(column)]);
      return c;
    }
  }
}
