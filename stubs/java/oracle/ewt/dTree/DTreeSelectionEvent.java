/*
 * Stand-in for the GUI toolkit's DTreeSelectionEvent: the selected item of a data-driven tree
 * changes.
 */
package oracle.ewt.dTree;

import java.util.EventObject;

public class DTreeSelectionEvent extends EventObject
{
  private final DTreeItem m_item;

  public DTreeSelectionEvent(Object source, DTreeItem item)
  {
    super(source);
    m_item = item;
  }

  public DTreeItem getItem()
  {
    return m_item;
  }
}
