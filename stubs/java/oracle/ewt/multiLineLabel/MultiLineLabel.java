/*
 * Stand-in for the GUI toolkit's MultiLineLabel: read-only text over several lines, broken at the
 * text's line ends and, with a word wrapper, between words; here a panel holding a non-editable,
 * transparent Swing text area.
 */
package oracle.ewt.multiLineLabel;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import oracle.ewt.textWrapper.WordWrapper;

public class MultiLineLabel extends JPanel
{
  private final JTextArea m_text;

  public MultiLineLabel(String text)
  {
    this(null, text);
  }

  public MultiLineLabel(WordWrapper wrapper, String text)
  {
    super(new BorderLayout());
    setOpaque(false);
    m_text = new JTextArea(text);
    m_text.setEditable(false);
    m_text.setFocusable(false);
    m_text.setOpaque(false);
    m_text.setLineWrap(wrapper != null);
    m_text.setWrapStyleWord(true);
    m_text.setFont(javax.swing.UIManager.getFont("Label.font"));
    if (wrapper != null)
      m_text.setColumns(30);
    add(m_text, BorderLayout.CENTER);
  }

  /**
   * 0 left, 1 centre, 2 right, 3 leading, 4 trailing; a text area can only run left to right or
   * right to left, so right and trailing turn it around.
   */
  public void setAlignment(int alignment)
  {
    boolean rtl = getComponentOrientation().isLeftToRight() ? (alignment == 2 || alignment == 4)
                                                           : (alignment != 2 && alignment != 4);
    m_text.setComponentOrientation(rtl ? ComponentOrientation.RIGHT_TO_LEFT
                                       : ComponentOrientation.LEFT_TO_RIGHT);
  }
}
