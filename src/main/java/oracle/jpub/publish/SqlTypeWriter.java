/*
 * Base for writers that emit the Java source of a class representing a SQL type, built as
 * concatenated string fragments. The constructor turns the oracleInterface option into one
 * concrete interface name. For the values "both" and "both8i" it also sets a flag, so that a
 * second factory can be emitted for the other interface. Helpers produce the openings of the
 * toDatum and create methods, the static factory members, and the constructors as a MessageFormat
 * pattern. Subclasses supply the abstract constructor and member text. getProlog joins the static
 * type strings, the members and the constructors in that order.
 */
package oracle.jpub.publish;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.jpub.JPubException;
import oracle.jpub.Options;
import oracle.jpub.sqlrefl.SqlName;
import oracle.jpub.sqlrefl.SqlType;

/**
 * SQL code generation: Base class to write code for a SQL type.
 */
public abstract class SqlTypeWriter extends Writer
{
  /**
   * True if schema names are omitted from the type names in the
   * translation map.
   */
  boolean m_omitSchemaNames;

  /** Name of the Oracle interface to generate. */
  String m_oracleInterface;

  /**
   * Constructor.
   */
  protected SqlTypeWriter(String generateType, SqlType type,
                          InterfaceWriter iw,
                          boolean omitSchemaNames,
                          String oracleInterface,
                          ConnectionWriter connectionWriter,
                          Options options)
    throws SQLException, JPubException
  {
    // The superclass stores the SQL type, the connection writer and the options. Later methods
    // read them through m_type, m_name, m_connectionWriter and m_options.
    super(type, connectionWriter, options);
    this.m_generateType = generateType;
    this.m_interfaceWriter = iw;
    this.m_omitSchemaNames = omitSchemaNames;
    this.m_oracleInterface = oracleInterface;
    // Both flags start false. At most one of them can be set below, because the two equals tests
    // cannot both match.
    this.m_bothOracleInterface = false;
    this.m_both8iOracleInterface = false;
    // "both" generates ORAData as the primary interface and sets a flag so a CustomDatum factory
    // is also emitted. "both8i" does the reverse with CustomDatum as primary. Any other value is
    // used as given.
    if (oracleInterface.equals("both"))              
    {                                                
      this.m_oracleInterface = "ORAData";            
      this.m_bothOracleInterface = true;             
    }
    if (oracleInterface.equals("both8i"))
    {
      this.m_oracleInterface = "CustomDatum";
      this.m_both8iOracleInterface = true;
    }
  }


    // set when both ORAData and CustomDatum factories are generated
    boolean m_bothOracleInterface;
    boolean m_both8iOracleInterface;

    /**
     * Outside 8i mode, this returns a single create(Datum, int) opening. In 8i mode, create(Datum,
     * int) delegates to a public two-argument overload whose first parameter type defaults to the
     * generated class name. Either way the text ends inside the method body, so the caller appends
     * the rest.
     */
    private String begin8iCustomDatumFactory(String atType)
  {
    if (!m_options.is8iCompatible())
      return
        "\n" +
        "  /* " + m_oracleInterface + "Factory interface */\n" +
        "  public " + m_oracleInterface + " create(Datum d, int sqlType) " +
                  "throws SQLException\n" +
        "  {\n" +
        "    if (d == null) return null; \n" +
        "    ";
    if (atType == null) atType = getGenerateName();
    return
      "\n" +
      "  /* " + m_oracleInterface + "Factory interface */\n" +
      "  public " + m_oracleInterface + " create(Datum d, int sqlType) " +
                "throws SQLException\n" +
      "  { return create(null, d, sqlType); }\n" +
      "  public " + m_oracleInterface + " create(" + atType + " o ," +
                 "Datum d, int sqlType) " +
                 "throws SQLException\n" +
      "  {\n" +
      "    if (d == null) { return null; }\n" +
      "    ";
  }

  /** Returns for ORAData interface's prolog method. */
  String beginCustomDatum()
  {
    // ORAData's toDatum takes a plain Connection. Any other interface name gets OracleConnection.
    String conn = (m_oracleInterface.equals("ORAData") ?
      "Connection" : "OracleConnection");
    return
      "\n" +
      "  /* " + m_oracleInterface + " interface */\n" +
      "  public Datum toDatum(" + conn + " c) throws SQLException\n" +
      "  {\n";
  }


  /** Returns the prolog for the ORAData Factory method */
  String beginCustomDatumFactory() 
  { 
    // A null atType always takes the begin8iCustomDatumFactory path.
    return beginCustomDatumFactory(null, false);
  }

