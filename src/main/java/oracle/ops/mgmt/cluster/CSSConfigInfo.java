package oracle.ops.mgmt.cluster;

/**
 * How the cluster synchronization services are configured: for the local node only, or for the
 * cluster. It is built from the local_only setting of the configuration file, null when there
 * is no configuration file.
 */
public class CSSConfigInfo
{
    private final Boolean m_localOnly;

    public CSSConfigInfo(Boolean localOnly)
    {
        m_localOnly = localOnly;
    }

    /**
     * True when a configuration file was found.
     */
    public boolean isConfigured()
    {
        // Boolean.FALSE still counts as configured; only a missing file, given as null, does not.
        return m_localOnly != null;
    }

    /**
     * True when the configuration is for the local node only.
     */
    public boolean isLocalOnly()
    {
        // Null reads as not local only, so an unconfigured node never reports local only.
        return m_localOnly != null && m_localOnly.booleanValue();
    }
}
