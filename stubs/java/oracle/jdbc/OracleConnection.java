/*
 * Stand-in for the database vendor's JDBC connection interface (outside code, not available here).
 * Only the members the project's code calls. The stand-in driver oracle.jdbc.OracleDriver hands out
 * connections of this type.
 */
package oracle.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

public interface OracleConnection extends Connection
{
  /** Sets how many statements the connection keeps prepared for reuse. */
  void setStatementCacheSize(int size) throws SQLException;
}
