package oracle.ops.mgmt.resources;

/**
 * Message ids of the Prkr messages; the bundles use the ids as literal keys.
 */
public interface PrkrMsgID
{
  /**
   * Facility name of these messages, in mixed case.
   */
  public static final String NLS_FACILITY = "Prkr";
}
