package oracle.jpub.sqlrefl;

import java.util.Vector;

/**
 * The class that SQL statements are published into (SQLSTATEMENTS_TYPE of the intype text, or
 * -sqlstatement.class): one method per statement, and the beans that hold the rows of its
 * queries.
 */
public class SqlStatementsType extends SqlType
{
  private Vector m_methods = new Vector();
  private Vector m_beans = new Vector();

  public SqlStatementsType(SqlName name, SqlReflector reflector)
  {
    super(name, java.sql.Types.OTHER, false, null, reflector);
  }

  void addMethod(Method method)
  {
    m_methods.addElement(method);
  }

  void addBean(JavaType bean)
  {
    m_beans.addElement(bean);
  }

  public Method[] getDeclaredMethods()
  {
    Method[] methods = new Method[m_methods.size()];
    m_methods.copyInto(methods);
    return methods;
  }

  /** The row beans of the queries, one per query with more than one column. */
  public JavaType[] getBeans()
  {
    JavaType[] beans = new JavaType[m_beans.size()];
    m_beans.copyInto(beans);
    return beans;
  }

  public boolean isPrimitive()
  {
    return false;
  }
}
