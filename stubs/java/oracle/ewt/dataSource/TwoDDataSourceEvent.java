/*
 * Stand-in for the GUI toolkit's TwoDDataSourceEvent: rows (and cells) of a table's data changed.
 * The grid stand-in shows its data again on any such event, so the event keeps only its source.
 */
package oracle.ewt.dataSource;

import java.util.EventObject;

public class TwoDDataSourceEvent extends EventObject
{
  public TwoDDataSourceEvent(Object source, int id, int row, int rowCount)
  {
    super(source);
  }

  public TwoDDataSourceEvent(Object source, int id, int row, int rowCount, int column,
                             int columnCount)
  {
    super(source);
  }
}
