package oracle.jpub.sqlrefl;

/**
 * A method published from a SQL statement (-sqlstatement): the statement text with a ? marker
 * for each host variable, the names and types of those variables becoming the parameters.
 */
public abstract class SqlStmtMethod extends Method
{
  protected String m_sqlStmt;
  protected String[] m_stmtParamNames;
  protected Type[] m_stmtParamTypes;

  protected SqlStmtMethod(String name, Type returnType, String sqlStmt, Type[] paramTypes,
                          String[] paramNames, String[] stmtParamNames, Type[] stmtParamTypes)
  {
    super(name, null, 0, returnType, paramTypes, paramNames, inModes(paramTypes.length));
    m_sqlStmt = sqlStmt;
    m_stmtParamNames = stmtParamNames;
    m_stmtParamTypes = stmtParamTypes;
    m_keepMethodName = true;
  }

  private static int[] inModes(int n)
  {
    int[] modes = new int[n];
    java.util.Arrays.fill(modes, IN);
    return modes;
  }

  public String getSqlStmt()
  {
    return m_sqlStmt;
  }

  /** The statement as a Java string literal. */
  public String getSqlStmtQuoted()
  {
    StringBuffer sb = new StringBuffer("\"");
    for (int i = 0; i < m_sqlStmt.length(); i++)
    {
      char c = m_sqlStmt.charAt(i);
      if (c == '"' || c == '\\')
        sb.append('\\');
      if (c == '\n')
        sb.append("\\n");
      else if (c == '\r')
        sb.append("\\r");
      else
        sb.append(c);
    }
    return sb.append('"').toString();
  }

  /** One name per host-variable occurrence in the statement, in order. */
  public String[] getSqlStmtParamNames()
  {
    return m_stmtParamNames;
  }

  public Type[] getSqlStmtParamTypes()
  {
    return m_stmtParamTypes;
  }
}
