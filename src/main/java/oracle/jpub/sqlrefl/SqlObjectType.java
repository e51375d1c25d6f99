package oracle.jpub.sqlrefl;

import java.sql.SQLException;

import oracle.jpub.JPubException;

/**
 * A SQL object type: its own attributes and methods, and the supertype it inherits from.
 */
public class SqlObjectType extends SqlType
{
  private Field[] m_declaredFields = new Field[0];
  private Method[] m_methods = new Method[0];

  public SqlObjectType(SqlName name, Field[] fields, SqlReflector reflector)
  {
    super(name, oracle.jdbc.OracleTypes.STRUCT, false, null, reflector);
    if (fields != null)
      m_declaredFields = fields;
  }

  public void setFields(Field[] fields)
  {
    m_declaredFields = fields;
  }

  void setSupertype(SqlType supertype)
  {
    m_supertype = supertype;
  }

  void setModifiers(int modifiers)
  {
    m_modifiers = modifiers;
  }

  void setMethods(Method[] methods)
  {
    m_methods = methods;
  }

  public Field[] getFields(boolean publishedOnly) throws SQLException, JPubException
  {
    if (m_supertype == null)
      return m_declaredFields;
    Field[] inherited = m_supertype.getFields(publishedOnly);
    Field[] all = new Field[inherited.length + m_declaredFields.length];
    System.arraycopy(inherited, 0, all, 0, inherited.length);
    System.arraycopy(m_declaredFields, 0, all, inherited.length, m_declaredFields.length);
    return all;
  }

  public Field[] getDeclaredFields(boolean publishedOnly)
  {
    return m_declaredFields;
  }

  public Method[] getDeclaredMethods()
  {
    return m_methods;
  }

  public boolean isStruct()
  {
    return true;
  }

  public boolean isPrimitive()
  {
    return false;
  }
}