  String beginCustomDatumFactory(String atType, boolean isSqljObjectType)
  {
    // The protected create overload with an object parameter is used only when a type is given
    // outside 8i mode. Every other case falls back to begin8iCustomDatumFactory.
    if ((atType != null) && !m_options.is8iCompatible())
    {
      if (!isSqljObjectType)
        return
        "\n" +
        "  /* " + m_oracleInterface + "Factory interface */\n" +
        "  public " + m_oracleInterface + " create(Datum d, int sqlType) " +
                 "throws SQLException\n" +
        "  { return create(null, d, sqlType); }\n" +
        "  protected " + m_oracleInterface + " create(" + atType + " o, " +"Datum d, int sqlType) " +
                 "throws SQLException\n" +
        "  {\n" +
        "    if (d == null) return null; \n" +
        "    ";
      else 
      {
        // For SQLJ object types, the text also copies state from another instance. setContextFrom
        // releases this instance, then copies the connection field, plus the SQLJ context field
        // when the code is not JDBC. setValueFrom copies _struct. A null datum releases the passed
        // object before null is returned.
        return  
        "\n" +
        "  /* " + m_oracleInterface + "Factory interface */\n" +
        "  public " + m_oracleInterface + " create(Datum d, int sqlType) " + 
                 "throws SQLException\n" +
        "  { return create(null, d, sqlType); }\n" +
        "  " + m_options.getJavaAccess() + "void " + 
               (StyleMap.getGenerateBean()? "_" : "") +  // bean style prefixes the setter with "_"
               "setFrom(" + atType + " o) throws SQLException\n" +
        "  { setContextFrom(o); setValueFrom(o); }\n" +
        "  protected void setContextFrom(" + atType + " o) throws SQLException\n" +
        "  { release(); " + (m_options.jdbcCodegen() ? "" : 
            (((SqljConnectionWriter)m_connectionWriter).CONTEXT_FIELD() + " = o." + 
              ((SqljConnectionWriter)m_connectionWriter).CONTEXT_FIELD() + "; ")) + 
              m_connectionWriter.CONNECTION_FIELD() + " = o." + 
               m_connectionWriter.CONNECTION_FIELD() + "; }\n" +
        "  protected void setValueFrom(" + atType + " o) { _struct = o._struct; }\n" +
        "  protected " + m_oracleInterface + " create(" + atType + " o, " + 
                 "Datum d, int sqlType) " + 
                 "throws SQLException\n" +
        "  {\n" +
        "    if (d == null) { if (o!=null) { o.release(); }; return null; }\n" +
        "    ";

      }

    }
    else
      return begin8iCustomDatumFactory(atType);

  }

  // fields for supporting ORAData interface
  private String get8iCustomDatumMembers() throws SQLException, JPubException
  {
    // Emits a static instance of the generated class that acts as its own factory. The getter is
    // named getFactory for CustomDatum and getORADataFactory for any other interface.
    String gn = getGenerateName();
    return
      "  static final " + gn + " _" + gn + "Factory = new " + gn + "();\n" +
      "  public static " + m_oracleInterface + "Factory " + 
        (m_oracleInterface.equals("CustomDatum") ? "getFactory" : "getORADataFactory") + "()\n" +
      "  {\n" +
      "    return _" + gn + "Factory;\n" +
      "  }\n" +
      "\n";
  }


  /** Return the type's annotation */
  public Hashtable getAnnotation()
  {
    // The annotation is returned as stored on the SQL type and is cast to a Hashtable.
    return (Hashtable)(((SqlType)this.m_type).getAnnotation());
  }

  /** Return the class constructors. */
  protected abstract String getConstructors() throws SQLException, JPubException;

  /** Return ORAData constructors. */
  protected abstract String getCustomDatumConstructors() throws SQLException, JPubException;

  String getCustomDatumMembers() throws SQLException, JPubException
  {
    // Non-SQLJ default: the factory fields are private.
    return getCustomDatumMembers(false);
  }

