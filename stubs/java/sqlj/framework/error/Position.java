/*
 * Stand-in for the SQLJ translator's source position (outside code, not available here): a line
 * and column in a file.
 */
package sqlj.framework.error;

public class Position
{
  public final int line;
  public final int column;

  public Position(int line, int column)
  {
    this.line = line;
    this.column = column;
  }
}
