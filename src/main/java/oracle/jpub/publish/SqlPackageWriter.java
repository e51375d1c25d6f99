/*
 * Generates the Java source text for a class that publishes a SQL package's methods, and for its
 * user subclass. The constructor refuses to run without a MethodWriter. It then builds the method
 * declarations twice, once for the base class and once for the user class. Each pass also has a
 * signature string: the connection management signature followed by whatever the MethodWriter
 * wrote into a one-element array. The remaining methods put together imports, members,
 * constructors and the class header. In 8i-compatible mode they switch to SQLJ-context output.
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

public class SqlPackageWriter extends SqlTypeWriter
{
  public SqlPackageWriter(String generateType, SqlType pkgType, Map map,
                   MethodWriter mw, boolean omit, String oracleInterface,
                      ConnectionWriter connectionWriter, Options options)
         throws SQLException, JPubException
  {                   
    // No InterfaceWriter is passed, so package classes get no generated interface.
    super(generateType, pkgType, null, omit, oracleInterface, connectionWriter,options); 
    // A package without a MethodWriter cannot produce anything, so construction always fails here.
    // Bit 1 of Publisher.getMethods() decides between the "methods false" message and the "nothing
    // generated" message.
    if (mw==null)
    {
      if ((Publisher.getMethods() & 1) > 0)
        throw new JPubException(((JPubMessages)Messages.getMessages()).methodsFalse(pkgType.toString()));
      else
        throw new JPubException(JPubMessages.nothingGenerated(pkgType.toString()));      
    }    
    Method[] methods = m_type.getDeclaredMethods();
    AbstractMethodWriter.addAccessorMethods(m_name, m_accs);

    // A one-element array serves as an out parameter: methodDeclarations and
    // userMethodDeclarations may write an extra signature into slot 0.
    String[] tableMethodSig = new String[]{""};

    m_methodDeclarations = mw.methodDeclarations(m_name, methods, false, map,tableMethodSig);
 
    // The connection signature is computed once and placed before both the base and the user
    // signature strings.
    String connectionSig = m_connectionWriter.getConnectionManagementSig(
                      true, ConnectionWriter.isConnScopeMethod((SqlName) m_name,m_options.isConnScopeMethod()),
                      m_options.isConnScopeStateful());
    m_methodDeclarationsSig = connectionSig + tableMethodSig[0];   

    // Slot 0 is cleared so that the user signature does not carry over text written by the first
    // call.
    tableMethodSig[0] = "";
    m_userMethodDeclarations = mw.userMethodDeclarations(m_name, methods, false, map,tableMethodSig);

    m_userMethodDeclarationsSig = connectionSig + tableMethodSig[0];   
  }

  /**
   * When the package produced no method declarations this returns only "\n". Otherwise it adds the
   * SQLJ "#sql static context" line when JavaPublisher.getContext() is true, and always a
   * protected _ctx field of the context class.
   */
  private String get8iMembers()
    throws SQLException
  {
    return (m_methodDeclarations.length() == 0 ? "\n" :
           new StringBuffer()
           .append("\n")
           .append(JavaPublisher.getContext() ? "  #sql static context _Ctx;\n" : "")
           .append("  protected ").append(JavaPublisher.getContextClass()).append(" _ctx;\n").toString());
  }

  /**
   * All three 8i constructors, the no-arg, ConnectionContext and Connection forms, just call the
   * matching superclass constructor.
   */
  private String get8iUserConstructors()
  {
    String useName = m_name.getUseClass();

    return (new StringBuffer()
            .append("\n  /* constructors */\n")
            .append("  ").append(m_options.getJavaUserAccess()).append(useName).append("() throws SQLException { super(); }\n")
            .append("  ").append(m_options.getJavaUserAccess()).append(useName).append("(ConnectionContext c) throws SQLException { super(c); }\n")
            .append("  ").append(m_options.getJavaUserAccess()).append(useName).append("(Connection c) throws SQLException { super(c); }\n").toString());
  }




  public String getAttributeDeclarations(boolean  interf )
  {
    return "";
  }

  /**
   * The text from getPackageConstructors is used as a MessageFormat pattern whose {0} receives the
   * generated class name. MessageFormat treats single quotes in that pattern as quoting
   * characters.
   */
  protected String getConstructors()
  {
    Object[] args = new Object[1];
    args[0] = getGenerateName();
    return MessageFormat.format(getPackageConstructors(), args);
  }



  protected String getCustomDatumConstructors()
  {
    return "";
  }

  protected String getCustomDatumUserConstructors()
  {
    return "";
  }

  /**
   * The SQLJ runtime imports are left out when jdbcCodegen() is true. The JDBC_TO_SUBCLASS import
   * text is added only when it is not null.
   */
  public String getImports()
  {
    return new StringBuffer()
      .append("import java.sql.SQLException;\n")
      .append((m_options.jdbcCodegen() ? "" :
               "import sqlj.runtime.ref.DefaultContext;\n" +
               "import sqlj.runtime.ConnectionContext;\n"))
      .append("import java.sql.Connection;\n")
      .append(StyleMap.JDBC_TO_SUBCLASS().getImportText() == null ? "" :
              StyleMap.JDBC_TO_SUBCLASS().getImportText())
      .toString();
  }

  protected String getMembers()
    throws SQLException
  {
    if (m_options.is8iCompatible())
      return get8iMembers();
    else
      return new StringBuffer()
        .append("\n")
        .append(m_connectionWriter.getConnectionManagement(
           true, ConnectionWriter.isConnScopeMethod((SqlName) m_name,m_options.isConnScopeMethod()),
           m_options.isConnScopeStateful()))
        .toString();
  }

  /**
   * The order is static translation text, then members, then constructors, matching the order they
   * appear in the generated class.
   */
  public String getProlog()
    throws SQLException
  {
    return new StringBuffer()
      .append(StyleMap.JDBC_TO_SUBCLASS().getTransStaticText() == null ? "" :
              StyleMap.JDBC_TO_SUBCLASS().getTransStaticText())
      .append(getMembers())
      .append(getConstructors())
      .toString();
  }

  String getPublicClass()
    throws SQLException, JPubException
  {
    String declItf = m_name.hasDeclItf() ? (" implements "+m_name.getDeclItf()) : "";
    return new StringBuffer()
      .append("\npublic class ")
      .append(getGenerateName())
      .append(declItf)
      .append("\n{\n")
      .toString();
  }



  /**
   * The user subclass gets its own connection management only when the base class declared no
   * methods. For a package with two methods this returns "", while a package with none gets the
   * full connection management text.
   */
  public String getUseProlog()
    throws SQLException
  {
    if (m_methodDeclarations.length() > 0)
      return "";
    return new StringBuffer()
      .append("\n")
      .append(m_connectionWriter.getConnectionManagement(
         true, ConnectionWriter.isConnScopeMethod((SqlName) m_name,m_options.isConnScopeMethod()),
         m_options.isConnScopeStateful()))
      .toString();
  }

  String getUseStatic()
  {
    return StyleMap.JDBC_TO_SUBCLASS().getTransStaticText() == null ? "" :
           StyleMap.JDBC_TO_SUBCLASS().getTransStaticText();
  }

  /**
   * The no-arg constructor is always emitted. The context and Connection forms are emitted only
   * when the package is not connection-scoped per method, and the context form only without
   * jdbcCodegen. The DataSource form depends only on the data-source option. For example, with
   * jdbcCodegen on, no per-method scope and data source enabled, the constructors are (),
   * (Connection c) and (javax.sql.DataSource ds).
   */
  protected String getUserConstructors() 
  {
    if (m_options.is8iCompatible())
      return get8iUserConstructors();
    boolean noCtxMethod = ConnectionWriter.isConnScopeMethod((SqlName) m_name,m_options.isConnScopeMethod());
    String useName = m_name.getUseClass();
    String res = new StringBuffer()
      .append("\n  /* constructors */\n")
      .append("  ").append(m_options.getJavaUserAccess()).append(useName).append("()")
      .append(" throws SQLException")
      .append("  { super(); }\n").toString();
    if (!noCtxMethod)
    {
      if (!m_options.jdbcCodegen())
        res = res +
           new StringBuffer()
           .append("  ").append(m_options.getJavaUserAccess()).append(useName)
           .append("(").append(JavaPublisher.getContextClass()).append(" c)")
           .append(" throws SQLException")
           .append(" { super(c); }\n").toString();
      
      res = res + 
        new StringBuffer()
      
        .append("  ").append(m_options.getJavaUserAccess()).append(useName)
        .append("(Connection c)")
        .append(" throws SQLException")
        .append(" { super(c); }\n").toString();
    }                      
    if (m_options.getDataSource())
      res= res +
           new StringBuffer()
           .append("  ").append(m_options.getJavaUserAccess()).append(useName)
           .append("(javax.sql.DataSource ds)")
           .append(" throws SQLException")
           .append(" { super(ds); }\n")
           .toString();
    return res;
  }
}
