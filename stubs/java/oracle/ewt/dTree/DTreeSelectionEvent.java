/*
 * Stand-in for the GUI toolkit's DTreeSelectionEvent: the selected item of a data-driven tree
 * changes.
 */
package oracle.ewt.dTree;

import java.util.EventObject;

public class DTreeSelectionEvent extends EventObject
{
  public DTreeSelectionEvent(Object source)
  {
    super(source);
  }
}
