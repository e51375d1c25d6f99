/*
 * Supplies the default English message texts for a resource bundle family keyed by symbolic names
 * such as POLICY_NOT_FOUND or CREATE_LEVEL. The Java ResourceBundle machinery instantiates this
 * class, calls getContents to fill its key table on first lookup, then answers getString calls
 * from that table. Locale classes in this package named with a language suffix take precedence for
 * their locale and fall back here for any key they lack. Entries fall into error texts, progress
 * prefixes and field captions.
 */
package oracle.security.ols.resources;

import java.util.ListResourceBundle;

/**
 * Base class of the family: ResourceBundle.getBundle with base name
 * oracle.security.ols.resources.LbacMsg returns this class when no suffixed class matches the
 * requested or default locale, and it becomes the parent of the _de and _es bundles.
 */
public class LbacMsg extends ListResourceBundle {

  /**
   * Called by ListResourceBundle when it builds its lookup table; it hands back the shared static
   * array itself rather than a copy, so every instance and every caller sees the same rows.
   */
  public Object[][] getContents(){
    return contents;
  }

  /**
   * Each row pairs a key with its text, and every value is a String, so getString returns it
   * without a cast failure. When a key occurs twice, as INVALID_PARENT_GROUP, POPULATE_ADMINS and
   * DROP_POLICY_METADATA do, the lookup table keeps the later row; both rows of each pair carry
   * the same text, so the result is unchanged. Rows ending in a space or colon-space are prefixes:
   * Creating policy followed by HR reads Creating policy HR. final fixes only the array reference,
   * not its rows, and package-private access lets classes in this package read it directly.
   */
  static final Object[][] contents = {
  {"TAG_ALREADY_IN_USE" , "Numeric Tag is already in use."},
  {"LEVEL_TAG_IN_USE" , "Numeric Tag for Level is already in use for this policy."},
  {"COMP_TAG_IN_USE" , "Numeric Tag for Compartment is already in use for this policy."},
  {"GROUP_TAG_IN_USE" , "Numeric Tag for Group is already in use for this policy."},
  {"LEVEL_LONGNAME_IN_USE" , "Long Name for the level is already in use for this policy."},
  {"COMPARTMENT_LONGNAME_IN_USE" , "Long Name for the compartment is already in use for this policy."},
  {"GROUP_LONGNAME_IN_USE" , "Long Name for the group is already in use for this policy."},
  {"LEVEL_SHORTNAME_IN_USE" , "Short Name for the level is already in use for this policy."},
  {"COMPARTMENT_SHORTNAME_IN_USE" , "Short Name for the compartment is already in use for this policy."},
  {"GROUP_SHORTNAME_IN_USE" , "Short Name for the group is already in use for this policy."},
  {"INVALID_OPTIONS", "One or more specified options is not valid."},
  {"INVALID_PRIVILEGES" , "One or more specified privileges is not valid."},
  {"LABCOMPS_NOTFOUND" , "One or more specified label components is not valid."},
  {"NO_LEVEL_DEFINED" , "There is no defined level."},
  {"CREATE_POLICY", "Creating policy "},
  {"CREATE_LEVEL", "Creating level "},
  {"CREATE_COMP", "Creating compartment "},
  {"CREATE_GROUP", "Creating group "},
  {"CREATE_LABEL", "Creating label "},
  {"SET_USER_LABELS", "Setting user labels for "},
  {"SET_USER_PRIVS", "Setting user privileges for "},
  {"SET_AUDIT", "Setting audit option "},
  {"INVALID_AUDIT_OPTIONS", "One or more specified audit options is not valid."},
  {"INVALID_AUDIT_OPTIONTYPES", "One or more specified audit option types is not valid."},
  {"INVALID_AUDIT_SUCCESSTYPES", "One or more specified audit success types is not valid."},
  {"SET_DEFREAD_LABEL", "Setting user default read label "},
  {"SET_DEFROW_LABEL", "Setting user default row label "},
  {"INVALID_POLICY_NAME", "Policy name is invalid. "},
  {"INVALID_COLUMN_NAME", "Policy column name is invalid. "},
  {"INVALID_SHORT_NAME", "Short name for the label component is invalid."},
  {"INVALID_LONG_NAME", "Long name for the label component is invalid."},
  {"INVALID_MAXREAD_LABEL", "Maximum read label is invalid. "},
  {"INVALID_MAXWRITE_LABEL", "Maximum write label is invalid. "},
  {"INVALID_MINWRITE_LABEL", "Minimum write label is invalid. "},
  {"INVALID_DEFREAD_LABEL", "Default read label is invalid. "},
  {"INVALID_DEFROW_LABEL", "Default row label is invalid. "},
  {"LEVEL_IN_USE", "The level is in use. "},
  {"COMP_IN_USE", "The compartment is in use. "},
  {"GROUP_IN_USE", "The group is in use. "},
  {"MAXREAD_LABEL", "Maximum Read Label: "},
  {"MAXWRITE_LABEL", "Maximum Write Label: "},
  {"MINWRITE_LABEL", "Minimum Write Label: "},
  {"DEFREAD_LABEL", "Default Read Label: "},
  {"DEFROW_LABEL", "Default Row Label: "},
  {"PRIVILEGES", "Privileges: "},
  {"UNIQUEMEMBER", "uniqueMember: "},
  {"DROP_POLICY", "Dropping policy "},
  {"INVALID_PARENT_GROUP" , "Parent group is invalid."},
  {"SPECIFY_PARENT" , "Specify either the parent name or the option to clear the parent."},
  {"POPULATE_ADMINS", "Adding policy administrator "},
  {"DUPLICATE_LABEL", "Label string already exists."},
  {"INVALID_TAG", "Numeric tag is invalid."},
  {"INVALID_PARENT_GROUP" , "Parent group is invalid."},
  {"DROP_POLICY_METADATA", "Dropping policy metadata for policy "},
  {"REPEATED_OPTION", "Repeated policy option "},
  {"DROP_POLICY_METADATA", "Dropping policy metadata for policy "},
  {"POPULATE_ADMINS", "Adding policy administrator "},
  {"DUPLICATE_COLUMN", "Column is in use in another policy."},
  {"POLICY_NOT_FOUND", "Policy does not exist "},
  {"PROFILE_NOT_FOUND", "Profile does not exist "},
  {"INVALID_LABEL_VALUE", "Invalid label value "},
  {"MISSING_ARGUMENT", "Missing argument "},
  {"POLICY_IN_USE", "Policy is in use "},
  {"POLICY_ALREADY_EXISTS", "Policy already exists"},
  {"PROFILE_ALREADY_EXISTS", "Profile already exists"},
  {"USER_ALREADY_EXISTS", "User already exists in the Profile"},
  {"USER_ALREADY_ADMIN", "User is already an admin for this policy"},
  {"USER_ALREADY_POLCREATOR", "User is already a policy creator"},
  {"USER_NOT_FOUND", "User does not exist "},
  {"NO_PARENT_GROUP_SUPPORT", "Parent group is not supported with the INVERSE_GROUP policy option "},
  {"INVALID_PROFILE", "Invalid profile "},
  {"CREATE_PROFILE", "Creating profile "},
  {"OPERATION_UNSUPPORTED_IN_OIDVERSION" , "Operation is not supported  in this version of OID"},
  {"REALM_DOESNOT_EXIST" , "There is no realm with the given DN"}
};

}
