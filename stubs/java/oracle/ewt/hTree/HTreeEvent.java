/*
 * Stand-in for the GUI toolkit's HTreeEvent: the selection of a hierarchical tree changes.
 */
package oracle.ewt.hTree;

import java.util.EventObject;

public class HTreeEvent extends EventObject
{
  public HTreeEvent(HTree source)
  {
    super(source);
  }
}
