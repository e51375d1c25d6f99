/*
 * Stand-in for the SQLJ translator's log entry (outside code, not available here): one message
 * whose text toString() gives.
 */
package sqlj.framework.error;

public class LogEntry
{
  private final String m_text;

  public LogEntry(String text)
  {
    m_text = text;
  }

  public String toString()
  {
    return m_text;
  }
}
