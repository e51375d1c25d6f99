/*
 * Models a Java class for wrapper generation, built either by reflection over a loaded Class or
 * from supplied names and method arrays. It answers questions about the class's name, supertype
 * chain, public methods, bean-style attributes and serializability. Superclasses are stored by
 * name and resolved lazily through the Resolver, so getAttribute, isAssignableTo and
 * isSerializable walk the hierarchy one resolved class at a time. Methods and constructors are
 * gathered in vectors and turned into arrays on the first request, after which later additions no
 * longer show. The wrap and unwrap methods emit Java source lines that convert between a value and
 * its generated wrapper, whose class name comes from getTargetName.
 */
package oracle.jpub.javarefl;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Vector;

import oracle.jpub.util.Util;

public class JavaBaseClass implements JavaClass {

  protected   String        m_name;
  protected   int           m_modifiers;
  protected   boolean       m_isInterface;
  protected   String        m_superclass;
  protected   String[]      m_interfaces;
  protected   JavaMethod[]  m_declaredMethods;
  protected   JavaMethod[]  m_declaredConstructors;
  /**
   * Collect the public methods and constructors; getDeclaredMethods and getDeclaredConstructors
   * copy them into the array fields only while those fields are still null.
   */
  protected   Vector        m_methodV;
  protected   Vector        m_constructorV;
  protected   Resolver      m_resolver;
  /**
   * When true, getAttribute returns null and toString wraps the name in angle brackets.
   */
  protected   boolean       m_isInvalid;
  /**
   * Cached result of isSerializable; null until it is first computed.
   */
  protected   Boolean       m_isSerializable;

  protected static JavaMethod[] EMPTY_METHODS = new JavaMethod[0];
  protected static JavaMethod[] EMPTY_CONSTRUCTORS = new JavaMethod[0];

  /**
   * Optional wrapper class name and interface, parsed from a "name:target#interface" spec or set
   * later; while m_targetName is null, getTargetName derives a name.
   */
  private String m_targetName;
  private String m_targetInterface;

  /**
   * Initialize class through Java reflection.
   */

  JavaBaseClass(Resolver resolver, Class cc) {
    m_resolver = resolver;
    m_name = cc.getName();
    m_modifiers = cc.getModifiers();
    // Interfaces and java.lang.Object have no superclass, so m_superclass stays null and
    // getSuperclass then reports java.lang.Object.
    if (cc.getSuperclass() != null) {
      setSuperclass(cc.getSuperclass().getName());
    }

    Class[] intfs = cc.getInterfaces();
    m_interfaces = new String[intfs.length];

    for (int i=0; i < intfs.length; i++) {
      m_interfaces[i] = intfs[i].getName();
    }

    m_methodV = new Vector();

    Method[] methods = cc.getDeclaredMethods();
    // reflection gives no fixed order; the generated wrappers follow this one
    java.util.Arrays.sort(methods, java.util.Comparator.comparing(Method::getName)
                          .thenComparing(Method::toString));

    // Only public methods are kept, in sorted order, so non-public ones never reach
    // getDeclaredMethods or getAttribute.
    for (int i=0; i < methods.length; ++i) {

      if (Modifier.isPublic(methods[i].getModifiers())) {
        m_methodV.addElement(new JavaMethod(methods[i]));
      }
    }

    m_constructorV = new Vector();

    Constructor[] constrs = cc.getDeclaredConstructors();
    // Constructors are sorted by their full signature text so that their order is stable as well.
    java.util.Arrays.sort(constrs, java.util.Comparator.comparing(Constructor::toString));

    for (int i=0; i < constrs.length; ++i) {

      if (Modifier.isPublic(constrs[i].getModifiers())) {
        m_constructorV.addElement(new JavaMethod(constrs[i]));
      }
    }
  }

  /**
   * Initialize class via passed data.
   */

