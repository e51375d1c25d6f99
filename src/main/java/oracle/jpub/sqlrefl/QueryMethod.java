package oracle.jpub.sqlrefl;

/**
 * A method published from a SELECT statement. Its rows have the type rowType: a bean type with
 * one field per column, or, for a single column (singleColName), the column's own type. The
 * method returns an array of rows (beans) or the ResultSet.
 */
public class QueryMethod extends SqlStmtMethod implements CursorMethod
{
  private SqlType m_rowType;
  private String m_singleColName;
  private boolean m_beans;
  private boolean m_resultSet;

  public QueryMethod(String name, String sqlStmt, Type returnType, Type[] paramTypes,
                     String[] paramNames, String[] stmtParamNames, Type[] stmtParamTypes,
                     SqlType rowType, String singleColName, boolean beans, boolean resultSet)
  {
    // The superclass takes returnType before sqlStmt, the other way round from this constructor.
    super(name, returnType, sqlStmt, paramTypes, paramNames, stmtParamNames, stmtParamTypes);
    m_rowType = rowType;
    m_singleColName = singleColName;
    m_beans = beans;
    m_resultSet = resultSet;
  }

  public boolean returnBeans()
  {
    return m_beans;
  }

  public boolean returnResultSet()
  {
    return m_resultSet;
  }

  public SqlType getReturnEleType()
  {
    return m_rowType;
  }

  public boolean isSingleCol()
  {
    // Single-column is decided by singleColName alone, not by the fields of rowType.
    return m_singleColName != null;
  }

  /** The SQLJ iterator type the rows are read through, named after the method. */
  public String getResultIterTypeName()
  {
    // getEmps gives GetEmpsIter. An empty name throws StringIndexOutOfBoundsException.
    return Character.toUpperCase(m_name.charAt(0)) + m_name.substring(1) + "Iter";
  }

  /** The name of the single column. */
  public String singleColName()
  {
    return m_singleColName;
  }
}
