package oracle.jpub.javarefl;

import oracle.jpub.publish.StyleMapEntry;
import oracle.jpub.sqlrefl.Type;

/**
 * This class represents a combination of a SQL method descriptor and a corresponding Java method descriptor.
 */

public class SqlJavaMethod extends JavaMethod{

  /**
   * This field hides JavaMethod.m_returnType. The getter and setter here use this field only.
   */
  protected Type m_returnType;

  protected String m_sqlMethodName = null;


  /**
   * This constructor maps a SQL Method to a JavaMethod that implements it.
   *
   * @param sqlReturnType SQL type of the return value.
   * @param javaReturnTypeName Java type name of the return variable.
   * @param sqlMethodName The name of the SQL method.
   * @param javaMethodName The name of a method that implements the SQL Method.
   * @param javaMethodParamTypes Java type names of arguments.
   */

  public SqlJavaMethod(
       int modifier, Type sqlReturnType, String javaReturnTypeName, String returnVarName,
       StyleMapEntry returnStyleMap,
       String sqlMethodName, String javaMethodName, String[] javaMethodParamTypes,
       String[] javaMethodParamBaseTypes, String[] javaMethodParamNames, int[] paramModes,
       String[] exceptionNames, String basePrefix, String declaringClass )
  { super( modifier, javaReturnTypeName, javaMethodName, javaMethodParamTypes, javaMethodParamNames,
         exceptionNames, basePrefix, declaringClass);
    // These assignments override the values from the super call, so paramModes replaces the all-IN
    // defaults and returnVarName replaces "__jRt_0", even when it is null.
    m_returnType = sqlReturnType;
    m_returnName = returnVarName;
    m_returnStyleMap = returnStyleMap;
    m_sqlMethodName = sqlMethodName;
    m_paramModes = paramModes;
    m_paramBaseTypes = javaMethodParamBaseTypes;
  }


  /**
   * The copy constructor copies only the SQL fields, and the rest is copied by JavaMethod.
   */
  public SqlJavaMethod( SqlJavaMethod m )
  {
    super( m );
    m_returnType = m.getReturnType();
    m_sqlMethodName = m.getSqlMethodName();
  }

  /**
   * @return Type the return SQL type
   */
  public Type getReturnType()
  {
    return m_returnType;
  }

  /**
   * @return String the name of the SQL method.
   */
  public String getSqlMethodName()
  {
    return m_sqlMethodName;
  }

  /**
   * @param typ the return SQL type
   */
  public void setReturnType(Type typ)
  {
    m_returnType = typ;
  }

  /**
   * @param sqlMethodName
   */
   public void setSqlMethodName( String sqlMethodName )
  {
    m_sqlMethodName = sqlMethodName;
  }

}
