package oracle.ops.mgmt.cluster;

import java.util.ArrayList;

import oracle.ops.mgmt.command.Command;

/**
 * The commands of one client thread that the worker threads have finished.
 */
class CommandBuffer
{
    /**
     * Every method locks the buffer, since worker threads put while the client thread reads and
     * clears.
     */
    private final ArrayList m_commands = new ArrayList();

    synchronized void put(Command command)
    {
        m_commands.add(command);
    }

    synchronized Object[] getAllCommands()
    {
        // toArray gives a new array, so the caller can iterate while workers keep putting.
        return m_commands.toArray();
    }

    /**
     * True when every finished command succeeded.
     */
    synchronized boolean checkCommandStatus()
    {
        for (int i = 0; i < m_commands.size(); i++)
        {
            if (!((Command) m_commands.get(i)).getStatus())
                return false;
        }
        // An empty buffer counts as all succeeded.
        return true;
    }

    synchronized int getFillCount()
    {
        return m_commands.size();
    }

    synchronized void clear()
    {
        m_commands.clear();
    }
}
