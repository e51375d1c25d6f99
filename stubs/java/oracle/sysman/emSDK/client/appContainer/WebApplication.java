/*
 * Stand-in for the application container's WebApplication, which hosts one application: init
 * builds the main frame with a title area, a menu bar (a leading File menu and a Help menu), a tool
 * bar area and a status line; the application adds its component and menus; start shows the
 * frame. Closing the frame, or File > Exit, ends the program once the component allows it.
 *
 * main is the host's part of the start: java oracle.sysman.emSDK.client.appContainer.WebApplication
 * <application class> creates the application, then calls init and start as the container does.
 */
package oracle.sysman.emSDK.client.appContainer;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.lwMenu.LWMenu;
import oracle.ewt.lwAWT.lwMenu.LWMenuBar;
import oracle.ewt.lwAWT.lwMenu.LWMenuSeparator;
import oracle.ewt.lwAWT.lwMenu.LWPopupMenu;
import oracle.ewt.toolBar.ToolBar;
import oracle.sysman.emSDK.client.appComponent.TreeDetailAppComponent;
import oracle.sysman.emSDK.client.guiComponent.commandAdapter.CommandEvent;
import oracle.sysman.emSDK.client.guiComponent.commandAdapter.CommandListener;
import oracle.sysman.emSDK.client.guiComponent.commandAdapter.MenuCommandItem;

public class WebApplication implements ImageLoader
{
  /** Command of Help > Contents. */
  public static final String HELP_COMMAND = "3016";
  /** Command of Help > About. */
  public static final String ABOUT_COMMAND = "3020";

  private BufferedFrame m_frame;
  private LWMenuBar m_menuBar;
  private LWMenu m_helpMenu;
  private JPanel m_titleArea;
  private JLabel m_appName;
  private JPanel m_toolBarArea;
  private JLabel m_status;
  private TreeDetailAppComponent m_component;
  private final List<CommandListener> m_listeners = new ArrayList<CommandListener>();

  public WebApplication()
  {
  }

  public static void main(String[] args) throws Exception
  {
    if (args.length != 1)
    {
      System.err.println("usage: WebApplication <application class>");
      System.exit(2);
    }
    WebApplication app = (WebApplication)Class.forName(args[0]).getDeclaredConstructor()
                                                .newInstance();
    app.init();
    app.start();
  }

  public void init()
  {
    m_frame = new BufferedFrame();
    m_frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    m_frame.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        exitIfAllowed();
      }
    });

    m_menuBar = new LWMenuBar();
    LWMenu file = new LWMenu("File", new LWPopupMenu());
    file.getSubMenu().add(item("Exit", "3001", new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        exitIfAllowed();
      }
    }));
    m_menuBar.add(file);
    m_helpMenu = new LWMenu("Help", new LWPopupMenu());
    m_helpMenu.getSubMenu().add(item("Contents", HELP_COMMAND, null));
    m_helpMenu.getSubMenu().add(new LWMenuSeparator());
    m_helpMenu.getSubMenu().add(item("Java Runtime", "3018", new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        JOptionPane.showMessageDialog(m_frame, "Java " + System.getProperty("java.version")
                                      + " (" + System.getProperty("java.vendor") + ") on "
                                      + System.getProperty("os.name") + " "
                                      + System.getProperty("os.arch"));
      }
    }));
    m_helpMenu.getSubMenu().add(item("About", ABOUT_COMMAND, null));
    m_menuBar.add(m_helpMenu);
    m_frame.setJMenuBar(m_menuBar);

    m_titleArea = new JPanel(new FlowLayout(FlowLayout.LEADING, 6, 2));
    m_appName = new JLabel();
    m_appName.setFont(m_appName.getFont().deriveFont(Font.BOLD, 16f));
    m_titleArea.add(m_appName);
    m_toolBarArea = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
    JPanel north = new JPanel(new BorderLayout());
    north.add(m_titleArea, BorderLayout.NORTH);
    north.add(m_toolBarArea, BorderLayout.SOUTH);
    m_status = new JLabel(" ");
    m_status.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createLoweredBevelBorder(), BorderFactory.createEmptyBorder(1, 4, 1, 4)));
    m_frame.getContentPane().add(north, BorderLayout.NORTH);
    m_frame.getContentPane().add(m_status, BorderLayout.SOUTH);
  }

  /** A container menu item: the action runs here, else the command goes to the listeners. */
  private MenuCommandItem item(String label, final String command, final ActionListener action)
  {
    MenuCommandItem item = new MenuCommandItem(command, label);
    item.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (action != null)
          action.actionPerformed(e);
        else
          for (CommandListener l : new ArrayList<CommandListener>(m_listeners))
            l.commandIssued(new CommandEvent(e.getSource(), -1, command));
      }
    });
    return item;
  }

  private void exitIfAllowed()
  {
    if (m_component == null || m_component.isExitAllowed())
      exit();
  }

  public void start()
  {
    try
    {
      EventQueue.invokeAndWait(new Runnable()
      {
        public void run()
        {
          m_frame.setVisible(true);
        }
      });
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  public void exit()
  {
    m_frame.dispose();
    System.exit(0);
  }

  public Frame getFrame()
  {
    return m_frame;
  }

  public void setFrameSize(int width, int height)
  {
    m_frame.setSize(width, height);
  }

  public void addTitleAreaImage(Image image)
  {
    m_titleArea.add(new JLabel(new ImageIcon(image)), 0);
  }

  public void setApplicationName(String name)
  {
    m_appName.setText(name);
    m_frame.setTitle(name);
  }

  public void showStatus(String text)
  {
    m_status.setText(text == null || text.length() == 0 ? " " : text);
  }

  /** Adds the application's component to the frame and starts it. */
  public void addApplicationComponent(TreeDetailAppComponent component)
  {
    m_component = component;
    m_frame.getContentPane().add(component, BorderLayout.CENTER);
    component.start();
  }

  public LWMenuBar getMenuBar()
  {
    return m_menuBar;
  }

  public LWMenu getHelpMenu()
  {
    return m_helpMenu;
  }

  /** Puts an application's tool bar into the tool bar area. */
  public void addToolBar(ToolBar toolBar)
  {
    m_toolBarArea.add(toolBar);
    m_toolBarArea.revalidate();
  }

  /** The listener receives the commands of the container's own menu items. */
  public void addCommandListener(CommandListener listener)
  {
    m_listeners.add(listener);
  }
}
