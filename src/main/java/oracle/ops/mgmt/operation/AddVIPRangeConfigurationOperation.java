/*
 * Replaces the VIP ranges in the cluster registry tree of the given version with the given array,
 * reporting status 0 on success.
 */
package oracle.ops.mgmt.operation;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.rawdevice.OCRException;
import oracle.ops.mgmt.rawdevice.OCRTree;
import oracle.ops.mgmt.rawdevice.OCRTreeHA;
import oracle.ops.mgmt.viprange.VIPRangeConfiguration;

/**
 * Stores the VIP ranges in the cluster registry in place of those stored before.
 */
public class AddVIPRangeConfigurationOperation extends Operation
{
    private VIPRangeConfiguration[] m_configs;
    private Version m_version;

    public AddVIPRangeConfigurationOperation(VIPRangeConfiguration[] configs, Version version)
    {
        m_configs = configs;
        m_version = version;
    }

    public OperationResult run()
    {
        try
        {
            ((OCRTreeHA) OCRTree.init(m_version, 7)).setVIPRangeConfigurations(m_configs);
            return new OperationResult(0);
        }
        catch (OCRException e)
        {
            // failed traces e and keeps it in a status 1 result, so the caller gets the registry
            // error instead of an exception.
            return failed(e);
        }
    }
}
