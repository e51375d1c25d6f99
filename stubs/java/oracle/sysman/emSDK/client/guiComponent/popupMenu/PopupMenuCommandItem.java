/*
 * Stand-in for the application container's PopupMenuCommandItem: an item of a tree node's popup
 * menu; choosing it issues a command event with the item's id and its type as the command.
 */
package oracle.sysman.emSDK.client.guiComponent.popupMenu;

public class PopupMenuCommandItem
{
  private final int m_id;
  private final String m_label;
  private final String m_type;
  private boolean m_enabled = true;

  public PopupMenuCommandItem(int id, String label, String type, int style)
  {
    m_id = id;
    m_label = label;
    m_type = type;
  }

  public int getId()
  {
    return m_id;
  }

  public String getLabel()
  {
    return m_label;
  }

  public String getType()
  {
    return m_type;
  }

  public boolean isEnabled()
  {
    return m_enabled;
  }

  public void setEnabled(boolean enabled)
  {
    m_enabled = enabled;
  }
}
