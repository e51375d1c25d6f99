package oracle.jpub.sqlrefl;

/**
 * A method whose result is a set of rows: a query, or a function returning a REF CURSOR.
 */
public interface CursorMethod
{
  /** True when a variant returning an array of beans is generated. */
  boolean returnBeans();

  /** True when a variant returning the ResultSet is generated. */
  boolean returnResultSet();

  /** The type of one row: a SQL type, or the Java bean made for a PL/SQL record. */
  Type getReturnEleType();

  /** True when each row has a single column, returned as such instead of a bean. */
  boolean isSingleCol();
}
