/*
 * Reads the VIP ranges from the cluster registry tree of the given version and returns them in a
 * GetVIPRangeConfigurationResult with status 0; a registry error gives the status 1 result of
 * failed.
 */
package oracle.ops.mgmt.operation;

import java.util.ArrayList;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.rawdevice.OCRException;
import oracle.ops.mgmt.rawdevice.OCRTree;
import oracle.ops.mgmt.rawdevice.OCRTreeHA;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.mgmt.viprange.VIPRangeConfiguration;

/**
 * Reads the VIP ranges from the cluster registry: one configuration per netmask that still holds
 * addresses, or null when no range is stored.
 */
public class GetVIPRangeConfigurationOperation extends Operation
{
    private Version m_version;

    public GetVIPRangeConfigurationOperation(Version version)
    {
        m_version = version;
    }

    public OperationResult run()
    {
        try
        {
            VIPRangeConfiguration[] configs = ((OCRTreeHA) OCRTree.init(m_version, 7)).getVIPRangeConfigurations();
            // A null array passes through as null, so callers can tell nothing stored apart from
            // an empty array.
            if (configs != null)
            {
                // Null entries are removed and order is kept: [a, null, b] becomes [a, b], and an
                // array of only nulls becomes empty.
                ArrayList kept = new ArrayList();
                for (int i = 0; i < configs.length; i++)
                    if (configs[i] != null)
                        kept.add(configs[i]);
                configs = (VIPRangeConfiguration[]) kept.toArray(new VIPRangeConfiguration[kept.size()]);
            }
            return new GetVIPRangeConfigurationResult(0, configs);
        }
        catch (OCRException e)
        {
            return failed(e);
        }
    }
}
