/*
 * Stand-in for the database vendor's callable statement interface (outside code, not available
 * here). Only the member the project's code calls.
 */
package oracle.jdbc;

import java.sql.CallableStatement;
import java.sql.SQLException;

public interface OracleCallableStatement extends CallableStatement
{
  /** Returns the CLOB value of OUT parameter i, or null for SQL NULL. */
  oracle.sql.CLOB getCLOB(int i) throws SQLException;
}
