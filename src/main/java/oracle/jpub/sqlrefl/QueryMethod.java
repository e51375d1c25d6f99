package oracle.jpub.sqlrefl;

/**
 * A method published from a SELECT statement; its rows have the type rowType.
 */
public class QueryMethod extends SqlStmtMethod implements CursorMethod
{
  private SqlType m_rowType;
  private boolean m_beans;
  private boolean m_resultSet;

  public QueryMethod(String name, String sqlStmt, Type[] paramTypes, String[] paramNames,
                     String[] stmtParamNames, Type[] stmtParamTypes, SqlType rowType,
                     boolean beans, boolean resultSet)
  {
    super(name, rowType, sqlStmt, paramTypes, paramNames, stmtParamNames, stmtParamTypes);
    m_rowType = rowType;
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
    try
    {
      return m_rowType.getFields(false).length == 1;
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /** The SQLJ iterator type the rows are read through. */
  public String getResultIterTypeName()
  {
    return m_rowType.getSqlName().getUseClass() + "Iter";
  }

  /** The name of the single column. */
  public String singleColName()
  {
    try
    {
      return m_rowType.getFields(false)[0].getName();
    }
    catch (Exception e)
    {
      return null;
    }
  }
}
