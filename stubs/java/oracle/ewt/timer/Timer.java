/*
 * Stand-in for the GUI toolkit's Timer: runs the given task once after the delay in milliseconds,
 * on a daemon thread.
 */
package oracle.ewt.timer;

public class Timer
{
  private final java.util.Timer m_timer = new java.util.Timer(true);

  public Timer(final Runnable task, int delay)
  {
    m_timer.schedule(new java.util.TimerTask()
    {
      public void run()
      {
        task.run();
      }
    }, delay);
  }
}
