/*
 * Stand-in for the GUI toolkit's GridEvent: a row of a grid was selected or deselected.
 */
package oracle.ewt.grid;

import java.util.EventObject;

public class GridEvent extends EventObject
{
  private final int m_row;

  public GridEvent(Grid source, int row)
  {
    super(source);
    m_row = row;
  }

  public int getRow()
  {
    return m_row;
  }
}
