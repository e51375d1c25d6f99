/*
 * Stand-in for the database vendor's CLOB class (outside code, not available here): wraps a
 * java.sql.Clob and offers the two members the project's code calls.
 */
package oracle.sql;

import java.sql.Clob;
import java.sql.SQLException;

public class CLOB
{
  private final Clob m_clob;

  public CLOB(Clob clob)
  {
    m_clob = clob;
  }

  public long length() throws SQLException
  {
    return m_clob.length();
  }

  public String getSubString(long pos, int len) throws SQLException
  {
    return m_clob.getSubString(pos, len);
  }
}
