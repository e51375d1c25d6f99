package oracle.jpub.genproxy;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jpub.util.Util;

/**
Class description abstraction that can be read from a .class file or
a reflect Class object, and delivers information used to generate bytecode for a proxy. The class 
provides a number of utility functions to get related classes (interface and super), and useful attributes.

@see oracle.jpub.genproxy.SMethod
@see oracle.jpub.genproxy.SConstructor

 */
public class SClass 
{
  private String       m_name;
  private String       m_declName;
  private String       m_useName;
  private String       m_declInterface;
  private String       m_useInterface;
  private String       m_schema;
  private int          m_modifiers;
  private boolean      m_isInterface;
  private String       m_superclass;
  private String []    m_interfaces;
  private SMethod      m_declaredMethods[];
  private Vector       m_methodV;
  private SConstructor m_declaredConstructors[];
  private Vector       m_constructorV;
  private Resolver     m_resolver;
  private boolean      m_isInvalid;
  private Boolean      m_isSerializable;

  private static SMethod      EMPTY_METHODS[] = new SMethod[0];
  private static SConstructor EMPTY_CONSTRUCTORS[] = new SConstructor[0];

/**
Constructs a class description from a reflect Class object, keeping
only its public methods and constructors.

@param r the resolver used to look up related classes
@param c the class to describe
*/
  SClass(Resolver r, Class c)
  {
    // Only public methods and constructors are kept; non-public members are dropped here and never
    // reach the generated proxy.
    m_resolver = r;
    m_name = c.getName();
    m_modifiers = c.getModifiers();
    if (c.getSuperclass() != null)
      setSuperclass(c.getSuperclass().getName());

    Class [] interfaces = c.getInterfaces();
    m_interfaces = new String[interfaces.length];
    for (int i = 0; i < interfaces.length; i++)
      m_interfaces[i] = interfaces[i].getName();

    m_methodV = new Vector();
    Method [] methods = c.getDeclaredMethods();
    // reflection gives no fixed order; bean properties and generated code follow this one
    java.util.Arrays.sort(methods, java.util.Comparator.comparing(Method::getName)
                          .thenComparing(Method::toString));
    for (int i = 0; i < methods.length; i++)
      if (Modifier.isPublic(methods[i].getModifiers()))
        m_methodV.addElement(new SMethod(methods[i]));

    m_constructorV = new Vector();
    Constructor [] cos = c.getDeclaredConstructors();
    for (int i = 0; i < cos.length; i++)
      if (Modifier.isPublic(cos[i].getModifiers()))
        m_constructorV.addElement(new SConstructor(cos[i]));
  }

/**
Constructs a class specification from a name signature of the form
<code><i>Name</i>[@<i>Schema</i>][:<i>DeclName</i>[#<i>DeclInterface</i>]]</code> or
<code><i>Name</i>[@<i>Schema</i>]:<i>DeclName</i>:<i>UseName</i>[#<i>UseInterface</i>]</code>.

@param r the resolver used to look up related classes
@param name the name signature of the SClass, as described above
@param isInterface true if this SClass should be built as an interface
*/
  SClass(Resolver r, String name, boolean isInterface)
  {
    m_resolver = r;
    m_name = name;
    int delim;

    // The name is split right to left in meaning: first at the first ':', then the remainder at a
    // second ':', and only then is '@' taken from the leading part. "A@S:B:C#I" gives name A,
    // schema S, decl name B, use name C, use interface I.
    if (0 <= (delim = name.indexOf(':')))
    {
      m_declName = m_name.substring(delim + 1);
      m_name = m_name.substring(0, delim);
      // A '#' belongs to the use name when a second ':' is present, and to the decl name
      // otherwise; "A:B#I" sets the decl interface, not the use interface.
      if (0 <= (delim = m_declName.indexOf(':')))
      {
        m_useName = m_declName.substring(delim + 1);
        m_declName = m_declName.substring(0, delim);
        if (0 <= (delim = m_useName.indexOf('#')))
        {
          m_useInterface = m_useName.substring(delim + 1);
          m_useName = m_useName.substring(0, delim);
        }
      }
      else if (0 <= (delim = m_declName.indexOf('#')))
      {
        m_declInterface = m_declName.substring(delim + 1);
        m_declName = m_declName.substring(0, delim);
      }
    }

    // The schema is cut only after the ':' parts are removed, so an '@' inside the decl or use
    // name is left there.
    if (0 <= (delim = m_name.indexOf('@')))
    {
      m_schema = m_name.substring(delim + 1);
      m_name = m_name.substring(0, delim);
    }

    // Spec-built classes are always public; the method and constructor arrays stay null until
    // first asked for, so addMethod and addConstructor still work here.
    m_modifiers = Modifier.PUBLIC + (isInterface ? Modifier.INTERFACE : 0);
    m_methodV      = new Vector();
    m_constructorV = new Vector();
  }

/**
Constructs a class generation specification from the class <code>name</code>
provided, using reflect objects for the superclass, methods and interfaces.

@param name the name of the class to be generated
@param superClass the proxy superclass
@param modifiers modifiers for the generated proxy class
@param methods implemented by the generated proxy class
@param interfaces implemented by the generated proxy class
@param serializable whether the class is serializable

@see java.lang.reflect.Modifier
*/
  SClass(Resolver r, String name, Class superClass, int modifiers, Method methods[], Class interfaces[], 
    boolean serializable)
  {
    this(r, name, Util.printClass(superClass), modifiers, SMethod.getMethods(methods), 
      Util.getClasses(interfaces));
    m_isSerializable = serializable ? Boolean.TRUE : Boolean.FALSE;
  }

/**
Constructs a class generation specification from the class <code>name</code>
provided.

@param name the name of the class to be generated
@param modifiers modifiers for the generated proxy class
@param superClass the proxy superclass
@param methods implemented by the generated proxy class
@param interfaces implemented by the generated proxy class
@see java.lang.reflect.Modifier
*/
  SClass(Resolver r, String name, String superClass, int modifiers, SMethod methods[], String interfaces[])
  {
    // This delegate marks the class invalid and installs the empty arrays, so the flag is reset
    // afterwards and the given methods replace the empty array.
    this(r, name);
    m_isInvalid = false;
    m_modifiers = modifiers;
    m_superclass = superClass;
    // Constructors stay empty and m_constructorV stays null, so addConstructor on a class built
    // this way would throw.
    m_declaredMethods = methods;
    m_interfaces = interfaces;
  }

/**
Constructs an invalid class specification without methods or constructors.
Slashes in the <code>name</code> are turned into dots and a trailing
<code>.class</code> is removed.

@param name the name of the class
*/
  SClass (Resolver r, String name)
  {
    // "a/b/C.class" becomes "a.b.C"; the 6 removed characters are ".class".
    m_name = name.replace('/', '.');
    if (m_name.endsWith(".class"))
      m_name = m_name.substring(0, m_name.length() - 6);

    // Invalid classes have fixed empty method and constructor arrays and no vectors, so addMethod
    // and addConstructor must not be called on them.
    m_isInvalid    = true;
    m_declaredMethods = EMPTY_METHODS;
    m_declaredConstructors = EMPTY_CONSTRUCTORS;
    m_resolver = r;
  }

