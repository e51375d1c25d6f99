/*
 * Stand-in for the GUI toolkit's LWTextField, a one-line text field; here an AWT TextField.
 * Alignments as for the toolkit's labels (0 left, 1 centre, 2 right, 3 leading, 4 trailing); an
 * AWT field keeps its text at the leading edge, so the alignment is only remembered.
 */
package oracle.ewt.lwAWT.lwText;

import java.awt.TextField;

import javax.swing.border.Border;

public class LWTextField extends TextField
{
  private int m_alignment = 3;

  public LWTextField()
  {
    super();
  }

  public LWTextField(String text)
  {
    super(text);
  }

  public void setAlignment(int alignment)
  {
    m_alignment = alignment;
  }

  /** A heavyweight AWT field draws its own frame; a border painter does not apply to it. */
  public void setBorderPainter(Border painter)
  {
  }
}
