/*
 * Carries the database names a ListParallelServersOperation read; getResult returns the stored
 * array itself.
 */
package oracle.ops.mgmt.operation;

/**
 * The databases configured in the cluster registry.
 */
public class ListParallelServersResult extends OperationResult
{
    private String[] m_names;

    public ListParallelServersResult(int status, String[] names)
    {
        super(status);
        m_names = names;
    }

    public String[] getResult()
    {
        return m_names;
    }
}
