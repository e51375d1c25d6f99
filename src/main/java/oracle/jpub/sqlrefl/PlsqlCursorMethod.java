package oracle.jpub.sqlrefl;

/**
 * A PL/SQL function returning a REF CURSOR whose rows have the type rowType: the ResultSet
 * variant (rowType null when unknown), or the variant returning an array of rowType.
 */
public class PlsqlCursorMethod extends PlsqlMethod implements CursorMethod
{
  private Type m_rowType;
  private boolean m_beans;
  private boolean m_resultSet;

  public PlsqlCursorMethod(String name, String overload, int modifiers, Type returnType,
                           Type[] paramTypes, String[] paramNames, int[] paramModes,
                           Type rowType, boolean beans, boolean resultSet)
  {
    super(name, overload, modifiers, returnType, paramTypes, paramNames, paramModes);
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

  public Type getReturnEleType()
  {
    return m_rowType;
  }

  public boolean isSingleCol()
  {
    try
    {
      // A null rowType (the unknown row type of the ResultSet variant) or a failing getFields
      // lands in the catch, so such a cursor counts as not single-column.
      return m_rowType.getFields(false).length == 1;
    }
    catch (Exception e)
    {
      return false;
    }
  }
}