  void addConstructor(SConstructor sc)
  {
    m_constructorV.addElement(sc);
  }

  void addMethod(SMethod sm)
  {
    m_methodV.addElement(sm);
  }

  void setSuperclass(String superClass)
  {
    m_superclass = superClass;
  }

  /**
   * Fills only the names still null from the other class; names already parsed or set are never
   * overwritten. A null argument leaves everything unchanged.
   */
  public void assignNames(SClass sc)
  {
    if (sc == null)
      return;

    if (m_declName == null)
      m_declName = sc.getDeclName();
    if (m_declInterface == null)
      m_declInterface = sc.getDeclInterface();
    if (m_useName == null)
      m_useName = sc.getUseName();
    if (m_useInterface == null)
      m_useInterface = sc.getUseInterface();
  }

/**
Gets the type of the named bean attribute, looking for a public getter or
setter in this class and its superclasses, or null if there is none.

@param name the unqualified attribute name
*/
  public String getAttribute(String name)
  {
    if (name == null || isInvalid())
      return null;

    // An empty name throws here, since substring(0, 1) needs at least one character.
    String aname = name.substring(0, 1).toUpperCase() + name.substring(1);
    String getter = "get" + aname;
    String setter = "set" + aname;

    boolean foundGetter = false;
    boolean foundSetter = false;
    SClass klasse = this;
    String type = null;
    // The walk stops at java.lang.Object, at a missing superclass, or once both accessors are
    // found, whichever comes first.
    while (klasse != null && !klasse.getName().equals("java.lang.Object") && 
      (!foundGetter || !foundSetter))
    {
      SMethod [] sm = klasse.getDeclaredMethods();
      for (int i = 0; i < sm.length; i++)
      {
        if ((sm[i].getName().equals(getter) || sm[i].getName().equals(setter)) && 
          Modifier.isPublic(sm[i].getModifiers()) && !Modifier.isStatic(sm[i].getModifiers()))
        {
          if (!foundGetter && sm[i].getName().equals(getter) && sm[i].getParameterTypes().length == 0)
          {
            foundGetter = true;
            // The type comes from whichever accessor is seen first, the getter's return type or
            // the setter's parameter type; later matches never replace it, so a subclass accessor
            // wins over one in a superclass.
            if (type == null)
              type = sm[i].getReturnType();
          }
          if (!foundSetter && sm[i].getName().equals(setter) && sm[i].getParameterTypes().length == 1)
          {
            foundSetter = true;
            if (type == null)
              type = sm[i].getParameterTypes()[0];
          }
        }
      }
      klasse = klasse.getSuperSClass();
    }
    return type;
  }

/**
@return an array of bean property names in this class
*/
  public String [] getBeanPropNames()
  {
    return getBeanProps(true);
  }

/**
@return an array of bean property Java types in this class
*/
  public String [] getBeanPropTypes()
  {
    return getBeanProps(false);
  }

/**
@param name true to return the property names, false to return the property types
@return an array of bean property names or types in this class
*/
  private String [] getBeanProps(boolean name)
  {
    SMethod methods[] = getDeclaredMethods();
    Vector attNamesV = new Vector();
    Vector attTypesV = new Vector();
    Hashtable namehash = new Hashtable();
    for (int i = 0; i < methods.length; i++)
    {
      String attname = null;
      String attName = null;
      // Only this class's declared methods are searched, not superclasses. A getter such as getX
      // or isX must be followed by an upper-case letter and take no arguments.
      if (methods[i].getName().startsWith("get") && methods[i].getName().length() > "get".length() &&
        Character.isUpperCase(methods[i].getName().charAt("get".length())) &&
        methods[i].getParameterTypes().length == 0)
      {
        attName = methods[i].getName().substring("get".length());
        attname = Character.toLowerCase(attName.charAt(0)) + attName.substring(1);
      }
      if (methods[i].getName().startsWith("is") && methods[i].getName().length() > "is".length() &&
        Character.isUpperCase(methods[i].getName().charAt("is".length())) &&
        methods[i].getParameterTypes().length == 0)
      {
        attName = methods[i].getName().substring("is".length());
        attname = Character.toLowerCase(attName.charAt(0)) + attName.substring(1);
      }
      if (attName != null)
      {
        // A property is listed only if a one-argument setter with the same suffix exists; the hash
        // keeps a name that appears more than once, such as getX and isX, from being added twice.
        for (int ii = 0; ii < methods.length; ii++)
          if (methods[ii].getName().equals("set" + attName) && methods[ii].getParameterTypes().length == 1 &&
            namehash.get(attname) == null)
          {
            attNamesV.addElement(attname);
            // The property type is the getter's return type, not the setter's parameter type.
            attTypesV.addElement(methods[i].getReturnType());
            namehash.put(attname, attname);
          }
      }
    }
    String attNames [] = new String[attNamesV.size()];
    String attTypes [] = new String[attNamesV.size()];

    for (int i = 0; i < attNamesV.size(); i++)
    {
      attNames[i] = (String)attNamesV.elementAt(i);
      attTypes[i] = (String)attTypesV.elementAt(i);
    }
    if (name)
      return attNames;
    return attTypes;
  }

