package oracle.jpub.j2j;

import oracle.jpub.javarefl.SqlJavaMethod;

/**
 * One stage of the chain that turns the Java form of a SQL method into the form JPub publishes.
 */
public interface SqlMethodRewriter
{
  /** Returns the rewritten method, or javaMethod itself when nothing changed. */
  SqlJavaMethod rewrite(SqlJavaMethod javaMethod, boolean isConnScopeMethod);
}
