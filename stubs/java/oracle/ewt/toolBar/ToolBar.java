/*
 * Stand-in for the GUI toolkit's ToolBar; here a fixed Swing JToolBar that counts its items.
 */
package oracle.ewt.toolBar;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JToolBar;

public class ToolBar extends JToolBar
{
  private final List<ToolBarItem> m_items = new ArrayList<ToolBarItem>();

  public ToolBar()
  {
    setFloatable(false);
  }

  public void addItem(ToolBarItem item)
  {
    m_items.add(item);
    add(item);
  }

  public ToolBarItem getItem(int index)
  {
    return m_items.get(index);
  }

  public int getItemCount()
  {
    return m_items.size();
  }
}
