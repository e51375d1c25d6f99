/*
 * Describes a method by modifiers, name, return type, parameter types, thrown types and a
 * signature from Client.getSignature, built from a JVM descriptor, a text spec or a reflect
 * Method. setParameterTypes drives getType, which reads one type per call from a one-element array
 * and moves that cursor forward, so repeated calls walk the parameter list. getName picks method
 * names that are unique against a Hashtable the caller passes in on every call. SConstructor
 * extends this class and fills the same fields.
 */
package oracle.jpub.genproxy;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jpub.publish.Publisher;
import oracle.jpub.reflect.Client;
import oracle.jpub.util.Util;

/**
Method description abstraction that can be read from a .class file or
a reflect Method object, and delivers information used to generate bytecode for a proxy method. The class 
provides a number of utility functions to get related method (parameter and throws) classes.

@see oracle.jpub.genproxy.SClass
 */
public class SMethod 
{
  protected int        m_modifiers;
  protected String     m_name;
  protected String     m_returnType;
  protected String     m_parameterTypes[];
  protected String     m_throws[];
  protected String     m_signature;
  protected static String     EMPTY_SIG[] = new String[0];

  /**
   * Leaves every field unset; SConstructor's constructors rely on this and fill the protected
   * fields themselves.
   */
  SMethod()
  {
  }

  public SMethod(int modifiers, String name, String descriptor, String[] exceptions)
  {
    m_modifiers = modifiers;
    m_name = name;
    // Sets m_returnType and m_parameterTypes from the descriptor, so it must run before the
    // signature is computed.
    setParameterTypes(descriptor);
    m_throws = exceptions;
    m_signature = Client.getSignature(m_parameterTypes);
  }

/** 
Constructs a public method description from a text specification of the form
<code>[*]<i>Name</i>(<i>Params</i>)<i>ReturnType</i>[ throws <i>Exceptions</i>]</code>.
*/
  SMethod(String spec)
  {
    boolean isStatic;
    // Without a leading '*' the method is marked STATIC; the '*' is stripped before parsing.
    if (spec.startsWith("*"))  // instance call, not static
    {
      spec = spec.substring(1);
      isStatic = false;
    }
    else
      isStatic = true;
    int start = spec.indexOf("(");
    int end = spec.indexOf(")");
    int space = spec.indexOf(" ");
    int tpos = spec.indexOf(" throws ");
    String args = spec.substring(start + 1, end);
    // Example "size()int throws java.io.IOException": start 4, end 5, first space 9, so ret is
    // "int" and thr is "java.io.IOException".
    String ret = space < 0 ? spec.substring(end + 1) : spec.substring(end + 1, space);
    String thr = tpos < 0 ? "" : spec.substring(tpos + " throws ".length());

    m_modifiers = Modifier.PUBLIC + (isStatic ? Modifier.STATIC : 0);
    m_name = spec.substring(0, start);
    // An empty return part, as in "run()", means void.
    m_returnType = ret.equals("") ? "void" : ret;
    m_parameterTypes = Util.getClasses(args);
    m_throws = Util.getClasses(thr);
    m_signature = Client.getSignature(m_parameterTypes);
  }

  SMethod(Method m)
  {
    m_modifiers = m.getModifiers();
    m_name = m.getName();
    m_returnType = Util.printClass(m.getReturnType());
    m_parameterTypes = Util.getClasses(m.getParameterTypes());
    m_throws = Util.getClasses(m.getExceptionTypes());
    m_signature = Client.getSignature(m.getParameterTypes());
  }

  /** Checks that parameters are included in the current class loader scope, else throws exception */
  public void checkParameterClasses() throws ClassNotFoundException
  {
    // Unlike the SConstructor version, this one also checks the return type.
    Util.checkClass(m_returnType);
    for (int i = 0; i < m_parameterTypes.length; i++)
      Util.checkClass(m_parameterTypes[i]);
    for (int i = 0; i < m_throws.length; i++)
      Util.checkClass(m_throws[i]);
  }

  public String[] getExceptionTypes()
  {
    return m_throws;
  }

/**
Wraps reflect methods.
@param m the methods to wrap
@return an array of method descriptions, empty if there are none
*/
  public static SMethod[] getMethods(Method m[])
  {
    if (m == null || m.length == 0)
      return new SMethod[0];

    SMethod [] ret = new SMethod[m.length];
    for (int i = 0; i < m.length; i++)
      ret[i] = new SMethod(m[i]);
    return ret;
  }

  public int getModifiers()
  {
    return m_modifiers;
  }

  public String getName()
  {
    return m_name;
  }