  /** Return ORAData Factory methods. */
  String getCustomDatumMembers(boolean isSqlj) throws SQLException, JPubException
  {
    String gn = getGenerateName();
    // In 8i mode with "both8i", a second ORADataFactory is added that delegates to getFactory()
    // and casts the result to ORAData.
    if (m_options.is8iCompatible())
    {
      return
        get8iCustomDatumMembers() +
        (m_both8iOracleInterface ? 
        ("  public static ORADataFactory getORADataFactory()\n" +
         "  { return _" + gn + "ORADataFactory; }\n" +
         (isSqlj?"protected":"private") + " static final " +
         "ORADataFactory _" + gn + "ORADataFactory = new ORADataFactory()\n" +
         "  {   \n" +
         "   public ORAData create(Datum d, int sqlType) throws SQLException \n" +
         "   { return (ORAData) " + gn +
                     ".getFactory().create(d, sqlType); }\n " +
         "  };\n") : "");
    }
    else
    {
      // For example, with gn "Foo", no SQLJ and ORAData, this yields "private static final Foo
      // _FooFactory = new Foo();" plus getORADataFactory(). For SQLJ in 9i mode the constructor
      // receives the argument false.
      String decl = 
          (isSqlj ?  "  protected" : "private") + " static final " + gn + 
          " _" + gn + "Factory = new " + gn + "(" + 
         (isSqlj && m_options.is9iCompatible() ? "false" : "") + ");\n" +
          "\n" +
          "  public static " + m_oracleInterface + "Factory " + 
          (m_oracleInterface.equals("CustomDatum") ? "getFactory" : "getORADataFactory") + "()\n" +
          "  { return _" + gn + "Factory; }\n";
      // With "both", a CustomDatumFactory is added that delegates to getORADataFactory() and casts
      // the result to CustomDatum.
      if (m_bothOracleInterface)
       decl +=
          "  public static CustomDatumFactory getFactory()\n" +
          "  { return _" + gn + "CustomDatumFactory; }\n" +
          (isSqlj ?  "protected" : "private") + " static final " +
          "CustomDatumFactory _" + gn + "CustomDatumFactory = new CustomDatumFactory()\n" +
          "  {   \n" +
          "   public CustomDatum create(Datum d, int sqlType) throws SQLException \n" +
          "   { return (CustomDatum) " + gn +
                      ".getORADataFactory().create(d, sqlType); }\n " +
          "  };\n";
      return decl;
    }
  }

  /** Return ORAData default constructor. */
  protected abstract String getCustomDatumUserConstructors() throws SQLException, JPubException;

  /** Returns the database name of the type (without schema name) */
  public String getDBName()
  {
    return ((SqlName)(this.m_name)).getTypeName();
  }

  /** Returns the code for initializing the DataSource, if one is specified. */
  protected String getDataSourceInitializer()
  {
    // The braces are quoted because this text is inserted into the MessageFormat pattern of
    // getPackageConstructors. A lookup failure is rethrown as an SQLException that names the
    // location.
    if (m_options.getDataSourceLocation() == null)
      return "";
    String initialContext = "javax.naming.InitialContext";
    return (
        "   try '{'\n"+
        "     " + initialContext + " __initCtx = new " + initialContext +
                                                          "();\n" +
        "     " + m_connectionWriter.DATA_SOURCE() + " = (javax.sql.DataSource) __initCtx.lookup" +
          "(\"" + m_options.getDataSourceLocation() + "\");\n"+
        "   '}' catch (Exception __jndie) '{' \n"+
        "     throw new java.sql.SQLException(\"Error looking up <" +
          m_options.getDataSourceLocation() + ">: \" + __jndie.getMessage()); \n"+
        "   '}'\n" );
  }

  /** Returns if this type came from the database (as opposed to a file) */
  public boolean getFromDB()
  {
    return ((SqlName)(this.m_name)).getFromDB();
  }

  /** Returns the fully-qualified class name */
  String getFullClassName()
  {
    // A null or empty package gives just the class name. For example, package "a.b" and class "C"
    // give "a.b.C".
    String pkg = m_name.getUsePackage();
    String cls = m_name.getUseClass();
    if (pkg == null)
      return cls;
    else
      return pkg + (pkg.equals("") ? "" : ".") + cls;
  }


  /** Returns the fields for the JDBC access. */
  protected abstract String getMembers() throws SQLException, JPubException;

