package oracle.security.olsdb.policy;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Opens and closes the database connection of the label tool, and runs statements with string
 * binds for the policy managers.
 */
public class DbSessionManager
{
  private static final String DRIVER = "oracle.jdbc.OracleDriver";
  private static final String URL_PREFIX = "jdbc:oracle:thin:@";

  /**
   * Loaded once for the default locale when the class loads.
   */
  private static ResourceBundle m_msgBundle = ResourceBundle.getBundle( "oracle.security.olsdb.resources.LbacMsg", Locale.getDefault() );

  /**
   * Connects as the given database user.
   * @param aUser        database user name
   * @param aPassword    its password
   * @param aConnect     Host:Port:SID of the database
   */
  public Connection getDBConnection(String aUser, String aPassword, String aConnect)
                  throws SQLException, LbacToolException
  {
    // All three are checked before the driver is loaded, so a missing one never opens a
    // connection.
    if (aUser == null || aPassword == null || aConnect == null)
      throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
    try
    {
      // Loading the class registers the driver with DriverManager.
      Class.forName(DRIVER);
    }
    catch (ClassNotFoundException aExc)
    {
      // SQL state 08001 is the standard class for a connection that cannot be set up, so callers
      // see an ordinary SQLException.
      throw new SQLException("JDBC driver " + DRIVER + " not found", "08001");
    }
    // aConnect is appended as is, e.g. "host:1521:orcl" gives "jdbc:oracle:thin:@host:1521:orcl".
    return DriverManager.getConnection(URL_PREFIX + aConnect, aUser, aPassword);
  }

  public void closeDBConnection(Connection aConn) throws SQLException
  {
    if (aConn != null)
      aConn.close();
  }

  /**
   * Prepares the call, binds the strings in order (null as SQL NULL) and executes it.
   */
  public static void executeStmtWithBinds(Connection aConn, String aStmt, String[] aBinds)
                  throws SQLException
  {
    CallableStatement cstmt = aConn.prepareCall(aStmt);
    try
    {
      // aBinds must not be null and must hold one string per '?'. JDBC parameters count from 1.
      for (int i = 0; i < aBinds.length; i++)
        cstmt.setString(i + 1, aBinds[i]);
      cstmt.execute();
    }
    finally
    {
      cstmt.close();
    }
  }

  /**
   * As executeStmtWithBinds, with a database error rethrown as LbacException.
   */
  static void callWithBinds(Connection aConn, String aStmt, String[] aBinds) throws LbacException
  {
    try
    {
      executeStmtWithBinds(aConn, aStmt, aBinds);
    }
    catch (SQLException aExc)
    {
      // Only the message, SQL state and vendor code carry over; the original exception is not
      // chained.
      throw new LbacException(aExc.getMessage(), aExc.getSQLState(), aExc.getErrorCode());
    }
  }

  /**
   * Runs the query with the strings bound in order; returns every row, each column as a string.
   * A database error is rethrown as LbacException.
   */
  static String[][] queryWithBinds(Connection aConn, String aStmt, String[] aBinds) throws LbacException
  {
    try
    {
      PreparedStatement pstmt = aConn.prepareStatement(aStmt);
      try
      {
        for (int i = 0; i < aBinds.length; i++)
          pstmt.setString(i + 1, aBinds[i]);
        ResultSet rset = pstmt.executeQuery();
        // The column count is read once from the metadata and used for every row.
        int columns = rset.getMetaData().getColumnCount();
        Vector rows = new Vector();
        while (rset.next())
        {
          String[] row = new String[columns];
          for (int i = 0; i < columns; i++)
            row[i] = rset.getString(i + 1);
          rows.addElement(row);
        }
        // No rows gives an empty array, never null.
        return (String[][]) rows.toArray(new String[rows.size()][]);
      }
      finally
      {
        pstmt.close();
      }
    }
    catch (SQLException aExc)
    {
      throw new LbacException(aExc.getMessage(), aExc.getSQLState(), aExc.getErrorCode());
    }
  }

  /** The first column of each row. */
  static String[] firstColumn(String[][] aRows)
  {
    String[] column = new String[aRows.length];
    for (int i = 0; i < aRows.length; i++)
      column[i] = aRows[i][0];
    return column;
  }
}
