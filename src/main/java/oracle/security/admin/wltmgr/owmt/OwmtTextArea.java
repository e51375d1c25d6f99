package oracle.security.admin.wltmgr.owmt;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.TextEvent;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import oracle.ewt.lwAWT.lwText.LWTextArea;
import oracle.ewt.util.ClipboardProxy;

/**
 * A TextArea for providing easy transfer data by copy/past opertation
 */

public class OwmtTextArea extends LWTextArea {

  public OwmtTextArea() {
    super();
  }

  public OwmtTextArea(String text) {
    super(text);
  }

  public OwmtTextArea(String text, int rows, int columns) {
    super(text, rows, columns);
  }

  /** Sub-class and override this method to control interpretation of uninterpreted
   *  clipboard contents.  This enables an instance of LWTextArea to refuse
   *  to paste certain input, for example.  Typically when you override this
   *  method you <b>must</b> call super.isOKToPaste(content) as well.
   *
   *  @param content The contents of the clipboard
   */
  public boolean isOKToPaste(Transferable content) {
    // A NullPointerException from the base check counts as permission, so paste goes ahead and
    // _getPasteString decides.
    try {
      return super.isOKToPaste(content);
    } catch (NullPointerException ex) {
      return true;
    }
  }

  /** Paste the clipboard contents into this component.
   */
  public void paste() {
    // Empty clipboard contents mean nothing is pasted.
    Transferable target = ClipboardProxy.getSystemClipboard().getContents(this);
    if (target != null && isOKToPaste(target)) {
      String str = null;
      try {
        // The selection is read and replaced as one step under this object's lock. An empty
        // selection inserts at pos0.
        synchronized (this) {
          int pos0 = getSelectionStart();
          int pos1 = getSelectionEnd();
          str = _getPasteString(target);
          replaceRange(str, pos0, pos1);
        }
        repaint();

        // fire a text changed event
        processEvent(new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
      } catch (UnsupportedFlavorException ufe) {
      } catch (IOException ioe) {
      }
    }
  }
    
  private String _getPasteString(Transferable content) throws UnsupportedFlavorException, IOException {
    boolean supported = false;    
    // A NullPointerException from the flavor check is treated as string support, so a string read
    // is tried next.
    try {
      supported = content.isDataFlavorSupported(DataFlavor.stringFlavor);
    } catch (NullPointerException ex) {
      supported = true;
    }    
    
    if (supported) {
      return (String) content.getTransferData(DataFlavor.stringFlavor);
    }
    else if (content.isDataFlavorSupported(DataFlavor.plainTextFlavor)) {
      byte[] bytes = (byte[]) content.getTransferData(DataFlavor.plainTextFlavor);
      try {
        // Always convert to 8859_1 so that we preserve all of the original data.
        return new String(bytes, 0, bytes.length, "8859_1");
      }
      catch (UnsupportedEncodingException uee) {
        // If this encoding type is not supported we will skip the clipboard contents.
        return null;
      }
    }
    else {
      // Neither flavor is available; paste() catches this and changes nothing.
      throw new UnsupportedFlavorException(DataFlavor.stringFlavor);
    }    
  }
}
