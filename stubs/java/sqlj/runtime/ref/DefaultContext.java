/*
 * Stand-in for the SQLJ runtime's default connection context (outside code, not available here):
 * the JDBC connection that the client classes of the type publisher (-java) call the database
 * through. Only the members those classes and oracle.jpub.reflect.Client use.
 */
package sqlj.runtime.ref;

import java.sql.Connection;
import java.sql.SQLException;

public class DefaultContext
{
  private final Connection m_conn;

  public DefaultContext(Connection conn)
  {
    m_conn = conn;
  }

  public Connection getConnection()
  {
    return m_conn;
  }

  /** Ends the context; closes the connection too when closeConnection is true. */
  public void close(boolean closeConnection) throws SQLException
  {
    if (closeConnection)
      m_conn.close();
  }
}
