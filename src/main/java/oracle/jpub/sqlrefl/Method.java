package oracle.jpub.sqlrefl;

/**
 * A method of a type or package: name, parameters with their modes, and return type (null for
 * a procedure). An instance method of an object type has SELF as its first parameter.
 */
public abstract class Method
{
  /**
   * INOUT equals IN | OUT, so (mode & IN) != 0 holds for IN and INOUT, and (mode & OUT) != 0 for
   * OUT and INOUT.
   */
  public static final int IN = 1;
  public static final int OUT = 2;
  public static final int INOUT = 3;
  /** The mode of a method's return value, apart from the parameter modes. */
  public static final int RETURN = 4;

  protected String m_name;
  protected String m_overload;
  protected int m_modifiers;
  protected Type m_returnType;
  /**
   * The three parameter arrays are parallel: index i of each describes the same parameter. They
   * are stored and returned as given, not copied.
   */
  protected Type[] m_paramTypes;
  protected String[] m_paramNames;
  protected int[] m_paramModes;
  protected boolean m_keepMethodName;

  /** overload tells apart the methods of one name (the dictionary's overload number). */
  protected Method(String name, String overload, int modifiers, Type returnType,
                   Type[] paramTypes, String[] paramNames, int[] paramModes)
  {
    m_name = name;
    m_overload = overload;
    m_modifiers = modifiers;
    m_returnType = returnType;
    m_paramTypes = paramTypes;
    m_paramNames = paramNames;
    m_paramModes = paramModes;
  }

  public String getName()
  {
    return m_name;
  }

  public int getModifiers()
  {
    return m_modifiers;
  }

  public Type getReturnType()
  {
    return m_returnType;
  }

  public Type[] getParamTypes()
  {
    return m_paramTypes;
  }

  public String[] getParamNames()
  {
    return m_paramNames;
  }

  public int[] getParamModes()
  {
    return m_paramModes;
  }

  /** True when the Java method keeps the SQL name as it is. */
  public boolean keepMethodName()
  {
    return m_keepMethodName;
  }
}
