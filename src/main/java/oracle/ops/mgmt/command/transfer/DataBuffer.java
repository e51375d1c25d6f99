package oracle.ops.mgmt.command.transfer;

/**
 * One block of a file transfer between TransferReader and TransferWriter: the file's name, what
 * to do with it (status bits CREATE_FILE, WRITE_FILE, CLOSE_FILE; CREATE_DIR or NO_OP alone), up
 * to BUFFER_SIZE bytes of its data, its type and modification time.
 */
public class DataBuffer
{
    public static final int NO_OP = 0;
    /**
     * Status values are bit flags, so they combine: 1|2|4 = 7 creates, writes and closes a small
     * file in one block.
     */
    public static final int CREATE_FILE = 1;
    public static final int WRITE_FILE = 2;
    public static final int CLOSE_FILE = 4;
    public static final int CREATE_DIR = 8;

    public static final int ARCHIVE = 1;
    public static final int HIDDEN = 2;
    /**
     * Type values count up and are not bits: READ_ONLY is 3, the same as ARCHIVE|HIDDEN, so types
     * cannot be combined.
     */
    public static final int READ_ONLY = 3;

    public static final int BUFFER_SIZE = 65536;

    /**
     * One 64 KiB array per buffer, reused as buffers go round the queues. Only the first
     * getNumBytes() bytes hold this block's data.
     */
    private final byte[] m_buffer = new byte[BUFFER_SIZE];
    private String m_fileName;
    private int m_fileStatus;
    private int m_fileType;
    private int m_numBytes;
    private long m_lastModified;

    public byte[] getBuffer()
    {
        return m_buffer;
    }

    public String getFileName()
    {
        return m_fileName;
    }

    public void setFileName(String fileName)
    {
        m_fileName = fileName;
    }

    public int getFileStatus()
    {
        return m_fileStatus;
    }

    public void setFileStatus(int fileStatus)
    {
        m_fileStatus = fileStatus;
    }

    public int getFileType()
    {
        return m_fileType;
    }

    public void setFileType(int fileType)
    {
        m_fileType = fileType;
    }

    public int getNumBytes()
    {
        return m_numBytes;
    }

    public void setNumBytes(int numBytes)
    {
        m_numBytes = numBytes;
    }

    public long getLastModified()
    {
        return m_lastModified;
    }

    public void setLastModified(long lastModified)
    {
        m_lastModified = lastModified;
    }
}
