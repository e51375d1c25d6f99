package oracle.jpub.j2j;

import oracle.jpub.Options;
import oracle.jpub.javarefl.JavaMethod;
import oracle.jpub.javarefl.SqlJavaMethod;
import oracle.jpub.mesg.Messages;
import oracle.jpub.publish.StyleMap;
import oracle.jpub.util.Util;

/**
 * First stage of the rewriter chain: an IN parameter whose JDBC type has an IN entry in the
 * style map (StyleMap.JDBC_TO_SUBCLASS) is offered as the entry's target type; the body converts
 * it back into a local of the JDBC type, under the original name, before the call.
 */
public class ParamMethodRewriter extends AbstractSqlMethodRewriter implements JavaMethodRewriter
{
  public ParamMethodRewriter(SqlMethodRewriter umr, Options options, Messages mesg)
  {
    super(umr, options, mesg);
  }

  public ParamMethodRewriter(Options options, Messages mesg)
  {
    this(null, options, mesg);
  }

  public SqlJavaMethod rewrite(SqlJavaMethod origJavaMethod, boolean isConnScopeMethod)
  {
    // A null from the earlier stage means the method is dropped, and it is passed on as null.
    SqlJavaMethod javaMethod = super.rewrite(origJavaMethod, isConnScopeMethod);
    if (javaMethod == null)
      return null;
    // Works on a copy, so the earlier stage's result keeps its own parameter arrays and body text.
    SqlJavaMethod copy = new SqlJavaMethod(javaMethod);
    // the call passes the parameters by name; the result goes into a variable declared up front
    if (copy.getParamNames() != null)
      copy.setBodyCallParamNames((String[]) copy.getParamNames().clone());
    if (copy.getReturnName() != null)
      copy.appendBodyDeclReturn("    " + copy.getReturnTypeName() + " " + copy.getReturnName()
                                + " = " + Util.nullify(copy.getReturnTypeName()) + ";\n");
    rewriteParams(copy, isConnScopeMethod);
    return copy;
  }

  public JavaMethod rewrite(JavaMethod origJavaMethod, boolean writeIt)
  {
    if (origJavaMethod == null)
      return null;
    // the call result of a Java method read from its class needs a declaration; made on the
    // method itself, so that a method with nothing else to rewrite still counts as unchanged
    String ret = origJavaMethod.getReturnTypeName();
    if (!origJavaMethod.isConstructor() && ret != null && !ret.equals("void")
        && origJavaMethod.getBodyDeclReturn().equals(""))
      origJavaMethod.appendBodyDeclReturn(Util.printClass(ret) + " " + origJavaMethod.getCallResultName()
                                          + " = " + Util.nullify(Util.printClass(ret)) + ";\n");
    JavaMethod copy = new JavaMethod(origJavaMethod);
    // Nothing converted: the original is returned, with any return declaration added above, so
    // callers can see the method as unchanged.
    if (!rewriteParams(copy, false))
      return origJavaMethod;
    // the call passes the locals of the original names that the body converts into
    if (copy.getBodyCallParamNames() == null)
      copy.setBodyCallParamNames(origJavaMethod.getParamNames());
    return copy;
  }

  /** Rewrites the IN parameters of javaMethod in place; true if any changed. */
  private boolean rewriteParams(JavaMethod javaMethod, boolean isConnScopeMethod)
  {
    StyleMap styleMap = StyleMap.JDBC_TO_SUBCLASS();
    String[] paramTypes = javaMethod.getParamTypes();
    String[] paramNames = javaMethod.getParamNames();
    int[] paramModes = javaMethod.getParamModes();
    // Without all three arrays there is nothing to match by index, so the method counts as
    // unchanged.
    if (paramTypes == null || paramNames == null || paramModes == null)
      return false;
    String[] newParamTypes = (String[]) paramTypes.clone();
    String[] newParamNames = (String[]) paramNames.clone();
    // a parameter given the style's target type takes it as its base type too
    String[] newParamBaseTypes = javaMethod.getParamBaseTypes() == null
                                 ? null : (String[]) javaMethod.getParamBaseTypes().clone();
    boolean changed = false;
    for (int i = 0; i < paramTypes.length; i++)
    {
      // Only IN parameters are converted. OUT and IN OUT parameters keep their JDBC type.
      if (paramModes[i] != MODE_IN || styleMap.getEntry(paramTypes[i], StyleMap.IN) == null)
        continue;
      changed = true;
      newParamTypes[i] = styleMap.getEntry(paramTypes[i], StyleMap.IN).getTargetType(paramTypes[i]);
      // The parameter takes a temporary name, which frees the original name for that local.
      newParamNames[i] = getTempName(paramNames[i]);
      if (newParamBaseTypes != null)
        newParamBaseTypes[i] = newParamTypes[i];
      // Each conversion is prepended, so a later parameter's conversion ends up before an earlier
      // one's. The original name is redeclared as a local of the JDBC type and filled from the
      // renamed parameter.
      javaMethod.prependBodyBeforeCall("       " + paramTypes[i] + " " + paramNames[i] + ";\n"
        + styleMap.findProp(paramTypes[i], StyleMap.IN, paramNames[i], newParamNames[i], null,
                            isConnScopeMethod));
    }
    // The arrays are replaced only when something changed, so an unchanged method keeps its own.
    if (changed)
    {
      javaMethod.setParamTypes(newParamTypes);
      javaMethod.setParamNames(newParamNames);
      javaMethod.setParamBaseTypes(newParamBaseTypes);
    }
    return changed;
  }
}