  JavaBaseClass(Resolver resolver,
                String name,
                String superclass,
                int modifiers,
                JavaMethod[] methods,
                JavaMethod[] constructors,
                String[] interfaces) {

    // The arrays are stored as given, so getDeclaredMethods and getDeclaredConstructors return
    // them directly instead of building them from vectors.
    m_resolver = resolver;
    m_name = name;

    // A target name may follow the class name after ":"

    int delim = m_name.indexOf(':');

    // Example: "pkg.Foo:FooWrap#IFoo" leaves m_name "pkg.Foo", m_targetName "FooWrap" and
    // m_targetInterface "IFoo"; "pkg.Foo:" gives an empty target name rather than null.
    if (delim >= 0) {
      m_targetName = m_name.substring(delim + 1);
      m_name = m_name.substring(0, delim);
    }

    // A target interface may follow the target name after "#"

    if (m_targetName != null) {
      delim = m_targetName.indexOf('#');

      if (delim >= 0) {
        m_targetInterface = m_targetName.substring(delim + 1);
        m_targetName = m_targetName.substring(0, delim);
      }
    }
    else {
      m_targetName = null;
    }

    m_isInvalid = false;

    m_modifiers = modifiers;
    m_superclass = superclass;
    m_declaredMethods = methods;
    m_declaredConstructors = constructors;
    m_interfaces = interfaces;

  }

  /**
   * Additions only show in results if made before the first getDeclaredConstructors or
   * getDeclaredMethods call, because each array is built once.
   */
  void addConstr(JavaMethod constructor) {
    m_constructorV.addElement(constructor);
  }

  void addMethod(JavaMethod method) {
    m_methodV.addElement(method);
  }

  /**
   * Equality rests on the class name alone, so two instances with the same name are equal even if
   * their methods differ.
   */
  public boolean equals(Object subject) {
    return ((subject != null) &&
            (subject instanceof JavaBaseClass) &&
             m_name.equals(((JavaBaseClass) subject).getName()));
  }

  /**
   * if there are two methods getName and setName then getName is treated as an
   * getter for Name iff param list of getName is empty. otherwise it's a method
   * that returns name. If setName's param list size is 1 it's
   * treated as a setter othewise it's treated as a method that takes name.
   * 
   * @return javaType name or null if bad properties/methods.
   */
  public String getAttribute(String attribName) {
    // A non-null attribName must be non-empty, since its first letter is upper-cased to form the
    // accessor names.
    if ((attribName == null) || isInvalid()) {
      return null;
    }

    // For example, "salary" gives the accessor names getSalary and setSalary.
    String aname = attribName.substring(0,1).toUpperCase() + attribName.substring(1);
    String getter = "get" + aname;
    String setter = "set" + aname;
    boolean foundGetter = false;
    boolean foundSetter = false;
    String type = null;
    JavaClass klasse = this;

    // Walks this class and then each resolved superclass. It stops at java.lang.Object, at an
    // unresolvable superclass, or once both a getter and a setter have been found.
    while ((klasse != null) &&
           !klasse.getName().equals("java.lang.Object") &&
           (!foundGetter || !foundSetter)) {

      JavaMethod[] sm = klasse.getDeclaredMethods();

      for (int i = 0; i < sm.length; i++) {
        if ((sm[i].getName().equals(getter) ||
             sm[i].getName().equals(setter)) &&
             Modifier.isPublic(sm[i].getModifiers()) &&
            !Modifier.isStatic(sm[i].getModifiers())) {

          // The type comes from whichever accessor is found first: the getter's return type or the
          // setter's single parameter type; a getter and a setter with different types are not
          // compared.
          if (!foundGetter &&
               sm[i].getName().equals(getter) &&
               sm[i].getParamTypes().length == 0) {

            foundGetter = true;

            if (type == null) {
              type = sm[i].getReturnTypeName();
            }
          }
          if (!foundSetter &&
               sm[i].getName().equals(setter) &&
               sm[i].getParamTypes().length == 1) {
            foundSetter = true;

            if (type == null) {
              type = sm[i].getParamTypes()[0];
            }
          }
        }
      }
      klasse = klasse.getSuperJavaClass();
    }

    return type;
  }

  public JavaMethod[] getDeclaredConstructors() {
    // Built once from the vector; an empty vector yields a zero-length array.
    if (m_declaredConstructors == null) {
      m_declaredConstructors = new JavaMethod[m_constructorV.size()];

      if (m_declaredConstructors.length > 0) {
        m_constructorV.copyInto(m_declaredConstructors);
      }
    }

    return m_declaredConstructors;
  }

  public JavaMethod[] getDeclaredMethods() {
    if (m_declaredMethods == null) {
      m_declaredMethods = new JavaMethod[m_methodV.size()];

      if (m_declaredMethods.length > 0) {
        m_methodV.copyInto(m_declaredMethods);
      }
    }

    return m_declaredMethods;
  }

  public String[] getInterfaces() {
    // Null interfaces, as the data constructor may store, become an empty array so that callers
    // can loop without checks.
    if (m_interfaces == null) {
      m_interfaces = new String[0];
    }

    return m_interfaces;
  }

