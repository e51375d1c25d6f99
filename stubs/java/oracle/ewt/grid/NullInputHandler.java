/*
 * Stand-in for the GUI toolkit's NullInputHandler, the cell input handler that ignores input.
 */
package oracle.ewt.grid;

public class NullInputHandler extends CellInputHandler
{
  private static final NullInputHandler s_handler = new NullInputHandler();

  public static CellInputHandler getCellInputHandler()
  {
    return s_handler;
  }
}
