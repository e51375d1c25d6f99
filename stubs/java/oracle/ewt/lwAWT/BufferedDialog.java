/*
 * Stand-in for the GUI toolkit's BufferedDialog, the double-buffered dialog; here a Swing JDialog
 * (a modal one blocks in show() until it is hidden). Its subclasses may validate its tree
 * directly, which AWT allows only under the tree lock.
 */
package oracle.ewt.lwAWT;

import java.awt.Frame;

import javax.swing.JDialog;

public class BufferedDialog extends JDialog
{
  public BufferedDialog(Frame owner, String title, boolean modal)
  {
    super(owner, title, modal);
  }

  protected void validateTree()
  {
    synchronized (getTreeLock())
    {
      super.validateTree();
    }
  }
}
