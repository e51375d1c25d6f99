/*
 * Rewrites a method description so that out-mode parameters (mode 2) and in-out parameters (mode
 * 3) leave the Java signature and come back in a generated holder type. rewrite first runs the
 * superclass rewrite and builds a new method object from its result. It then keeps only mode 1 and
 * mode 3 parameters and registers a holder type whose fields are the out values plus "__return".
 * Generated code wraps each out value in a one-element array before the call and copies element 0
 * into the holder after it. Holder names are cached per instance, so identical parameter type
 * lists reuse one type.
 */
package oracle.jpub.j2j;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jpub.Options;
import oracle.jpub.javarefl.SqlJavaMethod;
import oracle.jpub.mesg.JPubMessages;
import oracle.jpub.mesg.Messages;
import oracle.jpub.publish.JavaMap;
import oracle.jpub.sqlrefl.Field;
import oracle.jpub.sqlrefl.JavaBaseType;
import oracle.jpub.sqlrefl.JavaType;
import oracle.jpub.sqlrefl.Map;
import oracle.jpub.sqlrefl.Method;
import oracle.jpub.sqlrefl.SqlName;
import oracle.jpub.sqlrefl.SqlReflector;
import oracle.jpub.sqlrefl.Type;

/**
 *  changes parameters of PL/SQL method and generates header for new method
 *  Handles out and return parameters (only)
 */
