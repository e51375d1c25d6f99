package oracle.ops.mgmt.command.transfer;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The two queues of a file transfer: free buffers, which the reader fills, and filled buffers,
 * which the writer empties and hands back. The getters wait until a buffer is there.
 */
public class TransferQueues
{
    /**
     * Both queues are unbounded, so put() never blocks. Memory is bounded by numBuffers instead:
     * for example, 4 buffers take 4 × 64 KiB = 256 KiB.
     */
    private final LinkedBlockingQueue<DataBuffer> m_freeBuffers = new LinkedBlockingQueue<DataBuffer>();
    private final LinkedBlockingQueue<DataBuffer> m_dataBuffers = new LinkedBlockingQueue<DataBuffer>();
    /**
     * volatile, so the writer thread sees the flag the reader sets without taking a lock.
     */
    private volatile boolean m_readerDone;

    /**
     * Creates the queues with numBuffers free buffers.
     */
    public TransferQueues(int numBuffers)
    {
        // With numBuffers of 0 or less there is no free buffer, and getFreeBuffer() waits until
        // one is put back.
        for (int i = 0; i < numBuffers; i++)
            m_freeBuffers.add(new DataBuffer());
    }

    public DataBuffer getFreeBuffer() throws InterruptedException
    {
        return m_freeBuffers.take();
    }

    public void putFreeBuffer(DataBuffer buffer) throws InterruptedException
    {
        m_freeBuffers.put(buffer);
    }

    public DataBuffer getDataBuffer() throws InterruptedException
    {
        return m_dataBuffers.take();
    }

    public void putDataBuffer(DataBuffer buffer) throws InterruptedException
    {
        m_dataBuffers.put(buffer);
    }

    public int getNumDataBuffers()
    {
        // A snapshot that another thread can change right after it is read.
        return m_dataBuffers.size();
    }

    public boolean isReaderDone()
    {
        return m_readerDone;
    }

    public void setReaderDone()
    {
        m_readerDone = true;
    }
}
