/*
 * Stand-in for the GUI toolkit's TwoDDataSourceEvent: which rows (and columns) of a table's data
 * changed.
 */
package oracle.ewt.dataSource;

import java.util.EventObject;

public class TwoDDataSourceEvent extends EventObject
{
  private final int m_id;
  private final int m_row;
  private final int m_rowCount;
  private final int m_column;
  private final int m_columnCount;

  public TwoDDataSourceEvent(Object source, int id, int row, int rowCount)
  {
    this(source, id, row, rowCount, 0, -1);
  }

  public TwoDDataSourceEvent(Object source, int id, int row, int rowCount, int column,
                             int columnCount)
  {
    super(source);
    m_id = id;
    m_row = row;
    m_rowCount = rowCount;
    m_column = column;
    m_columnCount = columnCount;
  }

  public int getID()
  {
    return m_id;
  }

  public int getRow()
  {
    return m_row;
  }

  public int getRowCount()
  {
    return m_rowCount;
  }
}
