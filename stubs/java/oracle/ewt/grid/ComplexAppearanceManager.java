/*
 * Stand-in for the GUI toolkit's ComplexAppearanceManager: the appearance of each grid column.
 */
package oracle.ewt.grid;

import java.util.HashMap;
import java.util.Map;

public class ComplexAppearanceManager
{
  private final Map<Integer, Appearance> m_columns = new HashMap<Integer, Appearance>();

  public Appearance getColumnAppearance(int column)
  {
    Appearance a = m_columns.get(column);
    if (a == null)
    {
      a = new Appearance();
      m_columns.put(column, a);
    }
    return a;
  }

  int getJustify(int column)
  {
    Appearance a = m_columns.get(column);
    return a == null ? 3 : a.m_justify;
  }
}
