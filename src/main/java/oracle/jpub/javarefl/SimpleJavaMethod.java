package oracle.jpub.javarefl;

/**
 *  This class describes a method by its name, parameter type names and return type name.
 */

public class SimpleJavaMethod
{
  protected String m_name;
  protected String[] m_paramTypes;
  protected String m_returnTypeName;
  private String[] m_signatures;

  /**
   * Only this constructor sets m_signatures explicitly; as a field it is null in either case.
   */
  protected SimpleJavaMethod()
  {
    m_signatures = null;
  }

  /**
   * This constructor creates a method description from its name, parameter types and return type.
   *
   */
  public SimpleJavaMethod( String name, String[] paramTypes, String returnTypeName)
  {
    m_name = name;
    m_paramTypes = paramTypes;
    m_returnTypeName = returnTypeName;
  }

  /**
   * @return String method name
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * @return String[] an array of parameter type names
   */
  public String[] getParamTypes()
  {
    return m_paramTypes;
  }

  /**
   * @return String the return type name
   */
  public String getReturnTypeName()
  {
    return m_returnTypeName;
  }

/**
 * This methods gets an array of signature parts of this method, which are method's name and parameter types
 * of this method, except for return value.
 *
 * @return String[] Array of signature parts of this method.
 */

  public String[] getSignatures()
  {
    if (m_signatures != null)
      return m_signatures;
    // Slot 0 holds the name, and slots 1 to n hold the parameter types. The array is built once
    // and cached, so later calls to setName or setParamTypes do not change it.
    m_signatures = new String[m_paramTypes.length+1];
    for (int i=0; i<m_paramTypes.length; i++)
      m_signatures[i+1] = m_paramTypes[i];
    m_signatures[0] = m_name;
    return m_signatures;
  }

  /**
   * @param string method name to set
   */
  public void setName(String string)
  {
    m_name = string;
  }

  /**
   * @param paramTypes parameter type names array
   */
  public void setParamTypes(String[] paramTypes)
  {
    m_paramTypes = paramTypes;
  }

  /**
   * @param typeName new return type name
   */
  public void setReturnTypeName(String typeName)
  {
    m_returnTypeName = typeName;
  }
}
