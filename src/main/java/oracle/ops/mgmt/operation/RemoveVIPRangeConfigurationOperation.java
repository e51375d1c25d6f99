/*
 * Opens the registry tree of m_version at level 7 and removes every VIP range from it. An
 * OCRException from opening or removing comes back as the result of the base class's failed
 * method.
 */
package oracle.ops.mgmt.operation;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.rawdevice.OCRException;
import oracle.ops.mgmt.rawdevice.OCRTree;
import oracle.ops.mgmt.rawdevice.OCRTreeHA;

/**
 * Removes all VIP ranges from the cluster registry.
 */
public class RemoveVIPRangeConfigurationOperation extends Operation
{
    private Version m_version;

    public RemoveVIPRangeConfigurationOperation(Version version)
    {
        m_version = version;
    }

    public OperationResult run()
    {
        // The cast needs a version from release 10 on, because only then does OCRTree.init build
        // an OCRTreeHA.
        try
        {
            ((OCRTreeHA) OCRTree.init(m_version, 7)).removeVIPRangeConfiguration(true);
            return new OperationResult(0);
        }
        catch (OCRException e)
        {
            return failed(e);
        }
    }
}
