package oracle.security.olsdb.policy;

import java.sql.Connection;
import java.util.Hashtable;

/**
 * Applies a policy to whole schemas through the sa_policy_admin package, and reads the schemas
 * that have it from all_sa_schema_policies.
 */
public class LbacSchemaPolicyManager
{
  /**
   * Applies the policy to the schema; the options may be null.
   */
  public void applySchemaPolicy(Connection aConn, String aPolicy, String aSchema, String aOptions)
                    throws LbacException
  {
    // Null options reach the procedure as SQL NULL.
    DbSessionManager.callWithBinds(aConn, "{call sa_policy_admin.apply_schema_policy(?, ?, ?)}",
                                   new String[] { aPolicy, aSchema, aOptions });
  }

  public void removeSchemaPolicy(Connection aConn, String aPolicy, String aSchema) throws LbacException
  {
    DbSessionManager.callWithBinds(aConn, "{call sa_policy_admin.remove_schema_policy(?, ?)}",
                                   new String[] { aPolicy, aSchema });
  }

  public void enableSchemaPolicy(Connection aConn, String aPolicy, String aSchema) throws LbacException
  {
    DbSessionManager.callWithBinds(aConn, "{call sa_policy_admin.enable_schema_policy(?, ?)}",
                                   new String[] { aPolicy, aSchema });
  }

  public void disableSchemaPolicy(Connection aConn, String aPolicy, String aSchema) throws LbacException
  {
    DbSessionManager.callWithBinds(aConn, "{call sa_policy_admin.disable_schema_policy(?, ?)}",
                                   new String[] { aPolicy, aSchema });
  }

  /**
   * Replaces the options of the schema policy.
   */
  public void alterSchemaPolicy(Connection aConn, String aPolicy, String aSchema, String aOptions)
                    throws LbacException
  {
    DbSessionManager.callWithBinds(aConn, "{call sa_policy_admin.alter_schema_policy(?, ?, ?)}",
                                   new String[] { aPolicy, aSchema, aOptions });
  }

  /**
   * Schemas the policy is applied to, sorted.
   */
  public String[] getSchemaList(Connection aConn, String aPolicy) throws LbacException, LbacToolException
  {
    // An unknown policy throws LbacToolException, while a known policy with no schemas gives an
    // empty array.
    new LbacPolicyManager().getPolicyInfo(aConn, aPolicy);
    return DbSessionManager.firstColumn(DbSessionManager.queryWithBinds(aConn,
             "SELECT schema_name FROM all_sa_schema_policies WHERE policy_name = ? ORDER BY schema_name",
             new String[] { aPolicy.toUpperCase() }));
  }

  /**
   * The schema policy's options and status under the keys OPTIONS and STATUS; null values are
   * left out.
   */
  public Hashtable getSchemaPolicyInfo(Connection aConn, String aPolicy, String aSchema)
                    throws LbacException, LbacToolException
  {
    new LbacPolicyManager().getPolicyInfo(aConn, aPolicy);
    // The binds are upper-cased to match names stored in upper case.
    String[][] rows = DbSessionManager.queryWithBinds(aConn,
                        "SELECT schema_options, status FROM all_sa_schema_policies"
                        + " WHERE policy_name = ? AND schema_name = ?",
                        new String[] { aPolicy.toUpperCase(), aSchema.toUpperCase() });
    // An unknown schema gives an empty Hashtable, not an error. The keys follow the column order
    // of the query, so change both together.
    return LbacPolicyManager.info(new String[] { "OPTIONS", "STATUS" }, rows.length == 0 ? null : rows[0]);
  }
}
