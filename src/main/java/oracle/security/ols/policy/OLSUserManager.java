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
 * This class provides methods to manage policy creators, policy
 * administrators, profiles and their users in the directory.
 */
public class OLSUserManager
{
  /**
   * One shared stateless instance is enough, since OLSPolicyManager keeps no per-call state.
   */
  private static OLSPolicyManager pm = new OLSPolicyManager();

  private static ResourceBundle m_msgBundle = 
                ResourceBundle.getBundle("oracle.security.ols.resources.LbacMsg", Locale.getDefault());

  /**
   * Must match the value in OLSPolicyManager, since both classes build DNs under the same policy
   * tree.
   */
  private static String policyBase = "cn=Policies,cn=LabelSecurity,cn=Products,cn=OracleContext";

  /**
   * This method adds a policy creator.
   *
   * @param   ctx         A DirContext object representing a connection with an LDAP server.
   * @param   realm       The context name.
   * @param   userDN      The DN of the policy creator to be added.
   */
  public void addPolicyCreator(DirContext ctx, String realm, String userDN)
  throws LbacException, NamingException
  {
    // Checks OID version
    pm.checkRealmVersion(ctx, realm);

    // Create a policyLDAP object
    policyLDAP polLDAP = new policyLDAP();
    polLDAP.setAdminContext(realm);
    polLDAP.setUserDN(userDN);

    // Add the new policy creator to uniquemember attribute
    polLDAP.addPolCreatorLDAP(ctx);
  }

  /**
   * This method drops a policy creator.
   *
   * @param   ctx         A DirContext object representing a connection with an LDAP server.
   * @param   realm       The context name.
   * @param   userDN      The DN of the policy creator to be dropped.
   */
  public void dropPolicyCreator(DirContext ctx, String realm, String userDN)
  throws LbacException, NamingException
  {
    // Checks OID version
    pm.checkRealmVersion(ctx, realm);

    // Create a policyLDAP object
    policyLDAP polLDAP = new policyLDAP();
    polLDAP.setAdminContext(realm);
    polLDAP.setUserDN(userDN);

    // Remove the policy creator from uniquemember attribute
    polLDAP.dropPolCreatorLDAP(ctx);
  }

  /**
   * This method retrieves all the creators of all policies in a given context.
   *
   * @param   ctx          A DirContext object representing a connection with an LDAP server.
   * @param   realm        The context name.
   *
   * @return  Sorted DN list of all policy creators.
   */
  public String[] getPolicyCreators(DirContext ctx, String realm)
  throws LbacException, NamingException
  {
    NamingEnumeration allInfo = null;  // current naming enumeration of attributes

    // Set search scope
    SearchControls controls = new SearchControls();
    // Object scope reads only the PolicyCreators entry, whose uniquemember values are the creator
    // DNs.
    controls.setSearchScope(SearchControls.OBJECT_SCOPE);

    // Returning attribute holding the policy creator DNs
    String[] all  = {"uniquemember"};
    controls.setReturningAttributes(all);

    // Initialize the attribute string vector
    Vector vStr = new Vector();
    // Stays null when the search returns no entry, so callers must handle a null result as well as
    // an empty array.
    String[] ret = null;

    // Checks OID version
    pm.checkRealmVersion(ctx, realm);

    // Search the policy creators entry
    allInfo = ctx.search(new StringBuffer().append("cn=PolicyCreators,")
                                           .append(policyBase)
                                           .append(",")
                                           .append(realm)
                                           .toString(),
                           "(objectClass=*)",
                           controls);

    // Read out policy creator names
    if (allInfo.hasMore()) 
    {
      Object result = allInfo.next();
      Attributes answer = ((SearchResult) result).getAttributes();
      Attribute attr = answer.get("uniquemember");
      // An entry with no creators has no uniquemember attribute at all, which yields an empty
      // array rather than null.
      if (attr != null) 
      {
        NamingEnumeration possible = attr.getAll();
        while (possible.hasMore()) 
        {
          vStr.addElement((String) possible.next());
        }
      }

      // Transform the vector into a string array
      ret = new String[vStr.size()];
      // The returned DNs are sorted as plain strings, so case and spacing in DNs affect their
      // order.
      ret = (String[]) vStr.toArray(ret);

      // Sort the array
      Arrays.sort(ret);
    }

    return ret;
  }

