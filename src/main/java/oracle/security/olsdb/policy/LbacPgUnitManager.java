package oracle.security.olsdb.policy;

import java.sql.Connection;

/**
 * Grants policy privileges to program units (stored procedures, functions and packages) through
 * the sa_user_admin package, and reads them from all_sa_prog.
 */
public class LbacPgUnitManager
{
  public void setProgPrivs(Connection aConn, String aPolicy, String aSchema, String aProgramUnit,
                           String aPrivileges) throws LbacException
  {
    // The package is named with its lbacsys schema, so it is looked up in that schema.
    DbSessionManager.callWithBinds(aConn, "{call lbacsys.sa_user_admin.set_prog_privs(?, ?, ?, ?)}",
                                   new String[] { aPolicy, aSchema, aProgramUnit, aPrivileges });
  }

  /**
   * Schemas holding a program unit with privileges of the policy, sorted.
   */
  public String[] getSchemaList(Connection aConn, String aPolicy) throws LbacException, LbacToolException
  {
    // An unknown policy throws LbacToolException instead of giving an empty list.
    new LbacPolicyManager().getPolicyInfo(aConn, aPolicy);
    // DISTINCT, because a schema with several program units has one row per unit.
    return DbSessionManager.firstColumn(DbSessionManager.queryWithBinds(aConn,
             "SELECT DISTINCT schema_name FROM all_sa_prog WHERE policy_name = ? ORDER BY schema_name",
             new String[] { aPolicy.toUpperCase() }));
  }

  /**
   * Program units of the schema with privileges of the policy, sorted.
   */
  public String[] getPgList(Connection aConn, String aPolicy, String aSchema)
                    throws LbacException, LbacToolException
  {
    new LbacPolicyManager().getPolicyInfo(aConn, aPolicy);
    return DbSessionManager.firstColumn(DbSessionManager.queryWithBinds(aConn,
             "SELECT program_name FROM all_sa_prog WHERE policy_name = ? AND schema_name = ? ORDER BY program_name",
             new String[] { aPolicy.toUpperCase(), aSchema.toUpperCase() }));
  }

  /**
   * The program unit's privileges, or null when it has none.
   */
  public String getPrivileges(Connection aConn, String aPolicy, String aSchema, String aProgramUnit)
                    throws LbacException, LbacToolException
  {
    new LbacPolicyManager().getPolicyInfo(aConn, aPolicy);
    // The binds are upper-cased to match names stored in upper case.
    String[][] rows = DbSessionManager.queryWithBinds(aConn,
                        "SELECT prog_privileges FROM all_sa_prog"
                        + " WHERE policy_name = ? AND schema_name = ? AND program_name = ?",
                        new String[] { aPolicy.toUpperCase(), aSchema.toUpperCase(), aProgramUnit.toUpperCase() });
    // Only the first row is read.
    return rows.length == 0 ? null : rows[0][0];
  }
}
