/*
 * Generates the wrapper class for a Java type. The constructor sets up field accessors and
 * pre-renders the method declarations. The getters then assemble attribute fields, constructors,
 * imports, connection management and the prolog from that state.
 */
package oracle.jpub.publish;

import java.sql.SQLException;

import oracle.jpub.JPubException;
import oracle.jpub.Options;
import oracle.jpub.mesg.JPubMessages;
import oracle.jpub.mesg.Messages;
import oracle.jpub.sqlrefl.Accessor;
import oracle.jpub.sqlrefl.Field;
import oracle.jpub.sqlrefl.JavaType;
import oracle.jpub.sqlrefl.Map;
import oracle.jpub.sqlrefl.Method;
import oracle.jpub.util.Util;

/**
 * Writes a wrapper for a Java type. It writes getters/setters and methods that
 * use them appropriately.
 */
public class JavaTypeWriter extends Writer {
  private Map m_map;

  // ------------------------------------------
  // CONSTRUCTOR
  // ------------------------------------------

  /**
   * @param javaType
   *          The Java type which we will generate a wrapper for.
   * @param argMap
   *          SQL to Java mapping.
   */
  public JavaTypeWriter(JavaType javaType, Map argMap, Accessor acc, MethodWriter methodWriter, java.lang.String additionalInterface, ConnectionWriter conn, Options opts) throws SQLException,JPubException {
    super(javaType, conn, opts);
    m_map = argMap;
    Field[] dfields = getDeclaredFields(true);
    // Passes the number of inherited fields, which is all fields minus the declared ones, so
    // accessors for the declared fields can be numbered after them.
    acc.setAccessors(argMap, dfields, m_accs, getFields(true).length - dfields.length, m_name,m_options);
    m_methodDeclarations = "";
    m_userMethodDeclarations = "";
    m_methodDeclarationsSig = "";
    m_userMethodDeclarationsSig = "";
    // A missing methodWriter always aborts. When bit 1 of the methods option is set, the message
    // says methods were turned off; otherwise it says nothing was generated.
    if (methodWriter == null)
      if ((Publisher.getMethods() & 1) > 0)
        throw new JPubException(((JPubMessages) Messages.getMessages()).methodsFalse(javaType.toString()));
      else
        throw new JPubException(JPubMessages.nothingGenerated(javaType.toString()));
    oracle.jpub.sqlrefl.Method[] methods = m_type.getDeclaredMethods();
    if (Util.DEBUG())
      System.out.println("[JavaTypeWriter] " + methods + " " + (methods != null ? String.valueOf(methods.length) : ""));
    // sig is a one-slot out-parameter that receives the signatures. It is cleared between the two
    // calls so the user signatures do not include the base ones.
    String[] sig = { "" };
    m_methodDeclarations = methodWriter.methodDeclarations(m_name, methods, false, argMap, sig);
    m_methodDeclarationsSig = sig[0];
    sig[0] = "";
    m_userMethodDeclarations = methodWriter.userMethodDeclarations(m_name, methods, false, argMap, sig);
    m_userMethodDeclarationsSig = sig[0];
  }

  // ------------------------------------------
  // PUBLIC METHODS
  // ------------------------------------------

  /**
   * @return The attribute declarations for this class.
   */
  public String getAttributeDeclarations(boolean tmp) {
    String result = super.getAttributeDeclarations(tmp);
    // Private backing fields are added only when tmp is false, one for each declared field, with
    // the map's type name.
    if (!tmp) {
    	Field[] dfields = getDeclaredFields(true);
      for (int i = 0; dfields != null && i < dfields.length; i++) {
        result += "  private " + m_map.writeTypeName(dfields[i].getType()) + " " + dfields[i].getName() + ";\n";
      }
    }
    return result;
  }

  // ------------------------------------------
  // PROTECTED METHODS
  // ------------------------------------------

  /**
   * @return The constructor portion for this class.
   */
  String getConstructors() {
    String constr = "\n  /* constructors */\n" + "  " + m_options.getJavaAccess() + m_name.getDeclClass() + "()\n" + "  { } \n";

    // Non-empty method declarations mean the class has a connection field. Only then do the
    // Connection and DataSource constructors store their argument. Otherwise the Connection
    // constructor is empty and no DataSource constructor is written.
    if (m_methodDeclarations.length() > 0) {
      constr += "  " + m_options.getJavaAccess() + m_name.getDeclClass() + "(java.sql.Connection c)" + "  { " + m_connectionWriter.CONNECTION_FIELD() + " = c; } \n";
      constr += "  " + m_options.getJavaAccess() + m_name.getDeclClass() + "(javax.sql.DataSource ds) " + " { " + m_connectionWriter.DATA_SOURCE() + " = ds; }\n";
    } else {
      constr += "  " + m_options.getJavaAccess() + m_name.getDeclClass() + "(java.sql.Connection c)" + "  { } \n";
    }
    return constr;
  }

  String getCustomDatumConstructors() {
    return "";
  }

  String getCustomDatumUserConstructors() {
    return "";
  }

  @Override
  public String getImports() {
    // The sqlj imports are added only when JDBC code generation is off. Style-map import text is
    // appended when it is present.
    return ("import java.sql.SQLException;\n") + (!m_options.jdbcCodegen() ? ("import sqlj.runtime.ref.DefaultContext;\n" + "import sqlj.runtime.ConnectionContext;\n") : "")
        + "import java.sql.Connection;\n"
        + (StyleMap.JDBC_TO_SUBCLASS().getImportText() == null ? "" : StyleMap.JDBC_TO_SUBCLASS().getImportText());
  }

  protected String getMembers() throws SQLException {
    return "\n" + m_connectionWriter.getConnectionManagement((m_methodDeclarations.length() > 0), false, false);
  }

  /**
   * @return Prolog.
   */
  public String getProlog() throws SQLException {
    return (StyleMap.JDBC_TO_SUBCLASS().getTransStaticText() == null ? "" : StyleMap.JDBC_TO_SUBCLASS().getTransStaticText()) + getMembers() + getConstructors();
  }

  /**
   * @return Prolog for subclass; empty if methods are declared.
   */
  public String getUseProlog() throws SQLException {
    // The subclass gets its own connection management only when the base has no method
    // declarations and therefore did not generate it.
    if (m_methodDeclarations.length() > 0)
      return "";
    return "\n"
        + m_connectionWriter.getConnectionManagement(true, false, false);
  }

  String getUseStatic() {
    return (StyleMap.JDBC_TO_SUBCLASS().getTransStaticText() == null ? "" : StyleMap.JDBC_TO_SUBCLASS().getTransStaticText());
  }

  /**
   * @return The user constructor portion for this class.
   */
  @Override
  String getUserConstructors() {
    String useName = m_name.getUseClass();

    // User constructors always assign the connection and data-source fields, whatever the base
    // generated.
    String res = "\n  /* constructors */\n" + "  " + m_options.getJavaUserAccess() + useName + "()" + "  { super(); }\n" + "  " + m_options.getJavaUserAccess() + useName + "(java.sql.Connection c)" +
        "  { " + m_connectionWriter.CONNECTION_FIELD() + " = c; } \n";
    res += "  " + m_options.getJavaUserAccess() + useName + "(javax.sql.DataSource ds) " + " { " + m_connectionWriter.DATA_SOURCE() + " = ds; }\n";
    return res;
  }

}
