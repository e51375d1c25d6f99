/*
 * Stand-in for the application container's ToolBarCommandButton, a tool bar button that issues its
 * command; the help text is its tool tip.
 */
package oracle.sysman.emSDK.client.guiComponent.commandAdapter;

import java.awt.Image;

import javax.swing.ImageIcon;

import oracle.ewt.graphics.ImageStrip;
import oracle.ewt.toolBar.ToolBarItem;

public class ToolBarCommandButton extends ToolBarItem
{
  private final String m_command;

  public ToolBarCommandButton(String command, ImageStrip images)
  {
    m_command = command;
    Image img = images != null ? images.getImage() : null;
    if (img != null)
      setIcon(new ImageIcon(img));
    else
      setText(command);
  }

  public String getCommand()
  {
    return m_command;
  }

  public void setHelpText(String text)
  {
    setToolTipText(text);
  }
}
