/*
 * Stand-in for the GUI toolkit's SingleRowSelection: at most one selected row.
 */
package oracle.ewt.grid;

import javax.swing.ListSelectionModel;

public class SingleRowSelection extends GridSelection
{
  int getSelectionMode()
  {
    return ListSelectionModel.SINGLE_SELECTION;
  }
}