  public String getDeclInterface()
  {
    return m_declInterface;
  }

  public String getDeclName()
  {
    return m_declName;
  }

  /**
   * Built lazily from the vector on first call and cached; constructors added after that call are
   * not seen.
   */
  public SConstructor[] getDeclaredConstructors()
  {
    if (m_declaredConstructors == null)
    {
      m_declaredConstructors = new SConstructor[m_constructorV.size()];
      if (m_declaredConstructors.length > 0)
        m_constructorV.copyInto(m_declaredConstructors);
    }
    return m_declaredConstructors;
  }

/**
Gets the declared methods of the class.
@return an array of the declared methods
*/
  public SMethod[] getDeclaredMethods()
  {
    // Built lazily from the vector on first call and cached; methods added after that call are not
    // seen.
    if (m_declaredMethods == null)
    {
      m_declaredMethods = new SMethod[m_methodV.size()];
      if (m_declaredMethods.length > 0)
        m_methodV.copyInto(m_declaredMethods);
    }
    return m_declaredMethods;
  }

/** Returns the value type if this class looks like an enum with matching getValue and fromValue methods, else null */
String getEnumTypeName()
{
  String enumTypeName = null;
  // Any exception during the check leaves the result null rather than propagating.
  try
  {
    SMethod [] sm = getDeclaredMethods();
    SMethod getValue = null;
    SMethod fromValue = null;
    for (int i = 0; i < sm.length; i++)
    {
      // If several methods share one of these names, only the last one is compared.
      if (sm[i].getName().equals("getValue"))
        getValue = sm[i];
      else if (sm[i].getName().equals("fromValue"))
        fromValue = sm[i];
    }
    if (getValue != null && fromValue != null && getValue.getParameterTypes().length == 0 && 
      fromValue.getParameterTypes().length == 1 && fromValue.getParameterTypes()[0].equals(getValue.getReturnType()))
    {
      enumTypeName = getValue.getReturnType();
      if (Util.DEBUG())
        Util.DEBUG("sclass.found.enum.type: " + getName() + ", " + enumTypeName);
    }
  }
  catch (Exception e)
  {
  }
  return enumTypeName;
}

/**
Returns a list of strings stored to the class's interfaces member.
@return A list of strings stored to the class's interfaces member
*/
  public String [] getInterfaces()
  {
    if (m_interfaces == null)
      m_interfaces = new String[0];
    return m_interfaces;
  }

