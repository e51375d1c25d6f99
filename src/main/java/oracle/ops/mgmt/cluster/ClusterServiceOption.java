package oracle.ops.mgmt.cluster;

import oracle.ops.mgmt.command.CommandFactory;
import oracle.ops.mgmt.command.Transactional;
import oracle.ops.mgmt.command.service.CreateServiceDepCommand;
import oracle.ops.mgmt.command.service.RemoveServiceDepCommand;

/** Used to set Service Options on the nodes.
    Provides APIs that can be used to set up Service Dependencies.
*/
class ClusterServiceOption implements Transactional {   
    /**
     * This field is never read in this class; blocking is chosen per call through isBlocking.
     */
    private int m_executionMode = 4;
    private ClusterConfig m_clusterConfig;
    private GetActiveNodes m_activeNodes = null;

    /**
     * Constructor for ClusterServiceOption.
     * @throws ClusterException
     */
    ClusterServiceOption() throws ClusterException {
        // Both dependency operations submit through this config, so construction fails when init
        // throws.
        m_clusterConfig = ClusterConfig.init();
    }

    /**
     * Creates a Dependency relationship to serviceName on entire cluster
     * @param serviceName Name of the service to set depend on
     * @param dependencyList Array of depends-on service names
     * @param isBlocking is operation blocking or non-blocking  
     **/
    protected synchronized void createServiceDepCluster(String serviceName, 
                                     String[] dependencyList,
                                     boolean isBlocking)throws ClusterException{
        // There is no null check here, unlike ClusterRegistry; if create returns null, the next
        // line throws NullPointerException.
        m_activeNodes = GetActiveNodes.create();
        String[] nodeList = m_activeNodes.getInternalNodeList();
        createServiceDepOnNodes(serviceName, dependencyList, nodeList, isBlocking);
    }

    /**
     * Creates a Dependency relationship on specified nodes
     * @param serviceName Name of the service on which to set dependency
     * @param dependencyList Array of service names of dependencies
     * @param nodeNames array of target node names
     * @param isBlocking is operation blocking or non-blocking
     */
    protected synchronized void createServiceDepOnNodes(String serviceName,
                                           String[] dependencyList,
                                           String[] nodeNames, 
                                           boolean isBlocking)
                                           throws ClusterException{
        //create the dependencies on all of the target environment nodes
        CreateServiceDepCommand[] createServiceDepCommands = 
        new CreateServiceDepCommand[nodeNames.length];

        // One command per node, each carrying the same service name and dependency list.
        for (int i = 0; i < nodeNames.length; i++) {
            createServiceDepCommands[i] = (CreateServiceDepCommand)
            new CommandFactory().CreateCommand(
                    new CreateServiceDepCommand(serviceName,
                                                dependencyList,nodeNames[i])
                    , 0);
        }
        // Submit exceptions propagate directly, and per-node results are not inspected, so
        // failures on individual nodes go unreported here.
        m_clusterConfig.submit(createServiceDepCommands, isBlocking);
    }

    /**
     * Removes a dependency relationship on entire cluster
     * @param serviceName Name of the service from which to remove dependency
     * @param dependencyList array of service names of dependencies to remove
     * @param isBlocking is operation blocking or non-blocking
     */
    protected synchronized void removeServiceDepCluster(String serviceName, 
                                          String[] dependencyList,
                                          boolean isBlocking)throws ClusterException{
        // The active nodes are fetched again on each call; as in createServiceDepCluster, a null
        // result is not guarded.
        m_activeNodes = GetActiveNodes.create();
        String[] nodeList = m_activeNodes.getInternalNodeList();
        removeServiceDepOnNodes(serviceName, dependencyList, nodeList, isBlocking);

    }

    /** Removes a dependency relationship on specified nodes
     * @param serviceName Name of the service from which to remove dependency
     * @param dependencyList array of service names of dependencies to remove
     * @param nodeNames array of target node names
     * @param isBlocking is operation blocking or non-blocking
    */
    protected synchronized void removeServiceDepOnNodes(String serviceName,
                                           String[] dependencyList,
                                           String[] nodeNames,
                                           boolean isBlocking)
                                           throws ClusterException{
        //remove the dependencies on all of the target environment nodes
        RemoveServiceDepCommand[] removeServiceDepCommands = new RemoveServiceDepCommand[nodeNames.length];

        for (int i = 0; i < nodeNames.length; i++) {
            removeServiceDepCommands[i] = (RemoveServiceDepCommand)
            new CommandFactory().CreateCommand(
                    new RemoveServiceDepCommand(serviceName, dependencyList, nodeNames[i]),
                    0);
        }
        // As with creation, only exceptions thrown by submit reach the caller; per-node statuses
        // are not checked.
        m_clusterConfig.submit(removeServiceDepCommands, isBlocking);
    }

    /**
     * Releases the ClusterConfig obtained in the constructor.
     */
    protected void destroy() {
        m_clusterConfig.destroy();
    }
}
