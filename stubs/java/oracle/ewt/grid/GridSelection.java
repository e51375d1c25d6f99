/*
 * Stand-in for the GUI toolkit's GridSelection, the selected rows of a grid; here the row
 * selection of the grid's Swing table.
 */
package oracle.ewt.grid;

import javax.swing.ListSelectionModel;

public class GridSelection
{
  Grid m_grid;

  void attach(Grid grid)
  {
    m_grid = grid;
    grid.setSelectionMode(getSelectionMode());
  }

  int getSelectionMode()
  {
    return ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
  }

  public int[] getSelectedRows()
  {
    return m_grid == null ? new int[0] : m_grid.getSelectedRows();
  }

  public void setRowSelected(int row, boolean selected)
  {
    if (m_grid == null)
      return;
    if (selected)
      m_grid.addRowSelectionInterval(row, row);
    else
      m_grid.removeRowSelectionInterval(row, row);
  }
}
