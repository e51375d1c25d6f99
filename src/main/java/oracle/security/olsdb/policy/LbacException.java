package oracle.security.olsdb.policy;

import java.sql.SQLException;

/**
 * A database error met by a label operation: keeps the message, SQL state and vendor code of the
 * SQLException it replaces, and prints with the same "LbacException: " prefix as
 * LbacToolException.
 */
public class LbacException extends SQLException
{
  public LbacException(String reason, String sqlState, int vendorCode)
  {
    super(reason, sqlState, vendorCode);
  }

  /**
   * @return	a string that describes this exception object
   */
  public String toString()
  {
    // The SQL state and code are left out of the text; read them with getSQLState and
    // getErrorCode.
    return "LbacException: " + getMessage();
  }
}
