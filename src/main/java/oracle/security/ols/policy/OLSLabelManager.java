/*
 * Creates, alters, drops and lists the levels, compartments, groups and data labels of a label
 * security policy held in an LDAP directory. Each method first runs the realm version check on the
 * shared OLSPolicyManager. Writers copy their arguments into a fresh policyLDAP command and call
 * its matching LDAP method. Readers search one container under the policy (cn=Levels,
 * cn=Compartments, cn=Groups or cn=Labels), build a Label for each child entry, and return the
 * results sorted by numeric tag through labelComparator. When the container is missing, the
 * readers throw an LbacException with the POLICY_NOT_FOUND message.
 */
package oracle.security.ols.policy;

import java.util.Arrays;
import java.util.Comparator;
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

public class OLSLabelManager {

  /**
   * One instance shared by all OLSLabelManager objects and used only for realm version checks.
   */
  private static OLSPolicyManager pm = new OLSPolicyManager();

  private static ResourceBundle m_msgBundle =
    ResourceBundle.getBundle("oracle.security.ols.resources.LbacMsg",
			     Locale.getDefault());

  /**
   * Fixed path that joins each policy's cn to the admin context, as in
   * cn=<policy>,cn=Policies,...,<adminContext>.
   */
  private static String policyBase =
    "cn=Policies,cn=LabelSecurity,cn=Products,cn=OracleContext";

  /**
   * A level needs a tag, a short name and a long name; the realm check runs before the command is
   * built, so a failed check writes nothing.
   */
  public void createLevel(DirContext ctx, String adminContext,
			  String policyName, String tag, String shortName,
			  String longName) throws LbacException,
			  NamingException {

    // Check DIP version of the admin realm

    pm.checkRealmVersion(ctx, adminContext);

    policyLDAP pCmd = new policyLDAP();

    pCmd.setAdminContext(adminContext);
    pCmd.setPolicyName(policyName);
    pCmd.setTag(tag);
    pCmd.setShortName(shortName);
    pCmd.setLongName(longName);

    pCmd.createLevelLDAP(ctx);
  }

  /**
   * No tag is passed, so an alter only carries the short name used to find the level and the new
   * long name.
   */
  public void alterLevel(DirContext ctx, String adminContext,
			 String policyName, String shortName, String longName)
			 throws LbacException, NamingException {

    // Check DIP version of the admin realm

    pm.checkRealmVersion(ctx, adminContext);

    policyLDAP pCmd = new policyLDAP();

    pCmd.setAdminContext(adminContext);
    pCmd.setPolicyName(policyName);
    pCmd.setShortName(shortName);
    pCmd.setLongName(longName);

    pCmd.alterLevelLDAP(ctx);
  }

  /**
   * The short name alone identifies the level to remove.
   */
  public void dropLevel(DirContext ctx, String adminContext,
			String policyName, String shortName)
			throws LbacException, NamingException {

    // Check DIP version of the admin realm

    pm.checkRealmVersion(ctx, adminContext);

    policyLDAP pCmd = new policyLDAP();

    pCmd.setAdminContext(adminContext);
    pCmd.setPolicyName(policyName);
    pCmd.setShortName(shortName);

    pCmd.dropLevelLDAP(ctx);
  }

  /**
   * Same argument set as createLevel; only the final command call differs.
   */
  public void createCompartment(DirContext ctx, String adminContext,
			  String policyName, String tag, String shortName,
			  String longName) throws LbacException,
			  NamingException {

    // Check DIP version of the admin realm

    pm.checkRealmVersion(ctx, adminContext);

    policyLDAP pCmd = new policyLDAP();

    pCmd.setAdminContext(adminContext);
    pCmd.setPolicyName(policyName);
    pCmd.setTag(tag);
    pCmd.setShortName(shortName);
    pCmd.setLongName(longName);

    pCmd.createCompartmentLDAP(ctx);
  }

  /**
   * Like alterLevel, this passes no tag.
   */
  public void alterCompartment(DirContext ctx, String adminContext,
			 String policyName, String shortName, String longName)
			 throws LbacException, NamingException {

    // Check DIP version of the admin realm

    pm.checkRealmVersion(ctx, adminContext);

    policyLDAP pCmd = new policyLDAP();

    pCmd.setAdminContext(adminContext);
    pCmd.setPolicyName(policyName);
    pCmd.setShortName(shortName);
    pCmd.setLongName(longName);

    pCmd.alterCompartmentLDAP(ctx);
  }

