/*
 * Builds the Java source text of one method that calls a SQL or PL/SQL method, a query or a DML
 * statement through JDBC. When a parameter or return type needs a conversion, it also writes a
 * PL/SQL wrapper subprogram through JavaPublisher and points the JDBC call at that wrapper.
 * methodDeclaration collects the generated method as a list of string fragments in concatMe. It
 * records indexes into that list so later steps can add local declarations to one slot ahead of
 * the try block and can split the text into try and catch sections. The two private
 * beginFunctionCall overloads supply the statement body for DML and query methods and write their
 * own declarations into that same slot. The method's signature is also appended to signature[0],
 * and a method with unsupported types or modes is emitted inside a comment and reported as an
 * error.
 */
package oracle.jpub.publish;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;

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
 * This is the class responsible for generating the method that calls the Oracle object method
 * using JDBC APIs.
 */
public class JdbcMethodWriter extends AbstractMethodWriter
{

  public JdbcMethodWriter(
    boolean namedMethodsOnly, SqlReflector reflector, ConnectionWriter connWriter)
  {
    super(namedMethodsOnly, reflector, connWriter);
  }

  /**
   * Generates the JDBC statement code for a DML method, either as a single
   * update or as a batched update.
   */
  private String beginFunctionCall(boolean isConnScopeMethod,
                                   DMLMethod method,
                                   String javaMethodName,
                                   String returnName,
                                   ArrayList concatMe,
                                   int xBeforeTry,
                                   Map map)
  {
    // Declares the statement variable in the slot reserved before the try block, so that any catch
    // code emitted later by methodDeclaration can still close it. concatMe holds Strings, so the
    // slot is read, appended to and written back.
    concatMe.set(xBeforeTry,
                 ((String)concatMe.get(xBeforeTry)) +
                 "    oracle.jdbc.OraclePreparedStatement __sJT_st=null;\n");

    String funCall = null;

    // Non-batched path: prepare the statement once, bind each statement parameter by position,
    // then execute it once.
    if (! method.isBatched())
    {
      // statement is not batched
      concatMe.set(xBeforeTry,
                  ((String)concatMe.get(xBeforeTry)) +
                  "    int __jPt_result = -1; \n");
      funCall =
                 "    __sJT_st = (oracle.jdbc.OraclePreparedStatement)"
                 + " __sJT_cc.prepareStatement("
                 + method.getSqlStmtQuoted()
                 + ");\n";

      // Binding follows the statement's own parameter names and types in order, and JDBC positions
      // are 1-based. For example, the third name (i=2) is bound at position 3.
      String[] paramNames = method.getSqlStmtParamNames();
      Type[] paramTypes = method.getSqlStmtParamTypes();

      for (int i=0; i<paramNames.length; i++) 
      { 
              funCall += "    "
                 + map.setterAccessorMethod(paramTypes[i], i+1, paramNames[i], "__sJT_st")
                 + ";\n";
      }

      // The row count from executeUpdate decides the transaction when auto-commit is off. If at
      // least one row changed, the generated code commits; if zero rows changed, it rolls back.
      // Either way the statement is then closed.
      funCall += "    __jPt_result = __sJT_st.executeUpdate();\n" +
      "    if (__jPt_result>0 && !__sJT_cc.getAutoCommit()) { \n" +
      "      __sJT_cc.commit(); \n" +
      "    } else if (!__sJT_cc.getAutoCommit()) {\n" +
      "      __sJT_cc.rollback(); \n" +
      "    }\n" +
      "    __sJT_st.close();\n";
 
    }
    else  // is batched
    {
      // The batch size and the loop bound are taken from the first method parameter's array
      // length. With no parameters, the literal text "<need parameter>" is written into the
      // generated code in its place.
      String[] paramNames = method.getParamNames();
      String paramName0  = (paramNames.length > 0) ? paramNames[0] 
                         :"<need parameter>";

      String    sqlStmt = method.getSqlStmt();
      int          index = 0;
      for (int k=0; k<paramNames.length; k++)
      {
         if ((index = sqlStmt.indexOf(":"+paramNames[k])) > -1)
            sqlStmt = sqlStmt.substring(0, index) 
               + ":(" + paramNames[k] + "[i])"
               + sqlStmt.substring(index+1+paramNames[k].length());
      }
      concatMe.set(xBeforeTry,
                  ((String)concatMe.get(xBeforeTry)) +
                  "    int __jPt_result = -1; \n");
      // Sets the query timeout from JavaPublisher and asks the Oracle statement to batch as many
      // executions as the first array has elements. It then opens a generated loop over those
      // elements, with i as the element index.
      funCall =
                 "    __sJT_st = (oracle.jdbc.OraclePreparedStatement)"
                 + " __sJT_cc.prepareStatement("
                 + method.getSqlStmtQuoted()
                 + ");\n" +
      "    __sJT_st.setQueryTimeout(" + JavaPublisher.getQueryTimeout() +
      "); \n" +
      "    __sJT_st.setExecuteBatch("+paramName0+".length); \n" +
      "    for (int i=0; i<"+paramName0+".length; i++) {\n";

      // Every statement parameter is bound from element i of its array, so each array must be at
      // least as long as the first parameter's array for the generated loop to stay in bounds.
      String[] paramNames2 = method.getSqlStmtParamNames();
      Type[] paramTypes = method.getSqlStmtParamTypes();

      for (int i=0; i<paramNames2.length; i++) 
      {
              funCall += "    "
                 + map.setterAccessorMethod(paramTypes[i], i+1, 
                      paramNames2[i]+"[i]", "__sJT_st")
                 + ";\n";
      }

      // Each loop pass only queues an execution. sendBatch then sends the queue, and its result
      // chooses the outcome when auto-commit is off: a negative value rolls back, anything else
      // commits.
      funCall += "      __sJT_st.executeUpdate();\n    }\n" + 
      "    __jPt_result = __sJT_st.sendBatch();\n" + 
      "    if (__jPt_result<0 && !__sJT_cc.getAutoCommit()) {\n" +
      "      __sJT_cc.rollback();\n" +
      "    } else if (!__sJT_cc.getAutoCommit()) {\n" +
      "      __sJT_cc.commit();\n" +
      "    } \n" + 
      "    __sJT_st.close();\n";
 
    }

    return funCall;
  }

