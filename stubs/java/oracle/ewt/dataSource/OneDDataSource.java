/*
 * Stand-in for the GUI toolkit's OneDDataSource, a list of items (e.g. the column headers of a
 * table).
 */
package oracle.ewt.dataSource;

public interface OneDDataSource
{
  int getItemCount();

  Object getData(int index);

  void setData(int index, Object value);

  void addDataSourceListener(OneDDataSourceListener listener);

  void removeDataSourceListener(OneDDataSourceListener listener);
}
