package oracle.jpub.publish;

import java.sql.SQLException;
import java.text.MessageFormat;

import oracle.jpub.JPubException;
import oracle.jpub.j2j.AbstractSqlMethodRewriter;
import oracle.jpub.mesg.JPubMessages;
import oracle.jpub.mesg.Messages;
import oracle.jpub.sqlrefl.CursorMethod;
import oracle.jpub.sqlrefl.DMLMethod;
import oracle.jpub.sqlrefl.Field;
import oracle.jpub.sqlrefl.JavaType;
import oracle.jpub.sqlrefl.Map;
import oracle.jpub.sqlrefl.Method;
import oracle.jpub.sqlrefl.PlsqlCursorMethod;
import oracle.jpub.sqlrefl.QueryMethod;
import oracle.jpub.sqlrefl.SerializableType;
import oracle.jpub.sqlrefl.SqlName;
import oracle.jpub.sqlrefl.SqlReflector;
import oracle.jpub.sqlrefl.SqlStmtMethod;
import oracle.jpub.sqlrefl.SqlType;
import oracle.jpub.sqlrefl.Type;
import oracle.jpub.util.Util;

/**
 * Publish methods using SQLJ.
 */
public class SqljMethodWriter extends AbstractMethodWriter
{
  // constants used in methods of this class -----------------------------------

  private final String endProcedureCall =     ") };\n";

  /**
   * Closes the anonymous PL/SQL block from beginProcedureBlock when the instance parameter is IN
   * only, so nothing has to be copied back.
   */
  private final String endProcedureBlock =    ");\n      END;\n    };\n";

  /**
   * Used when the SELF parameter is OUT or IN OUT: the block may have replaced __jPt_temp, so the
   * generated method returns it instead of void.
   */
  private final String copyEndProcedureBlock =
    ");\n      END;\n    };\n    return __jPt_temp;\n";

  // constructor ---------------------------------------------------------------

  public SqljMethodWriter(boolean namedMethodsOnly,
           SqlReflector reflector, ConnectionWriter connWriter)
  {
    // namedMethodsOnly is kept by the superclass and is later passed to newBaseJavaMethodName,
    // where it decides which methods get a Java name.
    super(namedMethodsOnly, reflector, connWriter);
  }

  // instance methods (need access to SqljMethodWriter fields) -----------------

  /**
   * Form the beginning of a Java method body that calls a stored function.
   * @param cFn (optional) the wrapping preConvert or postConvert function
   * @param cvtInstance true if instance conversion is needed
   * @return the method body beginning
   */
  private String beginFunctionBlock0(boolean isConnScopeMethod,
                                     String cFn, boolean cvtInstance)
  {
    // Variant used for SQL constructors: the type's function is called without the instance bound
    // as SELF. It is kept apart from beginFunctionBlock1 so the two paths can differ by choice of
    // temp class.
    return "    #sql ["+
           ((SqljConnectionWriter)m_connectionWriter).CONTEXT(isConnScopeMethod)+
           "] '{'\n" +
           "      BEGIN\n"+
           "      :OUT __jPt_result{4} := "+
           (cFn == null ? "" :
                           cFn+"(")+
           "{2}("; // {2} = method name
  }

  /**
   * Form the beginning of a Java method body that calls a stored function.
   * @param cFn (optional) the wrapping preConvert or postConvert function
   * @param cvtInstance true if instance conversion is needed
   * @return the method body beginning
   */
  private String beginFunctionBlock1(boolean isConnScopeMethod,
                                     String cFn, boolean cvtInstance)
  {
    // Same text as beginFunctionBlock0. The caller picks this one when the temporary's declared
    // class differs from the generated class.
    return "    #sql ["+
           ((SqljConnectionWriter)m_connectionWriter).CONTEXT(isConnScopeMethod)+
           "] '{'\n" +
           "      BEGIN\n"+
           "      :OUT __jPt_result{4} := "+
           (cFn == null ? "" :
                           cFn+"(")+
           "{2}("; // {2} = method name
  }

  /**
   * Form the beginning of a Java method body that calls a stored function.
   * @param cFn (optional) the wrapping preConvert or postConvert function
   * @param cvtInstance true if instance conversion is needed
   * @return the method body beginning
   */
  private String beginFunctionBlock2(boolean isConnScopeMethod,
                                     String cFn, boolean cvtInstance)
  {
    // If cvtInstance is true, the instance goes through a PL/SQL wrapper as its first argument
    // "{2}(:{3}__jPt_temp". Otherwise it is called as a member method ":{3}__jPt_temp.{2}(". {3}
    // is the bind mode (IN/OUT/INOUT), {4} the type hint.
    return "    #sql ["+
           ((SqljConnectionWriter)m_connectionWriter).CONTEXT(isConnScopeMethod)+
           "] '{'\n" +
           "      BEGIN\n"+
           "      :OUT __jPt_result{4} := "+
           (cFn == null ? "" :
                           cFn+"(")+
           (cvtInstance ? "{2}(:{3}__jPt_temp" : ":{3}__jPt_temp.{2}(");
  }

  /**
   * Form the beginning of a Java method body that calls a stored function.
   * @param cFn (optional) the wrapping preConvert or postConvert function
   * @param cvtInstance true if instance conversion is needed
   * @return the method body beginning
   */
  private String beginFunctionBlock3(boolean isConnScopeMethod,
                                     String cFn, boolean cvtInstance)
  {
    // Same text as beginFunctionBlock2, picked when tempThisName is not the generated class, so
    // __jPt_temp is declared with a cast.
    return "    #sql ["+
           ((SqljConnectionWriter)m_connectionWriter).CONTEXT(isConnScopeMethod)+
           "] '{'\n" +
           "      BEGIN\n"+
           "      :OUT __jPt_result{4} := "+
           (cFn == null ? "" :
                           cFn+"(")+
           (cvtInstance ? "{2}(:{3}__jPt_temp" : ":{3}__jPt_temp.{2}(");
  }

  /**
   * Form the beginning of a Java method body that calls a PL/SQL function.
   * @param cFn the wrapping preConvert or postConvert function
   * @param returnName the name of the returned value
   * @return the method body beginning
   */
  private String beginFunctionCall(boolean isConnScopeMethod,
                                   String cFn, String returnName)
  {
    // The result is the SQLJ "VALUES(fn(...))" form. {2} is the type hint and {1} the SQL function
    // name. If cFn is present it wraps the call, so endFunctionCall must add one extra ")".
    return "    #sql ["+
           ((SqljConnectionWriter)m_connectionWriter).
             CONTEXT(isConnScopeMethod)+"] "+returnName+
           " = '{'{2} VALUES("+
           (cFn == null ? "" :
                           cFn+"(")+
           "{1}(";
  }

