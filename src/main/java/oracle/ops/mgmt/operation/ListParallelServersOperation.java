package oracle.ops.mgmt.operation;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.rawdevice.OCRException;
import oracle.ops.mgmt.rawdevice.OCRTree;
import oracle.ops.mgmt.trace.Trace;

/**
 * Lists the databases configured in the cluster registry of a version.
 */
public class ListParallelServersOperation extends Operation
{
    private Version m_version;

    public ListParallelServersOperation(Version version)
    {
        m_version = version;
    }

    /**
     * @return a ListParallelServersResult (status 0, an empty list when there is no database),
     *         or an OperationResult with status 1 and the exception when the registry cannot be
     *         read
     */
    public OperationResult run()
    {
        try
        {
            String[] names = OCRTree.init(m_version, 7).listDatabases();
            // A null list becomes empty, so status 0 never comes with a null result.
            return new ListParallelServersResult(0, names != null ? names : new String[0]);
        }
        catch (OCRException e)
        {
            // Same outcome as Operation.failed: status 1 with the exception kept.
            Trace.out(e);
            OperationResult result = new OperationResult(1);
            result.setException(e);
            return result;
        }
    }
}
