/*
 * Stand-in for the GUI toolkit's cell appearance of a grid column: its horizontal justification
 * (the toolkit's alignments: 0 left, 1 centre, 2 right, 3 leading, 4 trailing).
 */
package oracle.ewt.grid;

public class Appearance
{
  int m_justify = 3;

  public void setHorizontalJustify(int justify)
  {
    m_justify = justify;
  }
}