  /**
   * Form the beginning of a Java method body that runs a DML statement.
   * @param returnName the name of the returned value
   * @return the method body beginning
   */
  private String beginFunctionCall(boolean isConnScopeMethod,
                                   DMLMethod method, String javaMethodName,
                                   String returnName, String[] concatMe, int xDeclReturn)
  {
    // Every DML path declares "int __jPt_result = -1" in the return-declaration slot. -1 means no
    // update count was obtained.
    String funCall = null;
    // In batched mode each parameter is treated as an array. Every row is queued on the execution
    // context and the batch is run once.
    if (method.isBatched())
    {
      String[] paramNames = method.getParamNames();
      // The first parameter's length sets both the loop count and the batch limit. With no
      // parameters the placeholder text is emitted and the generated Java will not compile, which
      // makes the problem visible.
      String paramName0 = paramNames.length>0 ? paramNames[0]:"<need parameter>";
      String sqlStmt = method.getSqlStmt();
      for (int k=0; k<paramNames.length; k++)
      {
        // Only the first ":name" occurrence is rewritten to ":(name[i])". A name that is a prefix
        // of a later one (":ID" before ":IDX") would hit the wrong host variable, so the parameter
        // order matters.
        int index = sqlStmt.indexOf(":"+paramNames[k]);
        if (index >-1)
          sqlStmt = sqlStmt.substring(0,index) + ":("+
                                      paramNames[k]+"[i])" +
                    sqlStmt.substring(index+(":"+paramNames[k]).length());
      }
      // Appended rather than assigned, so text already placed in that slot stays in front of it.
      concatMe[xDeclReturn] += "    int __jPt_result = -1; \n";
      // The caller's batching flag is saved in _b__ and restored at the end, so the generated
      // method leaves the shared context as it found it.
      funCall =
         "    sqlj.runtime.ExecutionContext _ec__ = "+
                 ((SqljConnectionWriter)m_connectionWriter).
                   CONTEXT(isConnScopeMethod)+".getExecutionContext();\n"+
         "    boolean _b__ = _ec__.isBatching();\n"+
         "    _ec__.setBatching(true); \n"+
         "    _ec__.setBatchLimit("+paramName0+".length); \n" +
         "    for (int i=0; i<"+paramName0+".length; i++) {\n"+
         "        "+
              ((SqljConnectionWriter)m_connectionWriter).
                CONTEXT(isConnScopeMethod)+".getExecutionContext().setQueryTimeout("+JavaPublisher.getQueryTimeout()+");\n"+
         "        #sql ["+
              ((SqljConnectionWriter)m_connectionWriter).
                CONTEXT(isConnScopeMethod)+"] {"+
              sqlStmt + "};\n"+
         "    }\n" +
         "    int[] __jPt_results = _ec__.executeBatch();\n"+
         "    __jPt_result = -2;\n"+
         "    for (int i=0; i<__jPt_results.length; i++)\n"+
         "      if (__jPt_results[i]==-3) __jPt_result = -3;\n"+
         "    if (__jPt_result==-3 && !"+
              ((SqljConnectionWriter)m_connectionWriter).
                CONTEXT(isConnScopeMethod)+
              ".getConnection().getAutoCommit()) { #sql ["+
              ((SqljConnectionWriter)m_connectionWriter).
                CONTEXT(isConnScopeMethod)+
              "] { ROLLBACK }; }\n"+
         "    else if (!"+
              ((SqljConnectionWriter)m_connectionWriter).
                CONTEXT(isConnScopeMethod)+
              ".getConnection().getAutoCommit()) { #sql ["+
              ((SqljConnectionWriter)m_connectionWriter).
                CONTEXT(isConnScopeMethod)+
              "] { COMMIT }; }\n"+
         "    _ec__.setBatching(_b__); \n";
      // The batched text is complete as it is. The parameter loop later adds nothing because
      // isSqlStmt substitution only edits "?" placeholders.
      return funCall;
    }
    else
    {
      concatMe[xDeclReturn] += "    int __jPt_result = -1; \n";
      // Non-batched DML: the update count is read right after the statement. If the context was
      // already batching, the pending batch is flushed and its status codes are folded in the same
      // way (-2, or -3 on any failure).
      funCall = "    #sql ["+
                ((SqljConnectionWriter)m_connectionWriter).
                  CONTEXT(isConnScopeMethod)+
                "] {"+
                method.getSqlStmt() + "};\n"+
                "    __jPt_result = "+
                ((SqljConnectionWriter)m_connectionWriter).
                  CONTEXT(isConnScopeMethod)+
                ".getExecutionContext().getUpdateCount();\n"+
                "    if ("+
                ((SqljConnectionWriter)m_connectionWriter).
                  CONTEXT(isConnScopeMethod)+
                ".getExecutionContext().isBatching())\n"+
                "    { \n"+
                "      int[] __jPt_results = "+
                ((SqljConnectionWriter)m_connectionWriter).
                  CONTEXT(isConnScopeMethod)+
                ".getExecutionContext().executeBatch();\n"+
                "      __jPt_result = -2; \n"+
                "      for (int ii=0; ii<__jPt_results.length; ii++)\n"+
                "        if (__jPt_results[ii]==-3) __jPt_result = -3;\n"+
                "    } \n"+
                "    if (__jPt_result != -3 && !"+
                ((SqljConnectionWriter)m_connectionWriter).
                  CONTEXT(isConnScopeMethod)+".getConnection().getAutoCommit()) \n"+
                "    { \n"+
                "        #sql ["+
                ((SqljConnectionWriter)m_connectionWriter).
                  CONTEXT(isConnScopeMethod)+
                "]  { COMMIT } ; \n"+
                "    }\n"+
                "    else if (!"+
                ((SqljConnectionWriter)m_connectionWriter).
                  CONTEXT(isConnScopeMethod)+
                ".getConnection().getAutoCommit())\n"+
                "    { \n"+
                "        #sql ["+
                ((SqljConnectionWriter)m_connectionWriter).
                  CONTEXT(isConnScopeMethod)+
                "]  { ROLLBACK } ; \n"+
                "    }\n";
      return funCall;
    }
  }

  /**
   * Form the beginning of a Java method body that runs a query.
   * @param returnName the name of the returned value
   * @return the method body beginning
   */
  private String beginFunctionCall(boolean isConnScopeMethod,
                                   QueryMethod method, String javaMethodName,
                                   String returnName, String[] concatMe,
                                   int xDeclReturn, Map map)
  {
    // Stays empty when the query returns neither a ResultSet nor beans, so no statement is emitted
    // for it.
    String funCall = "";
    if (method.returnResultSet())
    {
      // The ResultSet case declares both names up front, so the cleanup code in the data-source
      // catch block can reference "iter".
      concatMe[xDeclReturn] +=
        "    sqlj.runtime.ResultSetIterator iter=null; \n"+
        "    java.sql.ResultSet "+returnName+"=null; \n";
      // The timeout is set on the execution context before each query, so it applies to that
      // statement only through the shared context.
      funCall =
        "    "+((SqljConnectionWriter)m_connectionWriter).
                 CONTEXT(isConnScopeMethod)+".getExecutionContext().setQueryTimeout("+JavaPublisher.getQueryTimeout()+");\n"+
        "    #sql ["+((SqljConnectionWriter)m_connectionWriter).
                       CONTEXT(isConnScopeMethod)+"] iter = {" +
             method.getSqlStmt() + "};\n"+
        "    " + returnName + " = iter.getResultSet();\n";
    }
    else if (method.returnBeans())
    {
      // The bean path reads every row into a Vector and then copies it to a typed array. An empty
      // result gives a zero-length array, not null.
      String eleTypeName = map.writeTypeName(method.getReturnEleType());
      concatMe[xDeclReturn] +=
        "    "+method.getResultIterTypeName()+" iter=null; \n"+
        "    "+eleTypeName+"[] __jPt_result = null;\n";

      funCall =
        "    "+((SqljConnectionWriter)m_connectionWriter).
                 CONTEXT(isConnScopeMethod)+".getExecutionContext().setQueryTimeout("+JavaPublisher.getQueryTimeout()+");\n"+
        "    #sql ["+((SqljConnectionWriter)m_connectionWriter).
                       CONTEXT(isConnScopeMethod)+"] iter = {" +
             method.getSqlStmt() + "};\n"+
        "    java.util.Vector vectorx = new java.util.Vector(); \n"+
        "    while (iter.next()) {\n";
      // With a single column the iterator has one accessor, named after singleColName. It must
      // match the declaration produced in declareResultIterType.
      if (method.isSingleCol())
      {
         funCall +=
        "       vectorx.addElement(iter."+method.singleColName()+"()); \n"+
        "    }\n" +
        "    if (iter!=null) iter.close();\n"+
        "    __jPt_result" +
          " = new "+eleTypeName+"[vectorx.size()];\n"+
        "    for (int i = 0; i < vectorx.size(); i++) \n"+
        "       __jPt_result[i] = ("+eleTypeName+") vectorx.elementAt(i);\n";
      }
      else
      {
        // Each row object is built with the context's connection, so the generated bean class
        // needs a constructor that takes a java.sql.Connection.
        funCall += "       "+eleTypeName+" rowx = new "+
           eleTypeName+"("+((SqljConnectionWriter)m_connectionWriter).
                              CONTEXT(isConnScopeMethod)+".getConnection());\n";
        // If reading the fields fails, the stack trace is printed and fields stays null. No setter
        // calls are emitted, so rows come back with default values.
        Field[] fields = null;
        try
        {
          fields = method.getReturnEleType().getDeclaredFields(true);
        }
        catch (Exception e) { e.printStackTrace(); }

        // When bean generation is on and a user subclass exists, setters are called with a leading
        // "_" ("_setName"), which matches what the base class generates in that mode.
        boolean hasReturnEleTypeSubclass =
          method.getReturnEleType().getNameObject().hasUseClass();
        String prefix = "";
        if (StyleMap.getGenerateBean() && hasReturnEleTypeSubclass)
          prefix = "_";

        for (int i=0; fields!=null && i<fields.length; i++)
        {
          String colName = fields[i].getName();
          // Builds the setter suffix from the field's name, already the Java name of the column,
          // with its first letter capitalized: "orderId" gives "OrderId". An empty name is left
          // as it is to avoid charAt(0) failing.
          String ColName = fields[i].getName();
          if (ColName.length() > 0)
          {
            ColName = Character.toUpperCase(ColName.charAt(0)) +
                    (ColName.length() > 1 ? ColName.substring(1) : "");
          }
          // The iterator accessor uses the raw column name, which is the field name declared in
          // the iterator by declareResultIterType.
          funCall += "       rowx."+prefix+"set"+ColName+
              "(iter."+colName+"());\n";
        }
        funCall +=
        "       vectorx.addElement(rowx); \n"+
        "    }\n" +
        "    if (iter!=null) iter.close();\n"+
        "    __jPt_result" +
          " = new "+eleTypeName+"[vectorx.size()];\n"+
        "    for (int i = 0; i < vectorx.size(); i++) \n"+
        "       __jPt_result[i] = ("+eleTypeName+") vectorx.elementAt(i);\n";
      }
    }
    return funCall;
  }

