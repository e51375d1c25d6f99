package oracle.jpub.sqlrefl;

/**
 * A method published from an INSERT, UPDATE or DELETE statement.
 */
public class DMLMethod extends SqlStmtMethod
{
  private boolean m_batched;

  public DMLMethod(String name, String sqlStmt, Type[] paramTypes, String[] paramNames,
                   String[] stmtParamNames, Type[] stmtParamTypes, boolean batched)
  {
    super(name, null, sqlStmt, paramTypes, paramNames, stmtParamNames, stmtParamTypes);
    m_batched = batched;
  }

  /** True when a batch variant taking arrays of the parameters is generated (-dmlbatch). */
  public boolean isBatched()
  {
    return m_batched;
  }
}