  /**
   * This method adds a policy administrator.
   *
   * @param   ctx         A DirContext object representing a connection with an LDAP server.
   * @param   realm       The context name.
   * @param   policyName  The policy name.
   * @param   userDN      The DN of the policy administrator to be added.
   */
  public void addPolicyAdmin(DirContext ctx, String realm, String policyName, String userDN)
  throws LbacException, NamingException
  {
    // If version check has problem
    pm.checkRealmVersion(ctx, realm);

    // Create a policyLDAP object
    policyLDAP polLDAP = new policyLDAP();
    polLDAP.setAdminContext(realm);
    polLDAP.setPolicyName(policyName);
    polLDAP.setUserDN(userDN);

    // Add the new policy administrator to uniquemember attribute
    polLDAP.addAdminLDAP(ctx);
  }

  /**
   * This method drops a policy administrator.
   *
   * @param   ctx         A DirContext object representing a connection with an LDAP server.
   * @param   realm       The context name.
   * @param   policyName  The policy name.
   * @param   userDN      The DN of the policy administrator to be dropped.
   */
  public void dropPolicyAdmin(DirContext ctx, String realm, String policyName, String userDN)
  throws LbacException, NamingException
  {
    // If version check has problem
    pm.checkRealmVersion(ctx, realm);

    // Create a policyLDAP object
    policyLDAP polLDAP = new policyLDAP();
    polLDAP.setAdminContext(realm);
    polLDAP.setPolicyName(policyName);
    polLDAP.setUserDN(userDN);

    // Remove the policy administrator from uniquemember attribute
    polLDAP.dropAdminLDAP(ctx);
  }

  /**
   * This method retrieves all the administrators of a policy in a given context.
   *
   * @param   ctx          A DirContext object representing a connection with an LDAP server.
   * @param   realm        The context name.
   * @param   policyName   The policy name.
   *
   * @return  Sorted DN list of all policy administrators.
   */
  public String[] getPolicyAdmins(DirContext ctx, String realm, String policyName)
  throws LbacException, NamingException
  {
    NamingEnumeration allInfo = null;  // current naming enumeration of attributes

    // Set search scope
    SearchControls controls = new SearchControls();
    controls.setSearchScope(SearchControls.OBJECT_SCOPE);

    // Returning attribute holding the policy administrator DNs
    String[] all  = {"uniquemember"};
    controls.setReturningAttributes(all);

    // Initialize the attribute string vector
    Vector vStr = new Vector();
    // Stays null if the Admins entry exists but the search returns nothing; an empty member list
    // gives an empty array.
    String[] ret = null;

    // Checks OID version
    pm.checkRealmVersion(ctx, realm);

    // Admins entry of the policy
    String adminContainer = new StringBuffer().append("cn=Admins,cn=")
                                              .append(policyName)
                                              .append(",")
                                              .append(policyBase)
                                              .append(",")
                                              .append(realm)
                                              .toString();

    try
    {
      // A missing Admins entry, including one caused by an unknown policy, is reported as
      // POLICY_DOESNOT_EXIST.
      allInfo = ctx.search(adminContainer, "(objectClass=*)", controls);

      // Read out policy administrator names
      if (allInfo.hasMore())
      {
        Object result = allInfo.next();
        Attributes answer = ((SearchResult) result).getAttributes();
        Attribute attr = answer.get("uniquemember");
        if (attr != null)
        {
          NamingEnumeration possible = attr.getAll();
          while (possible.hasMore())
          {
            vStr.addElement((String) possible.next());
          }
        }

        // Transform the vector into a string array
        ret = new String[vStr.size()];
        ret = (String[]) vStr.toArray(ret);

        // Sort the array
        Arrays.sort(ret);
      }
    }
    catch (NameNotFoundException e)
    {
      // The message key here differs from the POLICY_NOT_FOUND key used by the profile lookups.
      throw new LbacException(m_msgBundle.getString("POLICY_DOESNOT_EXIST"));
    }

    return ret;
  }

