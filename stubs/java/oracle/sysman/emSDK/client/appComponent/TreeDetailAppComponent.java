/*
 * Stand-in for the application container's TreeDetailAppComponent: an application component with a
 * tree (master) and a detail area side by side in a splitter. initClient builds them; the container
 * calls it when the component is added (start). Popup menu choices of the tree go to the command
 * listeners added for their id; the container's About command shows the about box.
 */
package oracle.sysman.emSDK.client.appComponent;

import java.awt.BorderLayout;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import oracle.ewt.splitter.Splitter;
import oracle.sysman.emSDK.client.appContainer.WebApplication;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.DataDrivenTree;
import oracle.sysman.emSDK.client.guiComponent.commandAdapter.CommandEvent;
import oracle.sysman.emSDK.client.guiComponent.commandAdapter.CommandListener;
import oracle.sysman.emSDK.client.guiComponent.selection.SelectionManager;

public class TreeDetailAppComponent extends JPanel
{
  private final WebApplication m_container;
  private final Map<Integer, List<CommandListener>> m_listeners =
      new HashMap<Integer, List<CommandListener>>();
  private Splitter m_splitter;
  private TreeMaster m_master;
  private TreeDetail m_detail;
  private SelectionManager m_selection;
  private Class m_helpClass;
  private String m_helpPath;
  private String m_helpBook;
  private String m_helpTitle;
  private boolean m_started;

  public TreeDetailAppComponent(WebApplication container)
  {
    super(new BorderLayout());
    m_container = container;
  }

  /** Called by the container when it adds this component; builds it once. */
  public void start()
  {
    if (m_started)
      return;
    m_started = true;
    m_container.addCommandListener(new CommandListener()
    {
      public void commandIssued(CommandEvent e)
      {
        if (WebApplication.ABOUT_COMMAND.equals(e.getCommand()))
          showAboutBox();
      }
    });
    initClient();
  }

  protected void initClient()
  {
    DataDrivenTree tree = new DataDrivenTree(this, new CommandListener()
    {
      public void commandIssued(CommandEvent e)
      {
        List<CommandListener> l = m_listeners.get(e.getCommandId());
        if (l != null)
          for (CommandListener c : new ArrayList<CommandListener>(l))
            c.commandIssued(e);
      }
    });
    m_master = new TreeMaster(tree);
    m_detail = new TreeDetail(m_container);
    m_selection = new SelectionManager(tree);
    m_splitter = new Splitter(new JScrollPane(tree), m_detail, true);
    add(m_splitter, BorderLayout.CENTER);
  }

  protected void showAboutBox()
  {
  }

  public boolean isExitAllowed()
  {
    return true;
  }

  public WebApplication getContainer()
  {
    return m_container;
  }

  public Splitter getSplitter()
  {
    return m_splitter;
  }

  /**
   * The help book: its title and where its pages are, the path pattern ({0} the book name) taken
   * relative to the given class.
   */
  public void addHelpBook(Class cls, String pathPattern, String book, String title)
  {
    m_helpClass = cls;
    m_helpPath = pathPattern;
    m_helpBook = book;
    m_helpTitle = title;
  }

  /** Shows the contents page (<book>.html) of the help book, or says that it is not installed. */
  public void showHelpContents()
  {
    String page = m_helpPath == null ? null
                  : MessageFormat.format(m_helpPath, m_helpBook + ".html");
    URL url = page == null ? null : m_helpClass.getResource(page);
    if (url == null)
    {
      JOptionPane.showMessageDialog(m_container.getFrame(),
                                    "No help is installed" + (page == null ? "." : " (" + page + ")."),
                                    m_helpTitle, JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    try
    {
      JEditorPane pane = new JEditorPane(url);
      pane.setEditable(false);
      JScrollPane scroll = new JScrollPane(pane);
      scroll.setPreferredSize(new java.awt.Dimension(600, 450));
      JOptionPane.showMessageDialog(m_container.getFrame(), scroll, m_helpTitle,
                                    JOptionPane.PLAIN_MESSAGE);
    }
    catch (java.io.IOException e)
    {
      JOptionPane.showMessageDialog(m_container.getFrame(), e.getMessage(), m_helpTitle,
                                    JOptionPane.ERROR_MESSAGE);
    }
  }

  public TreeMaster getTreeMaster()
  {
    return m_master;
  }

  public DataDrivenTree getTree()
  {
    return m_master.getTree();
  }

  public TreeDetail getTreeDetail()
  {
    return m_detail;
  }

  public SelectionManager getSelectionManager()
  {
    return m_selection;
  }

  public void setCurrentSelectionComponent(Object component)
  {
    m_selection.setCurrentSelectionComponent(component);
  }

  /** Popup menu choices with this id go to the listener. */
  public void addCommandListener(CommandListener listener, int id)
  {
    List<CommandListener> l = m_listeners.get(id);
    if (l == null)
    {
      l = new ArrayList<CommandListener>();
      m_listeners.put(id, l);
    }
    l.add(listener);
  }
}
