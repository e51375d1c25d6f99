/*
 * Stand-in for the GUI toolkit's ListenerManager: keeps listeners; getListeners gives them in the
 * order added, or null when there are none.
 */
package oracle.ewt.event;

import java.util.Enumeration;
import java.util.Vector;

public class ListenerManager
{
  private final Vector m_listeners = new Vector();

  public synchronized void addListener(Object listener)
  {
    if (!m_listeners.contains(listener))
      m_listeners.addElement(listener);
  }

  public synchronized void removeListener(Object listener)
  {
    m_listeners.removeElement(listener);
  }

  public synchronized Enumeration getListeners()
  {
    if (m_listeners.isEmpty())
      return null;
    return ((Vector)m_listeners.clone()).elements();
  }
}