  public int getModifiers() {
    return m_modifiers;
  }

  public String getName() {
    return m_name;
  }

  public JavaClass getSuperJavaClass() {
    // Returns null for a class without a superclass and, below, when the resolver cannot find it.
    if (m_superclass == null) return null;

    try {
      return m_resolver.getClass(m_superclass);
    }
    catch (ClassNotFoundException cnf) {
      if (Util.DEBUG()) {
        System.out.println("java.refl.java.base.class.get.super.java.class: " + cnf +
                           ", " + m_superclass);
      }
      return null;
    }
  }

  public String getSuperclass() {
    return m_superclass == null ? "java.lang.Object" : m_superclass;
  }

  public String getTargetInterface() {
    return m_targetInterface;
  }

  /**
   * Without an explicit target, the name is the class name plus "JPub"; with a wrap package, the
   * package part is dropped, so "pkg.Foo" gives "pkg.FooJPub" or "FooJPub".
   */
  public String getTargetName(String wrapPackageName) {
    if (m_targetName != null) {
      return m_targetName;
    }
    else if (wrapPackageName == null) {
      return m_name + "JPub";
    }
    else {
      String targetName = m_name + "JPub";
      int idx = targetName.lastIndexOf(".");

      if (idx > -1) {
        targetName = targetName.substring(idx + 1);
      }

      return targetName;
    }
  }

  /**
   * Null, empty, java.lang.Object and the class's own name all count as assignable.
   */
  public boolean isAssignableTo(String className) {
    if ((className == null) ||
         className.equals(getName()) ||
         className.equals("java.lang.Object") ||
         className.equals("")) {

       return true;
    }

    // Only the directly listed interfaces are compared here; superclasses' interfaces are reached
    // through the recursive call below, but interfaces extended by interfaces are not followed.
    for (int i = 0; i < getInterfaces().length; i++) {
      if (className.equals(getInterfaces()[i])) return true;
    }

    if (m_superclass == null ||
        m_superclass.equals("java.lang.Object") ||
        getSuperJavaClass() == null) {

      return false;
    }
    else {
      // The resolved superclass is cast to JavaBaseClass to recurse, and recursion ends at
      // java.lang.Object or at an unresolvable superclass.
      return (getSuperJavaClass() == null) ? false :
        ((JavaBaseClass) getSuperJavaClass()).isAssignableTo(className);
    }
  }

  public boolean isInterface() {
    return Modifier.isInterface(getModifiers());
  }

  public boolean isInvalid() {
    return m_isInvalid;
  }

  public boolean isSerializable() {
    // Computed once and cached: true if the resolved superclass is serializable, otherwise only if
    // java.io.Serializable is among this class's direct interfaces.
    if (m_isSerializable == null) {
      JavaClass superJavaClass = getSuperJavaClass();
      if ((superJavaClass == null) ||
          !superJavaClass.isSerializable()) {

        for (int i = 0; i < getInterfaces().length; i++) {
          if (getInterfaces()[i].equals("java.io.Serializable")) {
            m_isSerializable = Boolean.TRUE;
            break;
          }
        }

        if (m_isSerializable == null) {
          m_isSerializable = Boolean.FALSE;
        }
      }
      else {
        m_isSerializable = Boolean.TRUE;
      }
    }

    return m_isSerializable.booleanValue();
  }

  void setInterfaces(String interfaceNames) {
    m_interfaces = Util.getClasses(interfaceNames);
  }

  void setSuperclass(String superclass) {
    m_superclass = superclass;
  }

  public void setTargetInterface(String targetInterface) {
    m_targetInterface = targetInterface;
  }

  public void setTargetName(String targetName) {
    m_targetName = targetName;
  }

  public String toString() {
    return isInvalid() ? ("<" + getName() + ">") : getName();
  }

  /**
   * Emits a declaration that takes the object out of the wrapper's m_instance field, for example
   * "pkg.Foo s = w.m_instance;" after the indent.
   */
  public String unwrap(String sqlIndent, String subject, String wrapperName) {
    return sqlIndent + getName() + " " + subject + " = " +
      wrapperName + "." + "m_instance" +
      ";\n";
  }

  /**
   * Emits an assignment that creates a new wrapper around subject, for example " w = new
   * FooJPub(s);", with an extra space after the indent.
   */
  public String wrap(String sqlIndent, String subject, String wrapperName,
                     String wrapPackageName) {
    return sqlIndent + " " + wrapperName + " = new " +
      getTargetName(wrapPackageName) + "(" + subject + ");\n";
  }
}
