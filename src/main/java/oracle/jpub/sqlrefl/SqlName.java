package oracle.jpub.sqlrefl;

import oracle.jpub.Options;

/**
 * The name of a SQL entity (schema and simple name) together with the Java names it is published
 * under. Unquoted SQL names are upper case; the Java names follow -case.
 */
public class SqlName extends Name
{
  private static int s_case = Options.CASE_MIXED;
  private static int s_targetLang;
  private static String s_defaultSchema;

  private String m_schema;
  private String m_name;
  private boolean m_quoted;
  private boolean m_fromDB;
  private boolean m_predefined;

  /**
   * A SQL name whose Java names come from the intype text (declName for GENERATE, useName for AS,
   * either may be null) or, when both are null, from the SQL name under -case.
   */
  public SqlName(String schema, String name, boolean quoted, boolean fromDB, String declName,
                 String useName, String declItf, String useItf, String defaultPackage)
  {
    m_schema = schema;
    m_name = name;
    m_quoted = quoted;
    m_fromDB = fromDB;
    if (declName == null && useName == null)
      useName = sqlIdToJavaId(name, true);
    setJavaNames(declName, useName, declItf, useItf, defaultPackage);
  }

  /** A predefined SQL type (built in, or from the type map) represented by javaClass. */
  public SqlName(String schema, String name, String javaClass)
  {
    m_schema = schema;
    m_name = name;
    m_predefined = true;
    if (javaClass != null)
      setJavaNames(null, javaClass, null, null, "");
  }

  /** Sets the Java names given by GENERATE, AS and IMPLEMENTS in the intype text. */
  public void setJavaNames(String declName, String useName, String declItf, String useItf,
                           String defaultPackage)
  {
    super.setJavaNames(declName, useName, declItf, useItf, defaultPackage);
  }

  public static void setCase(int c)
  {
    s_case = c;
  }

  public static void setTargetLang(int lang)
  {
    s_targetLang = lang;
  }

  public static void setDefaultSchema(String schema)
  {
    s_defaultSchema = schema;
  }

  public static String getDefaultSchema()
  {
    return s_defaultSchema;
  }

  /**
   * The Java spelling of a SQL identifier under -case. With mixed case, '_' and '$' separate
   * words, each word starts upper case and goes on lower case, and the separators are dropped;
   * a class name starts upper case, other names lower case (FIRST_NAME gives FirstName or
   * firstName). same keeps the identifier, upper and lower change all letters, opposite swaps
   * them.
   */
  public static String sqlIdToJavaId(String id, boolean isClass)
  {
    StringBuffer sb = new StringBuffer();
    switch (s_case)
    {
      case Options.CASE_SAME:
        return id;
      case Options.CASE_UPPER:
        return id.toUpperCase();
      case Options.CASE_LOWER:
        return id.toLowerCase();
      case Options.CASE_OPPOSITE:
        for (int i = 0; i < id.length(); i++)
        {
          char c = id.charAt(i);
          sb.append(Character.isUpperCase(c) ? Character.toLowerCase(c) : Character.toUpperCase(c));
        }
        return sb.toString();
      default:
        boolean startWord = true;
        for (int i = 0; i < id.length(); i++)
        {
          char c = id.charAt(i);
          if (c == '_' || c == '$')
          {
            startWord = sb.length() > 0;
            continue;
          }
          if (sb.length() == 0)
            sb.append(isClass ? Character.toUpperCase(c) : Character.toLowerCase(c));
          else
            sb.append(startWord ? Character.toUpperCase(c) : Character.toLowerCase(c));
          startWord = false;
        }
        return sb.length() == 0 ? id : sb.toString();
    }
  }

  public String getTypeName()
  {
    return m_name;
  }

  public String getSchemaName()
  {
    return m_schema;
  }

  public String getSimpleName()
  {
    return m_name;
  }

  public String getContextName()
  {
    return m_schema;
  }

  public boolean getFromDB()
  {
    return m_fromDB;
  }

  public boolean isQuoted()
  {
    return m_quoted;
  }

  public boolean isPredefined()
  {
    return m_predefined;
  }

  /** The SQL name inside double quotes, as a Java string literal: "SCOTT.PERSON". */
  public String toQuotedString(boolean omitSchema)
  {
    return "\"" + getFullTypeName(omitSchema ? Options.SCHEMA_OMIT : Options.SCHEMA_ALWAYS) + "\"";
  }

  /** The simple name as written in SQL: in double quotes when it was quoted. */
  public String getQuotedSimpleName()
  {
    return m_quoted ? "\"" + m_name + "\"" : m_name;
  }

  /** The SQL name with its schema unless schemaNames is SCHEMA_OMIT or there is none. */
  public String getFullTypeName(int schemaNames)
  {
    if (m_schema == null || m_schema.equals("") || schemaNames == Options.SCHEMA_OMIT)
      return m_name;
    return m_schema + "." + m_name;
  }

  /** The SQL type name a PL/SQL declaration uses for this type. */
  public String getTargetTypeName()
  {
    return getFullTypeName(Options.SCHEMA_ALWAYS);
  }

  public String toString()
  {
    return getFullTypeName(Options.SCHEMA_ALWAYS);
  }

  /** A SQL name the publisher makes up itself (for the types of published Java classes). */
  public SqlName(String schema, String name, boolean quoted, SqlReflector reflector)
  {
    this(schema, name, quoted, false, null, null, null, null, null);
  }

  /**
   * Sets the Java names of a made-up SQL name: declName and useName as in setJavaNames, each
   * in its own package when given (declPackage, usePackage), and the interfaces.
   */
  public void setLangName(String declPackage, String declName, String usePackage, String useName,
                          String declItfPackage, String declItf, String useItfPackage,
                          String useItf, boolean quoted)
  {
    setJavaNames(qualify(declPackage, declName), qualify(usePackage, useName),
                 qualify(declItfPackage, declItf), qualify(useItfPackage, useItf), null);
  }

  private static String qualify(String pkg, String name)
  {
    return name == null || pkg == null || pkg.equals("") ? name : pkg + "." + name;
  }

  /**
   * A SQL identifier made from names joined by '_' (after the package, when given): characters
   * that cannot stand in an unquoted identifier become '_', letters go upper case, and the result
   * is cut to 30 characters. quoted[0] tells whether it needs quotes (never: it is made plain).
   */
  public static String determineSqlName(String pakkage, String[] names, String suffix,
                                        boolean[] quoted, SqlReflector reflector)
  {
    StringBuffer sb = new StringBuffer(pakkage == null || pakkage.equals("") ? "" : pakkage + "_");
    for (int i = 0; i < names.length; i++)
      sb.append(i > 0 ? "_" : "").append(names[i]);
    if (suffix != null)
      sb.append(suffix);
    for (int i = 0; i < sb.length(); i++)
    {
      char c = sb.charAt(i);
      sb.setCharAt(i, Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '#'
                   ? Character.toUpperCase(c) : '_');
    }
    if (quoted != null && quoted.length > 0)
      quoted[0] = false;
    return sb.length() > 30 ? sb.substring(0, 30) : sb.toString();
  }
}
