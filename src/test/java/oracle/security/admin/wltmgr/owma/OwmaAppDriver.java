package oracle.security.admin.wltmgr.owma;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;

import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.lwText.LWPasswordField;
import oracle.ewt.toolBar.ToolBar;
import oracle.security.admin.wltmgr.owmo.OwmoClient;
import oracle.sysman.emSDK.client.appContainer.WebApplication;

/**
 * Child JVM of OwmaAppTest: starts the wallet manager as the README command does, prints what the
 * main window shows, opens Help > About and Help > Contents, in "open" mode first closes the
 * password dialog of Wallet > Open with the window's close button, then opens the wallet of the
 * default directory with the password args[1], then ends the program with Wallet > Exit ("exit")
 * or by closing the window ("close"). The program's own exit ends this JVM.
 */
public class OwmaAppDriver
{
  /**
   * args[0] is the mode: "open", "close" or anything else for Wallet > Exit. args[1] is read only
   * in "open" mode.
   */
  public static void main(String[] args) throws Exception
  {
    if ("open".equals(args[0]))
    {
      // a saved wallet in the default directory, for Wallet > Open
      OwmoClient wallet = new OwmoClient();
      wallet.createNewEmptyWallet(args[1]);
      // The directory is created before the wallet is stored; storeWallet reports failure by
      // returning false.
      new File(wallet.getDefaultDirectory()).mkdirs();
      if (!wallet.storeWallet(wallet.getDefaultDirectory()))
        throw new IllegalStateException("wallet not stored");
    }
    WebApplication.main(new String[] { OwmaApp.class.getName() });

    // The first showing JFrame, or null if none is showing.
    final JFrame frame = onEdt(() -> {
      for (Frame f : Frame.getFrames())
        if (f.isShowing() && f instanceof JFrame)
          return (JFrame)f;
      return null;
    });
    // Every Swing read runs on the event thread through onEdt.
    onEdt(() -> {
      System.out.println("title=" + frame.getTitle());
      for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
      {
        JMenu menu = frame.getJMenuBar().getMenu(i);
        List<String> items = new ArrayList<String>();
        for (Component c : menu.getMenuComponents())
          items.add(c instanceof JSeparator ? "-" : ((JMenuItem)c).getText());
        System.out.println("menu=" + menu.getText() + ":" + String.join("|", items));
      }
      Container content = frame.getContentPane();
      // The status line is the SOUTH component of the content pane's BorderLayout, cast to JLabel.
      Component status = ((BorderLayout)content.getLayout()).getLayoutComponent(BorderLayout.SOUTH);
      System.out.println("status=" + ((JLabel)status).getText());
      ToolBar bar = find(content, ToolBar.class);
      List<String> tips = new ArrayList<String>();
      for (int i = 0; i < bar.getItemCount(); i++)
        tips.add(bar.getItem(i).getToolTipText());
      System.out.println("toolbar=" + String.join("|", tips));
      TreeNode root = (TreeNode)find(content, JTree.class).getModel().getRoot();
      System.out.println("tree=" + root.getChildAt(0));
      // Only the first line of the banner is printed.
      System.out.println("banner=" + find(content, JTextArea.class).getText().split("\n")[0]);
      return null;
    });

    // null when no dialog shows within 20 s (200 tries of 100 ms); it is printed as null.
    JDialog box = dialog(frame, "Help", "About");
    System.out.println("about=" + (box == null ? null : box.getTitle()));
    dispose(box);
    box = dialog(frame, "Help", "Contents");
    JEditorPane page = box == null ? null : find(box, JEditorPane.class);
    System.out.println("help=" + (page == null ? null : page.getDocument().getProperty("title")));
    dispose(box);

    if ("open".equals(args[0]))
    {
      String dir = new OwmoClient().getDefaultDirectory();
      final JLabel status = (JLabel)((BorderLayout)frame.getContentPane().getLayout())
                              .getLayoutComponent(BorderLayout.SOUTH);
      // First close the password dialog with the window's close button: prints the dialog that
      // follows within 3 s (nothing, when the close cancels the open) and the status line
      final JDialog closed = passwordDialog(frame, dir);
      // WINDOW_CLOSING is what the window's close button sends; it is dispatched on the event
      // thread.
      EventQueue.invokeLater(() -> closed.dispatchEvent(
          new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)));
      // 30 tries, 3 s. The closed dialog is excluded so that it is not reported as the one that
      // follows.
      box = showing(frame, closed, 30);
      JOptionPane pane = box == null ? null : find(box, JOptionPane.class);
      // Newlines become spaces, so each result stays on one output line.
      System.out.println("afterClose=" + (box == null ? "nothing"
          : String.valueOf(pane == null ? box.getTitle() : pane.getMessage()).replace('\n', ' '))
          + " status=" + status.getText().trim());
      dispose(box);

      // Open the wallet saved above in the default directory, with its password
      final JDialog password = passwordDialog(frame, dir);
      // Both steps run in one event-thread task. find takes the first PushButton in the dialog.
      EventQueue.invokeLater(() -> {
        find(password, LWPasswordField.class).setText(args[1]);
        find(password, PushButton.class).doClick();
      });
      // Polls for up to 20 s until the status line leaves the welcome text or blank.
      for (int i = 0; i < 200 && (status.getText().startsWith("Welcome")
                                  || status.getText().isBlank()); i++)
        Thread.sleep(100);
      System.out.println("status=" + status.getText());
    }