  /**
   * Form the beginning of a Java method body that calls a stored procedure.
   * @param cvtInstance true if a conversion in needed for the instance methods
   * @return the method body beginning
   */
  private String beginProcedureBlock(boolean isConnScopeMethod, boolean cvtInstance)
  {
    // The instance is copied into __jPt_temp so it can be bound as an INOUT host variable. {0} is
    // the temp class, {1} the SQL method name and {2} the bind mode of SELF.
    return "    {0} __jPt_temp = this;\n"+
           "    #sql [" +
           ((SqljConnectionWriter)m_connectionWriter).
                CONTEXT(isConnScopeMethod) +
           "] '{'\n" +
           "      BEGIN\n" +
           (cvtInstance ? "      {1}(:{2}__jPt_temp"
                        : "      :{2}__jPt_temp.{1}(");
  }

  /**
   * Form the beginning of a Java method body that calls a stored procedure.
   * @param cvtInstance true if a conversion in needed for the instance methods
   * @return the method body beginning
   */
  private String beginProcedureBlock2(boolean isConnScopeMethod, boolean cvtInstance)
  {
    // Same as beginProcedureBlock, but with a cast. It is used when the temp class (the use class)
    // differs from the generated class of "this".
    return "    {0} __jPt_temp = ({0}) this;\n" +
           "    #sql [" +
           ((SqljConnectionWriter)m_connectionWriter).
                CONTEXT(isConnScopeMethod) +
           "] '{'\n" +
           "      BEGIN\n" +
           (cvtInstance ? "      {1}(:{2}__jPt_temp"
                        : "      :{2}__jPt_temp.{1}(");
  }

  /**
   * Form the beginning of a Java method body that calls a stored procedure.
   * @return the method body beginning
   */
  private String beginProcedureCall(boolean isConnScopeMethod)
  {
     // Static procedure call form "CALL name(". It is closed by endProcedureCall.
     return "    #sql [" +
            ((SqljConnectionWriter)m_connectionWriter).
                CONTEXT(isConnScopeMethod) +
            "] '{' CALL {0}(";
  }

  /**
   * Form the ending of a Java method body that returns a converted value.
   * @param cFn the wrapping preConvert or postConvert function
   * @return the method body ending
   */
  private static String copyEndFunctionBlock(String cFn)
  {
    // The extra ")" closes cFn when it is present. The result is written to __jPt_out[0] because
    // with an OUT/INOUT SELF the method's Java return slot already carries the function result.
    return (cFn == null ? "" : ")") + ");\n" +
           "      END;\n    };\n"+
           "    __jPt_out[0] = __jPt_temp;\n";
  }

  /**
   * Only bean-returning queries need a named SQLJ iterator. Its column order and names must match
   * the setters and accessors generated in beginFunctionCall.
   */
  private String declareResultIterType(Map map, QueryMethod method)
  {
    if (!method.returnBeans()) return "";

    String resultIterTypeName = null;
    Type returnEleType = null;
    String singleColName = null;

    resultIterTypeName = method.getResultIterTypeName();
    returnEleType = method.getReturnEleType();
    singleColName = method.singleColName();

    // A "public static" iterator is declared once per method, before the method prototype in
    // concatMe[0].
    String iterDecl = "#sql public static iterator "+resultIterTypeName+"(";
    if (method.isSingleCol())
    {
      iterDecl += map.writeTypeName(returnEleType) + " " + singleColName;
    }
    else
    {
      Field[] fields = null;
      try
      {
        // Here a failure is reported through the publisher rather than printed. fields stays null
        // and the iterator is declared with no columns.
        fields = returnEleType.getDeclaredFields(true);
      }
      catch (Exception e) { Publisher.getPublisher().handleException(e); }
      for (int i=0; fields!=null && i<fields.length; i++)
      {
        // Every field of the element type is assumed to be a SqlType. The cast throws if another
        // Type shows up here.
        SqlType colType = (SqlType)fields[i].getType();
        String colName = fields[i].getName();
        if (i>0) iterDecl += ",";
        iterDecl += map.writeTypeName(colType) + " " + colName;
      }
    }
    iterDecl += ");\n";
    return iterDecl;
  }

  /**
   * Form the ending of a Java method body that returns a converted value.
   * @param cFn the wrapping preConvert or postConvert function
   * @return the method body ending
   */
  private static String endFunctionBlock(String cFn)
  {
    // Closes the call, then the optional cFn and the BEGIN...END block. The function result has
    // already been bound to :OUT __jPt_result.
    return (cFn == null ? "" : ")") + ");\n" +
           "      END;\n    };\n";
  }

  /**
   * Form the ending of the Java method body to call a stored function.
   * @param cFn (optional) the wrapping preConvert or postConvert function
   * @return the method body ending
   */
  private static String endFunctionCall(String cFn)
  {
    // Two ")" characters close the function call and VALUES(. A third one closes cFn when it is
    // present.
    return (cFn == null ? "" : ")") + ")) };\n";
  }

