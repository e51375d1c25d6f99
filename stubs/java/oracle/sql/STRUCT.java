/*
 * Stand-in for the database vendor's STRUCT class (outside runtime code, not available here):
 * the attribute values of one object instance. The type publisher only checks that the runtime
 * is present (Options.getCompatibility).
 */
package oracle.sql;

public class STRUCT
{
  private final Object[] m_attributes;

  public STRUCT(Object[] attributes)
  {
    m_attributes = attributes;
  }

  public Object[] getAttributes()
  {
    return m_attributes;
  }
}
