/*
 * Stand-in for the GUI toolkit's TableScrollBox: a spread table in a scrolled view whose column
 * headers stay in place; here a scroll pane over the table's grid.
 */
package oracle.ewt.table;

import oracle.ewt.scrolling.scrollBox.ScrollBox;

public class TableScrollBox extends ScrollBox
{
  public TableScrollBox(SpreadTable table, int horizontal, int vertical)
  {
    super(table.getGrid(), horizontal, vertical);
  }
}
