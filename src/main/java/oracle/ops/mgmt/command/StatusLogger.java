/*
 * Accumulates a command's reports as newline-separated "class name: text" lines; both methods are
 * synchronized, so threads can share one logger.
 */
package oracle.ops.mgmt.command;

/**
 * Collects what a command reported while it ran.
 */
public class StatusLogger
{
    private final StringBuffer m_log = new StringBuffer();

    public synchronized void log(Command command, String text)
    {
        // The newline goes only between entries, so the log has no leading or trailing separator.
        if (m_log.length() > 0)
            m_log.append('\n');
        m_log.append(command.getClass().getName()).append(": ").append(text);
    }

    public synchronized String getLog()
    {
        return m_log.toString();
    }
}
