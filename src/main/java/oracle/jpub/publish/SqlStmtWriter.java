/*
 * Generates the Java source text for a class that wraps a SQL type's declared methods, and for the
 * user subclass that extends it. The constructor does the costly work once: it registers
 * accessors, then asks the MethodWriter for the method declarations and the user-method
 * declarations, and records a signature string for each. The getters then assemble string
 * fragments (imports, members, constructors, class header) from those results and from the
 * options. Most getters branch on 8i compatibility, on JDBC versus SQLJ code generation, and on
 * whether the type uses connection-scoped methods.
 */
package oracle.jpub.publish;

import java.sql.SQLException;
import java.text.MessageFormat;

import oracle.jpub.JPubException;
import oracle.jpub.Options;
import oracle.jpub.mesg.JPubMessages;
import oracle.jpub.mesg.Messages;
import oracle.jpub.sqlrefl.Map;
import oracle.jpub.sqlrefl.Method;
import oracle.jpub.sqlrefl.SqlName;
import oracle.jpub.sqlrefl.SqlType;
import oracle.jpub.util.Util;

/**
 * SQL code generation: Write code for a SQL type.
 */
public class SqlStmtWriter extends SqlTypeWriter
{
  /**
   * Construct a SQL type writing actor.
   */
  public SqlStmtWriter(String generateType, SqlType type,
                       Map map, MethodWriter mw,
                       boolean omitSchemaNames,
                       String oracleInterface, ConnectionWriter connectionWriter, Options options)
    throws SQLException, JPubException
  {
    // No InterfaceWriter is passed. The base constructor calls equals on oracleInterface, so a
    // null value fails there with a NullPointerException.
    super(generateType, type, (InterfaceWriter)null, omitSchemaNames,
          oracleInterface, connectionWriter, options);

    if (Util.DEBUG()) Util.DEBUG("sqlstmtwriter.new");
    // Without a MethodWriter nothing can be generated, so the constructor always throws here. Bit
    // 1 of Publisher.getMethods() only chooses which message is reported. The else belongs to the
    // inner if.
    if (mw == null)
      if (((Publisher.getMethods() & 1) > 0))
        throw new JPubException(((JPubMessages)Messages.getMessages()).methodsFalse(type.toString()));
      else
        throw new JPubException(JPubMessages.nothingGenerated(type.toString()));

    // Accessors are registered under this name before any method declarations are compiled.
    AbstractMethodWriter.addAccessorMethods(m_name, m_accs);

    /* Compile the methods */
    Method[] methods = ((SqlType)(this.m_type)).getDeclaredMethods();
    // One-element array used as an out parameter: each declaration call leaves its signature text
    // in sigHolder[0].
    String sigHolder[] = { "" };
    if (Util.DEBUG())
      Util.DEBUG("sqlstmtwriter.method.declaration: "+this.m_name);
    m_methodDeclarations =
      mw.methodDeclarations(this.m_name, methods, false, map, sigHolder);
    // Computed once and prefixed to both signatures, so both include the same
    // connection-management part.
    String connManagementSig = 
      m_connectionWriter.getConnectionManagementSig(true, ConnectionWriter.isConnScopeMethod((SqlName)(this.m_name), m_options.isConnScopeMethod()), 
                                                    m_options.isConnScopeStateful());
    m_methodDeclarationsSig = connManagementSig + sigHolder[0];
    
    // Cleared so that the user-method call starts from an empty slot rather than from the
    // signature just stored.
    sigHolder[0] = "";

    if (Util.DEBUG())
      Util.DEBUG("sqlstmtwriter.user.method.declaration: "+this.m_name);
    m_userMethodDeclarations =
      mw.userMethodDeclarations(this.m_name, methods, false, map, sigHolder);
    m_userMethodDeclarationsSig = connManagementSig + sigHolder[0];

    if (Util.DEBUG()) Util.DEBUG("sqlstmtwriter.new.end");
  }

  // fields for 8i connection "management"
  private String get8iMembers() throws SQLException
  {
    // A type with no method declarations gets no context or connection fields, only the separating
    // newline.
    if (m_methodDeclarations.length() == 0)
      return "\n";
    else
      return "\n" +
             (JavaPublisher.getContext() ?
               "  #sql static context _Ctx;\n" : "") +
             "  protected " + JavaPublisher.getContextClass() + " _ctx;\n" +
             "  protected Connection _conn;\n";
  }

  private String get8iUserConstructors()
  {
    // The user class name serves as the constructor name. Each constructor only forwards to the
    // superclass.
    String fqcn = m_name.getUseClass();
    return
      "\n" +
      "  /* constructors */\n" +
      "  " + m_options.getJavaUserAccess() + fqcn +
        "() throws SQLException { super(); }\n" +
      "  " + m_options.getJavaUserAccess() + fqcn +
        "(ConnectionContext c) throws SQLException { super(c); }\n" +
      "  " + m_options.getJavaUserAccess() + fqcn +
        "(Connection c) throws SQLException { super(c); }\n";
  }

  // ---------------------------------------------------------------------
  // IMPLEMENTATION OF ABSTRACT METHODS TO WRITE CODE FOR THE SQL OBJECT
  // ---------------------------------------------------------------------

