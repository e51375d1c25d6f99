package oracle.security.admin.util;

import oracle.ewt.dataSource.OneDDataSource;

/** 
 * Callbacks from a grid to the component that owns it.
 */
public interface AdminGridGUIComponent {
   public void handleGridRowInputChange(int rowNum,int colNum,String values[]);
   public void toggleBooleanColumn(int row,int col);
   /**
    * Builds the header data source from the given display strings.
    */
   public OneDDataSource buildHeaderOneDDataSource(String [] headerDisplay);
   public void onSetCellSelected(int rowIndex,int colNum);
}
