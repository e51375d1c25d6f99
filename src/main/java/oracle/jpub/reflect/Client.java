package oracle.jpub.reflect;

import oracle.jpub.util.Util;

/**
 * Method identity: the parameter list of a method as a signature string, e.g.
 * "(int,java.lang.String[])", the same for a reflected method and one read from a class file.
 */
public class Client
{
  public static String getSignature(String[] paramTypes)
  {
    StringBuffer sb = new StringBuffer("(");
    for (int i = 0; paramTypes != null && i < paramTypes.length; i++)
    {
      if (i > 0)
        sb.append(',');
      sb.append(Util.printClass(paramTypes[i]));
    }
    return sb.append(')').toString();
  }

  public static String getSignature(Class[] paramTypes)
  {
    return getSignature(paramTypes == null ? null : Util.getClasses(paramTypes));
  }
}
