/*
 * Stand-in for the application container's Selection: one selected object, known by its type (for
 * a tree node, the type string the node was made with).
 */
package oracle.sysman.emSDK.client.guiComponent.selection;

public class Selection
{
  private final String m_type;

  public Selection(String type)
  {
    m_type = type;
  }

  public String getType()
  {
    return m_type;
  }
}
