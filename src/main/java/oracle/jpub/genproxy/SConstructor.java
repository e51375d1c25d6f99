package oracle.jpub.genproxy;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

import oracle.jpub.reflect.Client;
import oracle.jpub.util.Util;

/**
Constructor description abstraction that can be read from a .class file,
a reflect Constructor object or a text specification.

@see oracle.jpub.genproxy.SClass

 */
public class SConstructor extends SMethod
{
  public SConstructor(int modifiers, String name, String descriptor, String[] exceptions)
  {
    m_modifiers = modifiers;
    m_name = name;
    setParameterTypes(descriptor);
    m_throws = exceptions;
    // The descriptor's return part is parsed too, but getReturnType is overridden to report null
    // for constructors.
    m_signature = Client.getSignature(m_parameterTypes);
  }

/**
Constructs a public constructor specification from the
construction <code>spec</code> provided, of the form
<code><i>Name</i>(<i>Params</i>)[ throws <i>Exceptions</i>]</code>.

@param spec the construction spec
*/
  SConstructor(String spec)
  {
    int start = spec.indexOf("(");
    int end = spec.indexOf(")");
    int space = spec.indexOf(" ");
    int tpos = spec.indexOf(" throws ");
    // The spec must contain '(' and ')'; without them substring throws. The text between them
    // becomes the parameter list.
    String args = spec.substring(start + 1, end);
    String thr = tpos < 0 ? "" : spec.substring(tpos + " throws ".length());

    m_modifiers = Modifier.PUBLIC;
    // The name is everything before '('; constructors from a spec are always public.
    m_name = spec.substring(0, start);
    m_parameterTypes = Util.getClasses(args);
    m_throws = Util.getClasses(thr);
    m_signature = Client.getSignature(m_parameterTypes);
  }

  SConstructor(Constructor m)
  {
    m_modifiers = m.getModifiers();
    m_name = m.getName();
    // The signature is built from the reflect classes, while the parameter types are kept as
    // names.
    m_parameterTypes = Util.getClasses(m.getParameterTypes());
    m_throws = Util.getClasses(m.getExceptionTypes());
    m_signature = Client.getSignature(m.getParameterTypes());
  }

  /** Checks that parameters are included in the current class loader scope, else throws exception */
  public void checkParameterClasses() throws ClassNotFoundException
  {
    for (int i = 0; i < m_parameterTypes.length; i++)
      Util.checkClass(m_parameterTypes[i]);
    for (int i = 0; i < m_throws.length; i++)
      Util.checkClass(m_throws[i]);
  }

/**
Wraps reflect constructors.
@param m the constructors to wrap
@return an array of constructor descriptions, empty if there are none
*/
  public static SConstructor[] getConstructors(Constructor m[])
  {
    if (m == null || m.length == 0)
      return new SConstructor[0];

    SConstructor [] ret = new SConstructor[m.length];
    for (int i = 0; i < m.length; i++)
      ret[i] = new SConstructor(m[i]);
    return ret;
  }

/** 
Overrides getReturnType.
@return always null
*/
  public String getReturnType()
  {
    return null;
  }

  public String toString()
  {
    // The buffer size is only an initial capacity; StringBuffer grows as needed.
    StringBuffer sb = new StringBuffer(6 + 2 * this.getParameterTypes().length);
    sb.append(Modifier.toString(this.m_modifiers));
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