  /**
   * This method creates a profile.
   *
   * @param   ctx         A DirContext object representing a connection with an LDAP server.
   * @param   realm       The context name.
   * @param   policyName  The policy name.
   * @param   profileName  The profile name.
   * @param   readLabel  The maximum read label.
   * @param   writeLabel  The maximum write label.
   * @param   rowLabel  The minimum write label.
   * @param   readDefLabel  The default read label.
   * @param   rowDefLabel  The default row label.
   * @param   privileges  The user privileges string.
   */
  public void createProfile(DirContext ctx, String realm, String policyName, String profileName,
                            String readLabel, String writeLabel, String rowLabel, 
                            String readDefLabel, String rowDefLabel, String privileges)
  throws LbacException, NamingException
  {
    // If version check has problem
    pm.checkRealmVersion(ctx, realm);

    // Create a policyLDAP object
    policyLDAP polLDAP = new policyLDAP();
    // All label and privilege values pass through to policyLDAP unchanged; this method adds no
    // checks of its own.
    polLDAP.setAdminContext(realm);
    polLDAP.setPolicyName(policyName);
    polLDAP.setProfileName(profileName);
    polLDAP.setMaxReadLabel(readLabel);
    polLDAP.setMaxWriteLabel(writeLabel);
    polLDAP.setMinWriteLabel(rowLabel);
    polLDAP.setDefReadLabel(readDefLabel);
    polLDAP.setDefRowLabel(rowDefLabel);
    polLDAP.setPrivs(privileges);

    // Create LDAP entry for the profile
    polLDAP.createProfileLDAP(ctx);
  }

  /**
   * This method drops a profile.
   *
   * @param   ctx             A DirContext object representing a connection with an LDAP server.
   * @param   realm           The context name.
   * @param   policyName      The policy name.
   * @param   profileName     The profile name.
   */
  public void dropProfile(DirContext ctx, String realm, String policyName, String profileName)
  throws LbacException, NamingException
  {
    // If version check has problem
    pm.checkRealmVersion(ctx, realm);

    // Create a policyLDAP object
    policyLDAP polLDAP = new policyLDAP();
    polLDAP.setAdminContext(realm);
    polLDAP.setPolicyName(policyName);
    polLDAP.setProfileName(profileName);

    // Delete LDAP entry for the profile
    polLDAP.dropProfileLDAP(ctx);
  }

  /**
   * This method retrieves all the profiles in a given policy and context.
   *
   * @param   ctx          A DirContext object representing a connection with an LDAP server.
   * @param   realm        The context name.
   * @param   policyName   The policy name.
   *
   * @return  Sorted profile list of all profiles in the policy.
   */
  public String[] getProfiles(DirContext ctx, String realm, String policyName)
  throws LbacException, NamingException
  {
    NamingEnumeration allInfo = null;  // current naming enumeration of attributes
    NamingEnumeration list = null;  // current naming enumeration of objects

    // Set search scope
    SearchControls controls = new SearchControls();
    // One level under cn=Profiles lists each profile entry but not any entries nested below them.
    controls.setSearchScope(SearchControls.ONELEVEL_SCOPE);

    // Return string array of profile names
    Vector vStr = new Vector();
    String[] ret = null;

    // Checks OID version
    pm.checkRealmVersion(ctx, realm);

    // Profiles live at "cn=Profiles,cn=<policy>,cn=Policies,...,<realm>", for example
    // "cn=Profiles,cn=P1,cn=Policies,cn=LabelSecurity,cn=Products,cn=OracleContext,dc=x".
    String profileContainer = new StringBuffer().append("cn=Profiles,cn=")
                                                .append(policyName)
                                                .append(",")
                                                .append(policyBase)
                                                .append(",")
                                                .append(realm)
                                                .toString();

    try
    {
      // Search LBAC container for profiles
      list = ctx.search(profileContainer, "(objectClass=orclDBLSProfile)", controls);

      // Read out profile names, dropping the leading "cn="
      while (list.hasMore())
      {
        Object result = list.next();
        // The result name is relative to the search base, such as "cn=Prof1", so substring(3)
        // leaves "Prof1"; this relies on the "cn=" prefix being exactly three characters.
        vStr.addElement(((SearchResult) result).getName().substring(3));
      }

      // Transform the vector into a string array
      ret = new String[vStr.size()];
      ret = (String[]) vStr.toArray(ret);

      // Sort the array
      Arrays.sort(ret);
    }
    catch (NameNotFoundException e)
    {
      throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
    }

    return ret;
  }

