package oracle.security.olsdb.policy;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Applies a policy to single tables through the sa_policy_admin package, and reads the tables
 * that have it from all_sa_table_policies.
 */
public class LbacTablePolicyManager
{
  /**
   * Applies the policy to schema.table; options, labelling function and predicate may be null.
   */
  public void applyTablePolicy(Connection aConn, String aPolicy, String aSchema, String aTable,
                               String aOptions, String aLabelFunction, String aPredicate)
                    throws LbacException
  {
    DbSessionManager.callWithBinds(aConn, "{call sa_policy_admin.apply_table_policy(?, ?, ?, ?, ?, ?)}",
                                   new String[] { aPolicy, aSchema, aTable, aOptions, aLabelFunction, aPredicate });
  }

  /**
   * Removes the policy from the table, dropping its label column when aDropColumn is true.
   */
  public void removeTablePolicy(Connection aConn, String aPolicy, String aSchema, String aTable,
                                boolean aDropColumn) throws LbacException
  {
    try
    {
      CallableStatement cstmt = aConn.prepareCall("{call sa_policy_admin.remove_table_policy(?, ?, ?, ?)}");
      cstmt.setString(1, aPolicy);
      cstmt.setString(2, aSchema);
      cstmt.setString(3, aTable);
      cstmt.setBoolean(4, aDropColumn);
      cstmt.execute();
      cstmt.close();
    }
    catch (SQLException aExc)
    {
      throw new LbacException(aExc.getMessage(), aExc.getSQLState(), aExc.getErrorCode());
    }
  }

  public void enableTablePolicy(Connection aConn, String aPolicy, String aSchema, String aTable)
                    throws LbacException
  {
    DbSessionManager.callWithBinds(aConn, "{call sa_policy_admin.enable_table_policy(?, ?, ?)}",
                                   new String[] { aPolicy, aSchema, aTable });
  }

  public void disableTablePolicy(Connection aConn, String aPolicy, String aSchema, String aTable)
                    throws LbacException
  {
    DbSessionManager.callWithBinds(aConn, "{call sa_policy_admin.disable_table_policy(?, ?, ?)}",
                                   new String[] { aPolicy, aSchema, aTable });
  }

  /**
   * Tables of the schema that have the policy, sorted.
   */
  public String[] getTableList(Connection aConn, String aPolicy, String aSchema)
                    throws LbacException, LbacToolException
  {
    new LbacPolicyManager().getPolicyInfo(aConn, aPolicy);
    return DbSessionManager.firstColumn(DbSessionManager.queryWithBinds(aConn,
             "SELECT table_name FROM all_sa_table_policies WHERE policy_name = ? AND schema_name = ?"
             + " ORDER BY table_name",
             new String[] { aPolicy.toUpperCase(), aSchema.toUpperCase() }));
  }

  /**
   * The table policy's options, status, labelling function and predicate under the keys
   * OPTIONS, STATUS, LABELFUNC and PREDICATE; null values are left out.
   */
  public Hashtable getTablePolicyInfo(Connection aConn, String aPolicy, String aSchema, String aTable)
                    throws LbacException, LbacToolException
  {
    new LbacPolicyManager().getPolicyInfo(aConn, aPolicy);
    String[][] rows = DbSessionManager.queryWithBinds(aConn,
                        "SELECT table_options, status, label_function, predicate FROM all_sa_table_policies"
                        + " WHERE policy_name = ? AND schema_name = ? AND table_name = ?",
                        new String[] { aPolicy.toUpperCase(), aSchema.toUpperCase(), aTable.toUpperCase() });
    return LbacPolicyManager.info(new String[] { "OPTIONS", "STATUS", "LABELFUNC", "PREDICATE" },
                                  rows.length == 0 ? null : rows[0]);
  }

  /**
   * Schemas holding at least one table with the policy, sorted.
   */
  public String[] getSchemaList(Connection aConn, String aPolicy) throws LbacException, LbacToolException
  {
    new LbacPolicyManager().getPolicyInfo(aConn, aPolicy);
    return DbSessionManager.firstColumn(DbSessionManager.queryWithBinds(aConn,
             "SELECT DISTINCT schema_name FROM all_sa_table_policies WHERE policy_name = ? ORDER BY schema_name",
             new String[] { aPolicy.toUpperCase() }));
  }
}