  /*
   * Generate declaration for a Java method that acts either as a wrapper
   * for an SQL method, or if there is no SQL method, as the
   * definition of the Java method itself.
   *
   * @param sqlName effective name of the SQL type with the method
   * @param method to be declared
   * @param instanceMethodsPossible true if instance methods are possible
   * @param map contains use class names
   * @param signature accumulates the generated Java method prototype
   * @return Java declaration for wrapper method
   */
  protected String methodDeclaration(SqlName sqlName, Method method,
      boolean instanceMethodsPossible, Map map, String[] signature)
  {
    // Decides whether the generated method takes an explicit DefaultContext argument instead of
    // using the class's own context. It affects the prototype and every #sql context expression
    // below.
    boolean isConnScopeMethod = ConnectionWriter.isConnScopeMethod(sqlName, method,
         m_options.isConnScopeMethod());

    // 0) Default return when translation is about to fail
    // ---------------------------------------------------
    boolean isSqlStmt = (method instanceof SqlStmtMethod);
    String sqlStmt = null;
    if (isSqlStmt)
    {
      // Any failure getting the statement counts as null. A comment is emitted instead of a
      // method, so nothing is published for it.
      try { sqlStmt=((SqlStmtMethod)method).getSqlStmt(); } catch (Exception e) {}
      if (sqlStmt == null)
        return "\n/* no method generated for null SQL statement */\n";
    }

    // 1) Breakdown the publishing information
    // ---------------------------------------

    // sqlMethodName = name of SQL method as declared
    String sqlMethodName = method.getName();
    // An empty or null object name means a top-level (package or standalone) method, and then no
    // "object." prefix is added.
    String sqlObjectName = sqlName.getQuotedSimpleName();

    // 1.1 Simple method info:
    Type[] paramType = method.getParamTypes();
    String[] paramName = method.getParamNames();
    String [] jParamName = new String [paramName.length];
    String [] jParamType = new String [paramName.length];
    String [] jCallParamName = new String [paramName.length];
    String [] jCallParamType = new String [paramName.length];
    int[] paramMode = method.getParamModes();
    int numParams = paramType.length;
    // A leading SELF parameter means an instance method. It is left out of the Java parameter list
    // and bound through __jPt_temp.
    int firstParam = (instanceMethodsPossible && paramName.length > 0
                      && paramName[0].equals("SELF")) ? 1 : 0;
    // A static member of an object type is called as "[schema.]TYPE.method". The schema is dropped
    // when names are omitted or in 8i compatibility mode.
    if ((firstParam==0) && (sqlObjectName != null) &&
        (sqlObjectName.length() > 0))
        sqlMethodName = (JavaPublisher.getOmitSchemaNames() || m_options.is8iCompatible() ? "" :
                        sqlName.getSchemaName() + ".") +
                        sqlObjectName + "."+sqlMethodName;
    // 1.2 Does the method have any unsupported param type?
    String unsupportedType = null;
    String unsupportedMode = null;
    // 1.3 Return type or JDBC temp name
    String returnTypeName = null;
    String returnCallTypeName = null;
    String returnName = "__jPt_result";
    String callReturnName = returnName;
    // 1.4 String for generating wrapper: class name
    String generateName = "";
    // 1.5 String for generating wrapper: use class name
    String useName = "";
    // 1.6 String for generating wrapper: temporary object name
    String tempThisName = "";
    // 1.7 Does the method have return or first parameters (inout/out)
    //     using the temporary object?
    int extraArg = 0;
    // Modes 2 and 3 are OUT and IN OUT. In those cases the modified instance has to flow back to
    // the caller.
    boolean thisInOut = (firstParam == 1) && (paramMode[0] == 2 || paramMode[0] == 3);
    SqlType thisType = null;

    if (firstParam==1)
    {
      thisType = (SqlType)paramType[0];
      generateName = thisType.getSqlName().getDeclClass();
      useName = map.writeTypeName(thisType);
      // For an IN-only SELF the temp is declared with the generated class. Otherwise it uses the
      // user-facing class, because it is returned or copied out.
      tempThisName = thisInOut? useName : generateName;
    }
    Type returnType = method.getReturnType();
    if (returnType == null)
    {
      unsupportedType = null;
      // A procedure with an OUT/INOUT SELF returns the updated instance instead of void (see
      // copyEndProcedureBlock).
      returnTypeName = thisInOut ? useName : "void";
    }
    else if (returnType instanceof SqlType)
    {
      if (m_options.pre102Compatible() || m_options.useParamClass())
        returnTypeName = map.writeTypeName(returnType);
      else
        returnTypeName=map.writeTypeName(returnType, true);
      returnCallTypeName = map.writeTypeName(returnType);
      // Typecode 1997 is treated as an unsupported return type. It is recorded here and, after the
      // body is built, turns the method into a commented-out block.
      unsupportedType = (((SqlType)returnType).getJdbcTypecode()
                        == 1997) ?
                        ("return "+((SqlType)returnType).getSqlName()).toString() : null;
      // A function with an OUT/INOUT SELF cannot return both values, so an extra "__jPt_out[]"
      // array parameter carries the instance back.
      if (thisInOut) extraArg = 1;
    }
    else if (returnType instanceof JavaType)
      returnCallTypeName = returnTypeName = map.writeTypeName(returnType);
    else if (returnType instanceof SerializableType)
      returnCallTypeName = returnTypeName = ((SerializableType)returnType).getFullDeclClass();

    // 1.8 Java method name
    String javaMethodName = newBaseJavaMethodName(sqlName, method,
                          returnTypeName, map, instanceMethodsPossible,
                          m_namedMethodsOnly);

    // javaMethodName is 'null' if method generation should be skipped
    if (javaMethodName == null || javaMethodName.equals("null"))
      return "\n/* "+sqlMethodName + ": no method generation per user's request */\n";

    // 2) Parameters
    // -------------
    String[] concatMe = new String[(numParams-firstParam)*2+extraArg+14];

    // Beginning of method declaration
    // where {0} = return type name, {1} = publish method name
    concatMe[0] = "";

    // Declare the result iterator type for query methods
    if (method instanceof QueryMethod)
      concatMe[0] = declareResultIterType(map, (QueryMethod)method);

    // The array is sized at two slots per parameter plus the extra argument plus 14 fixed slots.
    // Adding another fixed segment below requires raising the 14.
    concatMe[0] += MessageFormat.format (m_beginPrototype,
                                    new Object[]{returnTypeName, javaMethodName});
    // The x* indexes mark segment boundaries inside concatMe. The wrap-in-try rewrites further
    // down slice the array at xTry and xReturn, so those two must be set on every path.
    int x = 1;                          // index of argument mix
    int xBegin = -1;                    // index of statements at beginning of method
    int xDeclReturn = -1;               // index of declaration of return value
    int xTry = -1;                      // index of statements inside try block
    int xBeforeSqlCall = -1;            // index of statements in try block before sql call
    int xReturn = -1;                   // index of statement to return value
    int xEnd = -1;                      // index of statements at end of method;
    int xSigThrows = -1;
    int xBodyThrows = -1;
    int xAfterSqlCall = -1;

    String textDeclReturn = "";
    String textBeforeSqlCall = "";
    String textAfterSqlCall = "";
    String textReturn = "";
    String[] baseExceptions = {"java.sql.SQLException"};
    boolean needsPLSQLCode = false;
    boolean hasArguments = false;
    boolean hasAnyOuts = false;

    // check each parameter for supported types and modes
    if (JavaPublisher.getMapMode() != 2 && unsupportedType == null)
    {
      // Map mode 2 and an already-unsupported return both skip the PL/SQL wrapper decision
      // altogether.
      for (int i=firstParam; i<numParams; i++)
      {
        // hasArguments becomes true only for an index above 0. For a static method the first
        // parameter does not count, so a one-parameter static method leaves it false. It only
        // controls commas after SELF in wrapper code.
        if (i!=0) hasArguments = true;

        // The break stops the scan at the first unsupported parameter, leaving needsPLSQLCode
        // false. Parameters after it are neither scanned for OUT modes nor considered for
        // conversion.
        if (paramType[i].getJdbcTypecode() == 1997)
        {
          needsPLSQLCode = false; // such parameters are reported as unsupported below
          break;
        }
        if ((paramMode[i] != 1) && (paramMode[i] != 0)) hasAnyOuts = true;
        // In map mode 1 only OUT/INOUT converted parameters force a wrapper, because IN values can
        // be converted inline in the call. Every other mode wraps on any conversion.
        if (paramType[i].hasConversion())
        {
          if (JavaPublisher.getMapMode() == 1)
          {
             if (paramMode[i] != 1 && paramMode[i] != 0)
               needsPLSQLCode = true;
          }
          else
            needsPLSQLCode = true;
        }
      }
      // A converted return needs a wrapper when there are OUT parameters or in map mode 3.
      // Otherwise it can be converted inline by wrapping the call.
      if (returnType != null && returnType.hasConversion() &&
          (hasAnyOuts || JavaPublisher.getMapMode()==3))
        needsPLSQLCode = true;
    }

    // The following is for Custom Class Mapping:
    // we need to generate code in the body of the java wrapper
    // to map db object PL/SQL types to PL/SQL types specified by the
    // Custom Class.
    String wrapperName = null;
    StringBuffer plsqlDeclares = null;
    StringBuffer plsqlAssignIns = null;
    StringBuffer plsqlAssignOuts = null;
    StringBuffer plsqlCall = null;

    if (needsPLSQLCode)
    {
      for (int i=firstParam; i<numParams; i++)
        if (AbstractSqlMethodRewriter.errorCheck(sqlMethodName, map.writeTypeName(paramType[i]), paramMode[i], true, isConnScopeMethod))
          return "";
      String wrapperSig = "";
      // The signature stops at the first parameter that is not a SqlType. It only feeds the
      // duplicate-name key.
      for(int i=firstParam; i<numParams && paramType[i] instanceof SqlType; i++)
      {
        wrapperSig += " "+((SqlType)paramType[i]).getSqlName().getTargetTypeName();
      }

      // wrapper names are truncated to 29 characters
      wrapperName = ((sqlObjectName==null || sqlObjectName.length()<1) ? "" : sqlObjectName + "$") +
                    method.getName();
      // 29 characters leaves room within the 30-character Oracle identifier limit. For example
      // "EMPLOYEE_TYPE$COMPUTE_SALARY_BONUS" is cut to "EMPLOYEE_TYPE$COMPUTE_SALARY_".
      if (wrapperName.length() > 29)
                wrapperName = wrapperName.substring(0, 29);

      int w_count = 1;
      // Duplicates are keyed by name plus target signature, so overloads with different target
      // types may share a name. For a real clash, suffixes are added until the key is free: for
      // example, a 29-character name becomes its first 27 characters plus "$1".
      while (m_wrapper_methods.get(wrapperName+wrapperSig) != null)
      {
        if (Util.DEBUG()) System.out.print("Resolve wrapper method name conflicts: "+wrapperName);
        String w_suffix = "$" + w_count;
        if ((wrapperName.length() + w_suffix.length()) > 29)
          wrapperName = wrapperName.substring(0, 29-w_suffix.length()) + w_suffix;
        else
          wrapperName += w_suffix;
        w_count++;
        if (Util.DEBUG()) System.out.println("=>"+wrapperName);
      }
      // Reserves the name for the rest of this run, so later methods do not reuse it.
      m_wrapper_methods.put(wrapperName+wrapperSig, "");

      String name =  "   "+(returnType == null ? "PROCEDURE" : "FUNCTION")+" "+wrapperName+" (";

      JavaPublisher.appendWrapperDecl(name);
      JavaPublisher.appendWrapperBody("\n"+name);

      plsqlAssignIns = new StringBuffer();
      plsqlAssignOuts = new StringBuffer();
      String sqlCall = isSqlStmt ? sqlStmt : sqlMethodName;
      // Inside the wrapper, the object is taken as parameter SELF_ and the member method is called
      // on it.
      if (firstParam != 0 && ! isSqlStmt)
      {
        // SELF_ is dummy name for object instance being called
        String self = "SELF_ "+
                      modeString5[paramMode[0]] +
                      paramType[0].toString()+
                      (hasArguments?",":"");
        JavaPublisher.appendWrapperDecl(self);
        JavaPublisher.appendWrapperBody(self);
        sqlCall = "SELF_."+sqlCall;
      }
      // For a SQL statement the statement text itself becomes the wrapper body, and its "?"
      // placeholders are replaced by parameter names below.
      if (isSqlStmt)
      {
        plsqlDeclares = new StringBuffer();
        plsqlCall = new StringBuffer("      "+sqlCall);
      }
      else if (returnType == null)
      {
        plsqlDeclares = new StringBuffer();
        plsqlCall = new StringBuffer("      "+sqlCall+"(");
      }
      else if(returnType.hasConversion())
      {
         // A converted return is received in RETURN_ with the target type and converted with the
         // out-of conversion function. That is why the call is closed with "))" later.
         plsqlDeclares = new StringBuffer("      RETURN_ "+
                                    m_options.printTypeWithLength(((SqlType)returnType).
                                      getSqlName().getTargetTypeName())+";\n");
         String tmpConv = ((SqlType)returnType).getOutOfConversionQualified();
         plsqlCall = new StringBuffer("      RETURN_ := "+((tmpConv==null)?"":tmpConv)+"(" +
                                sqlCall+"(");
      }
      else
      {
         plsqlDeclares = new StringBuffer("      RETURN_ "+
                                    m_options.printTypeWithLength(((SqlType)returnType).toString())+
                                    ";\n");
         plsqlCall = new StringBuffer("      RETURN_ := "+
                                sqlCall+"(");
      }

      if (!isSqlStmt)
      {
        String methodMapHead=sqlMethodName+"(";
        String methodMapTail=JavaPublisher.getWrapperPackage()+"."+
                             wrapperName+"(";
        // Every parameter is cast to SqlType here. Needing a wrapper implies that all of them are
        // SQL types.
        for(int i=firstParam; i<numParams; i++)
        {
          methodMapHead +=((SqlType)paramType[i]).getSqlName().getTypeName()+
                                         (i<numParams-1?",":")");
          methodMapTail +=((SqlType)paramType[i]).getSqlName().getTargetTypeName()+
                                         (i<numParams-1?",":")");
        }
        JavaPublisher.appendTypeMapLog(methodMapHead, methodMapTail);
      }
    }

    // generate parameter list
    for (int i=firstParam; i<numParams; i++)
    {
      String convFun = null; // conversion function in generated PL/SQL code

      // First deal with the Java code:
      jParamName[i] = paramName[i];
      jCallParamName[i] = jParamName[i];

      if (m_options.pre102Compatible() || m_options.useParamClass())
        jParamType[i] = map.writeTypeName(paramType[i]);
      else
        jParamType[i] = map.writeTypeName(paramType[i],true);
      jCallParamType[i] = map.writeTypeName(paramType[i]);

      // copy parameters whose declared type differs from the call type
      if (jParamType[i].equals(jCallParamType[i]))
        jCallParamName[i] = jParamName[i];
      else
      {
        // appending again -> rely on a logical invariant: no such name exists yet
        jCallParamName[i] = "x" + jParamName[i] + "x";
        if (modeString1[paramMode[i]].equals("[]"))
        {
          // array for each out and inout
          textBeforeSqlCall += "    "+jCallParamType[i]+"[] "+jCallParamName[i]+ " = new "+
                                   jCallParamType[i]+"[1];\n";
          textBeforeSqlCall += "    "+jCallParamName[i]+"[0] = ("+jCallParamType[i]+") "+ jParamName[i]+"[0];\n";
          textAfterSqlCall  += "    "+jParamName[i]+"[0] = "+jCallParamName[i]+"[0]; \n";
        }
        else
          textBeforeSqlCall += "    "+jCallParamType[i]+" "+jCallParamName[i]+" = ("+jCallParamType[i]+") "+ jParamName[i]+";\n";
      }

      // A true result aborts the whole method and emits nothing, not even the unsupported-method
      // comment.
      if (AbstractSqlMethodRewriter.errorCheck(sqlMethodName, jCallParamType[i], paramMode[i], true, isConnScopeMethod))
      {
        return "";
      }

      // collect parameters with unsupported types or modes
      if (Util.DEBUG())
        Util.DEBUG("sqljmethodwriter.supported: "+paramName[i]+", "+paramType[i]+", "+paramType[i].getJdbcTypecode());
      // An unsupported type does not stop generation here. It is collected, and at the end the
      // whole method is emitted as a comment.
      if (
          (paramType[i].getJdbcTypecode()==1997))
      {
         String msg = paramName[i]+" "+paramType[i].toString();
         unsupportedType = unsupportedType==null?
                                 msg :
                                 (unsupportedType+", "+msg);
      }
      else if (paramType[i].hasConversion())
      {
        // Without a wrapper, an OUT/INOUT converted parameter cannot be converted on return, so it
        // is reported as an unsupported mode.
        if (!needsPLSQLCode)
        {
          convFun=paramType[i].getIntoConversionQualified();
          if (paramMode[i] != 1 && paramMode[i] != 0)
          {
            String msg = paramName[i]+" "+modeString4[paramMode[i]]+paramType[i].toString();
            unsupportedMode = unsupportedMode==null?
                                  msg :
                                  (unsupportedMode + ", "+msg);
          }
        }
      }
      else if (paramType[i].getJdbcTypecode() == 2006)
      {
         if (Util.DEBUG())
           System.out.println("Encounter REF type in the method: "+paramName[i]);
         boolean supported = false;
         try
         {
           supported = paramType[i].getComponentType().getJdbcTypecode() !=  1997;
         }
         catch (Exception e) { }
         if (!supported)
         {
           String msg = (paramName[i].equals("REF")?"":(paramName[i]+" ")) +
                                  paramType[i].toString();
           unsupportedType = unsupportedType==null?
                                 msg :
                                 (unsupportedType+", "+msg);
         }
      }

      if (needsPLSQLCode)
      {
        // A comma is needed after each parameter except the last, unless the extra instance
        // argument follows.
        boolean needComma = (extraArg == 1) || (i<numParams-1);
        int mode = paramMode[i];
        String decl = paramName[i]+" "+
                      modeString5[mode]+
                      ((SqlType)paramType[i]).getSqlName().getTargetTypeName() +
                      (needComma?",":"");
        JavaPublisher.appendWrapperDecl(decl);
        JavaPublisher.appendWrapperBody(decl);
        // A converted parameter gets a local named "<name>_" of the database type. IN values are
        // converted into it before the call and OUT values converted back after, so wrapper
        // callers see only the target types.
        if (paramType[i].hasConversion())
        {
          String newParam = paramName[i]+"_";
          SqlName newParamSqlName = ((SqlType)paramType[i]).getSqlName();
          plsqlDeclares.append( "      " + newParam + " " +
            m_options.printTypeWithLength(
              newParamSqlName.getFullTypeName(m_options.getSchemaNames())) +
              ";\n");
          if (isSqlStmt)
          {
            // Each call replaces the next "?" in the statement. The placeholder order in the SQL
            // therefore has to follow the parameter order.
            plsqlCall = AbstractMethodWriter.substitute(plsqlCall, "?", ":"+ newParam);
          }
          else
            plsqlCall.append(newParam + (needComma?",":""));
          if (mode == 1 || mode == 0 || mode == 3)
          {
             String tmpConv = paramType[i].getIntoConversionQualified();
             plsqlAssignIns.append("      "+newParam+" := "+
                                    ((tmpConv==null)?paramName[i]:
                                     (tmpConv+"("+paramName[i]+")")) +";\n");
          }
          if (mode == 2 || mode == 3)
          {
             String tmpConv = paramType[i].getOutOfConversionQualified();
             plsqlAssignOuts.append("      "+paramName[i]+" := "+
                                    ((tmpConv==null)?newParam:
                                     (tmpConv+"("+newParam+")"))
                                    +";\n");
          }
        }
        else
        {
          if (isSqlStmt)
          {
             plsqlCall = AbstractMethodWriter.substitute(plsqlCall, "?", ":"+paramName[i]);
          }
          else
            plsqlCall.append(paramName[i]+(needComma?",":""));
        }
      }
      Object[] args2 =
            new Object[]{jParamType[i], // {0} = parameter type
                         jParamName[i], // {1} = parameter name
                         modeString1[paramMode[i]]};
            // {2} = parameter mode

      concatMe[x++] = MessageFormat.format((i==firstParam) ? "\n    {0} {1}{2}"
                                                        : ",\n    {0} {1}{2}",
                                       args2);
    }
    if (extraArg==1)
    {
      // Only in mode OUT or IO
      if (needsPLSQLCode)
      {
        String decl = useName+" "+ thisType.toString();
        JavaPublisher.appendWrapperDecl(decl);
        JavaPublisher.appendWrapperBody(decl);
        if (!isSqlStmt)
          plsqlCall.append(useName);
      }
      Object[] args2 =
            new Object[]{useName, // {0} = parameter type
                         "__jPt_out", // {1} = parameter name
                         "[]"};
      // A leading comma is needed unless no real parameters came before __jPt_out.
      concatMe[x++] = MessageFormat.format(((firstParam>=numParams)) ?
                                                  "\n    {0} {1}{2}"
                                                : ",\n    {0} {1}{2}",
                                       args2);
    }

    // 3) Exceptions
    // -------------
    baseExceptions =
      Util.renameExceptions(javaMethodName,
                       getJavaTypeNames(paramType, map),
                       baseExceptions);

    // Only the first exception is used in the signature, even if renameExceptions returns more
    // than one.
    if (baseExceptions.length == 0)
      signature[0] += Util.concat(concatMe) + ");\n";
    else
      signature[0] += Util.concat(concatMe) +
                                               ") throws " +
                                               baseExceptions[0] +
                                               ";\n";

    // The following is only for Custom Class Mapping
    if (needsPLSQLCode)
    {
      // The wrapper's BEGIN block follows a fixed order: convert inputs in, make the call, convert
      // outputs out. It is a function only when returnType is non-null.
      String decl = ")"+
                    ((returnType == null) ? "" :
                        " RETURN "+((SqlType)returnType).getSqlName().getTargetTypeName());
      if ( isSqlStmt)
        plsqlCall.append(";\n");
      else
        plsqlCall.append(((returnType != null && returnType.hasConversion()) ? "));\n": ");\n"));
      JavaPublisher.appendWrapperDecl(decl+";\n");
      JavaPublisher.appendWrapperBody(decl+" IS\n");
      JavaPublisher.appendWrapperBody(plsqlDeclares.toString());
      JavaPublisher.appendWrapperBody("   BEGIN\n");
      JavaPublisher.appendWrapperBody(plsqlAssignIns.toString());
      JavaPublisher.appendWrapperBody(plsqlCall.toString());
      JavaPublisher.appendWrapperBody(plsqlAssignOuts.toString());
      if (returnType != null) JavaPublisher.appendWrapperBody("      return RETURN_;\n");
      JavaPublisher.appendWrapperBody("   END "+wrapperName+";\n");
      // From here on, the Java code calls the generated wrapper instead of the original method.
      sqlMethodName = JavaPublisher.getWrapperPackage()+"."+wrapperName;
    }
    if (isConnScopeMethod)
    {
       // The context parameter is added last. It also serves as the context named in every #sql
       // clause for this method.
       concatMe[x++] = ((numParams>firstParam || extraArg==1)?", ":"")+
                       "sqlj.runtime.ref.DefaultContext "+
                       ((SqljConnectionWriter)m_connectionWriter).
                           CONTEXT(isConnScopeMethod);
    }
    concatMe[x++] = ")";              // end of prototype

    xSigThrows = x;
    if (baseExceptions.length>0)
     concatMe[x++] = "\n  throws "+baseExceptions[0];

    // 4) Method body
    // --------------

    // 4.1 Method body beginning
    xBegin = x;
    concatMe[x++] = "\n  {\n";

    // 4.2 Return declaration or static call declaration
    xDeclReturn = x;
    concatMe[x++] = "";

    // 4.3 Return argument
    xTry = x;
    // Copies of type-converted parameters must run before the SQL call, so they go at the start of
    // the try region.
    concatMe[x++] = textBeforeSqlCall;
    xBeforeSqlCall = x;
    if (returnType == null)
      if (firstParam == 0)
      {
        Object[] args3 =
        {sqlMethodName, // {0} = SQL method name
        };
        concatMe[x++] = MessageFormat.format(beginProcedureCall(isConnScopeMethod), args3);
      }
      else
      {
        Object[] args4 =
        new Object[]{tempThisName, sqlMethodName, modeString4[paramMode[0]]};
        // needsPLSQLCode is passed as cvtInstance: the wrapper takes SELF_ as a positional
        // argument rather than being called on the object. A comma is added only when real
        // parameters follow.
        concatMe[x++] = MessageFormat.format(
                      (generateName.equals(tempThisName)) ?
                           beginProcedureBlock(isConnScopeMethod, needsPLSQLCode):
                           beginProcedureBlock2(isConnScopeMethod, needsPLSQLCode),args4)+
                           ((needsPLSQLCode&&hasArguments)?",":"");
      }
    else
    {
      // For serializable types, generate method body to
      // 0) execute the sql method _and_ convert the serialized
      //    types to/from their jdbc representation
      // 1) have method declaration and sql call use temporary,
      //    conversion variable
      // 2) return the converted temporary variable
      if (returnType instanceof SerializableType)
      {
        // Serializable results are fetched into a JDBC-typed "<name>_ser" variable and
        // deserialized into __jPt_result just before the return.
        callReturnName = returnName + "_ser";
        concatMe[xDeclReturn] += "    "+((SerializableType)returnType).getJdbcType()+
                                 " " + callReturnName + " = null;\n";
        textReturn += Util.deserialize("    ", callReturnName, returnName,
                             (SerializableType)returnType);
      }
      // adding ref cursor
      else if (method instanceof PlsqlCursorMethod &&
               ((CursorMethod)method).returnBeans())
      {
        PlsqlCursorMethod cursorMethod = (PlsqlCursorMethod)method;
        // Bean-returning ref cursors are fetched into a ResultSet "<name>_rs", then read row by
        // row into a Vector and copied into a typed array.
        callReturnName = returnName + "_rs";

        concatMe[xDeclReturn] += "    java.sql.ResultSet "+callReturnName+" = null;\n";
        String eleTypeName = map.writeTypeName(cursorMethod.getReturnEleType());

        textReturn +=
          "    java.util.Vector vectorx = new java.util.Vector(); \n"+
          "    while ("+callReturnName+".next()) {\n";

         if (cursorMethod.isSingleCol())
         {
           textReturn +=
           "       { "+eleTypeName+" __jPt_get="+Util.nullify(eleTypeName)+";\n"+
             map.getterAccessorMethod("       ",
                                      " __jPt_get",
                                      "("+ eleTypeName+")",
                                      callReturnName,
                                      cursorMethod.getReturnEleType(), 1)+
           "       vectorx.addElement("+
                       Util.wrapJdbcColumn(eleTypeName,
                                           map.accessorMethod(cursorMethod.getReturnEleType()),
                                           "__jPt_get")+
                      "); \n"+
           "       }\n"+
           "    }\n" +
           "    if ("+callReturnName+"!=null) "+callReturnName+".close();\n"+
           "    "+returnName+
             " = new "+eleTypeName+"[vectorx.size()];\n"+
           "    for (int i = 0; i < vectorx.size(); i++) \n"+
           "       "+returnName+"[i] = ("+eleTypeName+") vectorx.elementAt(i);\n";
         }
         else
         {
           textReturn += "       "+eleTypeName+" r = new "+
              eleTypeName+"("+((SqljConnectionWriter)m_connectionWriter).
                                 CONTEXT(isConnScopeMethod)+".getConnection());\n";
           Field[] fields = null;
           try
           {
             fields = cursorMethod.getReturnEleType().
                getDeclaredFields(true);
           }
           catch (SQLException sqle) { Publisher.getPublisher().handleException(sqle); }
           catch (JPubException sqle) { Publisher.getPublisher().handleException(sqle); }
           for (int i=0; fields!=null && i<fields.length; i++)
           {
             String colName = fields[i].getName();
             String ColName = fields[i].getName();
             if (ColName.length() > 0)
             {
               ColName = Character.toUpperCase(ColName.charAt(0)) +
                       (ColName.length() > 1 ? ColName.substring(1) : "");
             }
             boolean hasReturnEleTypeSubclass =
               cursorMethod.getReturnEleType().getNameObject().hasUseClass();
             String prefix = "";
             if (StyleMap.getGenerateBean() && hasReturnEleTypeSubclass)
               prefix = "_";
             // User-defined column types are read through getORAData with the type's factory.
             // Other types use the generic getter for column i+1, so the field order must match
             // the cursor's column order.
             if (m_reflector.isUserType(fields[i].getType()))
             {
               textReturn += "       r."+prefix+"set"+ColName+
                   "(" +
                   Util.wrapJdbcColumn(map.writeTypeName(fields[i].getType()),
                           map.accessorMethod(fields[i].getType()),
                           "("+map.writeTypeName(fields[i].getType())+")"+
                               "((oracle.jdbc.OracleResultSet) "+callReturnName+").getORAData("+
                               (i+1)+", "+map.writeTypeName(fields[i].getType())+".getORADataFactory())")+
                  ");\n";
             }
             else
             {
               String fieldTyp = map.writeTypeName(fields[i].getType());
               textReturn += "      { "+
                             fieldTyp+" __jPt_get="+Util.nullify(fieldTyp)+";\n"+
                               map.getterAccessorMethod("      ",
                                                        " __jPt_get",
                                                        "("+ fieldTyp+")",
                                                        callReturnName,
                                                        fields[i].getType(), i+1)+
                               "       r."+prefix+"set"+ColName+"("+
                                       Util.wrapJdbcColumn(map.writeTypeName(fields[i].getType()),
                                                           map.accessorMethod(fields[i].getType()),
                                                           "__jPt_get")+
                               ");\n"+
                               "      }\n";
             }
           }
           textReturn +=
           "       vectorx.addElement(r); \n"+
           "    }\n" +
           "    if ("+callReturnName+"!=null) "+callReturnName+".close();\n"+
           "    "+returnName+
             " = new "+eleTypeName+"[vectorx.size()];\n"+
           "    for (int i = 0; i < vectorx.size(); i++) \n"+
           "       "+returnName+"[i] = ("+eleTypeName+") vectorx.elementAt(i);\n";
         }
      }

      // conversion function (preConvert/postConvert)
      String convFunc = (needsPLSQLCode ? null : returnType.getOutOfConversionQualified());

      if (method instanceof DMLMethod)
      {
         concatMe[x++] = beginFunctionCall(isConnScopeMethod,
                                           (DMLMethod)method,
                                           javaMethodName,
                                           callReturnName,
                                           concatMe,
                                           xDeclReturn);
      }
      else if (method instanceof QueryMethod)
      {
         concatMe[x++] = beginFunctionCall(isConnScopeMethod,
                                           (QueryMethod)method,
                                           javaMethodName,
                                           callReturnName,
                                           concatMe,
                                           xDeclReturn,
                                           map);
      }
      else if (firstParam == 0)
      {
        String ann = returnType.getHint();
        if (ann == null) ann = "";
        Object[] args4 =
        new Object[]{returnCallTypeName, sqlMethodName, ann};
        // A null placeholder is declared in case the SQL call throws and the caught exception is
        // only printed, so the return still compiles.
        concatMe[xDeclReturn] += "    "+returnCallTypeName+
                           " __jPt_result="+Util.nullify(returnCallTypeName)+
                           ";\n";
        concatMe[x++] = MessageFormat.format(
                        beginFunctionCall(isConnScopeMethod, convFunc,
                            callReturnName), args4);
      }
      else
      {
        String ann = returnType.getHint();
        if (ann == null) ann = "";
        Object[] args4 =
        new Object[]{tempThisName, returnCallTypeName, sqlMethodName,
                     modeString4[paramMode[0]], ann};
        // A method named like its type is treated as a constructor. It is called without binding
        // the instance, as beginFunctionBlock0/1 do.
        boolean isMethodConstructor = (sqlName.getTypeName() != null)
          && sqlName.getTypeName().equalsIgnoreCase(sqlMethodName);

        if (Util.DEBUG())
          System.out.println("sqlj.method.writer.is.constructor: "+ isMethodConstructor+", "+
                              sqlName.getTypeName() +","+ sqlMethodName);

        // This appends to the slot, since a serialized or ref cursor temporary may already be
        // declared there on this path.
        concatMe[xDeclReturn] +=
              MessageFormat.format("    {0} __jPt_temp = ({0}) this;\n"+
                                   "    {1} __jPt_result;\n", args4);
        if (isMethodConstructor)
          concatMe[x++] = MessageFormat.format(
                        (generateName.equals(tempThisName)) ?
                             beginFunctionBlock0(isConnScopeMethod, convFunc,
                                                 needsPLSQLCode):
                             beginFunctionBlock1(isConnScopeMethod, convFunc,
                                                 needsPLSQLCode), args4)+
                             ((needsPLSQLCode&&hasArguments)?",":"");
        else
          concatMe[x++] = MessageFormat.format(
                        (generateName.equals(tempThisName)) ?
                             beginFunctionBlock2(isConnScopeMethod, convFunc,
                                                 needsPLSQLCode):
                             beginFunctionBlock3(isConnScopeMethod, convFunc,
                                                 needsPLSQLCode), args4)+
                             ((needsPLSQLCode&&hasArguments)?",":"");
      }
    }

    // 4.4 actual arguments and pass modes
    for (int i = firstParam;i < numParams;i++)
    {
      // Serializable types require a conversion on the actual call too
      if (paramType[i] instanceof SerializableType)
      {
        // Serializable parameters are serialized into "<name>Ser" before the call, and that JDBC
        // value is what gets bound.
        String jCallParamNameSer = jParamName[i] + "Ser";
        concatMe[xDeclReturn] +=
            "    "+((SerializableType)paramType[i]).getJdbcType()+
            " "+jCallParamNameSer+"=null;\n"+
            Util.serialize("    ",
                           jCallParamName[i],
                           jCallParamNameSer,
                           (SerializableType)paramType[i],
                           ((SqljConnectionWriter)m_connectionWriter).CONTEXT(isConnScopeMethod)+".getConnection()" );

        jCallParamName[i] = jCallParamNameSer;
      }
      // conversion function (preConvert/postConvert)
      String convFunc = ((needsPLSQLCode || paramType[i] == null || ((paramMode[i] != 1) && (paramMode[i] != 0)))
                      ? null : paramType[i].getIntoConversionQualified());

      if (isSqlStmt)
      {
        // For statements the bind is substituted into the last emitted segment, the statement
        // text. Each call consumes one "?", so this follows parameter order.
        concatMe[x-1] = AbstractMethodWriter.substitute(concatMe[x-1], "?", ":"+jCallParamName[i]);
      }
      else if (AbstractMethodWriter.javaMethodRenamed(method)==false)
      {
        // Positional binding is used when the Java name was not changed. A renamed method uses
        // named notation "param => :value", so the binding does not depend on position.
        String ann = paramType[i].getHint();
        if (ann == null) ann = "";
        Object[] args5 =
        new Object[]{modeString2[paramMode[i]], // {0}
                     jCallParamName[i], // {1}
                     modeString3[paramMode[i]], // {2}
                     ann}; // {3}
        concatMe[x++] = MessageFormat.format(
                        ((i==firstParam) ?
                             passParameter0(convFunc) :
                             passParameterN(convFunc)),
                        args5);
      }
      else
      {
        String ann = paramType[i].getHint();
        if (ann == null) ann = "";
        Object[] args6 =
        new Object[]{paramName[i], // {0} parameter name in Java wrapper method
                     modeString2[paramMode[i]], // {1} passing mode
                     jCallParamName[i], // {2} method argument
                     modeString3[paramMode[i]], // {3} out-parameter
                     ann}; // {4}
        concatMe[x++] =
                MessageFormat.format(
                         ((i==firstParam) ?
                                  passNamedParameter0(convFunc) :
                                  passNamedParameterN(convFunc)),
                         args6);
       }
    }

    // 4.5 End block and return statement
    if (method instanceof SqlStmtMethod)
    {
        xAfterSqlCall = x;
        concatMe[x++] = textAfterSqlCall;
        xReturn = x;
        concatMe[x] = "";
        // The execution context is closed quietly after DML and bean queries. A ResultSet query
        // leaves it open, since the caller still reads from that ResultSet.
        if (method instanceof DMLMethod || ((QueryMethod)method).returnBeans())
           concatMe[x] = "    try { "+((SqljConnectionWriter)m_connectionWriter).
                                        CONTEXT(isConnScopeMethod)+".getExecutionContext().close(); } catch (java.sql.SQLException _sqle) { }\n";
        concatMe[x] += "    return "+returnName+
               ";\n";
        x++;
        xEnd = x;
        concatMe[x++] = "  }\n"; // end of method
    }
    else if (returnType == null)
    {
      // An IN-only SELF just ends the block. OUT/INOUT returns __jPt_temp.
      concatMe[x++] = (
                        (firstParam==0) ? endProcedureCall
                                        :
                        ((paramMode[0] == 1 || paramMode[0] == 0)
                          ? endProcedureBlock
                               : copyEndProcedureBlock));
        xAfterSqlCall = x;
        concatMe[x++] = textAfterSqlCall;
        xReturn = x;
        xEnd = x;
        concatMe[x++] = "  }\n"; // end of method
    }
    else
    {
      // conversion function (preConvert/postConvert)
      String convFunc = (needsPLSQLCode ? null : returnType.getOutOfConversionQualified());

      // The ending must match the opening chosen above: the VALUES call for static methods, the
      // BEGIN block otherwise, plus a copy into __jPt_out for OUT/INOUT SELF.
      concatMe[x++] = ((firstParam == 0) ?
                      endFunctionCall(convFunc)
                      :
                    ((paramMode[0] == 1 || paramMode[0] == 0) ?
                      endFunctionBlock(convFunc)
                      : copyEndFunctionBlock(convFunc)));
      xAfterSqlCall = x;
      concatMe[x++] = textAfterSqlCall;
      xReturn = x;
      concatMe[x++] = "    return "+returnName+
               ";\n";
      xEnd = x;
      concatMe[x++] = "  }\n"; // end of method
    }

    // handle the serializable types
    if (xReturn!=-1&&!textReturn.equals(""))
      concatMe[xReturn] = textReturn + concatMe[xReturn];

    String result = Util.concat(concatMe);

    // if in connection-scope method, catch the exception, cleanup the ctx
    // and close the connection

    if (m_options.isConnScopeClass() && m_options.getDataSource())
    {
       // With a data source in a connection-scoped class, a failed call closes the context and
       // connection and runs the call segments once more inside the catch. It rethrows only if
       // there is no data source or the second attempt also fails.
       StringBuffer buffer = new StringBuffer(Util.concat(concatMe, 0, xTry));
       buffer.append(" try {\n");
       buffer.append(Util.concat(concatMe, xTry, xReturn) + " } catch("+
             "java.sql.SQLException"+" _err) {\n");
       buffer.append("   try {\n");
       buffer.append((method instanceof QueryMethod)? "     if (iter!=null) iter.close();\n" : "");
       buffer.append("      "+ ((SqljConnectionWriter)m_connectionWriter).
                          CONTEXT(isConnScopeMethod)+".getExecutionContext().close();\n");
       String s = ((m_options.is8iCompatible())?"":"      "+
          ConnectionWriter.CLOSE_CONNECTION()+";\n");
       buffer.append(s);
       buffer.append(((m_options.is8iCompatible())?"":(
                      "      if ("+
                      (((SqljConnectionWriter)m_connectionWriter).DATA_SOURCE())+
                      "==null) throw _err;\n")));
       buffer.append(Util.concat(concatMe, xTry, xReturn));
       buffer.append("   } catch ("+"java.sql.SQLException"+" _err2) { \n");
       buffer.append((method instanceof QueryMethod)? "     if (iter!=null) iter.close();\n" : "");
       buffer.append("     try { "+
                   ((SqljConnectionWriter)m_connectionWriter).
                       CONTEXT(isConnScopeMethod)+
                       ".getExecutionContext().close(); } catch (java.sql.SQLException _sqle) {}\n");

       if (baseExceptions.length == 0)
         buffer.append(     "     _err.printStackTrace(); \n");
       else if (baseExceptions[0].equals("java.sql.SQLException"))
         buffer.append(     "     throw _err; \n");
       else
         buffer.append(
           "     throw new "+baseExceptions[0]+
               "(_err.getClass().getName() + \": \" + _err.getMessage()); \n");
       buffer.append("  }\n }\n");
       buffer.append(Util.concat(concatMe, xReturn));
       result = buffer.toString();
    }
    else if (baseExceptions.length == 0)
    {
      // With no declared exceptions, SQLExceptions are printed and swallowed, and the default or
      // null-initialized result is returned.
      StringBuffer buffer = new StringBuffer(
                                Util.concat(concatMe, 0, xTry));
      buffer.append(" try {\n");
      buffer.append(Util.concat(concatMe, xTry, xReturn) + " } catch("+
             "java.sql.SQLException"+" _err) {\n");
      buffer.append("   _err.printStackTrace(); \n");
      buffer.append(" }\n");
      result = buffer.toString();
      result += Util.concat(concatMe, xReturn);
    }
    else if (!baseExceptions[0].equals("java.sql.SQLException"))
    {
      // A non-SQLException declared type gets the SQL error wrapped as "<class>: <message>", so
      // the original stack trace is lost.
      StringBuffer buffer = new StringBuffer(
                                Util.concat(concatMe, 0, xTry));
      buffer.append(" try {\n");
      buffer.append(Util.concat(concatMe, xTry, xReturn) + " } catch("+
             "java.sql.SQLException"+" _err) {\n");
      buffer.append("   throw new "+baseExceptions[0]+
               "(_err.getClass().getName() + \": \" + _err.getMessage()); \n");
      buffer.append(" }\n");
      result = buffer.toString();
      result += Util.concat(concatMe, xReturn);
    }
    // An unsupported method is still generated, but wrapped in a comment. changeComments keeps
    // inner comment markers from ending it early, and the error is reported through the publisher.
    if (unsupportedType != null || unsupportedMode != null)
    {
      String msg = "";
      String res = "\n/* Unable to generate method \""+
          javaMethodName + "\"\n";
      if (unsupportedType != null)
      {
        // This localized message is overwritten on the next line, so only the fixed J2T-105 text
        // is reported.
        msg = ((JPubMessages)Messages.getMessages()).methodNotGenerated(javaMethodName);
        msg = "J2T-105, ERROR: Method \""+javaMethodName+"\" uses unsupported types: "+unsupportedType+
              ".";
        res += "   because it uses unsupported types: "+unsupportedType+"\n";
      }
      if (unsupportedMode != null)
      {
        msg = (msg.equals("")?msg:msg+"\n")+
              "J2T-129: Method \""+javaMethodName+"\" uses "+
              "unsupported modes: "+unsupportedMode+".";
        res += "   because it uses unsupported modes: "+unsupportedMode+"\n";
      }
      result = res + AbstractMethodWriter.changeComments(result)+"*/\n";
      Publisher.getPublisher().handleException(
          new JPubException(msg));
    }
    return result;
  }