  /**
   * This method retrieves the information associated with a profile.
   * 
   * @param   ctx         A DirContext object representing a connection with an LDAP server.
   * @param   realm       The context name.
   * @param   policyName  The policy name.
   * @param   profileName The profile name.
   *
   * @return  A Hashtable containing the information associated with a profile.
   */
  public Hashtable getProfileInfo(DirContext ctx, String realm, String policyName, String profileName)
  throws LbacException, NamingException
  {
    NamingEnumeration allInfo = null;  // current naming enumeration of attributes
    NamingEnumeration list = null;  // current naming enumeration of objects

    // Set search scope
    SearchControls controls = new SearchControls();
    controls.setSearchScope(SearchControls.ONELEVEL_SCOPE);

    // Return hashtable of information
    Hashtable ret = new Hashtable(); 

    // If version of OID is less than required
    pm.checkRealmVersion(ctx, realm);

    // Profile container
    String profileContainer = new StringBuffer().append("cn=Profiles,cn=")
                                                .append(policyName)
                                                .append(",")
                                                .append(policyBase)
                                                .append(",")
                                                .append(realm)
                                                .toString();

    // An unknown policy surfaces as NameNotFoundException on the profile container and is mapped
    // to POLICY_NOT_FOUND.
    try
    {
      // Search profile container for the profile;
      // the profile name is passed as a filter argument so that it gets escaped
      list = ctx.search(profileContainer, 
                        "(&(cn={0})(objectClass=orclDBLSProfile))",
                        new Object[] {profileName},
                        controls);

      // Read out attributes 
      if (list.hasMore())
      {
        Object result = list.next();
        Attributes answer = ((SearchResult) result).getAttributes();

        Attribute attr = answer.get("orcldblsmaxread");
        // The five label attributes are treated as a group: if maxread is present, the other four
        // are assumed present too, and a missing one throws a NullPointerException.
        if (attr != null)
        {
          ret.put("MAXREAD_LABEL", (String) attr.get());

          attr = answer.get("orcldblsmaxwrite");
          ret.put("MAXWRITE_LABEL", (String) attr.get());

          attr = answer.get("orcldblsminwrite");
          ret.put("MINWRITE_LABEL", (String) attr.get());

          attr = answer.get("orcldblsdefread");
          ret.put("DEFREAD_LABEL", (String) attr.get());

          attr = answer.get("orcldblsdefrow");
          ret.put("DEFROW_LABEL", (String) attr.get());
        }

        attr = answer.get("orcldblsprivs");
        if (attr != null)
        {
          ret.put("PRIVILEGES", (String) attr.get());
        }

        // USERLIST is always set for a found profile, holding an empty array when no one is
        // assigned.
        attr = answer.get("uniquemember");
        // If current profile is not assigned to any user or group,
        // uniquemember attribute's value is null
        Vector vStr = new Vector();
        if (attr != null)
        {
          NamingEnumeration possible = attr.getAll();
          while (possible.hasMore())
          {
            vStr.addElement((String) possible.next());
          }
        }

        // Transform the vector into a string array
        String[] ret2 = new String[vStr.size()];
        ret2 = (String[]) vStr.toArray(ret2);

        // Sort the array
        Arrays.sort(ret2);

        ret.put("USERLIST", ret2);
      }
      else
      {
        // Thrown inside the try block, but it is an LbacException and not a NameNotFoundException,
        // so the catch below does not swallow it.
        throw new LbacException(m_msgBundle.getString("PROFILE_NOT_FOUND"));
      }
    }
    catch (NameNotFoundException e)
    {
      throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
    }

    return ret;
  }

  /**
   * This method assigns a user to a profile.
   *
   * @param   ctx             A DirContext object representing a connection with an LDAP server.
   * @param   realm           The context name.
   * @param   policyName      The policy name.
   * @param   profileName     The profile name.
   * @param   userDN          The DN of the user to be added.
   */
  public void addUser(DirContext ctx, String realm, String policyName, String profileName, String userDN)
  throws LbacException, NamingException
  {
    // If version check has problem
    pm.checkRealmVersion(ctx, realm);

    // Create a policyLDAP object
    policyLDAP polLDAP = new policyLDAP();
    polLDAP.setAdminContext(realm);
    polLDAP.setPolicyName(policyName);
    polLDAP.setProfileName(profileName);
    polLDAP.setUserDN(userDN);

    // Add the new user to corresponding uniquemember attribute
    polLDAP.addUserLDAP(ctx);
  }

