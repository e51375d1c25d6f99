/*
 * Stand-in for the GUI toolkit's Splitter, two panes side by side (or one over the other) with a
 * movable divider; here a Swing JSplitPane.
 */
package oracle.ewt.splitter;

import java.awt.Component;

import javax.swing.JSplitPane;

public class Splitter extends JSplitPane
{
  public Splitter(Component first, Component second, boolean horizontal)
  {
    super(horizontal ? HORIZONTAL_SPLIT : VERTICAL_SPLIT, true, first, second);
  }

  private double m_ratio = -1;

  /** Share of the first pane; kept when the splitter is resized. */
  public void setSizeRatio(double ratio)
  {
    setResizeWeight(ratio);
    m_ratio = ratio;
    revalidate();
  }

  public void doLayout()
  {
    // The divider can only be placed by ratio once the splitter has a size.
    if (m_ratio >= 0 && getWidth() > 0)
    {
      double ratio = m_ratio;
      m_ratio = -1;
      setDividerLocation(ratio);
    }
    super.doLayout();
  }
}
