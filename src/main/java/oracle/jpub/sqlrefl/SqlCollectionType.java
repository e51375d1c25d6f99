package oracle.jpub.sqlrefl;

/**
 * A SQL collection type (VARRAY or nested table) of elements of one type.
 */
public class SqlCollectionType extends SqlType
{
  private SqlType m_elementType;

  public SqlCollectionType(SqlName name, SqlType elementType, SqlReflector reflector)
  {
    // VARRAYs and nested tables both take the typecode ARRAY.
    super(name, oracle.jdbc.OracleTypes.ARRAY, false, null, reflector);
    m_elementType = elementType;
  }

  public Type getComponentType()
  {
    return m_elementType;
  }

  public boolean isPrimitive()
  {
    return false;
  }
}
