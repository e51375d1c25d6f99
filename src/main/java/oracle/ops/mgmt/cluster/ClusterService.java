package oracle.ops.mgmt.cluster;

/** Provides methods for performing cluster-wide and node-wide
*   service management on Windows NT/2000 Services: starting and stopping
*   systems services, checking service state, and removing target services.
*/
public interface ClusterService {

   /** constant value that signifies the Executable server that provides
    * cluster membership monitoring
    */
   String ORACLE_CSSERVICE = "OracleCSService";
   /** constant value that signifies the Executable server that provides
       * cluster resource management. It manages aspects such as starting
       * applications, stopping applications, and checking application status
       */
   String ORACLE_CRSERVICE = "OracleCRService";

   /** constant value that signifies the Executable server that provides
    * event monitoring
    */
   String ORACLE_EVMSERVICE = "OracleEVMService";

   /** constant value that signifies the Executable server that provides
    * cluster membership monitoring
    */
   String ORACLE_CMSERVICE ="OracleCMService9i";
	
   /** Starts the service on the entire cluster;
    * @param serviceName  Name of the service to start
    * @exception ClusterException
   */
    boolean startServiceCluster(String serviceName) throws ClusterException;

   /** Starts the service on all the nodes in the nodeList;
    * @param serviceName  Name of the service to start
    * @param nodeNames Array of node names on which to start the service
    * @exception ClusterException
   */
    boolean startServiceOnNodes(String serviceName, String[] nodeNames) throws ClusterException;

   /** Checks if serviceName service is running on entire cluster;
    * @param serviceName  Name of the service to be checked
    * @exception ClusterException
   */
    boolean checkServiceCluster(String serviceName) throws ClusterException;

   /** Checks if serviceName service is running on all the
    * nodes in the nodeList;
    * @param serviceName  Name of the service to be checked
    * @param nodeNames Array of the node names on which to check the service
    * @exception ClusterException
   */
      boolean checkServiceOnNodes(String serviceName, String[] nodeNames) throws ClusterException;

   /**     Stops the serviceName service on entire cluster;
    * @param serviceName  Name of the service to be stopped
    * @exception ClusterException
   */
    boolean stopServiceCluster(String serviceName) throws ClusterException;

   /**     Stops the serviceName service on all the nodes in the nodeList
    * @param serviceName  Name of the service to be stopped
    * @param nodeNames Array of the node names on which to stop the service
    * @exception ClusterException
   */
    boolean stopServiceOnNodes(String serviceName, String[] nodeNames) throws ClusterException;

   /**     Creates a service on entire cluster.
    * @param serviceName  Name of the service to create
    * @param displayName  Name to be displayed for the service
    * @param startType Start type of the service
    * @exception ClusterException
   */
    boolean createServiceCluster(String serviceName, String displayName, int startType)
    throws ClusterException;

   /**     Creates a service on all the nodes in the nodeList
    * @param serviceName  Name of the service to create
    * @param displayName  Name to be displayed for the service
    * @param startType Start type of the service
    * @param nodeNames Array of node names on which to create the service
    * @exception ClusterException
   */
    boolean createServiceOnNodes(String serviceName, String displayName, int startType, String[] nodeNames)
    throws ClusterException;

   /**     Deletes the service on entire cluster.
    * @param serviceName  Name of the service to delete
    * @exception ClusterException
   */
    boolean deleteServiceCluster(String serviceName) throws ClusterException;

   /**     Deletes the service on all the nodes in the nodeList
    * @param serviceName  Name of the service to delete
    * @param nodeNames Array of the node names on which to delete the service
    * @exception ClusterException
   */
    boolean deleteServiceOnNodes(String serviceName, String[] nodeNames) throws ClusterException;
    
    
    /**
     * Both Execute and execute are declared, so every implementation must provide both spellings.
     */
    void Execute();
    
    void execute();
    
}