  /**
   * Expand a clause for passing the 0th parameter of an SQL method.
   * @param cFn the wrapping preConvert or postConvert function
   * @return the passing clause
   */
  private static String passNamedParameter0(String cFn)
  {
    return cFn == null ?
           "\n      {0} => :{1}{2}{3}{4}" :
           ("\n      {0} => "+cFn+"(:{1}{2}{3}{4})");
  }

  /**
   * Expand a clause for passing the 0th parameter of an SQL method to its concrete type.
   * @param cFn the wrapping preConvert or postConvert function
   * @return the passing clause
   */
  @SuppressWarnings("unused")
  private static String passNamedParameter0Concrete(String cFn)
  {
    // This pattern uses index {5}, but the named-call argument arrays built in this class have
    // only five entries ({0}-{4}).
    return cFn == null ?
           "\n      {0} => :{1}(({5}){2}{3}{4})" :
           ("\n      {0} => "+cFn+"(:{1}(({5}){2}{3}{4}))");
  }

  /**
   * Expand a clause for passing the Nth ([1..N]) parameter of an SQL method.
   * @param cFn the wrapping preConvert or postConvert function
   * @return the passing clause
   */
  private static String passNamedParameterN(String cFn)
  {
    return cFn == null ?
           ",\n      {0} => :{1}{2}{3}{4}" :
           (",\n      {0} => "+cFn+"(:{1}{2}{3}{4})");
  }

