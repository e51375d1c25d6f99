/*
 * Stand-in for the GUI toolkit's NullOneDDataSource: a list of items without data, which only
 * counts them (e.g. row headers that show nothing).
 */
package oracle.ewt.dataSource;

public class NullOneDDataSource implements OneDDataSource
{
  private int m_count;

  public int getItemCount()
  {
    return m_count;
  }

  public Object getData(int index)
  {
    return null;
  }

  public void setData(int index, Object value)
  {
  }

  public void addItems(int index, int count)
  {
    m_count += count;
  }

  public void removeItems(int index, int count)
  {
    m_count = Math.max(0, m_count - count);
  }

  public void addDataSourceListener(OneDDataSourceListener listener)
  {
  }

  public void removeDataSourceListener(OneDDataSourceListener listener)
  {
  }
}
