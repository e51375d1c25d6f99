package oracle.jpub.sqlrefl;

/**
 * A method published from an INSERT, UPDATE or DELETE statement; it returns the update count
 * (returnType is int).
 */
public class DMLMethod extends SqlStmtMethod
{
  private boolean m_batched;

  public DMLMethod(String name, String sqlStmt, Type returnType, Type[] paramTypes,
                   String[] paramNames, String[] stmtParamNames, Type[] stmtParamTypes,
                   boolean batched)
  {
    // SqlStmtMethod takes the return type before the statement, the reverse of this constructor's
    // order.
    super(name, returnType, sqlStmt, paramTypes, paramNames, stmtParamNames, stmtParamTypes);
    m_batched = batched;
  }

  /** True when a batch variant taking arrays of the parameters is generated (-dmlbatch). */
  public boolean isBatched()
  {
    return m_batched;
  }
}
