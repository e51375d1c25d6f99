/*
 * Stand-in for the application container's MultiColumnWidget: a table of rows of text under
 * column headings, in a scrolled view.
 */
package oracle.sysman.emSDK.client.dataComponent.multiColumnWidget;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JPanel;

import oracle.ewt.dataSource.OneDDataSource;
import oracle.ewt.dataSource.OneDDataSourceListener;
import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.dataSource.TwoDDataSourceListener;
import oracle.ewt.table.SpreadTable;
import oracle.ewt.table.TableScrollBox;

public class MultiColumnWidget extends JPanel
{
  private final SpreadTable m_table;

  public MultiColumnWidget(final String[] headings, final String[][] rows, Container parent)
  {
    super(new BorderLayout());
    Data data = new Data(headings, rows);
    m_table = new SpreadTable(data, data, null);
    add(new TableScrollBox(m_table, 0, 0), BorderLayout.CENTER);
  }

  public SpreadTable getTable()
  {
    return m_table;
  }

  private static class Data implements TwoDDataSource, OneDDataSource
  {
    private final String[] m_headings;
    private final String[][] m_rows;

    Data(String[] headings, String[][] rows)
    {
      m_headings = headings;
      m_rows = rows != null ? rows : new String[0][];
    }

    public int getColumnCount() { return m_headings.length; }
    public int getRowCount() { return m_rows.length; }
    public Object getData(int column, int row) { return m_rows[row][column]; }
    public void setData(int column, int row, Object value) { m_rows[row][column] = (String)value; }
    public void addDataSourceListener(TwoDDataSourceListener l) { }
    public void removeDataSourceListener(TwoDDataSourceListener l) { }
    public int getItemCount() { return m_headings.length; }
    public Object getData(int index) { return m_headings[index]; }
    public void setData(int index, Object value) { m_headings[index] = (String)value; }
    public void addDataSourceListener(OneDDataSourceListener l) { }
    public void removeDataSourceListener(OneDDataSourceListener l) { }
  }
}
