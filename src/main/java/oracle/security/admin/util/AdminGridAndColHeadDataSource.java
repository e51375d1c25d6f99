package oracle.security.admin.util;

import java.util.Enumeration;

import oracle.ewt.dataSource.NullOneDDataSource;
import oracle.ewt.dataSource.OneDDataSource;
import oracle.ewt.dataSource.OneDDataSourceListener;
import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.dataSource.TwoDDataSourceEvent;
import oracle.ewt.dataSource.TwoDDataSourceListener;
import oracle.ewt.event.ListenerManager;

/** 
  * This is a data source that extends the functionality of the
  * TwoDDataSource by making it possible to have column headers.
  * This gives us the ability to have both row headers and column headers.
  * This is contrast to just row headers provided by the two dim ds.
  * Query each part of the datasource independently through the provided methods.
  */
public abstract class AdminGridAndColHeadDataSource 
  implements TwoDDataSource, OneDDataSource {

  /**
   * The row-header source is told of row adds and removes after the grid listeners.
   */
  private NullOneDDataSource rowDataSource;
  private ListenerManager twoDManager = new ListenerManager();
  private ListenerManager oneDManager;

   /**
    * Constructor
    */
  public AdminGridAndColHeadDataSource(NullOneDDataSource dataSource) {
   //Keep the row data source so row changes are forwarded to it.
   this.rowDataSource = dataSource;
   // This is called from the constructor, before subclass field initializers run. Values it stores
   // in initialized subclass fields are overwritten afterwards.
   createHeaderArray();
  }

  protected abstract void createHeaderArray();

  /** Adds the listener. 
    * @param listener a TwoDDataSourceListener.
    */
  public final void addDataSourceListener(TwoDDataSourceListener listener) {
    twoDManager.addListener(listener);
  }

  /** Removes the listener. 
    * @param listener a TwoDDataSourceListener.
    */
  public final void removeDataSourceListener(TwoDDataSourceListener listener) {
    if (twoDManager != null) {
      twoDManager.removeListener(listener);
    }
  }

  public abstract int getColumnCount();
  public abstract int getRowCount();  
  public abstract Object getData(int rowIndex, int colIndex);
  public abstract void setData(int rowIndex, int colIndex, Object value); 

  /** Signals that rows have been added to the data source.
    * @param index the first row (0-based) that was added. A value of -1 
    * is used to indicate that any previous rows are no longer valid.
    * @param count the number of rows that were added. A value of -1 indicates
    * all rows after index are new.
  */
  public final void addRows(int index, int count) {
    // A count of 0 fires nothing and leaves the row source alone.
    if (count != 0) {
      Enumeration listeners = twoDManager.getListeners();
      // With no listeners the method returns here, so the row source is not updated either.
      if (listeners == null)
        return;
      TwoDDataSourceEvent event = new TwoDDataSourceEvent(this, 
2004, index, count);
      while (listeners.hasMoreElements()) {
        ((TwoDDataSourceListener)listeners.nextElement()).rowsAdded(event);
      }
      if (this.rowDataSource != null) {
        // Grid listeners see the change before the row-header source does.
        rowDataSource.addItems(index, count);
      }   
    } 
  }
 
  /** Signals that rows have been removed from the data source.
    * @param index the first row (0-based) that was removed.
    * @param count the number of rows that were removed.
    * A value of -1 indicates that the datasource has removed all rows
    * starting at index.
    */
  public final void removeRows(int index, int count) {
   if (count != 0) {
    // Uses the same listener-then-row-source order and null return as addRows.
    Enumeration listeners = twoDManager.getListeners();
    if (listeners == null)
      return;
    TwoDDataSourceEvent event = new TwoDDataSourceEvent(this, 
2005, index, count);
    while (listeners.hasMoreElements()) {
      ((TwoDDataSourceListener)listeners.nextElement()).rowsRemoved(event);
    }
    if (this.rowDataSource != null) {
      rowDataSource.removeItems(index, count);
    }
   }
  }
  /** Signals that the previous rows are no longer valid and must be re-fetched.
    * @param index the first row (0-based) that should be invalidated. A value of -1 
    * indicates that all rows should be invalidated.
    * @param count the number of rows that should be invalidated. A value of -1 
    * indicates that all rows after index should be invalidated.
    */
  public final void updateRows(int index, int count) {
  
    // Unlike invalidateRows, this fires even when count is 0. It uses the same event id.
    Enumeration listeners = twoDManager.getListeners();
    if (listeners == null)
      return;
    TwoDDataSourceEvent event = new TwoDDataSourceEvent(this, 
      2006, index, count);
    while (listeners.hasMoreElements()) {
      ((TwoDDataSourceListener)listeners.nextElement()).invalidateRows(event);
    }
  
  }

  /** Signals that the an individual cell is no longer valid and must be re-fetched.
    * @param rowIndex the index of the row (0-based).
    * @param colIndex the index of the column (0-based).
    */
  public final void invalidateCell(int rowIndex, int colIndex) {
    Enumeration listeners = twoDManager.getListeners();
    if (listeners == null)
      return;
    TwoDDataSourceEvent event = new TwoDDataSourceEvent(this, 
    2007, rowIndex,1,colIndex,1);
      while (listeners.hasMoreElements()) {
        ((TwoDDataSourceListener)listeners.nextElement()).invalidateCells(event);
    }
  }

  /** Signals that the previous rows are no longer valid and must be re-fetched.
    * @param index the first row (0-based) that should be invalidated. A value of -1 
    * indicates that all rows should be invalidated.
    * @param count the number of rows that should be invalidated. A value of -1 
    * indicates that all rows after index should be invalidated.
    */
  public final void invalidateRows(int index, int count) {
   if (count != 0) {
    // A count of 0 fires nothing.
    Enumeration listeners = twoDManager.getListeners();
    if (listeners == null)
      return;
    TwoDDataSourceEvent event = new TwoDDataSourceEvent(this, 
      2006, index, count);
    while (listeners.hasMoreElements()) {
      ((TwoDDataSourceListener)listeners.nextElement()).invalidateRows(event);
    }
   }
  }

  /** Adds the listener. 
    * @param listener a OneDDataSourceListener.
    */
  public final void addDataSourceListener(OneDDataSourceListener listener) {
    // Kept apart from the 2D listeners so each interface has its own list.
    if (oneDManager == null) {
      oneDManager = new ListenerManager();
    }
    oneDManager.addListener(listener);
  }
  /** Removes the listener. 
    * @param listener a OneDDataSourceListener.
    */
  public final void removeDataSourceListener(OneDDataSourceListener listener) {
    if (oneDManager != null) {
      oneDManager.removeListener(listener);
    }
  }
  /*****
  * Abstract inherited from OneDDataSource
  ****/
  public abstract int getItemCount();
  /**
   * The single-index overloads serve OneDDataSource. The two-index ones above serve
   * TwoDDataSource.
   */
  public abstract Object getData(int itemIndex);
  public abstract void setData(int index, Object value); 
}
