package oracle.jpub.sqlrefl;

/**
 * The Java names of a published entity: the declaration class that JPub generates, the use class
 * that user code refers to (the user subclass, or the declaration class itself when there is
 * none), their packages, and the interfaces each may implement.
 */
public abstract class Name
{
  protected String m_declPackage = "";
  protected String m_declClass;
  protected String m_usePackage = "";
  protected String m_useClass;
  protected String m_declItf;
  protected String m_useItf;

  /**
   * Sets the Java names from intype text: declName and useName may carry a package ("a.b.C");
   * without one they go into defaultPackage. A missing declName means no separate subclass.
   */
  protected void setJavaNames(String declName, String useName, String declItf, String useItf,
                              String defaultPackage)
  {
    // At least one of declName and useName must be non-null, since packageOf and classOf fail on
    // null. When only one is given, both classes get that name and hasUseClass is false.
    if (declName == null)
      declName = useName;
    if (useName == null)
      useName = declName;
    m_declPackage = packageOf(declName, defaultPackage);
    m_declClass = classOf(declName);
    m_usePackage = packageOf(useName, defaultPackage);
    m_useClass = classOf(useName);
    m_declItf = declItf;
    m_useItf = useItf;
  }

  private static String packageOf(String name, String defaultPackage)
  {
    // "a.b.C" gives package "a.b" and class "C". A name without '.' gets defaultPackage, or ""
    // when that is null, so the packages are never null.
    int i = name.lastIndexOf('.');
    if (i >= 0)
      return name.substring(0, i);
    return defaultPackage == null ? "" : defaultPackage;
  }

  private static String classOf(String name)
  {
    return name.substring(name.lastIndexOf('.') + 1);
  }

  public String getDeclClass()
  {
    return m_declClass;
  }

  public String getDeclPackage()
  {
    return m_declPackage;
  }

  public String getUseClass()
  {
    return m_useClass;
  }

  public String getUsePackage()
  {
    return m_usePackage;
  }

  /** The use class, qualified with its package unless that is pkg or empty. */
  public String getUseClass(String pkg)
  {
    if (m_usePackage == null || m_usePackage.equals("") || m_usePackage.equals(pkg))
      return m_useClass;
    return m_usePackage + "." + m_useClass;
  }

  /** The use class, with its package when qualified is true. */
  public String getUseClass(boolean qualified)
  {
    // Passing null as pkg qualifies whenever a package is set, since no package equals null.
    return qualified ? getUseClass((String) null) : m_useClass;
  }

  /** True when a user subclass separate from the generated class is used. */
  public boolean hasUseClass()
  {
    // A use class with the same simple name in another package still counts as separate.
    return m_useClass != null && !(m_useClass.equals(m_declClass)
                                   && m_usePackage.equals(m_declPackage));
  }

  public boolean hasDeclItf()
  {
    return m_declItf != null;
  }

  public String getDeclItf()
  {
    return m_declItf;
  }

  public boolean hasUseItf()
  {
    return m_useItf != null;
  }

  public String getUseItf()
  {
    return m_useItf;
  }

  /**
   * Prefix put before the names of generated base-class methods so a user subclass can offer
   * methods of the same name with other types; no renaming is done, so it is empty.
   */
  public String renameJavaMethodPrefix()
  {
    return "";
  }

  /** The name within its context (schema or package). */
  public abstract String getSimpleName();

  /** The context of the name: the schema of a SQL name, the package of a Java name. */
  public abstract String getContextName();
}