  /**
   * The short name alone identifies the compartment to remove.
   */
  public void dropCompartment(DirContext ctx, String adminContext,
			      String policyName, String shortName)
			      throws LbacException, NamingException {

    // Check DIP version of the admin realm

    pm.checkRealmVersion(ctx, adminContext);

    policyLDAP pCmd = new policyLDAP();

    pCmd.setAdminContext(adminContext);
    pCmd.setPolicyName(policyName);
    pCmd.setShortName(shortName);

    pCmd.dropCompartmentLDAP(ctx);
  }

  /**
   * Unlike levels and compartments, a group also carries a parent name, which is passed through as
   * given, null included.
   */
  public void createGroup(DirContext ctx, String adminContext,
			  String policyName, String tag, String shortName,
			  String longName, String parentName)
			  throws LbacException, NamingException {

    // Check DIP version of the admin realm

    pm.checkRealmVersion(ctx, adminContext);

    policyLDAP pCmd = new policyLDAP();

    pCmd.setAdminContext(adminContext);
    pCmd.setPolicyName(policyName);
    pCmd.setTag(tag);
    pCmd.setShortName(shortName);
    pCmd.setLongName(longName);
    pCmd.setParentName(parentName);

    pCmd.createGroupLDAP(ctx);
  }

  /**
   * Only the long name changes here; the parent is handled by alterGroupParent.
   */
  public void alterGroup(DirContext ctx, String adminContext,
			 String policyName, String shortName, String longName)
			 throws LbacException, NamingException {

    // Check DIP version of the admin realm

    pm.checkRealmVersion(ctx, adminContext);

    policyLDAP pCmd = new policyLDAP();

    pCmd.setAdminContext(adminContext);
    pCmd.setPolicyName(policyName);
    pCmd.setShortName(shortName);
    pCmd.setLongName(longName);

    pCmd.alterGroupLDAP(ctx);
  }

  /**
   * A null parentName is sent as a clear request: the parent is set to null and clearParent to
   * true. A non-null name is set with clearParent false, so the command always receives both
   * values together.
   */
  public void alterGroupParent(DirContext ctx, String adminContext,
			       String policyName, String shortName,
			       String parentName)
			 throws LbacException, NamingException {

    // Check DIP version of the admin realm

    pm.checkRealmVersion(ctx, adminContext);

    policyLDAP pCmd = new policyLDAP();

    pCmd.setAdminContext(adminContext);
    pCmd.setPolicyName(policyName);
    pCmd.setShortName(shortName);

    if (parentName != null){
      pCmd.setParentName(parentName);
      pCmd.setClearParent(false);
    } else {
      // The parent is set to null explicitly, so the command's parent field is null whenever
      // clearParent is true.
      pCmd.setParentName (null);
      pCmd.setClearParent(true);
    }

    pCmd.alterGroupParentLDAP(ctx);
  }

  /**
   * The short name alone identifies the group to remove.
   */
  public void dropGroup(DirContext ctx, String adminContext,
			String policyName, String shortName)
			throws LbacException, NamingException {

    // Check DIP version of the admin realm

    pm.checkRealmVersion(ctx, adminContext);

    policyLDAP pCmd = new policyLDAP();

    pCmd.setAdminContext(adminContext);
    pCmd.setPolicyName(policyName);
    pCmd.setShortName(shortName);

    pCmd.dropGroupLDAP(ctx);
  }

  /**
   * A data label is created from a tag and a short name only; no long name is set.
   */
  public void createLabel(DirContext ctx, String adminContext,
			  String policyName, String tag, String shortName)
			  throws LbacException, NamingException {

    // Check DIP version of the admin realm

    pm.checkRealmVersion(ctx, adminContext);

    policyLDAP pCmd = new policyLDAP();

    pCmd.setAdminContext(adminContext);
    pCmd.setPolicyName(policyName);
    pCmd.setTag(tag);
    pCmd.setShortName(shortName);

    pCmd.createLabelLDAP(ctx);
  }

