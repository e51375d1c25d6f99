package oracle.jpub.sqlrefl;

import oracle.jpub.Options;

/**
 * The name of a SQL entity (schema and simple name) together with the Java names it is published
 * under. Unquoted SQL names are upper case; the Java names follow -case.
 */
public class SqlName extends Name
{
  /**
   * These settings are static and shared by all names. A derived Java name uses s_case as it was
   * when the name was made, so setCase must come first.
   */
  private static int s_case = Options.CASE_MIXED;
  private static int s_targetLang;
  private static String s_defaultSchema;

  private String m_schema;
  private String m_name;
  private boolean m_quoted;
  private boolean m_fromDB;
  private boolean m_predefined;
  private String m_target;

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
    // Names given in the intype text are kept as written. Only when both are null is one derived,
    // with isClass true: EMP_ADDR gives EmpAddr under mixed case.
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
    // With javaClass null no Java names are set: the classes stay null, the packages stay "", and
    // hasUseClass is false.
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
          // Non-letters pass unchanged: Emp_Id gives eMP_iD.
          sb.append(Character.isUpperCase(c) ? Character.toLowerCase(c) : Character.toUpperCase(c));
        }
        return sb.toString();
      // Any case value besides same, upper, lower and opposite gets the mixed-case rules.
      default:
        boolean startWord = true;
        for (int i = 0; i < id.length(); i++)
        {
          char c = id.charAt(i);
          // Separators before the first letter are dropped without starting a word, so the first
          // letter follows isClass. A run of separators acts as one: __A__B gives AB, or aB for
          // other names.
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
        // An id made only of separators ("_", "$$") leaves nothing and comes back unchanged.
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
    // The whole name is quoted once, whatever m_quoted says. omitSchema true gives "PERSON".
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
    // With a null or empty schema the bare name is given for every setting.
    if (m_schema == null || m_schema.equals("") || schemaNames == Options.SCHEMA_OMIT)
      return m_name;
    return m_schema + "." + m_name;
  }

  /**
   * The SQL type name a PL/SQL declaration uses for this type: for a PL/SQL-only type, the SQL
   * type its values are converted to.
   */
  public String getTargetTypeName()
  {
    return m_target != null ? m_target : getFullTypeName(Options.SCHEMA_ALWAYS);
  }

  void setTargetTypeName(String target)
  {
    m_target = target;
  }

  /**
   * A SQL name for a type the publisher creates: names joined by '_' (after pkg and '_' when pkg
   * is given) and suffix, when given, in upper case with other characters than letters, digits,
   * '_', '$' and '#' made '_', cut to Publisher.MAX_IDENTIFIER_LENGTH. It is made unique by a
   * number at its end against the types known to reflector and, unless -overwritedbtypes, those
   * of the schema in ALL_TYPES. exists[0] tells whether the name was taken before.
   */
  public static String determineSqlName(String pkg, String[] names, String suffix,
                                        boolean[] exists, SqlReflector reflector)
    throws java.sql.SQLException
  {
    StringBuffer sb = new StringBuffer(pkg == null || pkg.equals("") ? "" : pkg + "_");
    for (int i = 0; i < names.length; i++)
      sb.append(i > 0 ? "_" : "").append(names[i]);
    if (suffix != null)
      sb.append(suffix);
    // Lower-case letters are raised before the filter, so only other characters turn into '_'. Pkg
    // "p", names {"my.rec"} and suffix "Tab" give P_MY_RECTAB, since the suffix adds no '_'.
    String base = sb.toString().toUpperCase().replaceAll("[^A-Z0-9_$#]", "_");
    if (base.length() > oracle.jpub.publish.Publisher.MAX_IDENTIFIER_LENGTH)
      base = base.substring(0, oracle.jpub.publish.Publisher.MAX_IDENTIFIER_LENGTH);
    String name = base;
    // exists needs at least one element. It stays false only when the first candidate is free.
    exists[0] = false;
    for (int i = 1; reflector.isTaken(name); i++)
    {
      exists[0] = true;
      String number = String.valueOf(i);
      // Each candidate is cut from base, not from the last candidate, so numbers never pile up:
      // PKG_REC gives PKG_REC1, then PKG_REC2. A base at full length loses its last characters to
      // the number.
      name = base.substring(0, Math.min(base.length(),
        oracle.jpub.publish.Publisher.MAX_IDENTIFIER_LENGTH - number.length())) + number;
    }
    return name;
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
    // A null name stays null, so setJavaNames can fall back on the other name. qualify("a.b", "C")
    // gives a.b.C.
    return name == null || pkg == null || pkg.equals("") ? name : pkg + "." + name;
  }
}
