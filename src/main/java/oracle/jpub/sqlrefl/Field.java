/*
 * Holds an attribute's name and type; the length, precision, scale and reflector passed in are not
 * stored.
 */
package oracle.jpub.sqlrefl;

/**
 * An attribute of a type.
 */
public class Field
{
  private String m_name;
  private Type m_type;

  public Field(String name, Type type, int length, int precision, int scale,
               SqlReflector reflector)
  {
    m_name = name;
    m_type = type;
  }

  public String getName()
  {
    return m_name;
  }

  public Type getType()
  {
    return m_type;
  }
}
