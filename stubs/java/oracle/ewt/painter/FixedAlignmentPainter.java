/*
 * Stand-in for the GUI toolkit's FixedAlignmentPainter: paints with the wrapped painter at a fixed
 * alignment; here a table cell renderer handing each cell to the wrapped renderer.
 */
package oracle.ewt.painter;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class FixedAlignmentPainter implements TableCellRenderer
{
  private final TableCellRenderer m_painter;

  public FixedAlignmentPainter(TableCellRenderer painter)
  {
    m_painter = painter;
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
                                                 boolean focus, int row, int column)
  {
    return m_painter.getTableCellRendererComponent(table, value, selected, focus, row, column);
  }
}
