/*
 * Stand-in for the GUI toolkit's SpreadTable: a grid with column headers (and row headers, which
 * this stand-in does not show); here a panel holding the grid under its header row.
 */
package oracle.ewt.table;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import oracle.ewt.dataSource.OneDDataSource;
import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.grid.Grid;

public class SpreadTable extends JPanel
{
  private final Grid m_grid;

  public SpreadTable(TwoDDataSource cells, OneDDataSource columnHeaders,
                     OneDDataSource rowHeaders)
  {
    super(new BorderLayout());
    m_grid = new Grid(cells);
    m_grid.setColumnHeaders(columnHeaders);
    add(m_grid.getTableHeader(), BorderLayout.NORTH);
    add(m_grid, BorderLayout.CENTER);
  }

  public Grid getGrid()
  {
    return m_grid;
  }

  public void setColumnWidth(int column, int width)
  {
    m_grid.setColumnWidth(column, width);
  }
}
