/*
 * Supplies the English text of the Prkp cluster database messages as a ListResourceBundle, keyed
 * by four-digit ids that run from 1001 to 1082 with gaps. Each value is a MessageFormat pattern
 * whose {n} slots take the caller's arguments by index. In 1069 the service is argument 2 and the
 * database argument 0, and 1023, 1076 and 1081 have no slots, so they ignore any arguments.
 */
package oracle.ops.mgmt.resources;

import java.util.ListResourceBundle;

/**
 * Cluster database messages, in English.
 */
public class PrkpMsg extends ListResourceBundle
{
  /**
   * The lookup table is read from the static array below, so a new message needs only a new key
   * and pattern pair there.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Key and MessageFormat pattern pairs; a doubled quote in a pattern with {n} arguments gives
   * one apostrophe.
   */
  static final Object[][] contents =
  {
    {"1001", "Failed to start instance {0} on node {1}"},
    {"1002", "Failed to stop instance {0} on node {1}"},
    {"1013", "Environment variable {0} is not set for cluster database {1}"},
    {"1014", "Environment variable {0} is not set for instance {1} of cluster database {2}"},
    {"1015", "Environment variable {0} is not set"},
    {"1016", "Cluster database {0} is already enabled"},
    {"1017", "Instance {0} of cluster database {1} is already enabled"},
    {"1019", "Cluster database {0} is already disabled"},
    {"1020", "Instance {0} is already disabled"},
    {"1022", "Cluster database {0} is running; stop it before removing it"},
    {"1023", "Stop the instance before removing it from cluster database "},
    {"1037", "Failed to register the resources of cluster database {0}"},
    {"1043", "Node {0} is not part of the cluster"},
    {"1061", "Failed to modify the Oracle home or policy of cluster database {0}"},
    {"1068", "Instance {0} is kept running as the critical instance of standby cluster database {1}"},
    {"1069", "Service {2} of cluster database {0} is not in domain {1}"},
    {"1073", "Cluster database {0} is already configured as {1}"},
    {"1076", "The instance name is not given"},
    {"1077", "Cluster database {0} has no Oracle home"},
    {"1081", "The database name is not given"},
    {"1082", "Instance {0} is not configured for cluster database {1}"},
  };
}