    if ("close".equals(args[0]))
      EventQueue.invokeLater(() -> frame.dispatchEvent(
          new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
    else
    {
      final JMenuItem exit = item(frame, "Wallet", "Exit");
      EventQueue.invokeLater(() -> exit.doClick());
    }
    // The program's own exit should end this JVM first; if it is still alive after 20 s, it prints
    // "still running" and exits with 1 so that the parent sees the failure.
    Thread.sleep(20000);
    System.out.println("still running");
    System.exit(1);
  }

  /** Chooses the menu item and waits for the dialog it opens. */
  private static JDialog dialog(JFrame frame, String menu, String item) throws Exception
  {
    final JMenuItem choice = item(frame, menu, item);
    EventQueue.invokeLater(() -> choice.doClick());
    return showing(frame, null);
  }

  /** Wallet > Open, chooses the directory and waits for the password dialog. */
  private static JDialog passwordDialog(JFrame frame, String dir) throws Exception
  {
    // The item text, with its three dots, must match the menu exactly.
    JDialog box = dialog(frame, "Wallet", "Open...");
    final JFileChooser chooser = find(box, JFileChooser.class);
    EventQueue.invokeLater(() -> {
      chooser.setSelectedFile(new File(dir));
      chooser.approveSelection();
    });
    // The password dialog is the next dialog of the frame other than the file chooser's box.
    return showing(frame, box);
  }

  /** Waits for a dialog of the frame, other than the given one, to show. */
  private static JDialog showing(JFrame frame, JDialog other) throws Exception
  {
    return showing(frame, other, 200);
  }

  /** Waits up to tries tenths of a second for a dialog of the frame, other than the given one. */
  private static JDialog showing(JFrame frame, JDialog other, int tries) throws Exception
  {
    for (int i = 0; i < tries; i++)
    {
      // The wait comes before the first look, so even a dialog already showing takes 100 ms.
      Thread.sleep(100);
      JDialog box = onEdt(() -> {
        for (Window w : frame.getOwnedWindows())
          if (w instanceof JDialog && w.isShowing() && w != other)
            return (JDialog)w;
        return null;
      });
      if (box != null)
        return box;
    }
    return null;
  }

  private static void dispose(JDialog box)
  {
    // Disposal is queued on the event thread and not waited for.
    if (box != null)
      EventQueue.invokeLater(() -> box.dispose());
  }

  private static JMenuItem item(JFrame frame, String menu, String item) throws Exception
  {
    return onEdt(() -> {
      for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
        if (frame.getJMenuBar().getMenu(i).getText().equals(menu))
          for (Component c : frame.getJMenuBar().getMenu(i).getMenuComponents())
            if (c instanceof JMenuItem && ((JMenuItem)c).getText().equals(item))
              return (JMenuItem)c;
      // Thrown on the event thread; onEdt carries it back and rethrows it to the caller.
      throw new IllegalStateException("no " + menu + " > " + item);
    });
  }

  /**
   * Depth-first search that returns the first match, or null when there is none.
   */
  private static <T> T find(Container c, Class<T> type)
  {
    for (Component child : c.getComponents())
    {
      if (type.isInstance(child))
        return type.cast(child);
      if (child instanceof Container)
      {
        T found = find((Container)child, type);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  private static <T> T onEdt(Callable<T> task) throws Exception
  {
    // A list and an array carry the result and the exception out of the lambda; the list also
    // carries a null result, which get(0) returns.
    final List<T> result = new ArrayList<T>();
    final Exception[] error = new Exception[1];
    EventQueue.invokeAndWait(() -> {
      try
      {
        result.add(task.call());
      }
      catch (Exception e)
      {
        error[0] = e;
      }
    });
    if (error[0] != null)
      throw error[0];
    return result.get(0);
  }
}
