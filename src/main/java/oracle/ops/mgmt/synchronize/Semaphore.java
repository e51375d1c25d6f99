package oracle.ops.mgmt.synchronize;

/**
 * A counting semaphore that starts at zero: acquire waits for a release.
 */
public class Semaphore
{
    private int m_count;

    public synchronized void acquire() throws InterruptedException
    {
        // The loop rechecks the count after each wakeup, because notifyAll wakes every waiter.
        while (m_count == 0)
            wait();
        m_count--;
    }

    public synchronized void release()
    {
        m_count++;
        notifyAll();
    }
}
