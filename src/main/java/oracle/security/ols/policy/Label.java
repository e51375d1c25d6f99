package oracle.security.ols.policy;

/**
 * A level, compartment, group or data label read from the directory; the tag is kept as a string
 * and parsed as an int only when sorting.
 */
public class Label {

  private String m_tag;
  private String m_shortName;
  private String m_longName;
  private String m_parent;

  public Label(String tag, String shortName, String longName) {
    m_tag = tag;
    m_shortName = shortName;
    m_longName = longName;
  }

  /**
   * Only groups carry a parent; the three-argument constructor leaves it null.
   */
  public Label(String tag, String shortName, String longName,
                String parentName)
  {
    m_tag = tag;
    m_shortName = shortName;
    m_longName = longName;
    m_parent = parentName;
  }

  public String getShortName() {
    return m_shortName;
  }

  public String getLongName() {
    return m_longName;
  }

  public String getTag() {
    return m_tag;
  }

  public String getParentName() {
    return m_parent;
  }
}