  /**
   * Expand a clause for passing the Nth ([1..N]) parameter of an SQL method to its concrete type.
   * @param cFn the wrapping preConvert or postConvert function
   * @return the passing clause
   */
  @SuppressWarnings("unused")
  private static String passNamedParameterNConcrete(String cFn)
  {
    return cFn == null ?
           ",\n      {0} => :{1}(({5}){2}{3}{4})" :
           (",\n      {0} => "+cFn+"(:{1}(({5}){2}{3}{4}))");
  }

  /**
   * Expand a clause for passing the 0th parameter of an SQL method.
   * @param cFn the wrapping preConvert or postConvert function
   * @return the passing clause
   */
  private static String passParameter0(String cFn)
  {
    return cFn == null ?
           "\n      :{0}{1}{2}{3}" :
           ("\n      "+cFn+"(:{0}{1}{2}{3})");
  }

  /**
   * Expand a clause for passing the 0th parameter of an SQL method to its concrete type.
   * @param cFn the wrapping preConvert or postConvert function
   * @return the passing clause
   */
  @SuppressWarnings("unused")
  private static String passParameter0Concrete(String cFn)
  {
    // This pattern uses index {4} for the cast type; args5 fills {4}, but it would need a fifth
    // entry here.
    return cFn == null ?
           "\n      :{0}(({4}) {1}{2}{3})" :
           ("\n      "+cFn+"(:{0}(({4}){1}{2}{3}))");
  }

  /**
   * Expand a clause for passing the Nth ([1..N]) parameter of an SQL method.
   * @param cFn the wrapping preConvert or postConvert function
   * @return the passing clause
   */
  private static String passParameterN(String cFn)
  {
    return cFn == null ?
           ",\n      :{0}{1}{2}{3}" :
           (",\n      "+cFn+"(:{0}{1}{2}{3})");
  }

  /**
   * Expand a clause for passing the Nth ([1..N]) parameter of an SQL method to its concrete type.
   * @param cFn the wrapping preConvert or postConvert function
   * @return the passing clause
   */
  @SuppressWarnings("unused")
  private static String passParameterNConcrete(String cFn)
  {
    return cFn == null ?
           ",\n      :{0}{1}{2}{3}" :
           (",\n      "+cFn+"(:{0}{1}{2}{3})");
  }
}
