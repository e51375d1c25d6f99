/*
 * Stand-in for the GUI toolkit's LWList, a scrolling list; here an AWT List.
 */
package oracle.ewt.lwAWT;

import java.awt.List;

public class LWList extends List
{
  public LWList(int rows)
  {
    super(rows);
  }
}
