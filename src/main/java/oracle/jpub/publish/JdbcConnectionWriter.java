/*
 * Produces the JDBC form of the generated connection-handling methods: close, get, setConnection
 * and release. Each method is built as source text from option-dependent field names.
 */
package oracle.jpub.publish;

import oracle.jpub.Options;

/**
 * Using JDBC
 */
public class JdbcConnectionWriter extends ConnectionWriter {

  public JdbcConnectionWriter(Options options) {
    super(options);
  }

  protected String closeConnection() {
    // The generated close runs only when a data source is set. It ignores failures from close and
    // always nulls the field.
    String closeConn = "  " + m_options.getJavaAccess() + "void " + CLOSE_CONNECTION() + "{\n" + "    if (" + DATA_SOURCE() + "!=null) {\n" + "      try { if (" + CONNECTION_FIELD() + "!=null) { "
        + CONNECTION_FIELD() + ".close(); } } catch (java.sql.SQLException e) {}\n" + "      " + CONNECTION_FIELD() + "=null;\n" + "    }\n"
        + "  }\n";
    return closeConn;
  }

  protected String getConnection() {
    String getConn = "  " + m_options.getJavaAccess() + "Connection " + CONNECTION() + " throws SQLException\n" + "  { \n" + "    if (" + CONNECTION_FIELD() + "!=null) return "
        + CONNECTION_FIELD() + ";\n ";

    // The data-source fallback is generated only when the data-source option is on. Otherwise the
    // getter returns the field, even when it is null.
    if (m_options.getDataSource())
      getConn += "    else if (" + DATA_SOURCE() + "!=null) " + CONNECTION_FIELD() + "= " + DATA_SOURCE() + ".getConnection(); \n ";
    getConn += "    return " + CONNECTION_FIELD() + "; \n " + "  } \n";

    return getConn;
  }

  public String getConnectionManagement(boolean methods, boolean connScope, boolean bean) {
    String res = super.getConnectionManagement(methods, connScope, bean);
    // setConnection is added only for classes with methods and without connection scope.
    if (methods && !connScope) {
      res += "  " + m_options.getJavaAccess() + "void " + generateBean() + "setConnection(java.sql.Connection conn) throws SQLException\n" + "  { " + CONNECTION_FIELD() + " = conn; }\n";
    }
    return res;
  }

  // no connection context in release
  protected String release() {
    // The generated release only clears fields, and clears the data source only when that option
    // is on.
    String rel = "  " + m_options.getJavaAccess() + "void release() throws SQLException\n" + "  {\n" + "    " + CONNECTION_FIELD() + " = null;\n";
    if (m_options.getDataSource())
      rel += "    " + DATA_SOURCE() + " = null;\n";
    rel += "  }\n\n";
    return rel;
  }

}