  public int getModifiers()
  {
    return m_modifiers;
  }

/**
@return name of the class proxied in this generation specification.
*/
  public String getName()
  {
    return m_name;
  }

  public String getSchema()
  {
    return m_schema;
  }

  public String getSchemaQualifiedName()
  {
    return m_schema != null ? m_name + "@" + m_schema : m_name;
  }

/**
Returns the class object for the superclass of this class, or null if
there is no superclass.
*/
  public SClass getSuperSClass()
  {
    // Resolved through the resolver on each call; the result is not cached.
    return m_superclass == null ? null : m_resolver.getClass(m_superclass);
  }

/**
@return the superclass, or "java.lang.Object" in place of null
*/
  public String getSuperclass()
  {
    return m_superclass == null ? "java.lang.Object" : m_superclass;
  }

  public String getUseInterface()
  {
    return m_useInterface;
  }

  public String getUseName()
  {
    return m_useName;
  }

/**
Check if <I>this</I> is same as or extends/implements <code>klassName</code>

@param klassName the name of the class to check for assignability
*/
  public boolean isAssignableTo(String klassName)
  {
    // A null or empty name and java.lang.Object count as assignable from any class.
    if (klassName == null || klassName.equals(getName()) || klassName.equals("java.lang.Object") ||
      klassName.equals(""))
      return true;

    // Only directly listed interfaces are matched; interfaces extended by those interfaces are not
    // searched.
    for (int i = 0; i < getInterfaces().length; i++)
      if (klassName.equals(getInterfaces()[i]))
        return true;
    
    // A superclass the resolver cannot find ends the search with false.
    if (m_superclass != null && !m_superclass.equals("java.lang.Object") && getSuperSClass() != null)
      return getSuperSClass().isAssignableTo(klassName);
    return false;
  }

  public boolean isInterface()
  {
    return Modifier.isInterface(this.getModifiers());
  }

  public boolean isInvalid()
  {
    return m_isInvalid;
  }

/**
Check if the class is serializable, including superclasses and interfaces.
*/
  public boolean isSerializable()
  {
    // The result is computed once and cached, including a value preset by the reflect-based
    // constructor.
    if (m_isSerializable == null)
    {
      if (m_name.equals("java.io.Serializable"))
        m_isSerializable = Boolean.TRUE;
      else if (m_superclass != null && getSuperSClass() != null && getSuperSClass().isSerializable())
        m_isSerializable = Boolean.TRUE;
      else
      {
        // As with isAssignableTo, only directly listed interfaces are checked.
        for (int i = 0; i < getInterfaces().length; i++)
        {
          if (getInterfaces()[i].equals("java.io.Serializable"))
          {
            m_isSerializable = Boolean.TRUE;
            break;
          }
        }
        if (m_isSerializable == null)
          m_isSerializable = Boolean.FALSE;
      }
    }
    return m_isSerializable.booleanValue();
  }

  public void setDeclInterface(String i)
  {
    m_declInterface = i;
  }

  public void setDeclName(String i)
  {
    m_declName = i;
  }

/**
@param interfaces The interfaces to set, as a list of Java class names.
*/
  void setInterfaces(String interfaces)
  {
    m_interfaces = Util.getClasses(interfaces);
  }

  public void setName(String i)
  {
    m_name = i;
  }

  public void setUseInterface(String i)
  {
    m_useInterface = i;
  }

  public void setUseName(String i)
  {
    m_useName = i;
  }

  public String toString()
  {
    return isInvalid() ? "<" + getName() + ">" : getName();
  }
}