  /**
   * This method removes a user from a profile.
   *
   * @param   ctx             A DirContext object representing a connection with an LDAP server.
   * @param   realm           The context name.
   * @param   policyName      The policy name.
   * @param   profileName     The profile name.
   * @param   userDN          The DN of the user to be dropped.
   */
  public void dropUser(DirContext ctx, String realm, String policyName, String profileName, String userDN)
  throws LbacException, NamingException
  {
    // If version check has problem
    pm.checkRealmVersion(ctx, realm);

    // Create a policyLDAP object
    policyLDAP polLDAP = new policyLDAP();
    polLDAP.setAdminContext(realm);
    polLDAP.setPolicyName(policyName);
    polLDAP.setProfileName(profileName);
    polLDAP.setUserDN(userDN);

    // Remove the user from the corresponding uniquemember attribute
    polLDAP.dropUserLDAP(ctx);
  }

  /**
   * This method retrieves the names of all policies the user has access to,
   * and the profiles assigned to the user in each of these policies.
   *
   * @param   ctx          A DirContext object representing a connection with an LDAP server.
   * @param   realm        The context name.
   * @param   userDN       The DN of the user.
   *
   * @return  An array of (policy name, profile name) pairs.
   */
  public String[][] getProfilesOfUser(DirContext ctx, String realm, String userDN)
  throws LbacException, NamingException
  {
    NamingEnumeration allInfo = null;  // current naming enumeration of attributes
    NamingEnumeration list = null;  // current naming enumeration of objects

    // Set search scope
    SearchControls controls = new SearchControls();
    // Object scope first, so the userDN entry itself is checked and not its subtree.
    controls.setSearchScope(SearchControls.OBJECT_SCOPE);

    // Return string array of all policies available
    Vector[] vStr_profiles = null; // Hold profile name; an entry for each policy
    String[][] ret = null;         // Translate user profiles into arrays

    // Checks OID version
    pm.checkRealmVersion(ctx, realm);

    // Search once to check if the input user DN is valid
    try
    {
      // Only the existence of the DN is tested; the returned enumeration is not read, so an entry
      // that exists but is not an orcluser still passes.
      allInfo = ctx.search(userDN, "(objectClass=orcluser)", controls);
    }
    catch (NameNotFoundException e)
    {
      throw new LbacException(m_msgBundle.getString("USER_NOT_FOUND"));
    }

    // Policy names come back sorted, so the result rows are grouped by policy in name order.
    String[] policyList = pm.getPolicyList(ctx, realm);

    // One vector per policy index, which keeps profile lists aligned with policyList by position.
    vStr_profiles = new Vector[policyList.length];

    int count = 0;

    // Change to ONELEVEL_SCOPE for searching for profiles
    controls.setSearchScope(SearchControls.ONELEVEL_SCOPE);

    // Search policy containers for all profiles;
    // the user DN is passed as a filter argument so that it gets escaped
    for (int i = 0; i < policyList.length; i++)
    {
      // This search has no NameNotFoundException handler, so a policy lacking a Profiles container
      // aborts the whole call with a NamingException.
      list = ctx.search(new StringBuffer().append("cn=Profiles,cn=")
                                          .append(policyList[i])
                                          .append(",")
                                          .append(policyBase)
                                          .append(",")
                                          .append(realm)
                                          .toString(),
                        "(&(objectclass=orclDBLSProfile)(uniquemember={0}))",
                        new Object[] {userDN},
                        controls);

      vStr_profiles[i] = new Vector();

      // Read out profile names
      while (list.hasMore())
      {
        String new_profile = ((SearchResult) list.next()).getName().substring(3);

        vStr_profiles[i].addElement(new_profile);
      }
      // The running total sizes the result exactly: for example, 2 profiles in one policy and 1 in
      // another give count 3 and a 3x2 array.
      count += vStr_profiles[i].size();
    }
    // With no matches the result is a zero-row array, never null.
    ret = new String[count][2];

    int offset = 0;

    // Fill up return 2D string array with one policy and one profile for each row
    for (int p = 0; p < policyList.length; p++)
    {
      // Profiles are sorted within each policy, so ordering is by policy first and then by
      // profile.
      String[] ret_profiles = new String[vStr_profiles[p].size()];
  
      ret_profiles = (String[]) vStr_profiles[p].toArray(ret_profiles);
  
      // Sort the array
      Arrays.sort(ret_profiles);

      for (int i = 0; i < ret_profiles.length; i++)
      {
        ret[offset][0] = policyList[p];
        // The offset advances only after both columns of a row are written, so each row pairs one
        // policy with one profile.
        ret[offset++][1] = ret_profiles[i]; 
      }
    }
    return ret;
  }
}