  /**
   * Returns the package constructors as a MessageFormat pattern, with the
   * class name as argument {0}.
   */
  protected String getPackageConstructors()
  {
    // The 8i constructors always set _ctx: from the default context, a ConnectionContext or a
    // Connection. With a context class enabled, the default is wrapped in _Ctx.
    if (m_options.is8iCompatible())
      return
        "\n" +
        "  /* constructors */\n" +
        "  " + m_options.getJavaAccess() + "{0}() throws SQLException\n" +
        "  '{'\n" +
        "    _ctx = " + (JavaPublisher.getContext() ?
           "new _Ctx(DefaultContext.getDefaultContext());\n" :
           "DefaultContext.getDefaultContext();\n" ) +
        "  '}'\n" +
        "\n" +
        "  " + m_options.getJavaAccess() + "{0}(ConnectionContext c) throws SQLException\n" +
        "  '{'\n" +
        "    _ctx = new " + JavaPublisher.getContextClass() + "(c);\n" +
        "  '}'\n" +
        "  " + m_options.getJavaAccess() + "{0}(Connection c) throws SQLException\n" +
        "  '{'\n" +
        "    _ctx = new " + JavaPublisher.getContextClass() + "(c);\n" +
        "  '}'\n";
    else
    {
      boolean isConnScope = 
        ConnectionWriter.isConnScopeMethod((SqlName)(this.m_name), m_options.isConnScopeMethod());
      String res = "\n"+
               "  /* constructors */\n"+
               "  " + m_options.getJavaAccess() + "{0}() throws SQLException\n" +
               "  '{' ";
      // The no-arg body gets the SQLJ default context only without a DataSource location, with
      // SQLJ generation, and when not connection-scoped. With a location it gets the JNDI lookup.
      // Otherwise the body stays empty.
      if (m_options.getDataSourceLocation() == null && 
          !(m_options.jdbcCodegen()) && !isConnScope)
        res += (((SqljConnectionWriter)m_connectionWriter).CONTEXT_FIELD() + " = " + 
                     JavaPublisher.getContextClass() + ".getDefaultContext();\n");
      else if (m_options.getDataSourceLocation() != null)
        res += getDataSourceInitializer();
      res += " '}'\n";
      // Connection-scoped types get no context or Connection constructors. The Connection
      // constructor also builds a context from the connection when SQLJ code is generated.
      if (!isConnScope)
        res +=
            (m_options.jdbcCodegen() ? "" : ("  " + m_options.getJavaAccess() +
                "{0}(" + JavaPublisher.getContextClass() +
                " c) throws SQLException\n" +
                "  '{' " + ((SqljConnectionWriter)m_connectionWriter).CONTEXT_FIELD() +
                " = c;" + " '}'\n")) +
            "  " + m_options.getJavaAccess() + "{0}(Connection c) throws SQLException\n" +
            "  '{'" + m_connectionWriter.CONNECTION_FIELD() +
            " = c; " + (m_options.jdbcCodegen() ? "" : (((SqljConnectionWriter) m_connectionWriter).CONTEXT_FIELD() + " = new " +
                    JavaPublisher.getContextClass() +
                    "(c); ")) + " '}'\n";
      // The DataSource constructor is emitted only when the DataSource option is on, whether or
      // not a location is set.
      if (m_options.getDataSource())
        res += "  " + m_options.getJavaAccess() + "{0}(javax.sql.DataSource ds) throws SQLException" +
                   " '{' " + m_connectionWriter.DATA_SOURCE() + " = ds; '}'\n";
      return res;
    }
  }

  /**
   * Returns any prologue needed for the object. This includes the SQL name
   * and the constructors.
   */
  protected String getProlog() throws SQLException, JPubException
  {
    // The static type strings come first, so the typecode text they leave open is completed before
    // the members are appended.
    return
      getStaticTypeStrings() +
      getMembers()+
      getConstructors();
  }

  /** Returns the quoted SQL name of the type (including the schema name) */
  String getQuotedSqlName()
  {
    // When schema names are omitted, the quoted name carries only the type name.
    return ((SqlName)(this.m_name)).toQuotedString(m_omitSchemaNames);
  }

  /** Returns the schema name of the type */
  public String getSchemaName()
  {
    return ((SqlName)(this.m_name)).getSchemaName();
  }

  /** Returns the methods of the SQL type's SQLData interface. */
  String getSqlDataConstructors()
  {
    // Base implementation emits no SQLData constructors.
    return "";
  }

  /** Accumulates the members for SQLData */
  String getSqlDataMembers()
  {
    return "";
  }

  /** Returns the methods of the SQL type's SQLData interface. */
  String getSqlDataUserConstructors()
  {
    return "";
  }

  /** Returns the static string variables. */
  String getStaticTypeStrings()
  {
    // The typecode declaration is left unfinished after "OracleTypes.", so the caller must append
    // the constant name and the semicolon.
    return
      "  public static final String _SQL_NAME = "+
        getQuotedSqlName()+ ";\n"+
      "  public static final int _SQL_TYPECODE = OracleTypes.";
  }

  /** Returns the mapping translations. */
  public Enumeration getTranslations()
  {
      // Yields the values of the type's named translations table.
      return ((SqlType)(this.m_type)).getNamedTranslations().elements();
  }

  /** Returns any static access declarations required. */
  String getUseStatic()
  {
    return "";
  }

  /**
   * Returns the user methods. In some cases this is just the default
   * constructor, in other cases the methods are subclassed.
   */
  protected abstract String getUserConstructors() throws SQLException, JPubException;

  /** Returns if this type is quoted */
  public boolean isQuoted()
  {
    return ((SqlName)(this.m_name)).isQuoted();
  }
}
