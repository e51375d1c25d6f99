package oracle.security.olsdb.policy;

import java.sql.Connection;

/**
 * Sets the audit options of a policy through the sa_audit_admin package, and reads them from
 * all_sa_audit_options and all_sa_audit_label.
 */
public class LbacAuditManager
{
  /** The audit options, in the row order of getAuditStatus. */
  private static final String[] OPTIONS = { "APPLY", "REMOVE", "SET", "PRIVILEGES" };

  /**
   * Audits the options (comma separated; all when null) for the users (comma separated; all of
   * the policy when null), by type BY ACCESS or BY SESSION, for the given success type.
   */
  public void audit(Connection aConn, String aPolicy, String aUsers, String aOptions, String aType,
                    String aSuccess) throws LbacException
  {
    // A null bind reaches the procedure as SQL NULL, which the doc above reads as "all".
    DbSessionManager.callWithBinds(aConn, "{call sa_audit_admin.audit(?, ?, ?, ?, ?)}",
                                   new String[] { aPolicy, aUsers, aOptions, aType, aSuccess });
  }

  /**
   * Stops auditing the options (all when null) for the users (all of the policy when null).
   */
  public void noaudit(Connection aConn, String aPolicy, String aUsers, String aOptions) throws LbacException
  {
    DbSessionManager.callWithBinds(aConn, "{call sa_audit_admin.noaudit(?, ?, ?)}",
                                   new String[] { aPolicy, aUsers, aOptions });
  }

  /** Records the policy label in the audit records. */
  public void auditLabel(Connection aConn, String aPolicy) throws LbacException
  {
    DbSessionManager.callWithBinds(aConn, "{call sa_audit_admin.audit_label(?)}", new String[] { aPolicy });
  }

  public void noauditLabel(Connection aConn, String aPolicy) throws LbacException
  {
    DbSessionManager.callWithBinds(aConn, "{call sa_audit_admin.noaudit_label(?)}", new String[] { aPolicy });
  }

  /**
   * The user's audit options: null when none is set, else one row each for APPLY, REMOVE, SET
   * and PRIVILEGES holding status (ENABLED or DISABLED), type and success.
   */
  public String[][] getAuditStatus(Connection aConn, String aPolicy, String aUser)
                    throws LbacException, LbacToolException
  {
    // Called only for its check: an unknown policy throws LbacToolException before the query runs.
    // The result is discarded.
    new LbacPolicyManager().getPolicyInfo(aConn, aPolicy);
    String[][] rows = DbSessionManager.queryWithBinds(aConn,
                        "SELECT option_name, audit_type, success FROM all_sa_audit_options"
                        + " WHERE policy_name = ? AND user_name = ?",
                        new String[] { aPolicy.toUpperCase(), aUser.toUpperCase() });
    // No option rows gives null, not four DISABLED rows.
    if (rows.length == 0)
      return null;
    String[][] status = new String[OPTIONS.length][];
    for (int i = 0; i < OPTIONS.length; i++)
    {
      // An option without a row stays DISABLED with a null type and success. Rows only for SET
      // make row 2 ENABLED and the rest DISABLED.
      status[i] = new String[] { "DISABLED", null, null };
      // If several rows carry the same option, the last one wins.
      for (int j = 0; j < rows.length; j++)
        if (rows[j][0].equals(OPTIONS[i]))
          status[i] = new String[] { "ENABLED", rows[j][1], rows[j][2] };
    }
    return status;
  }

  /** Whether the policy label is audited. */
  public boolean isAuditEnabled(Connection aConn, String aPolicy) throws LbacException, LbacToolException
  {
    new LbacPolicyManager().getPolicyInfo(aConn, aPolicy);
    return DbSessionManager.queryWithBinds(aConn, "SELECT 1 FROM all_sa_audit_label WHERE policy_name = ?",
                                           new String[] { aPolicy.toUpperCase() }).length > 0;
  }
}