  /** Returns a method name not yet in methodGenerated and records it there */
  public String getName(String[] paramTypes, String[] paramTargetTypes, Hashtable methodGenerated)
  {
    String methodName = getName();
    // Tries the plain name first; if taken, it appends a letter per parameter type, and if that is
    // also taken, a counter from 0. Example: "set" with {"java.lang.String","int"} becomes
    // "setSi", then "setSi0" and so on.
    if (methodGenerated.get(getSignature(methodName, paramTargetTypes)) != null)
    {
      methodName = getNameAppended(methodName, paramTypes);
      if (methodGenerated.get(getSignature(methodName, paramTypes)) != null)
      {
        int j = 0;
        while (methodGenerated.get(getSignature(methodName + j, paramTargetTypes)) != null)
          j++;
        methodName += j;
      }
    }
    // Records the chosen name so later calls with the same table avoid it.
    methodGenerated.put(getSignature(methodName, paramTargetTypes), methodName);
    return methodName;
  }

  protected static String getNameAppended(String methodName, String [] paramTypes)
  {
    for (int i = 0; i < paramTypes.length; i++)
    {
      // Uses the first letter of the simple name: "java.lang.String" gives 'S', "int" gives 'i'.
      char ch = paramTypes[i].charAt(0);
      if (paramTypes[i].indexOf(".") > -1)
        ch = paramTypes[i].charAt(paramTypes[i].lastIndexOf(".") + 1);
      methodName = methodName + ch;
    }
    return methodName;
  }

  public String[] getParameterTypes()
  {
    return m_parameterTypes;
  }

  public String getReturnType()
  {
    return m_returnType;
  }

  public String getSignature()
  {
    return m_signature;
  }

  protected static String getSignature(String methodName, String[] paramTypes)
  {
    // With bit 0x20 of Publisher.getMethods() set, the key is the bare name, so overloads clash;
    // otherwise it is the name plus comma-joined types, e.g. "foo,int,java.lang.String".
    if ((Publisher.getMethods() & 0x20) == 0)
      for (int i = 0; i < paramTypes.length; i++)
        methodName += "," + paramTypes[i];
    return methodName;
  }

  protected static String getType(String[] sa)
  {
    // sa[0] is the parse cursor; null or empty means the list is used up, and the null result ends
    // the loop in setParameterTypes.
    if (sa[0] == null || sa[0].equals(""))
      return null;

    String suffix = "";
    String type = null;
    // Each leading '[' adds one "[]", so "[[I" yields "int[][]".
    while (sa[0].startsWith("["))
    {
      suffix = suffix + "[]";
      sa[0] = sa[0].substring(1);
    }
    int pos = 0;
    if (!sa[0].startsWith("L"))
    {
      char ch = sa[0].charAt(0);
      // Any code letter not listed here maps to float.
      type = ch == 'V' ? "void" : ch == 'Z' ? "boolean" : ch == 'B' ? "byte" : ch == 'C' ? "char" :
        ch == 'S' ? "short" : ch == 'I' ? "int" : ch == 'J' ? "long" : ch == 'D' ? "double" : "float";
      sa[0] = sa[0].substring(1);
    }
    else if ((pos = sa[0].indexOf(";")) < 0)
    {
      // A class name with no closing ';' takes the rest of the text and nulls the cursor, so the
      // next call returns null.
      type = sa[0].substring(1).replace('/', '.');
      sa[0] = null;
    }
    else
    {
      // From "Ljava/lang/String;I" this yields "java.lang.String" and leaves "I" for the next
      // call.
      type = sa[0].substring(1, pos).replace('/', '.');
      sa[0] = sa[0].substring(pos + 1);
    }
    return type + suffix;
  }

  public boolean isPublic()
  {
    return java.lang.reflect.Modifier.isPublic(this.getModifiers());
  }

  public boolean isStatic()
  {
    return java.lang.reflect.Modifier.isStatic(this.getModifiers());
  }

  protected void setParameterTypes(String descriptor)
  {
    int pos = descriptor.indexOf(")");
    m_returnType = getType(new String[]{descriptor.substring(pos + 1)});
    // Assumes the descriptor starts with '(' so pos 1 means "()"; e.g. "(ILjava/lang/String;)V"
    // gives void with params int and java.lang.String.
    if (pos != 1)
    {
      String[] sa = new String[]{descriptor.substring(1, pos)};
      Vector v = new Vector();
      String param;
      while ((param = getType(sa)) != null)
        v.addElement(param);
      m_parameterTypes = new String[v.size()];
      v.copyInto(m_parameterTypes);
    }
    else
      m_parameterTypes = EMPTY_SIG;
  }

  public String toString()
  {
    // Produces text such as "public static int foo(int,java.lang.String)"; the capacity is only an
    // initial size.
    StringBuffer sb = new StringBuffer(6 + 2 * this.getParameterTypes().length);
    sb.append(Modifier.toString(this.m_modifiers));
    sb.append(" ");
    sb.append(this.getReturnType());
    sb.append(" ");
    sb.append(this.m_name);
    sb.append("(");
    for (int i = 0; i < m_parameterTypes.length; ) {
        sb.append(m_parameterTypes[i]);
        i++;
        if (i < m_parameterTypes.length)  
            sb.append(",");
    }
    sb.append(")");
    return sb.toString();
  }
}