  /**
   * Generates the JDBC statement code for a query method returning either a
   * result set or an array of beans.
   */
  private String  beginFunctionCall(boolean isConnScopeMethod,
                                   QueryMethod method,
                                   String javaMethodName,
                                   String returnName,
                                   ArrayList concatMe,
                                   int xBeforeTry,
                                   Map map)
  {
    // Same pre-try declaration as the DML overload, so the retry and catch code in
    // methodDeclaration can refer to __sJT_st.
    concatMe.set(xBeforeTry,
                 ((String)concatMe.get(xBeforeTry)) +
                 "    oracle.jdbc.OraclePreparedStatement __sJT_st=null;\n");
    // funCall starts empty, so a query that neither returns a result set nor returns beans yields
    // no statement code beyond the declaration.
    String funCall = "";

    if (method.returnResultSet())
    {
      // The ResultSet is declared under the caller-chosen returnName so the generated method can
      // hand it back. No close is written in this branch, because closing a JDBC statement also
      // closes its result set.
      concatMe.set(xBeforeTry,
                   ((String)concatMe.get(xBeforeTry)) + 
                    "    java.sql.ResultSet " + returnName + "=null; \n");
       funCall = "    __sJT_st = (oracle.jdbc.OraclePreparedStatement)"
       + " __sJT_cc.prepareStatement("
       + method.getSqlStmtQuoted()
       + ");\n" +
      "    __sJT_st.setQueryTimeout(" + JavaPublisher.getQueryTimeout() + ");\n";

      String[] paramNames = method.getSqlStmtParamNames();
      Type[] paramTypes = method.getSqlStmtParamTypes();

      for (int i=0; i<paramNames.length; i++) 
      {
              funCall += "    "
                 + map.setterAccessorMethod(paramTypes[i], i+1, paramNames[i], "__sJT_st")
                 + ";\n";
      }

       funCall +=
       "    " + returnName + " = __sJT_st.executeQuery();\n";
    
    }
    else if (method.returnBeans())
    {
      // For bean results, the open result set and the typed result array are both declared before
      // the try. This lets the data-source retry code in methodDeclaration close __jPt_resultset
      // from its catch block.
      String eleTypeName = map.writeTypeName(method.getReturnEleType());
      concatMe.set(xBeforeTry,
                   ((String)concatMe.get(xBeforeTry)) +
                    "    java.sql.ResultSet __jPt_resultset = null;\n" +
                    "    "+eleTypeName+"[] __jPt_result = null;\n");
       funCall = "    __sJT_st = (oracle.jdbc.OraclePreparedStatement)"
       + " __sJT_cc.prepareStatement("
       + method.getSqlStmtQuoted()
       + ");\n";

      String[] paramNames = method.getSqlStmtParamNames();
      Type[] paramTypes = method.getSqlStmtParamTypes();

      for (int i=0; i<paramNames.length; i++) 
      {
              funCall += "    "
                 + map.setterAccessorMethod(paramTypes[i], i+1, 
                                            paramNames[i], "__sJT_st")
                 + ";\n";
      }

         // Rows are first gathered into an ArrayList and only copied into a typed array after the
         // loop, because the row count is not known until the result set is exhausted.
         funCall +=
                    "    __sJT_st.setQueryTimeout("+JavaPublisher.getQueryTimeout()+");\n" + 
                    "    __jPt_resultset = __sJT_st.executeQuery();\n" + 
                    "    java.util.ArrayList returnArray = new java.util.ArrayList(); \n" + 
                    "    while (__jPt_resultset.next()) {\n";

       // Single-column rows: column 1 of each row is read into __jPt_get, which starts at the
       // Util.nullify default for the element type, and the value is then added to the list.
       if (method.isSingleCol())
        funCall +=
                    "       { " + eleTypeName + " __jPt_get="+Util.nullify(eleTypeName)+";\n" + 
                    map.getterAccessorMethod(
                       "       "," __jPt_get","("+eleTypeName+")",
                       "((oracle.jdbc.OracleResultSet)" +
                       " __jPt_resultset)", 
                       method.getReturnEleType(), 1) +
                    "       returnArray.add(__jPt_get); \n" + 
                    "       }\n" + 
                    "    }\n" +
                    "    __jPt_resultset.close();\n" +
                    "    __sJT_st.close();\n" +
                    "    __jPt_result = new "+eleTypeName+"[returnArray.size()];\n" +
                    "    for (int i = 0; i < returnArray.size(); i++) \n" + 
                    "       __jPt_result[i] = ("+eleTypeName+") returnArray.get(i);\n";
       else 
       {
         // Multi-column rows: each row becomes a new bean built with the connection. Declared
         // field i is filled from column i+1, so the field order must match the column order of
         // the query.
         funCall +=  "       " + eleTypeName + " returnRow = new "+eleTypeName+"(__sJT_cc);\n";
         Field[] fields = null;
         try
         {
           // If the fields cannot be read, the stack trace is printed and fields stays null. The
           // loop below then writes no setter calls, and each row adds an empty bean.
           fields = method.getReturnEleType().getDeclaredFields(true);
         }
         catch (Exception e)
         {
           e.printStackTrace();
         }

            boolean hasReturnEleTypeSubclass = method.getReturnEleType().getNameObject().hasUseClass();
            // setters get an underscore prefix when beans are generated for a user subclass
            String prefix = "";
            if (StyleMap.getGenerateBean() && hasReturnEleTypeSubclass) {
              prefix = "_";
            }

         for (int i=0; fields!=null && i<fields.length; i++)
         {
           fields[i].getName();
           // The setter name is the field name with its first letter upper-cased. For example,
           // field "ename" gives setEname, or _setEname when the underscore prefix applies; an
           // empty name is left as is.
           String ColName = fields[i].getName();
           if (ColName.length()>0)
              ColName = Character.toUpperCase(ColName.charAt(0)) 
                      + ((ColName.length()>1)? ColName.substring(1): "");
           String fieldTyp = map.writeTypeName(fields[i].getType());
           funCall += 
                       "      {        " + fieldTyp + " __jPt_get="+Util.nullify(fieldTyp)+";\n " +
                       map.getterAccessorMethod(
                          "        ", "__jPt_get", "("+ fieldTyp +") ", "((oracle.jdbc.OracleResultSet)" + 
                          " __jPt_resultset)", fields[i].getType(), i+1)+
                        "        " +
                       "returnRow."+prefix+"set" + ColName + 
                       "(__jPt_get); \n" +
                       "      }\n";
         }

         // Closes the row loop, closes the result set and the statement, and copies the list into
         // __jPt_result in row order.
         funCall += "       returnArray.add(returnRow); \n" +
                    "    }\n" +
                    "    __jPt_resultset.close();\n" +
                    "    __sJT_st.close();\n" +
                    "    __jPt_result = new "+eleTypeName+"[returnArray.size()];\n" +
                    "    for (int i = 0; i < returnArray.size(); i++) { \n" + 
                    "       __jPt_result[i] = ("+eleTypeName+") returnArray.get(i);\n" +
                    "    }\n";
       }

    }
    return funCall;
  }

