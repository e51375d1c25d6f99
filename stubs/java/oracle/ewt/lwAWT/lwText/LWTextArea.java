/*
 * Stand-in for the GUI toolkit's LWTextArea; here a Swing JTextArea. Paste (Ctrl+V, Shift+Insert)
 * goes through paste(), which a subclass may override, and takes only text contents.
 */
package oracle.ewt.lwAWT.lwText;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

public class LWTextArea extends JTextArea
{
  public LWTextArea()
  {
    this(null, 0, 0);
  }

  public LWTextArea(String text)
  {
    this(text, 0, 0);
  }

  public LWTextArea(String text, int rows, int columns)
  {
    super(text, rows, columns);
    getInputMap().put(KeyStroke.getKeyStroke("ctrl V"), "lwPaste");
    getInputMap().put(KeyStroke.getKeyStroke("shift INSERT"), "lwPaste");
    getActionMap().put("lwPaste", new AbstractAction()
    {
      public void actionPerformed(ActionEvent e)
      {
        paste();
      }
    });
  }

  public boolean isOKToPaste(Transferable content)
  {
    return isEditable() && content.isDataFlavorSupported(DataFlavor.stringFlavor);
  }
}
