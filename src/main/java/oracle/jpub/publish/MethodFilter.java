/*
 * Decides whether each reflected method is accepted for generation.
 */
package oracle.jpub.publish;

import oracle.jpub.sqlrefl.Method;

public abstract class MethodFilter
{
  public abstract boolean acceptMethod(Method method, boolean thatWrapped);
}