  protected String getConstructors()
  {
    // getPackageConstructors returns a MessageFormat pattern: {0} becomes the generated class name
    // and '{' and '}' become literal braces.
    Object [] args = new Object[1];
    args[0] = getGenerateName();
    return MessageFormat.format(getPackageConstructors(), args);
  }

  /**
   * Statement wrappers have no datum value, so no ORAData constructors are emitted.
   */
  protected String getCustomDatumConstructors()
  {
    return "";
  }

  protected String getCustomDatumUserConstructors()
  {
    return "";
  }

  /** Returns the public attribute declarations. There are none. */
  public String getAttributeDeclarations(boolean useName)
  {
    return "";
  }

  /** Returns the Java imports. */
  public String getImports()
  {
    // The SQLJ runtime imports appear only when SQLJ code is generated. The style map's import
    // text is appended when present.
    return ("import java.sql.SQLException;\n"+
            (m_options.jdbcCodegen() ? "" : ("import sqlj.runtime.ref.DefaultContext;\n"+
                        "import sqlj.runtime.ConnectionContext;\n")) +
            "import java.sql.Connection;\n"+
            "import oracle.sql.*;\n"+
            (StyleMap.JDBC_TO_SUBCLASS().getImportText() == null ?
             "" : StyleMap.JDBC_TO_SUBCLASS().getImportText()));
  }

  /** Accumulates the members for connection or DataSource access */
  protected String getMembers() throws SQLException
  {
    // 8i mode uses fixed _ctx and _conn fields instead of the connection writer's management code.
    if (m_options.is8iCompatible())
      return get8iMembers();
    boolean isConnScope = 
      ConnectionWriter.isConnScopeMethod((SqlName)(this.m_name), m_options.isConnScopeMethod());
    // The connection writer is told whether any method declarations exist, so it can size the
    // emitted management code.
    return
      "\n"+
      m_connectionWriter.getConnectionManagement(m_methodDeclarations.length() > 0, isConnScope,
                                                 m_options.isConnScopeStateful());
  }

  /**
   * Returns the class prolog: the static translation text, the members
   * and the constructors.
   */
  public String getProlog() throws SQLException
  {
    // Unlike the base prolog, this has no _SQL_NAME or _SQL_TYPECODE strings; it has the style
    // map's static text instead.
    return
      (StyleMap.JDBC_TO_SUBCLASS().getTransStaticText() == null ?
        "" : StyleMap.JDBC_TO_SUBCLASS().getTransStaticText()) +
      getMembers() +
      getConstructors();
  }

  /** Returns the public class declaration header. */
  String getPublicClass() throws SQLException, JPubException
  {
    String inter;
    // The class implements the declared interface only when the name carries one.
    if (m_name.hasDeclItf())
      inter = " implements " + m_name.getDeclItf();
    else
      inter = "";

    return
      "\n"+
      "public class "+getGenerateName()+ inter + "\n{\n";
  }

  /**
   * Connection management is placed in the user class only when the base class has none, meaning
   * the code is not 8i and there are no method declarations.
   */
  public String getUseProlog() throws SQLException
  {
    if (m_options.is8iCompatible())
      return "";
    else if (m_methodDeclarations.length() > 0)
      return "";
    else
    {
      boolean isConnScope = 
        ConnectionWriter.isConnScopeMethod((SqlName)(this.m_name), m_options.isConnScopeMethod());
      return
        "\n"+
        m_connectionWriter.getConnectionManagement(StyleMap.JDBC_TO_SUBCLASS().usedEntries() != null, 
                                                   isConnScope, m_options.isConnScopeStateful());
    }
  }

  /**
   * Same static translation text that getProlog puts at the head of the base class.
   */
  String getUseStatic()
  {
    return (StyleMap.JDBC_TO_SUBCLASS().getTransStaticText() == null ?
            "" : StyleMap.JDBC_TO_SUBCLASS().getTransStaticText());
  }

  /** Returns the user class constructors. */
  protected String getUserConstructors()
  {
    // For each non-8i case, the user constructors mirror the base constructors and forward every
    // argument with super.
    if (m_options.is8iCompatible())
      return get8iUserConstructors();
    boolean isConnScope = 
      ConnectionWriter.isConnScopeMethod((SqlName)(this.m_name), m_options.isConnScopeMethod());
    String fqcn = m_name.getUseClass();
    String res = "\n"+
                 "  /* constructors */\n"+
                 "  " + m_options.getJavaUserAccess() + fqcn +
                 "() throws SQLException" +
                 "  { super(); }\n";
    // Connection-scoped types get no context or Connection constructors. The DataSource
    // constructor below is added in every non-8i case.
    if (!isConnScope)
      res +=
        (m_options.jdbcCodegen() ? "" : ("  " + m_options.getJavaUserAccess() + fqcn +
                "(" + JavaPublisher.getContextClass() + " c) throws SQLException" +
          " { super(c); }\n" )) +
        "  " + m_options.getJavaUserAccess() + fqcn +
        "(Connection c) throws SQLException" +
        " { super(c); }\n";
    res +=
      "  " + m_options.getJavaUserAccess() + fqcn +
      "(javax.sql.DataSource ds) throws SQLException" +
      " { super(ds); }\n";
    return res;
  }
}
