package oracle.ops.mgmt.synchronize;

import java.util.LinkedList;

import oracle.ops.mgmt.command.Command;

/**
 * A bounded buffer of commands shared by the submitting threads and the worker threads: put
 * waits while it is full, get while it is empty.
 */
public class SyncBuffer
{
    private final LinkedList m_items = new LinkedList();
    private final int m_size;

    public SyncBuffer(int size)
    {
        // size must be at least 1; with 0 or less, put waits forever.
        m_size = size;
    }

    public synchronized void put(Command command) throws InterruptedException
    {
        while (m_items.size() >= m_size)
            wait();
        m_items.addLast(command);
        // notifyAll rather than notify, because putters and getters wait on the same monitor and
        // notify could wake only the wrong kind.
        notifyAll();
    }

    public synchronized Object get() throws InterruptedException
    {
        while (m_items.isEmpty())
            wait();
        Object o = m_items.removeFirst();
        notifyAll();
        return o;
    }
}
