package oracle.ops.mgmt.has;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Stand-in for the named cluster locks of the cluster software's client library, for a
 * single-host cluster: one read-write lock per name, shared by all ClusterLock objects of this
 * process. acquire takes it exclusively, acquireShared shared; release gives back what the
 * calling thread holds of it.
 */
public class ClusterLock
{
    private static final HashMap s_locks = new HashMap();

    private static ReentrantReadWriteLock lock(String name)
    {
        synchronized (s_locks)
        {
            ReentrantReadWriteLock l = (ReentrantReadWriteLock) s_locks.get(name);
            if (l == null)
                s_locks.put(name, l = new ReentrantReadWriteLock());
            return l;
        }
    }

    public void acquire(String name) throws ClusterLockException
    {
        lock(name).writeLock().lock();
    }

    public void acquireShared(String name) throws ClusterLockException
    {
        lock(name).readLock().lock();
    }

    /**
     * Releases the calling thread's hold on the lock, its exclusive hold first.
     *
     * @throws ClusterLockException if the thread holds the lock neither way
     */
    public void release(String name) throws ClusterLockException
    {
        ReentrantReadWriteLock l = lock(name);
        if (l.isWriteLockedByCurrentThread())
            l.writeLock().unlock();
        else if (l.getReadHoldCount() > 0)
            l.readLock().unlock();
        else
            throw new ClusterLockException("lock " + name + " is not held");
    }
}
