/*
 * Adds output-holder handling to a SQL method after the earlier rewriter in the chain has run.
 * Each out or in/out parameter whose base type has a holder type in the style map becomes that
 * holder type under a temporary name. Before-call text declares a local with the original type and
 * name, followed by the style map's holder text. After-call text copies the value back. The
 * rewritten method is returned only when some parameter changed; otherwise the earlier rewriter's
 * result is returned.
 */
package oracle.jpub.j2j;

import oracle.jpub.Options;
import oracle.jpub.javarefl.SqlJavaMethod;
import oracle.jpub.mesg.Messages;
import oracle.jpub.publish.StyleMap;

public class OutHolderSqlMethodRewriter extends AbstractSqlMethodRewriter 
implements SqlMethodRewriter 
{
  public OutHolderSqlMethodRewriter(SqlMethodRewriter umr, 
    Options options, Messages mesg)
  {
    super(umr, options, mesg);
  }
  public SqlJavaMethod rewrite(SqlJavaMethod origJavaMethod, boolean isConnScopeMethod)
  {
    // A null from the earlier rewriter ends the chain here.
    SqlJavaMethod javaMethod = super.rewrite(origJavaMethod,isConnScopeMethod);
    if (javaMethod == null)
      return null;
    origJavaMethod = javaMethod;
    // Changes go to a new SqlJavaMethod built from that result, and origJavaMethod now names the
    // result, which is returned when nothing changes.
    javaMethod = new SqlJavaMethod(javaMethod);
    boolean changed = false;
    int i;

    String[] paramTypes = javaMethod.getParamTypes();
    String[] paramNames = javaMethod.getParamNames();
    String[] paramBaseTypes = javaMethod.getParamBaseTypes();
    int[]    paramModes = javaMethod.getParamModes();

    int tempI = 0;

    String[] newParamBaseTypes = new String[paramTypes.length];
    String[] newParamTypes = new String[paramTypes.length];
    String[] newParamNames = new String[paramTypes.length];

    for (i=0;i<paramTypes.length;i++)
    {
       newParamTypes[i] = paramTypes[i];
       newParamNames[i] = paramNames[i];
       newParamBaseTypes[i] = paramBaseTypes[i];
       // mode 3 is in/out, mode 2 is out
       if ((paramModes[i] == 3 ||
            paramModes[i] == 2)
            &&
            StyleMap.JDBC_TO_SUBCLASS().getHolderType(
                   newParamBaseTypes[i]) != null)
       {
          changed = true;
          newParamTypes[i] = StyleMap.JDBC_TO_SUBCLASS().getHolderType(newParamBaseTypes[i]);
          // The caller passes the holder under the temporary name, while the body keeps the
          // original name for the local it declares.
          newParamNames[i] = getTempName(paramNames[i]);
          StyleMap.JDBC_TO_SUBCLASS().addUsedHolder(newParamBaseTypes[i]);
          //
          // Construct further parameter holder initialization
          // Add to javaMethod
          //
          String smEntryKey = StyleMap.OUT_BEFORE_CALL;
          if (javaMethod.getParamModes()[i] == 3) 
            smEntryKey = StyleMap.INOUT_BEFORE_CALL;

          String outBeforeCall = "       "+paramTypes[i] + 
            " " + paramNames[i] + ";\n" +
            StyleMap.JDBC_TO_SUBCLASS().getHolderProp(newParamBaseTypes[i],
            smEntryKey,
            newParamNames[i],
            paramNames[i],
            null,isConnScopeMethod); // null for index - not used

          // After the call, the style map's OUT text copies the value back through the holder, for
          // both out and in/out modes.
          javaMethod.prependBodyBeforeCall(outBeforeCall);             
          //
          // Copy back result ...
          //
          javaMethod.appendBodyAfterCall(
            StyleMap.JDBC_TO_SUBCLASS().getHolderProp(newParamBaseTypes[i],
            StyleMap.OUT,
            newParamNames[i],
            paramNames[i],
            null,isConnScopeMethod));
       } // if find holder and is output type.
    } // for each parameter

    // Replace parameters in new method -- all methods are SQL
    //
    javaMethod.setParamBaseTypes(newParamBaseTypes);
    javaMethod.setParamTypes(newParamTypes);
    javaMethod.setParamNames(newParamNames);

    // The new arrays are set on the copy even when unchanged, but in that case the copy is
    // discarded.
    if (changed)
      return javaMethod;
    else
      return origJavaMethod;
  }
}
