package oracle.jpub.sqlrefl;

import java.sql.SQLException;

import oracle.jpub.JPubException;

/**
 * A type the publisher knows: a SQL type from the database or the type map, or a Java type.
 */
public abstract class Type
{
  protected Name m_name;
  protected int m_typecode;
  protected SqlReflector m_reflector;

  protected Type(Name name, int typecode, SqlReflector reflector)
  {
    m_name = name;
    m_typecode = typecode;
    m_reflector = reflector;
  }

  public abstract String getName();

  public Name getNameObject()
  {
    return m_name;
  }

  public int getTypecode()
  {
    return m_typecode;
  }

  /** The JDBC (OracleTypes) code of the type. */
  public int getJdbcTypecode()
  {
    return m_typecode;
  }

  /** All attributes, inherited ones first. */
  public Field[] getFields(boolean publishedOnly) throws SQLException, JPubException
  {
    return new Field[0];
  }

  /** The attributes declared by this type itself. */
  public Field[] getDeclaredFields(boolean publishedOnly) throws SQLException, JPubException
  {
    return getFields(publishedOnly);
  }

  public Method[] getDeclaredMethods() throws SQLException, JPubException
  {
    return new Method[0];
  }

  /** The element type of a collection, null for other types. */
  public Type getComponentType() throws SQLException, JPubException
  {
    return null;
  }

  /** True for the types mapped to built-in Java classes, which need no generated factory. */
  public boolean isPrimitive()
  {
    return true;
  }

  /** True when values pass through SQL conversion functions (PL/SQL-only types). */
  public boolean hasConversion()
  {
    return false;
  }

  public String getIntoConversionQualified()
  {
    return null;
  }

  public String getOutOfConversionQualified()
  {
    return null;
  }

  /** Text the writers put after a bind variable of this type, null for none. */
  public String getHint()
  {
    return null;
  }

  public String toString()
  {
    return getName();
  }
}