  /**
   * Unlike alterLevel, this passes the tag, which is the value the label change carries.
   */
  public void alterLabel(DirContext ctx, String adminContext,
			 String policyName, String tag, String shortName)
			 throws LbacException, NamingException {

    // Check DIP version of the admin realm

    pm.checkRealmVersion(ctx, adminContext);

    policyLDAP pCmd = new policyLDAP();

    pCmd.setAdminContext(adminContext);
    pCmd.setPolicyName(policyName);
    pCmd.setTag(tag);
    pCmd.setShortName(shortName);

    pCmd.alterLabelLDAP(ctx);
  }

  /**
   * The short name alone identifies the data label to remove.
   */
  public void dropLabel(DirContext ctx, String adminContext,
			String policyName, String shortName)
			throws LbacException, NamingException {

    // Check DIP version of the admin realm

    pm.checkRealmVersion(ctx, adminContext);

    policyLDAP pCmd = new policyLDAP();

    pCmd.setAdminContext(adminContext);
    pCmd.setPolicyName(policyName);
    pCmd.setShortName(shortName);

    pCmd.dropLabelLDAP(ctx);
  }

  /**
   * Lists the entries directly under cn=Levels of the policy as Label objects, sorted in ascending
   * order of their numeric tag.
   */
  public Label[] getLevels(DirContext ctx, String adminContext,
			   String policyName) throws LbacException,
			   NamingException {

    NamingEnumeration ne = null;
    Attributes attrs = null;
    SearchControls searchControls = new SearchControls();
    // One-level scope returns only the direct children of the container, not the container entry
    // itself.
    searchControls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
    // Limits each result to the three attributes read below.
    String[] attrIDs = { "cn", "orcldblsnumerictag", "orcldblsfullname" };

    // Check DIP version of the admin realm

    pm.checkRealmVersion(ctx, adminContext);

    // With policyName HR and adminContext o=realm, the search base is
    // cn=Levels,cn=HR,cn=Policies,cn=LabelSecurity,cn=Products,cn=OracleContext,o=realm.
    String dn = "cn=Levels,cn=" + policyName + "," +
      policyBase + "," + adminContext;
    searchControls.setReturningAttributes(attrIDs);

    try{

      ne = ctx.search(dn, "(objectClass=orclDBLSLabelComponent)",
		      searchControls);
      Vector v = new Vector();

      while (ne.hasMore()) {

	SearchResult result = (SearchResult) ne.next();
	attrs = result.getAttributes();

	// The cn, tag and full name must each be present, since a missing one leaves Attributes.get
	// returning null and the chained get() throws NullPointerException.
	String shortName = (String) attrs.get("cn").get();
	String tag = (String) attrs.get("orcldblsnumerictag").get();
	String longName = (String) attrs.get("orcldblsfullname").get();

	// Create label object
	v.addElement(new Label(tag, shortName,longName));
      }

      // When the container has no children the array is empty, and sorting it does nothing.
      Label[] labels = (Label[])v.toArray(new Label[v.size()]);
      Arrays.sort(labels, new labelComparator());

      return labels;

    }catch (NameNotFoundException noTags) {

      // A missing container or policy surfaces as NameNotFoundException and is reported as
      // POLICY_NOT_FOUND; other naming errors propagate as they are.
      throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));

    }
  }

  /**
   * Same search, mapping and sorting as getLevels, but over the cn=Compartments container.
   */
  public Label[] getCompartments(DirContext ctx, String adminContext,
			   String policyName) throws LbacException,
			   NamingException {

    NamingEnumeration ne = null;
    Attributes attrs = null;
    SearchControls searchControls = new SearchControls();
    searchControls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
    String[] attrIDs = { "cn", "orcldblsnumerictag", "orcldblsfullname" };

    // Check DIP version of the admin realm

    pm.checkRealmVersion(ctx, adminContext);

    String dn = "cn=Compartments,cn=" + policyName + "," +
      policyBase + "," + adminContext;
    searchControls.setReturningAttributes(attrIDs);

    try{

      ne = ctx.search(dn, "(objectClass=orclDBLSLabelComponent)",
		      searchControls);
      Vector v = new Vector();

      while (ne.hasMore()) {

	SearchResult result = (SearchResult) ne.next();
	attrs = result.getAttributes();

	String shortName = (String) attrs.get("cn").get();
	String tag = (String) attrs.get("orcldblsnumerictag").get();
	String longName = (String) attrs.get("orcldblsfullname").get();

	// Create label object
	v.addElement(new Label(tag, shortName,longName));
      }

      Label[] labels = (Label[])v.toArray(new Label[v.size()]);
      Arrays.sort(labels, new labelComparator());

      return labels;

    }catch (NameNotFoundException noTags) {

      throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));

    }
  }

  /**
   * Same as getLevels over cn=Groups, but each Label also carries the group's parent name when it
   * has one.
   */
  public Label[] getGroups(DirContext ctx, String adminContext,
			   String policyName) throws LbacException,
			   NamingException {

    NamingEnumeration ne = null;
    Attributes attrs = null;
    SearchControls searchControls = new SearchControls();
    searchControls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
    String[] attrIDs = { "cn", "orcldblsnumerictag", "orcldblsfullname",
			 "orclDBLSGroupParent" };

    // Check DIP version of the admin realm

    pm.checkRealmVersion(ctx, adminContext);

    String dn = "cn=Groups,cn=" + policyName + "," +
      policyBase + "," + adminContext;
    searchControls.setReturningAttributes(attrIDs);

    try{

      ne = ctx.search(dn, "(objectClass=orclDBLSLabelComponent)",
		      searchControls);
      Vector v = new Vector();

      while (ne.hasMore()) {

	SearchResult result = (SearchResult) ne.next();
	attrs = result.getAttributes();

	String shortName = (String) attrs.get("cn").get();
	String tag = (String) attrs.get("orcldblsnumerictag").get();
	String longName = (String) attrs.get("orcldblsfullname").get();
	String parentName = null;

	// The parent attribute is optional, so its absence is checked and leaves parentName null
	// instead of throwing.
	Attribute parent = attrs.get("orclDBLSGroupParent");
	if (parent != null) {
	  parentName = (String) parent.get();
	}
		    
	// Create label object
	v.addElement(new Label(tag, shortName,longName, parentName));
      }

      Label[] labels = (Label[])v.toArray(new Label[v.size()]);
      Arrays.sort(labels, new labelComparator());

      return labels;

    }catch (NameNotFoundException noTags) {

      throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));

    }
  }

  /**
   * Same as getLevels, but over the cn=Labels container that holds the data labels.
   */
  public Label[] getDataLabels(DirContext ctx, String adminContext,
			       String policyName) throws LbacException,
			   NamingException {

    NamingEnumeration ne = null;
    Attributes attrs = null;
    SearchControls searchControls = new SearchControls();
    searchControls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
    String[] attrIDs = { "cn", "orcldblsnumerictag", "orcldblsfullname" };

    // Check DIP version of the admin realm

    pm.checkRealmVersion(ctx, adminContext);

    String dn = "cn=Labels,cn=" + policyName + "," +
      policyBase + "," + adminContext;
    searchControls.setReturningAttributes(attrIDs);

    try{

      ne = ctx.search(dn, "(objectClass=orclDBLSLabelComponent)",
		      searchControls);
      Vector v = new Vector();

      while (ne.hasMore()) {

	SearchResult result = (SearchResult) ne.next();
	attrs = result.getAttributes();

	String shortName = (String) attrs.get("cn").get();
	String tag = (String) attrs.get("orcldblsnumerictag").get();
	String longName = (String) attrs.get("orcldblsfullname").get();

	// Create label object
	v.addElement(new Label(tag, shortName,longName));
      }

      Label[] labels = (Label[])v.toArray(new Label[v.size()]);
      Arrays.sort(labels, new labelComparator());

      return labels;

    }catch (NameNotFoundException noTags) {

      throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));

    }
  }

  // Orders labels by their numeric tag, ascending
  private class labelComparator implements Comparator {
    /**
     * Tags are parsed as int, so a tag that is not a decimal integer throws NumberFormatException
     * out of Arrays.sort and the calling getter. For tags "10" and "9", int1 > int2 gives 1, so 9
     * sorts first, whereas plain string order would put "10" first. Using < and > instead of
     * subtraction keeps the sign right even for tags near the int limits.
     */
    public int compare(Object o1, Object o2){

      int returnVal = 0;
      Label l1 = (Label) o1;
      Label l2 = (Label) o2;

      String t1 = l1.getTag();
      String t2 = l2.getTag();

      int int1 = Integer.parseInt(t1);
      int int2 = Integer.parseInt(t2);

      if(int1 < int2){
	returnVal = -1;
      }else if (int1> int2){
	returnVal = 1;
      }

      return(returnVal);
    }
  }

}
