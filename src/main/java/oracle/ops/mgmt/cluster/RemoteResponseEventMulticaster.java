/*
 * add builds a binary tree of listeners, and each event goes depth-first through both branches,
 * left before right. remove rebuilds only the branches that held the removed listener.
 */
package oracle.ops.mgmt.cluster;

/**
 * Chains response listeners: add and remove return the listener to keep, which passes each event
 * to every listener of the chain.
 */
public class RemoteResponseEventMulticaster implements RemoteResponseListener
{
    private final RemoteResponseListener m_a;
    private final RemoteResponseListener m_b;

    private RemoteResponseEventMulticaster(RemoteResponseListener a, RemoteResponseListener b)
    {
        m_a = a;
        m_b = b;
    }

    public void partialDataReceived(RemoteResponseEvent event)
    {
        m_a.partialDataReceived(event);
        m_b.partialDataReceived(event);
    }

    public static RemoteResponseListener add(RemoteResponseListener a, RemoteResponseListener b)
    {
        // A null side returns the other listener unwrapped, so a chain of one is the listener
        // itself.
        if (a == null)
            return b;
        if (b == null)
            return a;
        return new RemoteResponseEventMulticaster(a, b);
    }

    public static RemoteResponseListener remove(RemoteResponseListener l, RemoteResponseListener old)
    {
        // Matching is by identity, and every occurrence of old in the tree is dropped.
        if (l == old || l == null)
            return null;
        if (l instanceof RemoteResponseEventMulticaster)
        {
            RemoteResponseEventMulticaster m = (RemoteResponseEventMulticaster) l;
            RemoteResponseListener a = remove(m.m_a, old);
            RemoteResponseListener b = remove(m.m_b, old);
            if (a == m.m_a && b == m.m_b)
                return l;
            // Example: removing y from ((x,y),z) turns the inner node into x, so the result is a
            // new node (x,z).
            return add(a, b);
        }
        return l;
    }
}
