package oracle.security.ols.policy;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * This class provides methods to list, read, create, drop and alter
 * label security policies stored in the directory.
 */
public class OLSPolicyManager
{
  private static ResourceBundle m_msgBundle = 
                ResourceBundle.getBundle("oracle.security.ols.resources.LbacMsg", Locale.getDefault());

  /**
   * Relative DN of the policy tree; each caller appends "," and the realm DN, so a realm "dc=x"
   * gives "cn=Policies,cn=LabelSecurity,cn=Products,cn=OracleContext,dc=x".
   */
  private static String policyBase = "cn=Policies,cn=LabelSecurity,cn=Products,cn=OracleContext";

  /**
   * This method retrieves the names of all policies in the given context.
   *
   * @param   ctx    A DirContext object representing a connection with an LDAP server.
   * @param   realm  The context name.
   *
   * @return  A sorted list of the names of all policies.
   */
  public String[] getPolicyList(DirContext ctx, String realm) 
  throws LbacException, NamingException
  {
    NamingEnumeration allInfo = null;  // current naming enumeration of attributes
    NamingEnumeration list = null;  // current naming enumeration of objects

    // Set search scope
    SearchControls controls = new SearchControls();
    // One level only: policy entries sit directly under the container, so deeper entries such as
    // profiles and admins are not matched.
    controls.setSearchScope(SearchControls.ONELEVEL_SCOPE);

    // Return string array of domain (policy) names sorted by alphabetical order
    Vector   vStr = new Vector(); 
    String[] all  = {"cn"};

    // If version of OID is less than required
    checkRealmVersion(ctx, realm);

    // Policy container
    String policyContainer = new StringBuffer().append(policyBase)
                                               .append(",")
                                               .append(realm)
                                               .toString();

    // Find returning attribute
    controls.setReturningAttributes(all);

    // Search LBAC container for directory views (policies)
    list = ctx.search(policyContainer, "(objectClass=orclDBLSPolicy)", controls);

    // Read out policy names
    while (list.hasMore()) 
    {
      // Every match of the filter is assumed to carry a "cn" value; an entry without one would
      // raise a NullPointerException on attr.get().
      Object result = list.next();
      Attributes answer = ((SearchResult) result).getAttributes();
      Attribute attr = answer.get("cn");
      vStr.addElement((String) attr.get());
    }

    // Transform returned policy names to an array
    String[] ret = new String[vStr.size()];
    // toArray fills the presized array in place, so the cast to String[] holds; with no policies
    // the result is an empty array, never null.
    ret = (String[]) vStr.toArray(ret);

    // Sort the array
    Arrays.sort(ret);
    return ret;
  }

  /**
   * This method retrieves the information associated with a policy.
   * 
   * @param   ctx         A DirContext object representing a connection with an LDAP server.
   * @param   realm       The context name.
   * @param   policyName  The policy name.
   *
   * @return  A Hashtable containing the information associated with a policy.
   */
  public Hashtable getPolicyInfo(DirContext ctx, String realm, String policyName) 
  throws LbacException, NamingException
  {
    NamingEnumeration allInfo = null;  // current naming enumeration of attributes
    NamingEnumeration list = null;  // current naming enumeration of objects

    // Set search scope
    SearchControls controls = new SearchControls();
    controls.setSearchScope(SearchControls.ONELEVEL_SCOPE);

    // Return hashtable of information
    Hashtable ret = new Hashtable(); 
    String[] all  = {"orclDBLScolumnName",
                     "orclDBLSPolicyOptions",
                     "orclDBLSPackageName"};

    // If version of OID is less than required
    checkRealmVersion(ctx, realm);

    // Policy container
    String policyContainer = new StringBuffer().append(policyBase)
                                               .append(",")
                                               .append(realm)
                                               .toString();

    // Find returning attribute
    controls.setReturningAttributes(all);

    // Search policy container for directory views (policies);
    // the policy name is passed as a filter argument so that it gets escaped
    list = ctx.search(policyContainer, 
                      "(&(cn={0})(objectClass=orclDBLSPolicy))",
                      new Object[] {policyName},
                      controls);

    // Read out policy information
    if (list.hasMore()) 
    {
      // Only the first match is read; cn is unique under one container, so at most one entry is
      // expected.
      Object result = list.next();
      Attributes answer = ((SearchResult) result).getAttributes();

      // All three attributes are required here; if any is absent on the entry, get returns null
      // and attr1.get() throws a NullPointerException instead of an LbacException.
      Attribute attr1 = answer.get("orclDBLScolumnName");
      ret.put("COLUMN", (String) attr1.get());

      attr1 = answer.get("orclDBLSPolicyOptions");
      ret.put("OPTIONS", (String) attr1.get());

      attr1 = answer.get("orclDBLSPackageName");
      ret.put("PACKAGE", (String) attr1.get());
    }
    else
    {
      // Raised when the realm exists but no policy of that name is found; a missing policy
      // container itself surfaces as a NamingException from the search.
      throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
    }

    return ret;
  }

