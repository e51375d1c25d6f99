package oracle.security.olsdb.policy;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Creates, alters, drops, enables and disables label security policies through the sa_sysdba
 * package, and reads them from all_sa_policies.
 */
public class LbacPolicyManager
{
  /**
   * Loaded once for the default locale when the class loads.
   */
  private static ResourceBundle m_msgBundle = ResourceBundle.getBundle( "oracle.security.olsdb.resources.LbacMsg", Locale.getDefault() );

  /**
   * Creates a policy whose labels are kept in the given column.
   */
  public void createPolicy(Connection aConn, String aPolicy, String aColumn, String aOptions)
                    throws LbacException
  {
    // The names are passed as given; only the lookups below upper-case them.
    DbSessionManager.callWithBinds(aConn, "{call sa_sysdba.create_policy(?, ?, ?)}",
                                   new String[] { aPolicy, aColumn, aOptions });
  }

  public void dropPolicy(Connection aConn, String aPolicy) throws LbacException
  {
    DbSessionManager.callWithBinds(aConn, "{call sa_sysdba.drop_policy(?)}", new String[] { aPolicy });
  }

  /**
   * Replaces the policy's enforcement options.
   */
  public void alterPolicy(Connection aConn, String aPolicy, String aOptions) throws LbacException
  {
    DbSessionManager.callWithBinds(aConn, "{call sa_sysdba.alter_policy(?, ?)}",
                                   new String[] { aPolicy, aOptions });
  }

  public void enablePolicy(Connection aConn, String aPolicy) throws LbacException
  {
    DbSessionManager.callWithBinds(aConn, "{call sa_sysdba.enable_policy(?)}", new String[] { aPolicy });
  }

  public void disablePolicy(Connection aConn, String aPolicy) throws LbacException
  {
    DbSessionManager.callWithBinds(aConn, "{call sa_sysdba.disable_policy(?)}", new String[] { aPolicy });
  }

  /**
   * Names of all policies, sorted.
   */
  public String[] getPolicyList(Connection aConn) throws LbacException
  {
    // No policy gives an empty array, never null.
    return DbSessionManager.firstColumn(DbSessionManager.queryWithBinds(aConn,
             "SELECT policy_name FROM all_sa_policies ORDER BY policy_name", new String[0]));
  }

  /**
   * The policy's label column, status and options under the keys COLUMN, STATUS and OPTIONS; a
   * value the database holds as null is left out. An unknown policy raises
   * POLICY_DOESNOT_EXIST.
   */
  public Hashtable getPolicyInfo(Connection aConn, String aPolicy) throws LbacException, LbacToolException
  {
    String[][] rows = DbSessionManager.queryWithBinds(aConn,
                        "SELECT column_name, status, policy_options FROM all_sa_policies WHERE policy_name = ?",
                        new String[] { aPolicy.toUpperCase() });
    // Any method that calls getPolicyInfo first fails here with this message when the policy is
    // unknown.
    if (rows.length == 0)
      throw new LbacToolException(m_msgBundle.getString("POLICY_DOESNOT_EXIST"));
    // Only the first row is read. The order of the keys must match the column order of the query.
    return info(new String[] { "COLUMN", "STATUS", "OPTIONS" }, rows[0]);
  }

  /** Pairs keys with values, leaving out null values (a Hashtable holds no null). */
  static Hashtable info(String[] aKeys, String[] aValues)
  {
    Hashtable table = new Hashtable();
    for (int i = 0; i < aKeys.length; i++)
      if (aValues != null && aValues[i] != null)
        table.put(aKeys[i], aValues[i]);
    return table;
  }
}
