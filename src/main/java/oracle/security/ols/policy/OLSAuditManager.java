/*
 * Reads and changes the audit options of one label security policy kept in an LDAP directory.
 * Every public method first runs the realm version check on the shared OLSPolicyManager. The two
 * writers then fill a fresh policyLDAP command and run it against the caller's DirContext. The
 * four getters read one entry under cn=AuditOptions of the policy and differ only in its cn:
 * APPLY, REMOVE, SET or PRIVILEGES. Each getter returns the values of orcldblsauditenable,
 * orcldblsauditoptiontype and orcldblsauditoptionsuccess, in that order, and turns a missing entry
 * into an LbacException carrying the POLICY_NOT_FOUND message.
 */
package oracle.security.ols.policy;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class OLSAuditManager {

  /**
   * Loaded once when the class initializes, for the default locale; if the bundle cannot be found,
   * class initialization fails before any method can run.
   */
  private static ResourceBundle m_msgBundle =
    ResourceBundle.getBundle("oracle.security.ols.resources.LbacMsg",
			     Locale.getDefault());

  /**
   * Fixed directory path below the admin context; a policy entry is cn=<policyName>, then this
   * path, then adminContext.
   */
  private static String policyBase =
    "cn=Policies,cn=LabelSecurity,cn=Products,cn=OracleContext";

  /**
   * One instance shared by every OLSAuditManager and used only for the realm version check.
   */
  private static OLSPolicyManager pm = new OLSPolicyManager();

  /**
   * If the realm check throws, no command is built and nothing is written. Context and policy name
   * are set first, then the three audit values, and only auditLDAP touches the directory.
   */
  public void audit(DirContext ctx, String adminContext, String policyName,
		    String audit_options, String audit_type, String
		    audit_success) throws LbacException, NamingException{

    // Check DIP version of the admin realm

    pm.checkRealmVersion(ctx, adminContext);

    policyLDAP pCmd = new policyLDAP();

    pCmd.setAdminContext(adminContext);
    pCmd.setPolicyName(policyName);
    pCmd.alterAuditOptions(audit_options);
    pCmd.alterAuditOptionTypes(audit_type);
    pCmd.alterAuditSuccessTypes(audit_success);

    pCmd.auditLDAP(ctx);
  }

  /**
   * Same flow as audit, but only the audit options are set on the command; type and success values
   * stay unset before noAuditLDAP runs.
   */
  public void noAudit(DirContext ctx, String adminContext, String policyName,
		      String audit_options) throws LbacException,
		      NamingException{

    // Check DIP version of the admin realm

    pm.checkRealmVersion(ctx, adminContext);

    policyLDAP pCmd = new policyLDAP();

    pCmd.setAdminContext(adminContext);
    pCmd.setPolicyName(policyName);
    pCmd.alterAuditOptions(audit_options);

    pCmd.noAuditLDAP(ctx);
  }

  /**
   * With policyName HR and adminContext o=realm, the searched DN is
   * cn=APPLY,cn=AuditOptions,cn=HR,cn=Policies,cn=LabelSecurity,cn=Products,cn=OracleContext,o=realm.
   */
  public String[] getAuditApply(DirContext ctx, String adminContext,
			       String policyName) throws LbacException,
			       NamingException {

    NamingEnumeration ne = null;
    Attributes attrs = null;
    SearchControls searchControls = new SearchControls();
    // Object scope examines only the named entry itself, so the search yields at most that one
    // entry.
    searchControls.setSearchScope(SearchControls.OBJECT_SCOPE);

    String auditOption[] = new String[3];

    // Check DIP version of the admin realm

    pm.checkRealmVersion(ctx, adminContext);

    String dn = "cn=APPLY,cn=AuditOptions,cn=" + policyName + "," +
      policyBase + "," + adminContext;

    try {
      ne = ctx.search(dn, "(objectClass=orclDBLSAuditOption)",
		      searchControls);

      // Only the first result is read; with object scope there is no second one to miss.
      SearchResult result = (SearchResult) ne.next();
      attrs = result.getAttributes();

      // All three attributes must be present on the entry, because Attributes.get returns null for
      // an absent one and the chained get() would then throw NullPointerException.
      auditOption[0] = (String) attrs.get("orcldblsauditenable").get();
      auditOption[1] = (String) attrs.get("orcldblsauditoptiontype").get();
      auditOption[2] = (String) attrs.get("orcldblsauditoptionsuccess").get();

      return auditOption;
    
    } catch (NameNotFoundException noPolicy) {

      // Only a missing DN is mapped to POLICY_NOT_FOUND; any other NamingException passes through
      // to the caller unchanged.
      throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));

    }
  }

  /**
   * Same lookup as getAuditApply, but it reads the cn=REMOVE entry.
   */
  public String[] getAuditRemove(DirContext ctx, String adminContext,
			       String policyName) throws LbacException,
			       NamingException {

    NamingEnumeration ne = null;
    Attributes attrs = null;
    SearchControls searchControls = new SearchControls();
    searchControls.setSearchScope(SearchControls.OBJECT_SCOPE);

    String auditOption[] = new String[3];

    // Check DIP version of the admin realm

    pm.checkRealmVersion(ctx, adminContext);

    String dn = "cn=REMOVE,cn=AuditOptions,cn=" + policyName + "," +
      policyBase + "," + adminContext;

    try {
      ne = ctx.search(dn, "(objectClass=orclDBLSAuditOption)",
		      searchControls);

      SearchResult result = (SearchResult) ne.next();
      attrs = result.getAttributes();

      auditOption[0] = (String) attrs.get("orcldblsauditenable").get();
      auditOption[1] = (String) attrs.get("orcldblsauditoptiontype").get();
      auditOption[2] = (String) attrs.get("orcldblsauditoptionsuccess").get();

      return auditOption;
    
    } catch (NameNotFoundException noPolicy) {

      throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));

    }
  }


  /**
   * Same lookup as getAuditApply, but it reads the cn=SET entry.
   */
  public String[] getAuditSet(DirContext ctx, String adminContext,
			       String policyName) throws LbacException,
			       NamingException {

    NamingEnumeration ne = null;
    Attributes attrs = null;
    SearchControls searchControls = new SearchControls();
    searchControls.setSearchScope(SearchControls.OBJECT_SCOPE);

    String auditOption[] = new String[3];

    // Check DIP version of the admin realm

    pm.checkRealmVersion(ctx, adminContext);

    String dn = "cn=SET,cn=AuditOptions,cn=" + policyName + "," +
      policyBase + "," + adminContext;

    try {
      ne = ctx.search(dn, "(objectClass=orclDBLSAuditOption)",
		      searchControls);

      SearchResult result = (SearchResult) ne.next();
      attrs = result.getAttributes();

      auditOption[0] = (String) attrs.get("orcldblsauditenable").get();
      auditOption[1] = (String) attrs.get("orcldblsauditoptiontype").get();
      auditOption[2] = (String) attrs.get("orcldblsauditoptionsuccess").get();

      return auditOption;
    
    } catch (NameNotFoundException noPolicy) {

      throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));

    }
  }

  /**
   * Same lookup as getAuditApply, but it reads the cn=PRIVILEGES entry.
   */
  public String[] getAuditPrivileges(DirContext ctx, String adminContext,
			       String policyName) throws LbacException,
			       NamingException {

    NamingEnumeration ne = null;
    Attributes attrs = null;
    SearchControls searchControls = new SearchControls();
    searchControls.setSearchScope(SearchControls.OBJECT_SCOPE);

    String auditOption[] = new String[3];

    // Check DIP version of the admin realm

    pm.checkRealmVersion(ctx, adminContext);

    String dn = "cn=PRIVILEGES,cn=AuditOptions,cn=" + policyName + "," +
      policyBase + "," + adminContext;

    try {
      ne = ctx.search(dn, "(objectClass=orclDBLSAuditOption)",
		      searchControls);

      SearchResult result = (SearchResult) ne.next();
      attrs = result.getAttributes();

      auditOption[0] = (String) attrs.get("orcldblsauditenable").get();
      auditOption[1] = (String) attrs.get("orcldblsauditoptiontype").get();
      auditOption[2] = (String) attrs.get("orcldblsauditoptionsuccess").get();

      return auditOption;
    
    } catch (NameNotFoundException noPolicy) {

      throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));

    }
  }
}