  /**
   * This method creates a policy.
   *
   * @param   ctx          A DirContext object representing a connection with an LDAP server.
   * @param   realm        The context name.
   * @param   policyName   The policy name.
   * @param   columnName   The column name associated with the policy.
   * @param   policyOption The options associated with the policy.
   */
  public void createPolicy(DirContext ctx, String realm, String policyName, 
                           String columnName, String policyOption) 
  throws LbacException, NamingException
  {
    // If version of OID is less than required
    checkRealmVersion(ctx, realm);

    // Create a policyLDAP object
    policyLDAP polLDAP = new policyLDAP();
    // The realm must be set before the LDAP call, since policyLDAP builds the entry DN from it.
    polLDAP.setAdminContext(realm);
    polLDAP.setPolicyName(policyName);
    polLDAP.setColumnName(columnName);

    // Initialize policy options based on the specified options
    polLDAP.alterOptions(policyOption, false);

    // Create LDAP entry for the policy
    polLDAP.createPolicyLDAP(ctx);
  }

  /**
   * This method drops a policy.
   *
   * @param   ctx         A DirContext object representing a connection with an LDAP server.
   * @param   realm       The context name.
   * @param   policyName  The policy name.
   */
  public void dropPolicy(DirContext ctx, String realm, String policyName)
  throws LbacException, NamingException
  {
    // If version check has problem
    checkRealmVersion(ctx, realm);

    // Create a policyLDAP object
    policyLDAP polLDAP = new policyLDAP();
    // Only realm and policy name are needed to address the entry that is removed.
    polLDAP.setAdminContext(realm);
    polLDAP.setPolicyName(policyName);

    // Delete LDAP entry for the policy
    polLDAP.dropPolicyLDAP(ctx);
  }

  /**
   * This method alters a policy.
   *
   * @param   ctx         A DirContext object representing a connection with an LDAP server.
   * @param   realm       The context name.
   * @param   policyName  The policy name.
   * @param   polOption   The options associated with the policy.
   */
  public void alterPolicy(DirContext ctx, String realm, String policyName, String polOption)
  throws LbacException, NamingException
  {
    // If version check has problem
    checkRealmVersion(ctx, realm);

    // Create a policyLDAP object
    policyLDAP polLDAP = new policyLDAP();
    // Unlike createPolicy, no column name is set; an alter touches only the options.
    polLDAP.setAdminContext(realm);
    polLDAP.setPolicyName(policyName);

    // Create LDAP attribute containing the policy option
    polLDAP.alterOptions(polOption, true);

    // Apply changes to LDAP entry for the policy
    polLDAP.alterPolicyLDAP(ctx);
  }

  /**
   * This method checks if the OID version of a realm is less than the required version.
   *
   * @param   ctx           A DirContext object representing a connection with an LDAP server.
   * @param   realm         The context name.
   *
   * @throws  LbacException, if the version is too low or the realm does not exist
   */
  public void checkRealmVersion(DirContext ctx, String realm) 
  throws LbacException, NamingException
  {
    NamingEnumeration info = null; // current naming enumeration
    NamingEnumeration list = null; // current naming enumeration

    // Retrieve OID version
    String[] version = {"orclversion"};

    // Set search scope and returning attribute
    SearchControls controls = new SearchControls();

    // Object scope reads just the realm entry itself, to fetch its version attribute.
    controls.setSearchScope(SearchControls.OBJECT_SCOPE);
    controls.setReturningAttributes(version);

    // Only a missing realm is mapped to an LbacException; other naming failures propagate to the
    // caller.
    try
    {
      info = ctx.search(realm, "(objectclass=*)", controls);
      // If the search returns no entry, the check passes silently and the caller proceeds.
      if (info.hasMore() == true)
      {
        // Assumes the realm entry carries "orclversion"; if it is absent, the chained get() throws
        // a NullPointerException, and a non-numeric value throws NumberFormatException from
        // parseInt.
        String context_version = (String) ((Attributes)((SearchResult) info.next()).getAttributes()).get("orclversion").get();
        int ver_number = Integer.parseInt(context_version);

        // If version is too low
        if (ver_number < 90400)
        {
          throw new LbacException(m_msgBundle.getString("OPERATION_UNSUPPORTED_IN_OIDVERSION"));
        }
      }
    }
    catch (NameNotFoundException e)
    {
      throw new LbacException(m_msgBundle.getString("REALM_DOESNOT_EXIST"));
    }
  }
}
