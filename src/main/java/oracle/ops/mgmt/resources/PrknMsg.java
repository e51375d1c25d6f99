/*
 * Supplies the English text of the Prkn native-layer messages as a ListResourceBundle, keyed by
 * four-digit ids from 1001 to 1030, and takes the facility name "Prkn" as NLS_FACILITY from the
 * PrknMsgID interface it implements. Each value is a MessageFormat pattern whose {n} slots are
 * filled from the caller's argument array by index, not by the order the slots appear in: in 1014
 * the node is argument 0 and the command argument 1, though the command is printed first. Key 1008
 * takes four arguments and spreads over several lines through its embedded newlines.
 */
package oracle.ops.mgmt.resources;

import java.util.ListResourceBundle;

/**
 * Native layer messages, in English.
 */
public class PrknMsg extends ListResourceBundle implements PrknMsgID
{
  /**
   * ListResourceBundle calls this to build its key lookup table; it returns the static array
   * itself, not a copy, so one array backs every instance of the bundle.
   */
  public Object[][] getContents()
  {
    // A lookup of an id that is not in the array, such as 1031, makes the bundle throw
    // MissingResourceException unless a parent bundle holds it.
    return contents;
  }

  /**
   * Key and MessageFormat pattern pairs; a doubled quote in a pattern with {n} arguments gives
   * one apostrophe.
   */
  static final Object[][] contents =
  {
    {"1001", "The group name cannot be longer than 12 characters"},
    {"1002", "Unable to register with the clusterware"},
    {"1003", "Unable to initialize with the clusterware"},
    {"1004", "Unable to allocate memory"},
    {"1005", "Private or public member data too large"},
    {"1006", "Error from the clusterware layer"},
    {"1007", "Error from the operating system layer"},
    {"1008", "Unable to load the shared library \"{0}\"\n or a dependent library, from\n  {1}=\"{2}\"\n  [{3}]"},
    {"1009", "Internal error of the native system"},
    {"1010", "This system is not properly configured as a cluster."},
    {"1011", "Failed to retrieve the value of \"{0}\" under registry key \"{1}\" on node \"{2}\", {3}"},
    {"1012", "API \"{0}\" is not supported on platform \"{1}\""},
    {"1013", "Failed to locate \"{0}\"; set environment variable \"{1}\" to the installation path of {2}"},
    {"1014", "Failed to run remote command \"{1}\" on node \"{0}\"."},
    {"1015", "Failed to copy file \"{0}\" to destination \"{1}\" on node \"{2}\", error \"{3}\". "},
    {"1016", "Failed to create service \"{0}\" on node \"{1}\", error \"{2}\"."},
    {"1017", "Failed to start service \"{0}\" on node \"{1}\", error \"{2}\"."},
    {"1018", "API \"{0}\" is not supported on the local node"},
    {"1019", "Failed to create directory \"{0}\" on node \"{1}\", error \"{2}\"."},
    {"1020", "Library \"{0}\" version \"{1}\" does not match the expected version ({2})"},
    {"1021", "Failed to mark service \"{0}\" for deletion on node \"{1}\", error \"{2}\" ."},
    {"1022", "Failed to retrieve the dependents of service \"{0}\" on node \"{1}\". Error: \"{2}\". "},
    {"1023", "Some dependents in list \"{0}\" do not depend on service \"{1}\" on node \"{2}\"."},
    {"1024", "Unable to find files \"{0}\" in the following locations: \"{1}\"."},
    {"1025", "File \"{0}\" does not exist on node \"{1}\""},
    {"1026", "Failed to retrieve the IP address of unknown host \"{0}\", {1}"},
    {"1027", "Unable to load unknown library \"{0}\""},
    {"1028", "Unable to retrieve the release of the database"},
    {"1029", "\t-upgrade -dbname <database> -orahome <oracle_home_path> Upgrades the database configuration to Oracle Database 10.2"},
    {"1030", "\t-downgrade -dbname <database> -orahome <oracle_home_path> -version <versionstring> Downgrades the database configuration to Oracle Database 10.0 or 9.2, according to versionstring"},
  };
}
