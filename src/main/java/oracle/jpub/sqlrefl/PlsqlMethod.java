package oracle.jpub.sqlrefl;

/**
 * A PL/SQL function or procedure: a method of an object type, a package subprogram or a
 * top-level one.
 */
public class PlsqlMethod extends Method
{
  public PlsqlMethod(String name, String overload, int modifiers, Type returnType,
                     Type[] paramTypes, String[] paramNames, int[] paramModes)
  {
    super(name, overload, modifiers, returnType, paramTypes, paramNames, paramModes);
  }

  /**
   * Until this is called, keepMethodName() returns Java's default, false.
   */
  public void setKeepMethodName(boolean keep)
  {
    m_keepMethodName = keep;
  }
}
