package oracle.ops.mgmt.cluster;

/**
 * A vote disk of the cluster: its path, size and number, as the cluster software lists them.
 */
public class VoteDiskInfo
{
    private final String m_path;
    private final int m_size;
    private final int m_number;

    /**
     * The values are stored as given, without checks.
     */
    public VoteDiskInfo(String path, int size, int number)
    {
        m_path = path;
        m_size = size;
        m_number = number;
    }

    public String getPath()
    {
        return m_path;
    }

    public int getSize()
    {
        return m_size;
    }

    public int getNumber()
    {
        return m_number;
    }
}
