package oracle.ops.mgmt.operation;

import oracle.ops.mgmt.viprange.VIPRangeConfiguration;

/**
 * The VIP ranges read from the cluster registry (null when none is stored).
 */
public class GetVIPRangeConfigurationResult extends OperationResult
{
    private VIPRangeConfiguration[] m_configs;

    public GetVIPRangeConfigurationResult(int status, VIPRangeConfiguration[] configs)
    {
        super(status);
        m_configs = configs;
    }

    /**
     * Null means no range is stored; an empty array means every stored entry was null.
     */
    public VIPRangeConfiguration[] getResult()
    {
        return m_configs;
    }
}
