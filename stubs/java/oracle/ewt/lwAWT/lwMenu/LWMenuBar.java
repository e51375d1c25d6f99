/*
 * Stand-in for the GUI toolkit's LWMenuBar; here a Swing JMenuBar whose menus are read through
 * getContent().
 */
package oracle.ewt.lwAWT.lwMenu;

import javax.swing.JMenuBar;

import oracle.ewt.lwAWT.LWContainer;
import stubs.ewt.ContentView;

public class LWMenuBar extends JMenuBar
{
  private final ContentView m_content = new ContentView(this);

  public LWContainer getContent()
  {
    return m_content;
  }
}
