package oracle.ops.mgmt.resources;

/**
 * Message ids of the Prkn messages; the bundles use the ids as literal keys.
 */
public interface PrknMsgID
{
  /**
   * Facility name of these messages, in mixed case; PrknMsg inherits it through the interface.
   */
  public static final String NLS_FACILITY = "Prkn";
}
