/*
 * Stand-in for the application container's CommandAdapter: puts an application's menus into the
 * frame's menu bar (after the container's leading menu, before Help) and its tool bar into the
 * frame's tool bar area, and delivers their commands, and the container's own menu commands, to
 * commandIssued with id -1.
 */
package oracle.sysman.emSDK.client.guiComponent.commandAdapter;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import oracle.ewt.lwAWT.lwMenu.LWMenu;
import oracle.ewt.lwAWT.lwMenu.LWMenuBar;
import oracle.ewt.toolBar.ToolBar;
import oracle.sysman.emSDK.client.appContainer.WebApplication;

public class CommandAdapter implements CommandListener
{
  private final WebApplication m_container;

  public CommandAdapter(WebApplication container)
  {
    m_container = container;
    container.addCommandListener(this);
  }

  public void commandIssued(CommandEvent event)
  {
  }

  public void addMenu(LWMenu menu)
  {
    LWMenuBar bar = m_container.getMenuBar();
    bar.add(menu, bar.getComponentIndex(m_container.getHelpMenu()));
    bar.revalidate();
    Component[] items = menu.getMenuComponents();
    for (int i = 0; i < items.length; i++)
    {
      if (items[i] instanceof MenuCommandItem)
        listen((MenuCommandItem)items[i], ((MenuCommandItem)items[i]).getCommand());
      else if (items[i] instanceof CheckboxMenuCommandItem)
        listen((CheckboxMenuCommandItem)items[i], ((CheckboxMenuCommandItem)items[i]).getCommand());
    }
  }

  public void addToolBar(ToolBar toolBar)
  {
    for (int i = 0; i < toolBar.getItemCount(); i++)
    {
      if (toolBar.getItem(i) instanceof ToolBarCommandButton)
        listen(toolBar.getItem(i), ((ToolBarCommandButton)toolBar.getItem(i)).getCommand());
    }
    m_container.addToolBar(toolBar);
  }

  private void listen(javax.swing.AbstractButton item, final String command)
  {
    item.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        commandIssued(new CommandEvent(e.getSource(), -1, command));
      }
    });
  }
}
