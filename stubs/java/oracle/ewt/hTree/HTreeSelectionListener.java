/*
 * Stand-in for the GUI toolkit's HTreeSelectionListener.
 */
package oracle.ewt.hTree;

import java.util.EventListener;

public interface HTreeSelectionListener extends EventListener
{
  void hTreeSelectionChanging(HTreeEvent e);

  void hTreeSelectionChanged(HTreeEvent e);
}
