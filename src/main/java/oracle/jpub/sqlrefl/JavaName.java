package oracle.jpub.sqlrefl;

/**
 * The name of a Java class that exists or is generated apart from any SQL type.
 */
public class JavaName extends Name
{
  private static String s_defaultPackage = "";

  public JavaName(String name, String defaultPackage)
  {
    setJavaNames(name, name, null, null, defaultPackage);
  }

  /** The -package of the run, where classes named without a package go. */
  public static String getDefaultPackage()
  {
    return s_defaultPackage;
  }

  public static void setDefaultPackage(String pkg)
  {
    // null becomes "", so getDefaultPackage never returns null.
    s_defaultPackage = pkg == null ? "" : pkg;
  }

  public String getSimpleName()
  {
    return m_useClass;
  }

  public String getContextName()
  {
    return m_usePackage;
  }

  public String toString()
  {
    return getUseClass((String) null);
  }
}
