package oracle.ops.mgmt.database;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nodeapps.VIPAddress;

/**
 * A cluster database, to monitor and configure it. The databases of release 10 are managed
 * through the cluster's HA resources by ParallelServerHA, which init returns.
 */
public abstract class ParallelServer
{
    public static ParallelServer init(String name, Version v) throws ConfigurationException
    {
        return init(name, null, v);
    }

    /**
     * The database called name in domain (null for none).
     *
     * @throws ConfigurationException always here: ParallelServerHA and the HA operations it runs
     *                                the cluster tools with are not in this build
     */
    public static ParallelServer init(String name, String domain, Version v) throws ConfigurationException
    {
        throw new ConfigurationException("cannot manage database " + name
            + ": the HA layer for cluster databases (ParallelServerHA) is not available");
    }

    /**
     * Configures the database in the cluster registry with its Oracle home.
     */
    public abstract void create(String oracleHome) throws ConfigurationException, DatabaseException;

    public abstract void create(String oracleHome, String spfile) throws ConfigurationException, DatabaseException;

    /**
     * @param cluAlias the address of the database's cluster alias, or null
     */
    public abstract void create(String oracleHome, String spfile, VIPAddress cluAlias, String dbName, String role,
                                String startOpt) throws DatabaseException;
}
