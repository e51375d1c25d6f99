package oracle.ops.mgmt.cluster;

import oracle.ops.mgmt.synchronize.Semaphore;

/**
 * What ClusterConfig keeps for one client thread: the buffer its finished commands come back
 * to (room for a given number), the semaphore it waits on, its response listener and the summary
 * of its last two-phase transaction.
 */
class ClientResource
{
    private final int m_length;
    private final CommandBuffer m_buffer = new CommandBuffer();
    /**
     * Not final because cleanUp replaces it, so callers must fetch it through getSemaphore after
     * each clean-up rather than keep the old one.
     */
    private Semaphore m_semaphore = new Semaphore();
    private RemoteResponseListener m_listener;
    private String m_transactionSummary;

    ClientResource(int length)
    {
        this(length, true);
    }

    /**
     * @param fresh false when the resource replaces an earlier one of the same thread
     */
    ClientResource(int length, boolean fresh)
    {
        m_length = length;
    }

    /**
     * Empties the buffer and starts a new semaphore, so no release of earlier commands is
     * counted again.
     */
    void cleanUp()
    {
        m_buffer.clear();
        m_semaphore = new Semaphore();
    }

    void clearCommandBuffer()
    {
        m_buffer.clear();
    }

    CommandBuffer getBuffer()
    {
        return m_buffer;
    }

    int getCommandBufferLength()
    {
        return m_length;
    }

    boolean isBufferFull()
    {
        // Counts as full at or above the length, so overfilling still reads as full; a length of 0
        // is full from the start.
        return m_buffer.getFillCount() >= m_length;
    }

    Semaphore getSemaphore()
    {
        return m_semaphore;
    }

    RemoteResponseListener getListener()
    {
        return m_listener;
    }

    void setListener(RemoteResponseListener listener)
    {
        m_listener = listener;
    }

    String getTransactionSummary()
    {
        return m_transactionSummary;
    }

    void setTransactionSummary(String summary)
    {
        m_transactionSummary = summary;
    }
}
