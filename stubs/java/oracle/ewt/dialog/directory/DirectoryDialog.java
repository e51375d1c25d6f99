/*
 * Stand-in for the GUI toolkit's DirectoryDialog, a modal dialog choosing a directory; here a
 * Swing JFileChooser for directories. runDialog gives the chosen directory, or null when the
 * dialog is cancelled; without create allowed, only an existing directory is taken.
 */
package oracle.ewt.dialog.directory;

import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;

public class DirectoryDialog
{
  private final Frame m_parent;
  private final String m_title;
  private boolean m_createAllowed;

  public DirectoryDialog(Frame parent, String title)
  {
    m_parent = parent;
    m_title = title;
  }

  public void setCreateAllowed(boolean allowed)
  {
    m_createAllowed = allowed;
  }

  public File runDialog(File start)
  {
    JFileChooser chooser = new JFileChooser(start);
    chooser.setDialogTitle(m_title);
    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    chooser.setAcceptAllFileFilterUsed(false);
    while (chooser.showDialog(m_parent, null) == JFileChooser.APPROVE_OPTION)
    {
      File dir = chooser.getSelectedFile();
      if (dir != null && (m_createAllowed || dir.isDirectory()))
        return dir;
    }
    return null;
  }
}
