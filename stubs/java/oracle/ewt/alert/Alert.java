/*
 * Stand-in for the GUI toolkit's Alert, a modal message box; here a JOptionPane. Style 0 is an
 * error, 1 a warning, 2 information; buttons 1 is OK alone, 3 a Yes/No choice. runAlert returns
 * 1 for OK or Yes and 2 for No or a closed box.
 */
package oracle.ewt.alert;

import java.awt.Frame;

import javax.swing.JOptionPane;

public class Alert
{
  private final Frame m_parent;
  private final String m_message;
  private final int m_style;
  private final int m_buttons;
  private String m_title = "";

  public Alert(Frame parent, String message, int style, int buttons)
  {
    m_parent = parent;
    m_message = message;
    m_style = style;
    m_buttons = buttons;
  }

  public void setTitle(String title)
  {
    m_title = title;
  }

  public int runAlert()
  {
    int type = m_style == 0 ? JOptionPane.ERROR_MESSAGE
             : m_style == 1 ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE;
    if (m_buttons == 3)
    {
      int r = JOptionPane.showConfirmDialog(m_parent, m_message, m_title,
                                            JOptionPane.YES_NO_OPTION, type);
      return r == JOptionPane.YES_OPTION ? 1 : 2;
    }
    JOptionPane.showMessageDialog(m_parent, m_message, m_title, type);
    return 1;
  }
}
