/*
 * Stand-in for the GUI toolkit's TwoDDataSourceListener, told of rows added, removed or changed.
 */
package oracle.ewt.dataSource;

import java.util.EventListener;

public interface TwoDDataSourceListener extends EventListener
{
  void rowsAdded(TwoDDataSourceEvent event);

  void rowsRemoved(TwoDDataSourceEvent event);

  void invalidateRows(TwoDDataSourceEvent event);

  void invalidateCells(TwoDDataSourceEvent event);
}