  /**
   * Generates the Java method that calls the given SQL method through JDBC,
   * writing a PL/SQL wrapper where type conversions require one.
   * The signature of the generated method is appended to signature[0].
   */
  protected String  methodDeclaration(SqlName sqlName, Method method,
            boolean instanceMethodsPossible, Map map, String[] signature)
  {
    // Decides whether a Connection argument is appended to the signature and which connection
    // expression the body uses.
    boolean    isConnScopeMethod = ConnectionWriter.isConnScopeMethod(sqlName, method, m_options.isConnScopeMethod());

   /*
    * Collect information about the dissection
    * of the method and create the java/Sql glue for it.
    */
  String sqlMethodName = method.getName();
  String sqlObjectName = sqlName.getQuotedSimpleName();
  boolean isSqlStmt = (method instanceof SqlStmtMethod);
  String sqlStmt = null;
  String unsupportedType = null;
  String unsupportedMode = null;
  // Any exception from getSqlStmt is swallowed and treated like a null statement, so the method
  // yields only an explanatory comment.
  if (isSqlStmt)
  {
    try { sqlStmt = ((SqlStmtMethod) method).getSqlStmt(); }
    catch (Exception e) {}
    if (sqlStmt == null)
      return "\n/* no method generated for null SQL statement */\n";
  }
  Type[] paramType = method.getParamTypes();
  String[] paramName = method.getParamNames();
  // The j-arrays separate the type and name shown in the public signature from the type and name
  // used in the JDBC call. They differ whenever the public type differs from the call type.
  String[] jParamName = new String[paramName.length];
  String[] jParamType = new String[paramName.length];
  String[] jCallParamName = new String[paramName.length];
  String[] jCallParamType = new String[paramName.length];
  int[] paramMode = method.getParamModes();
  int numParams = paramType.length;
  // firstParam is 1 when instance methods are possible and parameter 0 is named SELF. SELF is then
  // bound from this instead of from a Java argument, every parameter loop starts at firstParam,
  // and slot 0 of the j-arrays stays null.
  int i, firstParam = (instanceMethodsPossible &&
                       paramName.length>0 &&
                       paramName[0].equals("SELF") ? 1 : 0);


    // A call that is not on an object gets an explicit qualifier. For example, method M in object
    // P of schema S becomes S.P.M, or just P.M when schema names are omitted or 8i compatibility
    // is set.
    if (firstParam==0 && sqlObjectName!=null && sqlObjectName.length()>0)
    {
       // use explicit package reference
       sqlMethodName = (JavaPublisher.getOmitSchemaNames() || m_options.is8iCompatible() ? 
            "" : sqlName.getSchemaName()+".") + sqlObjectName + "." + sqlMethodName;
    }

  Type returnType = method.getReturnType();
  String returnTypeName = null;
  String returnCallTypeName = null;

  // thisInOut is set when SELF has mode 2 or 3, the modes that are later registered as out
  // parameters and read back after the call.
  boolean thisInOut = (firstParam==1) && ((paramMode[0]==2)|| (paramMode[0]==3));
  SqlType thisType = null; String generateName=""; String useName=""; String tempThisName="";

  String returnName = "__jPt_result";
  int extraArg = 0;

    // generateName is SELF's declared class and useName is its mapped Java type. The temporary
    // that holds this is typed with useName only when SELF is read back.
    if (firstParam==1)
    {
      thisType = (SqlType)paramType[0];
      generateName = thisType.getSqlName().getDeclClass(); 
      useName = map.writeTypeName(thisType);   
      tempThisName = thisInOut? useName: generateName;
    }

  boolean needsPLSQLCode = false;

  // A procedure whose SELF is read back returns the updated object (see the "return __jPt_temp"
  // emitted for that case), so its Java return type is useName rather than void.
  if (returnType == null)
  {
    returnTypeName = 
      (thisInOut? useName: "void");
  }
  else
  if (returnType instanceof SqlType)
  {

     // Unless pre-10.2 compatibility or parameter classes are requested, the public type comes
     // from writeTypeName(type, true). The call type always uses the plain form, and a cast is
     // generated wherever the two differ.
     if (!(m_options.pre102Compatible() || m_options.useParamClass()))
        returnTypeName = map.writeTypeName(returnType, true);
     else
        returnTypeName = map.writeTypeName(returnType);

     returnCallTypeName = map.writeTypeName(returnType);

      // A return with typecode 1997 is recorded as unsupported. The method is still built, but at
      // the end it is wrapped in a comment and reported as an error.
      unsupportedType =
        (((SqlType)returnType).getJdbcTypecode()==1997)
        ? "return "+((SqlType)returnType).getSqlName().toString()
        : null;
      // an IN OUT SELF is handed back through an extra "__jPt_out" argument
      if (thisInOut) extraArg = 1;

  }
  else
  if (returnType instanceof JavaType)
  {
    returnTypeName = map.writeTypeName(returnType);
    returnCallTypeName = returnTypeName;
  }
  else
  if (returnType instanceof SerializableType)
  {
    returnTypeName = ((SerializableType)returnType).getFullDeclClass();
    returnCallTypeName = returnTypeName;
  }
  // The call-side return name and type start equal to the public ones. Serializable and
  // cursor-bean returns replace them so that JDBC first reads into a separate variable.
  String callReturnName = returnName;
  String callReturnTypeName = returnCallTypeName;

  String javaMethodName = newBaseJavaMethodName(sqlName, method, returnTypeName, 
      map, instanceMethodsPossible, m_namedMethodsOnly);

  // A null name, or the string "null", from newBaseJavaMethodName means this method is skipped,
  // and only a comment is produced.
  if (javaMethodName == null || javaMethodName.equals("null"))
  {
    // no Java name is available for this method
    return "\n/* "+sqlMethodName+
      ": no method generation per user's request */\n";
  }

  int      xSigThrows   = -1; // index of public signature "throws" keyword in
                              // 'concatMe'.

  ArrayList concatMe =
    new ArrayList();
  Object[] args = { returnTypeName, javaMethodName };

  // m_beginPrototype is formatted with the return type as {0} and the method name as {1}. It
  // becomes the first fragment of both the signature and the body.
  concatMe.add(MessageFormat.format(m_beginPrototype, args));

  // These indexes mark positions in concatMe. xBeforeTry is one String slot that collects local
  // declarations. The range from xTry up to xReturn is later wrapped in try, or emitted twice for
  // the data-source retry, and everything from xReturn on follows the catch.
  int      xBegin,
           xBeforeTry = -1,
           xTry = -1,
           xBeforeSqlCall = -1,
           xReturn = -1,
           xEnd = -1,
           xAfterSqlCall = -1;

  String textBeforeTry = "";
  String textBeforeSqlCall = "";
  String textAfterSqlCall = "";
  String textReturn = "";

  // Util.renameExceptions may replace or remove this entry. Its first element, or its absence,
  // then picks the throws clause and the catch code generated at the end.
  String[] baseExceptions =
    { "java.sql.SQLException" };

  // nextJdbcParam is the bind position of the first real argument. It becomes 2 when :1 holds SELF
  // or the return value, and 3 when :1 is the return value and :2 is SELF.
  int nextJdbcParam = 1;
  boolean hasArguments = false;
  boolean hasAnyOuts = false;

    String   wrapperName      = null;
    StringBuffer plsqlDeclares = null;
    StringBuffer plsqlAssignIns = null;
    StringBuffer plsqlAssignOuts = null;
    StringBuffer plsqlCall = null;

    // A wrapper is considered only when the map mode is not 2 and the return type is supported. A
    // parameter with typecode 1997 clears the flag and ends the scan. Otherwise a converted
    // parameter needs a wrapper, but under map mode 1 only if its mode is neither 0 nor 1. A
    // converted return needs one when any parameter goes out or the map mode is 3.
    if ((JavaPublisher.getMapMode()!=2) &&
         (unsupportedType==null))
    {

      for (i = firstParam; i < numParams; ++i)
      {
        // hasArguments is set for any index past 0. With SELF at index 0, it therefore tells
        // whether a comma must follow SELF in the wrapper and the call text.
        if (i!=0) hasArguments = true;
        if (paramType[i].getJdbcTypecode()==1997)
        {
          needsPLSQLCode = false;   // unsupported
          break;
        }
        if (paramMode[i]!=1 &&
            paramMode[i]!=0)
          hasAnyOuts = true;
        if (paramType[i].hasConversion())
        {
          if (JavaPublisher.getMapMode() == 1)
          {
            if (paramMode[i]!=1 &&
                paramMode[i]!=0)
              needsPLSQLCode = true;
          }
          else needsPLSQLCode = true;
        }
      }
      if (returnType!=null && returnType.hasConversion() && 
           (hasAnyOuts || (JavaPublisher.getMapMode() == 3)))
      {
        needsPLSQLCode = true;
      }
    }

  if (needsPLSQLCode)
  {
    // Each parameter is checked first, and a reported error abandons the method with an empty
    // string before any wrapper text is written.
    for (i = firstParam; i < numParams; ++i)
      if (AbstractSqlMethodRewriter.errorCheck(sqlMethodName, 
                                               map.writeTypeName(paramType[i]), 
                                               paramMode[i],
                                               true, isConnScopeMethod))
        return "";
    // The wrapper signature lists the target type names of the leading SqlType parameters,
    // stopping at the first parameter of another kind. Together with the name, it forms the key in
    // m_wrapper_methods, so overloads with different types can share a wrapper name.
    String wrapperSig = "";
    for (i = firstParam; i < numParams; ++i)
    {
      if (paramType[i] instanceof SqlType)
         wrapperSig += " "+((SqlType)paramType[i]).getSqlName().getTargetTypeName();
      else break;
    }

    // The wrapper name is the object name, then "$", then the method name, cut to 29 characters.
    wrapperName = ((sqlObjectName!=null && sqlObjectName.length()>0)? sqlObjectName+"$": "")
         + method.getName();
    if (wrapperName.length()>29)
        wrapperName = wrapperName.substring(0, 29);
    // On a clash, "$1", "$2" and so on are appended, and the base is shortened so the total stays
    // within 29 characters. Suffixes accumulate: "P$M" becomes "P$M$1", and if that is also taken,
    // "P$M$1$2".
    int w_count = 1;
    while (m_wrapper_methods.get(wrapperName+wrapperSig)!=null) 
    { 
       if (Util.DEBUG()) System.out.print("Resolve wrapper method name conflicts: "+wrapperName);
       String w_suffix = "$"+w_count;
       if (wrapperName.length()+w_suffix.length() > 29)
          wrapperName = wrapperName.substring(0, 
             29-w_suffix.length()) + w_suffix;
       else
          wrapperName += w_suffix;
       w_count++;
       if (Util.DEBUG()) System.out.println("=>"+wrapperName);
    }
    // The chosen key is registered so that later methods in the same run see it as taken.
    m_wrapper_methods.put(wrapperName+wrapperSig, "");

    if (Util.DEBUG()) Util.DEBUG("jdbcmethodwriter.method.declaration:6");
    // The same text is always sent to both the declaration stream and the body stream, so the
    // wrapper's specification and implementation headers stay identical.
    String name = "   "+((returnType==null)? "PROCEDURE" : "FUNCTION")
              + " "+wrapperName+" (";
    JavaPublisher.appendWrapperDecl(name);
    JavaPublisher.appendWrapperBody("\n"+name);

    plsqlAssignIns = new StringBuffer();
    plsqlAssignOuts = new StringBuffer();
    // The wrapper body calls the statement text itself or the qualified method name. For a member
    // method, SELF becomes the wrapper's first parameter SELF_, and the call is made as
    // SELF_.name.
    String sqlCall = (isSqlStmt ? sqlStmt : sqlMethodName);
    if (firstParam!=0 && !isSqlStmt)
    {
       String self = "SELF_ "+modeString5[paramMode[0]]+paramType[0].toString() 
              + (hasArguments? ",": "");
       JavaPublisher.appendWrapperDecl(self);
       JavaPublisher.appendWrapperBody(self);
       sqlCall = "SELF_."+sqlCall;
    }

    // These are call skeletons whose closing parentheses are added after the parameter loop. A
    // statement is used as is, a procedure becomes "name(", and a function assigns to a RETURN_
    // local, inside the out-of conversion when there is one, giving "RETURN_ := F(name(".
    if (isSqlStmt)
    {
      plsqlDeclares = new StringBuffer();
      plsqlCall = new StringBuffer("      "+sqlCall);
    }
    else
    if (returnType==null)
    {

      plsqlDeclares = new StringBuffer();
      plsqlCall = new StringBuffer("      "+sqlCall+"(");
    }
    else
    if (returnType.hasConversion())
    {
      plsqlDeclares = new StringBuffer("      RETURN_ "
            +m_options.printTypeWithLength(((SqlType)returnType).getSqlName().getTargetTypeName())+";\n");

      String tmpConv = ((SqlType)returnType).getOutOfConversionQualified();

      plsqlCall = new StringBuffer("      RETURN_ := "+(tmpConv==null?"":tmpConv)+"("+sqlCall+"(");
    }
    else
    {
      plsqlDeclares = new StringBuffer("      RETURN_ "
            +m_options.printTypeWithLength(((SqlType)returnType).toString())+";\n");
      plsqlCall = new StringBuffer("      RETURN_ := "+sqlCall+"(");
    }
    // Logs the mapping from the original signature to the wrapper, for example "M(T1,T2)" to
    // "<package>.<wrapper>(U1,U2)", using the declared type names and then the target type names.
    if (! isSqlStmt)
    {
      String methodMapHead = sqlMethodName + "(";
      String methodMapTail = JavaPublisher.getWrapperPackage()+"."+wrapperName+"(";
      for (i = firstParam; i < numParams; ++i)
      {
        methodMapHead += ((SqlType)paramType[i]).getSqlName().getTypeName()
              + (i<numParams-1? ",": ")");
        methodMapTail += ((SqlType)paramType[i]).getSqlName().getTargetTypeName()
              + (i<numParams-1? ",": ")");
      }
      JavaPublisher.appendTypeMapLog(methodMapHead, methodMapTail);
    }
    
  } // need wrapper

// parameters
  for (i = firstParam; i < numParams; ++i)
  {
    String convFun = null;
    jParamName[i] = paramName[i];
    jCallParamName[i] = jParamName[i];

    if (!(m_options.pre102Compatible() || m_options.useParamClass()))
       jParamType[i] = map.writeTypeName(paramType[i], true);
    else
       jParamType[i] = map.writeTypeName(paramType[i]);

    jCallParamType[i] = map.writeTypeName(paramType[i]);

    // When the public and call types differ, the call uses a cast copy named x<name>x, so
    // parameter p becomes xpx. For array-mode parameters (modeString1 gives "[]"), a one-element
    // array is created before the call and its element is copied back afterwards.
    if (jParamType[i].equals(jCallParamType[i]))
      jCallParamName[i] = jParamName[i];
    else
    {
      jCallParamName[i] = "x"+jParamName[i]+"x";
      if (modeString1[paramMode[i]].equals("[]"))
      {
        textBeforeSqlCall +=
          "    "+jCallParamType[i]+"[] "+jCallParamName[i]+" = new "+jCallParamType[i]+"[1];\n"+
          "    "+jCallParamName[i]+"[0] = ("+jCallParamType[i]+") "+jParamName[i]+"[0];\n";
        textAfterSqlCall +=
          "    "+jParamName[i]+"[0] = "+jCallParamName[i]+"[0]; \n";
      }
      else 
        textBeforeSqlCall +=
          "    "+jCallParamType[i]+" "+jCallParamName[i]+
          " = ("+jCallParamType[i]+") "+jParamName[i]+";\n";
    }

    if (AbstractSqlMethodRewriter.errorCheck(sqlMethodName, 
                                             jCallParamType[i], 
                                             paramMode[i],
                                             true, isConnScopeMethod))
        return "";

    // Unsupported parameters accumulate as "name Type" pairs joined by ", " for the final error
    // message.
    if (paramType[i].getJdbcTypecode()==1997)
    {
      String msg = paramName[i] + " " + paramType[i].toString();
      unsupportedType = (unsupportedType==null)?msg:(unsupportedType+", "+msg);
    } 
    else
    if (paramType[i].hasConversion())
    {
      if (! needsPLSQLCode)
      {
        convFun = paramType[i].getIntoConversionQualified();
        // A conversion applied inline rather than in a wrapper works only for modes 0 and 1. Any
        // other mode is recorded as unsupported.
        if (paramMode[i]!=1 &&
            paramMode[i]!=0)
        {
          String msg = paramName[i] + " " +
                       modeString4[paramMode[i]] + paramType[i].toString();
          unsupportedMode = (unsupportedMode==null)?msg:(unsupportedMode+", "+msg);
        }
      }
    }
    else
       if (paramType[i].getJdbcTypecode()==oracle.jdbc.OracleTypes.REF)
       {
             if (Util.DEBUG()) System.out.println("Encounter REF type in the method: "+paramName[i]);

          // A REF parameter is supported only when its component typecode is not 1997. If
          // getComponentType throws, the parameter stays unsupported. The message omits the name
          // when the parameter itself is named "REF".
          boolean   supported = false;
          try        
          {
              supported = (paramType[i].getComponentType().getJdbcTypecode()!=
                         1997);
          }
          catch (Exception e) {}
               
          if (!supported)
          {
              String msg = (paramName[i].equals("REF")? "": paramName[i] + " ")
                   + paramType[i].toString();
              unsupportedType = (unsupportedType==null)?msg:(unsupportedType+", "+msg);
                
          }     // non supported component types
       }     // REF

    if (needsPLSQLCode)
    {
      // Every wrapper parameter is followed by a comma except the last one, unless the extra
      // __jPt_out parameter still follows it.
      boolean needComma = (extraArg==1) || (i<numParams-1);
      int     mode = paramMode[i];
      String decl = paramName[i]+" "+modeString5[mode]+((SqlType)paramType[i]).getSqlName().getTargetTypeName()+(needComma? ",":"");
       JavaPublisher.appendWrapperDecl(decl);
       JavaPublisher.appendWrapperBody(decl);
      // A converted parameter A gets a local A_ of its full type. Modes 0, 1 and 3 assign it
      // before the call, for example "A_ := F(A);". Modes 2 and 3 copy it back afterwards, for
      // example "A := G(A_);", or plainly when no conversion function is given.
      if (paramType[i].hasConversion())
      {
        String newParam = paramName[i]+"_";
        SqlName newParamSqlName = ((SqlType) paramType[i]).getSqlName();
        plsqlDeclares.append("      "+newParam+" "
              +m_options.printTypeWithLength(newParamSqlName.getFullTypeName(m_options.getSchemaNames()))+";\n");
        // In statement text, a "?" placeholder is replaced by a named bind of the local, instead
        // of appending an argument.
        if (isSqlStmt)
        {
          plsqlCall = AbstractMethodWriter.substitute(plsqlCall, 
                                      "?", ":"+newParam);
        }
        else
          plsqlCall.append(newParam+(needComma? ",":""));
        if (mode==1 ||
            mode==0 ||
            mode==3)
        {
          String tmpConv = paramType[i].getIntoConversionQualified();
          plsqlAssignIns.append("      "+newParam+" := "
              +(tmpConv==null ? paramName[i]
               : tmpConv+"("+paramName[i]+")")+";\n");
        }
        if (mode==2 ||
            mode==3)
        {
          String tmpConv = paramType[i].getOutOfConversionQualified();
          plsqlAssignOuts.append("      "+paramName[i]+" := "+
              (tmpConv==null? newParam:tmpConv+"("+newParam+")")+";\n");
        }
      }
      else if (isSqlStmt)
      {
        plsqlCall = AbstractMethodWriter.substitute(plsqlCall, 
                                    "?", ":"+paramName[i]);
      }
      else
      plsqlCall.append(paramName[i]+(needComma? ",":""));
    }

    // Adds the parameter to the signature as type, name and modeString1 suffix. Only the first
    // parameter after SELF is written without a leading comma.
    java.lang.Object[] args2 =
         { jParamType[i], jParamName[i], modeString1[paramMode[i]] };

    concatMe.add(
        MessageFormat.format(
          i==firstParam? "\n    {0} {1}{2}": ",\n    {0} {1}{2}", args2));

  }

  // The extra __jPt_out array argument carries SELF back out of a function, and the wrapper
  // receives the matching parameter.
  if (extraArg==1)
  {

    if (needsPLSQLCode)
    {
        String decl = useName+" "+thisType.toString();
       JavaPublisher.appendWrapperDecl(decl);
       JavaPublisher.appendWrapperBody(decl);
        if (! isSqlStmt)
           plsqlCall.append(useName);
    }

    java.lang.Object[] args3 =
        { useName, "__jPt_out", "[]" };

    concatMe.add(
          MessageFormat.format(((firstParam>=numParams)?
                             "\n    {0} {1}{2}": ",\n    {0} {1}{2}"), args3));
  }

  // An empty exception array means the generated method has no throws clause, and its catch only
  // prints the stack trace.
  baseExceptions =
          Util.renameExceptions(javaMethodName,
                getJavaTypeNames(paramType, map), baseExceptions);

  // signature[0] receives the prototype ended with ";", giving a declaration without a body.
  if (baseExceptions.length == 0)
    signature[0] += Util.concat(concatMe)+");\n";
  else
    signature[0] += Util.concat(concatMe)+") throws "+
                 baseExceptions[0]+";\n";

  // Finishes the wrapper once all parameters are known. The parentheses match the skeleton: "));"
  // when the return was converted, ");" for other calls, and only ";" for statements. The body
  // then gets IS, the declarations, BEGIN, the in-assignments, the call, the out-assignments, the
  // RETURN_ return and END. Finally, sqlMethodName is pointed at the wrapper so that the JDBC text
  // below calls it.
  if (needsPLSQLCode)
  {
    String decl = ")"+(returnType==null? "": " RETURN "+((SqlType)returnType).getSqlName().getTargetTypeName());
    if (isSqlStmt)
    {
      plsqlCall.append(";\n");
    }
    else
    if (returnType!=null && returnType.hasConversion()) plsqlCall.append("));\n");
    else
       plsqlCall.append(");\n");
    JavaPublisher.appendWrapperDecl(decl+";\n");
    JavaPublisher.appendWrapperBody(decl+" IS\n");
    JavaPublisher.appendWrapperBody(plsqlDeclares.toString());
    JavaPublisher.appendWrapperBody("   BEGIN\n");
    JavaPublisher.appendWrapperBody(plsqlAssignIns.toString());
    JavaPublisher.appendWrapperBody(plsqlCall.toString());
    JavaPublisher.appendWrapperBody(plsqlAssignOuts.toString());
    if (returnType!=null) JavaPublisher.appendWrapperBody("      return RETURN_;\n");
        JavaPublisher.appendWrapperBody("   END "+wrapperName+";\n");
        sqlMethodName = JavaPublisher.getWrapperPackage() + "."+wrapperName;
    
  } // need wrapper

  // A connection-scope method takes the Connection last, preceded by a comma only when another
  // argument precedes it.
  if (isConnScopeMethod)
    concatMe.add((numParams>firstParam || extraArg==1? ", ": "") +
                 "Connection "+m_connectionWriter.CONNECTION(isConnScopeMethod));
  
  concatMe.add(")");

  xSigThrows = concatMe.size();

  if (baseExceptions.length > 0)
    concatMe.add("\n  throws "+baseExceptions[0]);

  xBegin = concatMe.size();
  concatMe.add("\n  {\n");

  // An empty placeholder slot: the declarations appended to it come before "try {" when the text
  // is split.
  xBeforeTry = concatMe.size();
  concatMe.add("");

  // xTry points at the cast copies, so they run inside the try together with the call.
  xTry = concatMe.size();

  concatMe.add(textBeforeSqlCall);

  xBeforeSqlCall = concatMe.size();

      String textBeforeExecute = "";
      String textAfterExecute = "";

  // The connection variable is declared before the try and assigned inside it, so the catch code
  // can still close it.
  concatMe.set(xBeforeTry,
               ((String)concatMe.get(xBeforeTry)) +
               "    java.sql.Connection __sJT_cc = null;\n");
  concatMe.add("    __sJT_cc = " + m_connectionWriter.CONNECTION(isConnScopeMethod) + ";\n");

  // Procedure path. Without SELF, the call is "BEGIN name(". With SELF, this is copied into
  // __jPt_temp, cast when the types differ, bound at :1 and also registered as an out parameter,
  // so the updated object is read back into __jPt_temp. Through a wrapper, SELF is the first
  // argument; otherwise the call is ":1 .name(" on the bound object.
  if (returnType == null) // this also takes care of the obj method
  {
    concatMe.set(xBeforeTry,
                 ((String)concatMe.get(xBeforeTry)) +
                 "    oracle.jdbc.OracleCallableStatement __sJT_st=null;\n");
    if (firstParam==0)
    {
      concatMe.add("    __sJT_st = (oracle.jdbc.OracleCallableStatement) "+
                   "__sJT_cc.prepareCall" + "(\"BEGIN " +
                    Util.escapeQuote(sqlMethodName) + "(");
    }
    else
    {
      concatMe.add(
        "    "+tempThisName+" __jPt_temp = "+(generateName.equals(tempThisName)?"":"("+tempThisName+")")+" this;\n"+
        "    __sJT_st = (oracle.jdbc.OracleCallableStatement) "+
                   "__sJT_cc.prepareCall" + "(\"BEGIN "); 
      if (needsPLSQLCode)
        concatMe.add(Util.escapeQuote(sqlMethodName) + "( :1 ");
      else concatMe.add(":1 ."+Util.escapeQuote(sqlMethodName)+"(");
      concatMe.add(((needsPLSQLCode && hasArguments)?",":""));

      nextJdbcParam = 2;

      textBeforeExecute +=
        "    __sJT_st."+map.registerOutParameter(1, thisType, "")+";\n"+
        "    "+map.setterAccessorMethod(thisType, 1, "__jPt_temp", "__sJT_st")+";\n";
      textAfterExecute +=
        map.getterAccessorMethod("    ","__jPt_temp", "("+tempThisName+") ",
            " __sJT_st", thisType, 1);
    }
  }
   else
   {

    // A serializable return is read into __jPt_result_ser of its JDBC type and deserialized into
    // __jPt_result after the call.
    if (returnType instanceof SerializableType)
    {
      callReturnName = returnName + "_ser";
      callReturnTypeName = ((SerializableType)returnType).getJdbcType();
      concatMe.set(xBeforeTry, 
        ((String)concatMe.get(xBeforeTry)) + "    " + 
            callReturnTypeName + " " + callReturnName + " = null;\n");

      textAfterSqlCall += Util.deserialize("    ", callReturnName, returnName, (SerializableType)returnType);
    }
    else if ((method instanceof PlsqlCursorMethod) && 
             ((CursorMethod) method).returnBeans())
    {
      // A PL/SQL cursor that returns beans is read as the ResultSet __jPt_resultset. After the
      // call, its rows are turned into a typed array in the same way as a bean query, and then the
      // cursor and the statement are closed.
      PlsqlCursorMethod cursorMethod = (PlsqlCursorMethod) method;
      callReturnName = returnName + "set";
      callReturnTypeName = "java.sql.ResultSet";
      concatMe.set(xBeforeTry, 
        ((String)concatMe.get(xBeforeTry)) + "    " + 
            callReturnTypeName + " " + callReturnName + " = null;\n");

      String eleTypeName = map.writeTypeName(cursorMethod.getReturnEleType());
      textAfterSqlCall += 
                    "    java.util.ArrayList returnArray = new java.util.ArrayList(); \n" +
                    "    while (" + callReturnName + ".next()) {\n";

        if (cursorMethod.isSingleCol())
          textAfterSqlCall +=
                       "      { " + eleTypeName + " __jPt_get="+Util.nullify(eleTypeName)+";\n" +
                       map.getterAccessorMethod("      "," __jPt_get","("+eleTypeName+")",
                       callReturnName, 
                       cursorMethod.getReturnEleType(), 1) +
                       "       returnArray.add("+
                       Util.wrapJdbcColumn(eleTypeName, map.accessorMethod(cursorMethod.getReturnEleType()), "__jPt_get")+
                       "); \n" + 
                       "       }\n" + 
                       "    }\n" +
                       "    if ("+callReturnName+"!=null) "+callReturnName+".close();\n" +
                       "    "+returnName+" = new "+eleTypeName+"[returnArray.size()];\n" +
                       "    for (int i = 0; i < returnArray.size(); i++) \n" + 
                       "       "+returnName+"[i] = ("+eleTypeName+") returnArray.get(i);\n";
        else 
        {
          textAfterSqlCall +=  "       " + eleTypeName + " r = new "+eleTypeName+"(__sJT_cc);\n";
          Field[] fields = null;
          // Field lookup errors go to the publisher's handler and leave fields null, so each row
          // adds an empty bean.
          try {fields = cursorMethod.getReturnEleType().getDeclaredFields(true);} 
          catch (SQLException sqle){Publisher.getPublisher().handleException(sqle);}
          catch (JPubException sqle){Publisher.getPublisher().handleException(sqle);}

         for (i=0; fields!=null && i<fields.length; i++)
           {
             fields[i].getName();
             String ColName = fields[i].getName();
             if (ColName.length()>0)
                ColName = Character.toUpperCase(ColName.charAt(0)) 
                        + ((ColName.length()>1)? ColName.substring(1): "");
             boolean hasReturnEleTypeSubclass = cursorMethod.getReturnEleType().getNameObject().hasUseClass();
             // setters get an underscore prefix when beans are generated for a user subclass
             String prefix = "";
             if (StyleMap.getGenerateBean() && hasReturnEleTypeSubclass) {
               prefix = "_";
             }

             // User-type columns are read with getORAData at position i+1, using the type's own
             // getORADataFactory, and wrapped by Util.wrapJdbcColumn. Other columns go through the
             // map's getter code, as in the query path.
             if (m_reflector.isUserType (fields[i].getType()) ) // user type column read through its ORAData factory
                  textAfterSqlCall +=  "       r."+prefix+"set" + ColName + "(" +
                    Util.wrapJdbcColumn(map.writeTypeName(fields[i].getType()),
                    map.accessorMethod(fields[i].getType()),
                    "("+map.writeTypeName(fields[i].getType()) +")("+
                    "(oracle.jdbc.OracleResultSet) " + callReturnName + ").getORAData(" + (i + 1) +
                    ", "+map.writeTypeName(fields[i].getType())+".getORADataFactory())")
                  + ");\n";
               else
               {
                 String fieldTyp = map.writeTypeName(fields[i].getType());
                 textAfterSqlCall += "       { " + fieldTyp + " __jPt_get="+Util.nullify(fieldTyp)+";\n" +
                       map.getterAccessorMethod("       ","__jPt_get","("+fieldTyp+")",
                       callReturnName, fields[i].getType(), i + 1)+
                       "       r."+prefix+"set" + ColName + "(__jPt_get);\n" +
                       "       }\n";
               }
           }

            textAfterSqlCall += 
             "       returnArray.add(r); \n" + 
             "    }\n" +
             "    if ("+callReturnName+"!=null) "+callReturnName+".close();\n" +
             "    "+returnName+" = new "+eleTypeName+"[returnArray.size()];\n" +
             "    for (int i = 0; i < returnArray.size(); i++) \n" + 
             "       "+returnName+"[i] = ("+eleTypeName+") returnArray.get(i);\n";

           }
        // the statement is closed once its cursor is read
        textAfterSqlCall += "    __sJT_st.close();\n";
        }

      // The out-of conversion for the return is applied in the JDBC text only when there is no
      // wrapper; otherwise the wrapper applies it in PL/SQL.
      String convFunc = needsPLSQLCode? null: returnType.getOutOfConversionQualified();

      if (method instanceof DMLMethod)
        {
      // The DML and query bodies come back as a single fragment, placed right after the connection
      // assignment.
      concatMe.add(beginFunctionCall(isConnScopeMethod, (DMLMethod)method, javaMethodName, callReturnName, concatMe, xBeforeTry, map));
        }
      else
      if (method instanceof QueryMethod)
        {
      concatMe.add(beginFunctionCall(isConnScopeMethod, (QueryMethod)method, javaMethodName, callReturnName, concatMe, xBeforeTry, map));
        }
      else if (firstParam==0)
      {
       String ann = returnType.getHint();
       if (ann==null) ann="";

       concatMe.set(xBeforeTry, 
          ((String)concatMe.get(xBeforeTry)) +
          "    "+returnCallTypeName+" __jPt_result="+
            Util.nullify(returnCallTypeName)+";\n");
       concatMe.set(xBeforeTry,
          ((String)concatMe.get(xBeforeTry)) +
          "    oracle.jdbc.OracleCallableStatement __sJT_st=null;\n");
       concatMe.add("    __sJT_st = (oracle.jdbc.OracleCallableStatement) "+
                   "__sJT_cc.prepareCall" + "(\"BEGIN :1 := "+ann);
      if (convFunc!=null)
         concatMe.add(convFunc+"(");
      concatMe.add(Util.escapeQuote(sqlMethodName)+"(");

      nextJdbcParam = 2;
      textBeforeExecute +=
        "    __sJT_st."+map.registerOutParameter(1, returnType, ann)+";\n";
      textAfterExecute+=
        map.getterAccessorMethod("    ", callReturnName, "("+callReturnTypeName+") ","__sJT_st",
            returnType, 1);

      }
      else {
           String ann = returnType.getHint();
          if (ann==null) ann="";

          // A member function whose name equals the type name, ignoring case, is treated as a
          // constructor. Its result is registered and read with SELF's type, and SELF itself is
          // not bound.
          boolean isMethodConstructor = (sqlName.getTypeName()!=null && sqlName.getTypeName().equalsIgnoreCase(sqlMethodName));
            if (Util.DEBUG()) System.out.println("sqlj.method.writer.is.constructor: "+isMethodConstructor
               + ", " + sqlName.getTypeName() + "," + sqlMethodName);
          concatMe.set(xBeforeTry, 
            ((String)concatMe.get(xBeforeTry)) +
            "    "+tempThisName+" __jPt_temp = ("+tempThisName+") this;\n"+
            "    "+returnCallTypeName+" __jPt_result="+
	    Util.nullify(returnCallTypeName)+";\n");
              concatMe.set(xBeforeTry,
                ((String)concatMe.get(xBeforeTry)) +
                 "    oracle.jdbc.OracleCallableStatement __sJT_st=null;\n");
          if (isMethodConstructor)
          {
             concatMe.add("   __sJT_st = (oracle.jdbc.OracleCallableStatement) "+
                   "__sJT_cc.prepareCall" + "(\"BEGIN :1 := "+ann);
             if (convFunc!=null)
                 concatMe.add(convFunc+"(");
              concatMe.add(Util.escapeQuote(sqlMethodName)+"(");

              concatMe.add(((needsPLSQLCode && hasArguments)?",":""));

              nextJdbcParam = 2;
            textBeforeExecute +=
              "    __sJT_st."+map.registerOutParameter(1, thisType, "")+";\n";
            textAfterExecute +=
              map.getterAccessorMethod("    ","__jPt_result", "("+tempThisName+") ",
                  " __sJT_st", thisType, 1);
          } // constructor
          else { 
             // Other member functions bind SELF at :2, either as the wrapper's first argument or
             // as ":2 .name(" on the object, so their arguments start at :3.
             concatMe.add("   __sJT_st = (oracle.jdbc.OracleCallableStatement) "+
                   "__sJT_cc.prepareCall" + "(\"BEGIN :1 := "+ann);
             if (convFunc!=null)
                 concatMe.add(convFunc+"(");
             
             if (needsPLSQLCode)
                concatMe.add(Util.escapeQuote(sqlMethodName)+"(:2");
             else concatMe.add(":2 ."+Util.escapeQuote(sqlMethodName)+"(");

              nextJdbcParam = 3;
              concatMe.add(((needsPLSQLCode && hasArguments)?",":""));

              textBeforeExecute +=
                "    __sJT_st."+map.registerOutParameter(1, returnType, ann)+";\n"+
                "    "+map.setterAccessorMethod(thisType, 2, "__jPt_temp", "__sJT_st")+";\n";
              textAfterExecute +=
                map.getterAccessorMethod("    ",callReturnName,
                          "("+callReturnTypeName+") ",
                         "__sJT_st", returnType, 1);
          }
        }

    } 
        
    

    // Argument k after SELF is bound at nextJdbcParam + k. For example, a member function
    // (nextJdbcParam 3, firstParam 1) binds its parameter at index 2 at position 4.
    for (i = firstParam; i < numParams; ++i)
    {

      // national character types are bound with FORM_NCHAR
      if (paramType[i].getJdbcTypecode()==-72054 ||
          paramType[i].getJdbcTypecode()==-72055)
        textBeforeExecute +=
           "    __sJT_st.setFormOfUse("+(nextJdbcParam+i-firstParam)+
           ", oracle.jdbc.OraclePreparedStatement.FORM_NCHAR);\n";
    
      // A serializable argument is declared as <name>Ser of its JDBC type and serialized before
      // the try. From here on, the bind uses that variable instead of the Java value.
      if (paramType[i] instanceof SerializableType)
      {
        String jCallParamNameSer = jParamName[i] + "Ser";
        concatMe.set(xBeforeTry, 
          ((String)concatMe.get(xBeforeTry)) + "    " + 
            ((SerializableType)paramType[i]).getJdbcType() + " " + 
                jCallParamNameSer + "=null;\n" +
            Util.serialize("    ", jCallParamName[i], 
               jCallParamNameSer, (SerializableType) paramType[i], m_connectionWriter.CONNECTION(isConnScopeMethod)));
        jCallParamName[i] = jCallParamNameSer;
      }

      // An into-conversion is written into the call text only when there is no wrapper and the
      // mode is 0 or 1.
      String convFunc = (needsPLSQLCode || (paramType[i]==null) || 
            !(paramMode[i]==1 ||
            paramMode[i]==0))? null:
            paramType[i].getIntoConversionQualified();
      String ann = paramType[i].getHint();

      if (isSqlStmt)  // bind the parameter into the SQL statement text
      {
        // For SQL statement methods, the bind is placed by substituting a "?" in the most recently
        // added fragment rather than by appending an argument.
        concatMe.set(concatMe.size()-1,
          AbstractMethodWriter.substitute((String)concatMe.get(concatMe.size()-1), 
               "?", ":"+jCallParamName[i])); 
      }
      else if (AbstractMethodWriter.javaMethodRenamed(method)) 
      {
        if (ann==null) ann="";
        if (i!=firstParam) concatMe.add(",");
        if (convFunc==null)
          concatMe.add(paramName[i]+" => :"+(nextJdbcParam + i - firstParam)+" "+ann);
        else
          concatMe.add(convFunc+"("+paramName[i]+" => :"+(nextJdbcParam + i - firstParam)+" "+ann+")");
      } 
      else 
      {
        if (ann==null) ann="";
        if (i!=firstParam) concatMe.add(",");
        if (convFunc==null)
          concatMe.add(":"+(nextJdbcParam + i - firstParam)+" "+ann);
        else
          concatMe.add(convFunc+"(:"+(nextJdbcParam + i - firstParam)+" "+ann+")");
      } 

      // Modes 2 and 3 are registered as out parameters and read back after execution into the name
      // with its modeString6 suffix. For types that Util.isWrappedType accepts, a wasNull check
      // turns SQL NULL into Java null.
      if (paramMode[i]==3 || 
               paramMode[i]==2) 
      {
        textBeforeExecute+=
         "    __sJT_st."+map.registerOutParameter(nextJdbcParam + i - firstParam, paramType[i], ann)+";\n"; 
        textAfterExecute+=
          map.getterAccessorMethod("    ",jCallParamName[i]+modeString6[paramMode[i]], "("+jCallParamType[i]+") ",
            "__sJT_st", paramType[i], nextJdbcParam + i - firstParam);
         if (Util.isWrappedType(map.writeTypeName(paramType[i])))
         {
           textAfterExecute += 
             "    if (__sJT_st.wasNull()) "+jCallParamName[i]+modeString6[paramMode[i]]+" = null;\n";
         }
      }
      // Modes 0, 1 and 3 are bound with a setter before execution, so mode 3 is both set and
      // registered.
      if (paramMode[i]==3 || 
          paramMode[i]==1 ||
          paramMode[i]==0)
        textBeforeExecute += 
          "    " + map.setterAccessorMethod(paramType[i], nextJdbcParam+i-firstParam, 
                               jCallParamName[i]+modeString6[paramMode[i]], "__sJT_st")+";\n";


    } 

    // The statement is left open when a cursor returns a raw ResultSet, because the caller reads
    // that ResultSet, or is read into beans. SQL statement methods close it themselves.
    if (!((method instanceof CursorMethod) && (((CursorMethod) method).returnResultSet()
                                               || ((CursorMethod) method).returnBeans())) && 
        !(method instanceof SqlStmtMethod))
    {
      textAfterExecute +="    __sJT_st.close();\n";
    }

    // SQL statement methods already executed and closed their statement in beginFunctionCall, so
    // only the post-call text and the return remain.
    if (method instanceof SqlStmtMethod) {
       xAfterSqlCall = concatMe.size();
       concatMe.add(textAfterSqlCall);
       xReturn = concatMe.size();
       concatMe.add("    return "+returnName+";\n");
       xEnd = concatMe.size();
       concatMe.add("  }\n");
    } else
    if (returnType == null) // this also takes care of the obj method
    {
      if (firstParam==0)
      {
        // Closes the call text, then emits the binds and out registrations, executes, and reads
        // the results back. The setup text must follow the prepareCall line because it uses
        // __sJT_st.
        concatMe.add("); END;\");\n");
        concatMe.add(textBeforeExecute);
        concatMe.add("    __sJT_st.executeUpdate();\n");
        concatMe.add(textAfterExecute);
      }
      else
         if (paramMode[0]!=1 && 
             paramMode[0]!=0)
         {
           concatMe.add("); END;\");\n");
           concatMe.add(textBeforeExecute);
           concatMe.add("    __sJT_st.executeUpdate();\n");
           concatMe.add(textAfterExecute);

           // The updated SELF is the return value, matching the useName return type chosen for
           // this case.
           concatMe.add("    return __jPt_temp;\n");
         }
         else 
         {
           concatMe.add("); END;\");\n");
           concatMe.add(textBeforeExecute);
           concatMe.add("    __sJT_st.executeUpdate();\n");
           concatMe.add(textAfterExecute);
         }

        // A procedure has no return statement, so xReturn equals xEnd and the try section ends
        // just before the closing brace.
        xAfterSqlCall = concatMe.size();
        concatMe.add(textAfterSqlCall);
        xReturn = concatMe.size();

        xEnd = concatMe.size();
        concatMe.add("  }\n");
    }
    else
    {
      String convFunc = needsPLSQLCode? null: returnType.getOutOfConversionQualified();
      if (firstParam==0)
      {
       // Closes the argument list, then the conversion call if one was opened, then the PL/SQL
       // block and the Java string.
       concatMe.add(")");
       if (convFunc!=null) concatMe.add(")");
       concatMe.add("; ");
       concatMe.add("END;\");\n");
       concatMe.add(textBeforeExecute);
       concatMe.add("    __sJT_st.executeUpdate();\n");
       concatMe.add(textAfterExecute);
      }
      else
          if (paramMode[0]!=1 && 
              paramMode[0]!=0)
          {
           concatMe.add(")");
           if (convFunc!=null) concatMe.add(")");
           concatMe.add("; ");
           concatMe.add("END;\");\n");
           concatMe.add(textBeforeExecute);
           concatMe.add("    __sJT_st.executeUpdate();\n");
           concatMe.add(textAfterExecute);
           // For a function whose SELF is read back, the updated object is handed to the caller
           // through element 0 of __jPt_out.
           concatMe.add("    __jPt_out[0] = __jPt_temp;\n");
          }
          else
          {
           concatMe.add(")");
           if (convFunc!=null) concatMe.add(")");
           concatMe.add("; ");
           concatMe.add("END;\");\n");
           concatMe.add(textBeforeExecute);
           concatMe.add("    __sJT_st.executeUpdate();\n");
           concatMe.add(textAfterExecute);
          }

      xAfterSqlCall = concatMe.size();
      concatMe.add(textAfterSqlCall);
      xReturn = concatMe.size();
      concatMe.add("    return "+returnName+";\n");
      xEnd = concatMe.size();
      concatMe.add("  }\n");
    }

    if (xReturn != -1 && !textReturn.equals(""))
      concatMe.set(xReturn,
                   (textReturn + ((String)concatMe.get(xReturn))));
      
    // The plain concatenation is kept only when the first exception is SQLException and the
    // data-source retry form does not apply, so SQLException propagates directly.
    String result = Util.concat(concatMe);
    if (m_options.isConnScopeClass() && m_options.getDataSource())
    {
      // In the data-source form, the fragments from xTry to xReturn are emitted twice: once in the
      // try and again as a retry inside the catch. Before the retry, the code closes the
      // statement, any bean result set and the connection, and rethrows when no data source is
      // set, except in 8i mode. A second failure is rethrown, wrapped or printed as baseExceptions
      // dictates.
      result =
        // before try
        Util.concat(concatMe, 0, xTry)+
        // try
        " try {\n" +
        Util.concat(concatMe, xTry, xReturn)+
        // catch

        " } catch("+"java.sql.SQLException"+" _err) {\n"+
        "   try {\n";
       if ((method instanceof QueryMethod) && ((QueryMethod) method).returnBeans())
           result +="     if (__jPt_resultset!=null) __jPt_resultset.close();\n";
       result += "      __sJT_st.close();\n"+
          m_connectionWriter.CLOSE_CONNECTION(isConnScopeMethod, "      ", "__sJT_cc")+
	  (m_options.is8iCompatible()? "": "      if ("+m_connectionWriter.DATA_SOURCE()+"==null) throw _err;\n")+
	  Util.concat(concatMe, xTry, xReturn)+
          "   } catch ("+"java.sql.SQLException"+" _err2) { \n";
       if ((method instanceof QueryMethod) && ((QueryMethod) method).returnBeans())
           result +="     if (__jPt_resultset!=null) __jPt_resultset.close();\n";
       result += "      __sJT_st.close();\n";

       if (baseExceptions.length == 0)
          result += "     _err.printStackTrace(); \n";
       else if (baseExceptions[0].equals("java.sql.SQLException"))
          result += "     throw _err; \n";
       else
          result += "     throw new "+baseExceptions[0]+
               "(_err.getClass().getName() + \": \" + _err.getMessage()); \n";
       result += "  }\n"+
          " }\n";
    
      // after catch
         result = result + Util.concat(concatMe, xReturn);
    }
    else if (baseExceptions.length == 0)
    {
      // With no declared exception, the catch only prints the trace and execution falls through to
      // the return, which yields whatever __jPt_result held.
      result =
        // before try
        Util.concat(concatMe, 0, xTry)+
        // try
        " try {\n" +
        Util.concat(concatMe, xTry, xReturn)+
        // catch
        " } catch("+"java.sql.SQLException"+" _err) {\n"+
        "   _err.printStackTrace(); \n"+
        " }\n";
    
      // after catch
         result +=
         Util.concat(concatMe, xReturn);
    }
    else if (! baseExceptions[0].equals("java.sql.SQLException"))
    {
        // Any other exception type wraps the SQLException's class name and message. For example,
        // "java.sql.SQLException: <message>" becomes that exception's message.
        result =
        // before try
        Util.concat(concatMe, 0, xTry)+
        // try
        " try {\n" +
        Util.concat(concatMe, xTry, xReturn)+
        // catch
        " } catch("+"java.sql.SQLException"+" _err) {\n"+
        "   throw new "+baseExceptions[0]+
               "(_err.getClass().getName() + \": \" + _err.getMessage()); \n"+
        " }\n";
      // after catch
         result +=
         Util.concat(concatMe, xReturn);
   }
    // Unsupported types or modes turn the whole generated method into a comment that explains why.
    // An error built from the J2T-105 and J2T-129 texts, joined by a newline when both apply, is
    // passed to the publisher's handler.
    if (unsupportedType != null || unsupportedMode !=null) 
    {
      String msg = "";
      String res = "\n/* Unable to generate method \""+javaMethodName+"\"\n";
      if (unsupportedType!=null) 
      {
          msg = ((JPubMessages)Messages.getMessages()).methodNotGenerated(javaMethodName);
          msg = "J2T-105, ERROR: Method \""+javaMethodName+
                  "\" uses unsupported types: "+unsupportedType+".";
          res += "   because it uses unsupported types: "+unsupportedType+"\n";
      }
      if (unsupportedMode!=null) 
      {
         msg = msg + (msg.equals("")?msg:"\n")+
                  "J2T-129: Method \""+javaMethodName+"\" uses "+
                          "unsupported modes: "+unsupportedMode+".";
         res += "   because it uses unsupported modes: "+unsupportedMode+"\n";
      }
      result = res+AbstractMethodWriter.changeComments(result)+"*/\n";
      Publisher.getPublisher().handleException(new JPubException(msg));
    }

   return result;
  }

}
