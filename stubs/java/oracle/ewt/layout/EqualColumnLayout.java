/*
 * Stand-in for the GUI toolkit's EqualColumnLayout: lays the children out in one row of columns of
 * equal width; here a GridLayout of one row.
 */
package oracle.ewt.layout;

import java.awt.GridLayout;

public class EqualColumnLayout extends GridLayout
{
  public EqualColumnLayout()
  {
    super(1, 0);
  }
}