public class OutReturnSqlMethodRewriter extends AbstractSqlMethodRewriter
  implements SqlMethodRewriter
{
  private SqlName      m_sqlName;
  private SqlReflector m_reflector;

  /**
   * Maps a base holder name to a Vector of Object[]{generatedName, String[] paramTypes}, one entry
   * per distinct parameter type list seen for that base.
   */
  protected Hashtable returnTypesDefined;
  /**
   * A single counter shared by every base name, so numeric suffixes for one base need not be
   * consecutive.
   */
  protected int returnTypesNo = 0;
  
  public OutReturnSqlMethodRewriter(SqlName sqlName, SqlReflector reflector, SqlMethodRewriter umr, Options options, Messages mesg)
  { 
    super(umr, options, mesg);
    m_sqlName = sqlName;
    m_reflector = reflector;
    returnTypesDefined = new Hashtable();
    returnTypesNo = 0; 
  }

  /**
   * Puts dim before the first '[' of baseType: "int" with "[1]" gives "int[1]", and "int[]" gives
   * "int[1][]". If either argument is null, baseType comes back unchanged.
   */
  protected String insertDimOne(String baseType, String dim)
  {
    if((baseType == null) || (dim == null)) return baseType;
    
    int idx = baseType.indexOf('[');
    if(idx == -1) 
      return new StringBuffer().append(baseType).append(dim).toString();
    return new StringBuffer().append(baseType.substring(0, idx)).
      append(dim).append(baseType.substring(idx)).toString();
  }

  /**
   * The name is the class name, the method name and "_Out": class "Emp" with method "getSal" gives
   * "EmpgetSal_Out". A later call with a different type list gets the counter appended, such as
   * "EmpgetSal_Out0".
   */
  protected String newReturnTypeName(SqlName sqlName, String javaMethodName, String[] paramTypes)
  {
    String javaName = sqlName.getUseClass("");
    // Uses the declared class when the use class is null or empty.
    if((javaName == null) || javaName.equals("")) 
      javaName = sqlName.getDeclClass();
    if(javaName == null) javaName = "";

    String returnTypeBase = new StringBuffer().append(javaName).append(javaMethodName).append("_").append("Out").toString();

    String returnType = returnTypeBase;
    if(returnTypesDefined.containsKey(returnTypeBase)) {

      // check whether params are the same and then use previous value
      Vector vec = (Vector)returnTypesDefined.get(returnTypeBase);
      for(int i = 0; i < vec.size(); i++) {
        // returnType is overwritten on each pass and only returned when the parameter types match
        // element by element. A null element never matches.
        returnType = (String)((Object[])vec.elementAt(i))[0];
        String[] paramTypesHashed = (String[])((Object[])vec.elementAt(i))[1];

        boolean matched = paramTypes.length == paramTypesHashed.length;
        for(int ii = 0; matched && (paramTypes != null) && (ii < paramTypes.length); ii++) 
        {
          if((paramTypes[ii] == null) || !paramTypes[ii].equals(paramTypesHashed[ii]))
            matched = false;
        }
        if(matched) return returnType;
      }
      
      // otherwise generate new name
      returnType = new StringBuffer().append(returnTypeBase).append(returnTypesNo++).toString();
      vec.addElement( new Object[] { returnType, paramTypes } );
      return returnType;
    }

    // On first use the base name itself is the generated name.
    Vector vec = new Vector();
    vec.addElement( new Object[] { returnType, paramTypes } );
    returnTypesDefined.put(returnType, vec);
    return returnType;
  }

  public SqlJavaMethod rewrite(SqlJavaMethod origJavaMethod, boolean isConnScopeMethod)
  {
    SqlJavaMethod javaMethod = super.rewrite(origJavaMethod, isConnScopeMethod);
    if(javaMethod == null) return null;
    // From here on origJavaMethod is the superclass result, and it is returned as is when nothing
    // changes.
    origJavaMethod = javaMethod;
    
    javaMethod = new SqlJavaMethod(javaMethod);
    boolean changed = false;
    
    int[] paramModes     = javaMethod.getParamModes();
    String[] paramTypes  = javaMethod.getParamTypes();
    String[] paramBaseTypes = javaMethod.getParamBaseTypes();
    String[] paramNames  = javaMethod.getParamNames();
    Type returnType      = javaMethod.getReturnType();
    String returnTypeName = javaMethod.getReturnTypeName();
    String returnName    = javaMethod.getReturnName();
    String javaMethodName = javaMethod.getName();
    
    // count n. of out parameters (inout are both out and in)
    int numOutParams = 0;
    int numNewParams = 0;
    // Modes {1,2,3} give numOutParams 2 (modes 2 and 3) and numNewParams 2 (modes 1 and 3).
    for(int i = 0; i < paramTypes.length; i++) {
      if((paramModes[i] == 3) ||
         (paramModes[i] == 2))
        numOutParams++;

      if((paramModes[i] == 1) ||
         (paramModes[i] == 3))
        numNewParams++;
    }

    // construct new params
    String[] newParamTypes = new String[numNewParams];
    String[] newParamBaseTypes = new String[numNewParams];
    String[] newParamNames = new String[numNewParams];

    int newParamsIdx = 0;
    for(int i = 0; i < paramTypes.length; i++) {
      if((paramModes[i] == 1) ||
         (paramModes[i] == 3))
      {
        // An in-out parameter is passed in by its base type under a temporary name, because the
        // generated body reuses its original name for the one-element array local.
        if (paramModes[i] == 3) {
          newParamBaseTypes[newParamsIdx] = paramBaseTypes[i];
          newParamTypes[newParamsIdx] = paramBaseTypes[i];
          newParamNames[newParamsIdx++] = getTempName(paramNames[i]);
        } else {
          newParamBaseTypes[newParamsIdx] = paramBaseTypes[i];
          newParamTypes[newParamsIdx]    = paramTypes[i];
          newParamNames[newParamsIdx++] = paramNames[i];
        }
      }
    }
    
    // create new name for return value
    String newReturnName  = returnName;
    String newReturnTypeName = returnTypeName;
    Type   newReturnType   = returnType;
    Map map = null;
    
    if((numOutParams > 0))
    {
      changed = true;
      newReturnName = getTempName();

      // gather "out" and "inout" variables
      Field[] outFields = new Field[numOutParams + (returnTypeName.equals("void") ? 0 : 1)];
      int outParamsIdx = 0;
      for(int i = 0; i < paramTypes.length; i++) {
        if((paramModes[i] == 2) ||
           (paramModes[i] == 3))
        {
          Field field = new Field(paramNames[i], new JavaBaseType(paramBaseTypes[i], null, null, returnType), 0, 0, 0, m_reflector);
          outFields[outParamsIdx++] = field;
        }
      }
      if(!returnTypeName.equals("void"))
          outFields[numOutParams] = new Field("__return", returnType, 0, 0, 0, m_reflector);

      // now generate new type and add it into Java Map
      newReturnTypeName = newReturnTypeName(m_sqlName, javaMethodName, paramTypes);
      try {
        newReturnType = m_reflector.addJavaType(newReturnTypeName, outFields, new Method[0], false, returnType);
        // The registered type's Java name replaces the requested name for use in generated code.
        newReturnTypeName = ((JavaType)newReturnType).getJavaName().toString();
        map = new JavaMap(newReturnType, m_reflector);
      } catch(SQLException e) {
        // On failure map stays null, so the array wrapping and setter code below are skipped. The
        // holder declaration is still emitted.
        m_mesg.printError(JPubMessages.addJavaTypeForOut(e.getMessage()));
      }

      // on the input all variables must be enclosed into arrays
      // also set the "out" value to the corresponding out parameter and return value.
      newParamsIdx = 0;
      for(int i = 0; i < paramTypes.length; i++) {
        if((paramModes[i] == 2) &&
           (map != null))
        {
          // For an out parameter x of type int[] with base int, this prepends "int[] x = new
          // int[1];" and appends a set call on the holder with x[0] after the call.
          javaMethod.prependBodyBeforeCall(new StringBuffer().append("    ").append(paramTypes[i]).append(" ").
                                           append(paramNames[i]).append(" = new ").append(insertDimOne(paramBaseTypes[i], "[1]")).
                                           append(";\n").toString());
          javaMethod.appendBodyAfterCall(new StringBuffer().append("    ").append(newReturnName).append(".set").
                                         append(map.getMemberNameAsSuffix(paramNames[i])).
                                         append("(").append(paramNames[i]).append("[0]);\n").toString());
        }
        else if((paramModes[i] == 3) &&
           (map != null))
        {
          // An in-out parameter also seeds element 0 from the temporary-named input before the
          // call.
          javaMethod.prependBodyBeforeCall(new StringBuffer().append("    ").append(paramTypes[i]).append(" ").
                                           append(paramNames[i]).append(" = new ").append(insertDimOne(paramBaseTypes[i], "[1]")).
                                           append(";\n").
                                           append("    ").append(paramNames[i]).append("[0] = ").
                                           append(newParamNames[newParamsIdx]).append(";\n").toString());
          javaMethod.appendBodyAfterCall(new StringBuffer().append("    ").append(newReturnName).append(".set").
                                         append(map.getMemberNameAsSuffix(paramNames[i])).
                                         append("(").append(paramNames[i]).append("[0]);\n").toString());
        }

        if((paramModes[i] == 1) || (paramModes[i] == 3))
          newParamsIdx++;
      }

      // declare variable for return object
      javaMethod.appendBodyDeclReturn(new StringBuffer("    ").
            append(newReturnTypeName).append(" ").append(newReturnName).append(" = new ").
            append(newReturnTypeName).append("();\n").toString());

      // The original return value goes into the "__return" field before the holder is returned.
      if(!returnTypeName.equals("void") && (map != null)) {
        changed = true;
        javaMethod.appendBodyBeforeReturn(new StringBuffer().append("    ").append(newReturnName).append(".set").
          append(map.getMemberNameAsSuffix("__return")).
          append("(").append(returnName).append(");\n").toString());
      }
    }

    // The new return and parameter settings go onto the new method object; they take effect only
    // if it is returned.
    javaMethod.setReturnType(newReturnType);
    javaMethod.setReturnTypeName(newReturnTypeName);
    javaMethod.setReturnName(newReturnName);
    
    // set new Java items
    javaMethod.setParamTypes(newParamTypes);
    javaMethod.setParamBaseTypes(newParamBaseTypes);
    javaMethod.setParamNames(newParamNames);

    // With no out or in-out parameters the superclass result is returned and the rebuilt object is
    // discarded.
    if(changed) return javaMethod;
    return origJavaMethod;
  }
}
