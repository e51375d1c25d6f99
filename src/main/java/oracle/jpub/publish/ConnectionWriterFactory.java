/*
 * Chooses the connection-code generator: jdbcCodegen selects the JDBC writer, and otherwise the
 * SQLJ writer is used.
 */
package oracle.jpub.publish;

import oracle.jpub.Options;

/**
 * Create JDBC or SQLJ-based connection-management code.
 */
public class ConnectionWriterFactory
{
  public static ConnectionWriter getConnectionWriter(Options options)
  {
    return options.jdbcCodegen() ? (ConnectionWriter) new JdbcConnectionWriter(options)
                                 : new SqljConnectionWriter(options);
  }
  /**
   * Ignores the codegen option and always returns a JDBC writer.
   */
  public static ConnectionWriter getJdbcConnectionWriter(Options options) {
    return new JdbcConnectionWriter(options);
  }
}
