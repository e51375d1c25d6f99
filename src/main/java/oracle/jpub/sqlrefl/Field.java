package oracle.jpub.sqlrefl;

/**
 * An attribute of a type, with the length, precision and scale its declaration gives.
 */
public class Field
{
  private String m_name;
  private Type m_type;
  private int m_length;
  private int m_precision;
  private int m_scale;

  public Field(String name, Type type, int length, int precision, int scale,
               SqlReflector reflector)
  {
    m_name = name;
    m_type = type;
    m_length = length;
    m_precision = precision;
    m_scale = scale;
  }

  public String getName()
  {
    return m_name;
  }

  public Type getType()
  {
    return m_type;
  }

  public int getLength()
  {
    return m_length;
  }

  public int getPrecision()
  {
    return m_precision;
  }

  public int getScale()
  {
    return m_scale;
  }
}
