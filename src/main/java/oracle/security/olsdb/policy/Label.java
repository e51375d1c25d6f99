package oracle.security.olsdb.policy;

/**
 * A level, compartment, group or data label read from the database: the same value as the
 * directory flavour's Label, with the numeric tag kept as a string.
 */
public class Label extends oracle.security.ols.policy.Label
{
  /**
   * The tag stays a string as read from the database, and the parent is left null.
   */
  public Label(String tag, String shortName, String longName)
  {
    super(tag, shortName, longName);
  }

  /**
   * Only groups carry a parent; the three-argument constructor leaves it null.
   */
  public Label(String tag, String shortName, String longName, String parentName)
  {
    super(tag, shortName, longName, parentName);
  }
}
