/*
 * Runs cluster file, directory, service, listener, daemon and remote-control operations by turning
 * each request into Command objects that a pool of daemon worker threads executes. A client thread
 * must call init first, which registers a ClientResource for it in a table keyed by Thread. The
 * operation methods put commands into the shared m_commandBuffer; a worker takes each one, records
 * its result with setStatus, puts it into the owner thread's own buffer and releases that owner's
 * semaphore. A blocking caller acquires its semaphore once per queued command, then checks the
 * statuses in its buffer, clearing the buffer on success or throwing a ClusterException that
 * carries the returned commands. Transactional work queues phase-1 commands through the Prepare
 * methods and then calls doSecondPhase, which requeues them with phase 2 or 3; the shared instance
 * is counted by init and released by matching destroy calls.
 */
package oracle.ops.mgmt.cluster;

import java.io.File;
import java.util.Hashtable;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandFactory;
import oracle.ops.mgmt.command.PrepareCommand;
import oracle.ops.mgmt.command.StatusLogger;
import oracle.ops.mgmt.command.Transactional;
import oracle.ops.mgmt.command.daemon.StartOPSMDaemonCommand;
import oracle.ops.mgmt.command.file.CopyCommand;
import oracle.ops.mgmt.command.file.DirCreateCommand;
import oracle.ops.mgmt.command.file.DirRemoveCommand;
import oracle.ops.mgmt.command.file.LinkCommand;
import oracle.ops.mgmt.command.file.MoveCommand;
import oracle.ops.mgmt.command.file.RemoveCommand;
import oracle.ops.mgmt.command.listener.StartListenerCommand;
import oracle.ops.mgmt.command.service.CheckServiceCommand;
import oracle.ops.mgmt.command.service.CreateServiceCommand;
import oracle.ops.mgmt.command.service.DeleteServiceCommand;
import oracle.ops.mgmt.command.service.StartServiceCommand;
import oracle.ops.mgmt.command.service.StopServiceCommand;
import oracle.ops.mgmt.command.util.RunCtlCommand;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.synchronize.Semaphore;
import oracle.ops.mgmt.synchronize.SyncBuffer;
import oracle.ops.mgmt.trace.Trace;

/**
 *
 * This class provides the underlying implementation for executing all
 * the cluster commands.  All available cluster commands are available
 * as methods in this class.  It is a factory class and a controller
 * for all the commands.
 *
 */
class ClusterConfig implements  Transactional, ClusterService, Constants {
    /**
     * The single shared instance. It is built by the first init call and set back to null by the
     * destroy call that brings s_refCount to zero, so the next init builds a new instance and a
     * new worker pool.
     */
    private static ClusterConfig       s_instance      = null;
    /**
     * Number of init calls not yet matched by destroy, across all client threads. It is changed
     * only while holding the ClusterConfig Class monitor, inside init and destroy.
     */
    private static int                 s_refCount      = 0;
    /**
     * Floor for the worker count chosen by the no-argument init. For example, with 2 active nodes
     * the pool still gets 4 workers, and 4 is also used when there is no cluster library or the
     * node lookup fails.
     */
    private static final int           DEFAULT_SIZE    = 4;
    /**
     * Monitor for block and for the semaphore lookup in waitToCleanUp. Because block holds it for
     * its whole acquire loop, only one client thread at a time can be waiting inside block.
     */
    private static Object              s_blockLock     = new Object();
    /**
     * Maps each client Thread to its ClientResource, which holds that client's result buffer,
     * semaphore, listener and transaction summary. Client methods look up Thread.currentThread();
     * workers look up the command's owner thread. Accesses are wrapped in synchronized blocks on
     * the ClusterConfig Class object.
     */
    private static Hashtable           s_clientThreadTable;
    /**
     * Source of every exception text in this class, looked up by message key; the keys are passed
     * through unchanged.
     */
    private static MessageBundle       s_msgBundle     = MessageBundle.getMessageBundle("Prkc");

    //
    // Assigned the current number of worker threads during construction.
    // 
    private static int                 m_threadCount   = 0;

    /**
     * Groups the worker threads created by the constructor.
     */
    private          ThreadGroup       m_clusterThreadGroup;
    /**
     * Queue shared between client threads (which put commands) and workers (which get them). It is
     * created with the worker count as its argument; put and get can throw InterruptedException,
     * which the callers here catch.
     */
    private          SyncBuffer        m_commandBuffer;
    /**
     * Snapshot of the cluster membership, or null when no cluster library is installed or the
     * lookup failed. It supplies this host's node name, used to rewrite local names to localnode,
     * and the node list for the Cluster-wide methods, which refresh it first through
     * createGetActiveNodes.
     */
    private          GetActiveNodes    m_activeNodes = null;

    /**
     * Cached Class object for ClusterConfig, filled lazily by the loadClass block repeated in many
     * methods. Class.forName with this class's own name resolves through this class's loader to
     * ClusterConfig.class itself, the same monitor that static synchronized methods such as init
     * lock, so those blocks also exclude init and the transaction-summary methods.
     */
    static Class configClassCache;
 
    /**
     *
     * Constructor - This creates a ClusterConfig object
     * and starts up the given number of worker threads.
     * We treat this as a singleton class.
     *
     */
    @SuppressWarnings("unchecked")
    private ClusterConfig(int workerCount) throws ClusterException {
        // All workers are created in the first loop and started in the second. setDaemon must run
        // before start, otherwise Thread throws IllegalThreadStateException, and daemon threads do
        // not keep the JVM alive once other threads end.
        Thread worker[];

        // A fresh table is created for each new instance, so it exists before init registers the
        // first client thread.
        s_clientThreadTable = new Hashtable();
        m_threadCount = workerCount;

        Trace.out("ClusterConfig:Number of workers = "+m_threadCount);    
        // The shared command queue is built before any worker starts, since each worker's run loop
        // reads m_commandBuffer straight away.
        m_commandBuffer = new SyncBuffer(workerCount);

        m_clusterThreadGroup = new ThreadGroup("Cluster Thread Group");

        worker = new Thread[workerCount];

        int i = 0;
        for (i = 0; i < workerCount; i++) {
            // Each worker gets its index as the ExecuteCommand id and is named "Worker " plus that
            // index, which is what trace output from the workers shows.
            worker[i] = new Thread(m_clusterThreadGroup, 
                                   new ExecuteCommand(i),
                                   "Worker " + i);
            worker[i].setDaemon(true);
        }

        for (i = 0; i < workerCount; i++)
            worker[i].start();

        Trace.out("Started the worker threads ");

        // Active-node data is fetched only when the cluster library class loads. A
        // ClusterException here leaves m_activeNodes null instead of failing construction, so the
        // instance works in local mode and getNodeNumber falls back to the worker count.
        try {
            if (isClusterInstalled()) {
                createGetActiveNodes();
            }
        }
        catch(ClusterException ex) {
            m_activeNodes = null;
        }
    }

    /**
     * Gets the number of threads
     * @return the value of getNodeNumber()
     *       
     */
    private int getNumberOfThreads()
    {
        // Delegates entirely to getNodeNumber, so the value is the active node count when cluster
        // data exists and the worker count otherwise.
        return getNodeNumber();
    }

    /**
     * 
     * If the cluster is installed, this function returns the number
     * of active nodes.  If not, then it returns the number of worker threads.    
     */
    protected int getNodeNumber()
    {
        // m_activeNodes is null both without a cluster library and after a failed lookup; in
        // either case the worker count stands in for the node number.
        if (m_activeNodes != null) {
            return m_activeNodes.getNodeNumber();
        } else {
            return m_threadCount;
        } 
    }

    /**
     *
     * Find out if this is a cluster
     *
     */
    final static boolean isClusterInstalled() {
        // Detects the cluster library by loading oracle.ops.mgmt.has.ClusterUtil by name.
        // Class.forName also initializes that class, and a NoClassDefFoundError from it or from a
        // class it depends on is treated the same as the class being absent.
        boolean hasJarPresent;
        try {
            Class.forName("oracle.ops.mgmt.has.ClusterUtil");
            hasJarPresent = true;
        } catch (ClassNotFoundException e) {
            hasJarPresent = false;
        } catch (NoClassDefFoundError e) {
            hasJarPresent = false;
        }
        Trace.out("hasJarPresent="+hasJarPresent);
        return hasJarPresent;
    }

    /**
     * Picks the worker count for the first instance and delegates to init(int). Example: 6 active
     * nodes gives 6 workers, 2 active nodes is raised to DEFAULT_SIZE (4), and a missing library
     * or a failed lookup also gives 4. The count matters only on the first call, because later
     * calls reuse s_instance.
     */
    protected synchronized static ClusterConfig init() throws ClusterException {

        boolean hasJarPresent = isClusterInstalled();

        // Get the current information about the active nodes
        // If fewer than DEFAULT_SIZE nodes are active, then we still
        // create DEFAULT_SIZE threads.
        int workerCount;

        try {
            workerCount = (hasJarPresent)
              ? GetActiveNodes.create().getNodeNumber() : DEFAULT_SIZE;
            if (workerCount < DEFAULT_SIZE) {
                workerCount = DEFAULT_SIZE;
            } 
        } catch (ClusterException ex) {
            workerCount = DEFAULT_SIZE;
        }

        return init(workerCount);
    }

    /**
     * Creates the instance only when none exists, so workerCount is ignored once the pool is
     * running. It registers a ClientResource for the calling thread if that thread has none, built
     * with the current node number, and increments s_refCount on every call, including repeat
     * calls from the same thread. Each init therefore needs its own destroy.
     */
    @SuppressWarnings("unchecked")
    protected synchronized static ClusterConfig init(int workerCount)
      throws ClusterException { 	
        Class configClass;

        if (s_instance == null) {
        	s_instance = new ClusterConfig(workerCount);
        }
 	// The Class object is looked up once and cached; later calls reuse configClassCache. The same
 	// lookup block is repeated throughout the class.
 	if (configClassCache == null)
 	   {
 	    configClass = loadClass("oracle.ops.mgmt.cluster.ClusterConfig");
 	    configClassCache = configClass;
 	   }
 	else
 	   {
 	    configClass = configClassCache;
 	   }

        synchronized(configClass)
        {
           Trace.out("Returning same instance to client"+Thread.currentThread().getName());
           //Initialize the Client Resources
           Object object = s_clientThreadTable.get(Thread.currentThread());

           // A second init from the same thread keeps the existing ClientResource, including
           // whatever results its buffer already holds.
           if(object == null)
              s_clientThreadTable.put(Thread.currentThread(), new ClientResource(s_instance.getNodeNumber()));

           s_refCount++;
        }

        return s_instance;
    }

    /**
     * destroy ClusterConfig instance. The instance is only released
     * once destroy has been called as many times as init.
     */
    @SuppressWarnings("unchecked")
    protected void destroy()
    {
        Class configClass;
        
        if (configClassCache == null)
        {
        configClass = loadClass("oracle.ops.mgmt.cluster.ClusterConfig");
        configClassCache = configClass;
        }
       else
           {
        configClass = configClassCache;
           }
        synchronized(configClass)
        {

            Thread clientThread = Thread.currentThread();

            Trace.out("destroying resources for client thread "+ clientThread);
            // The calling thread must have called init; otherwise the table returns null and the
            // cleanUp call fails.
            ClientResource clientResource = (ClientResource)s_clientThreadTable.get(clientThread);

            // cleanUp runs on every destroy call from this thread, not only when the count reaches
            // zero.
            clientResource.cleanUp();

            s_refCount--; 


            // Only the destroy that brings the count to zero removes the calling thread's table
            // entry and drops the instance. Example: init, init, destroy, destroy releases on the
            // second destroy. The next init then constructs a new instance, which replaces the
            // client table.
            if (s_refCount == 0) {
                s_clientThreadTable.remove(clientThread);
           	s_instance = null; 
            }
        }
    }
  
    /**
     *
     * Places each command of commandVector into the shared commandBuffer
     * for the worker threads, blocks until all of them have been executed
     * if isBlocking is set, and then checks the results collected in the
     * client's command buffer. If the client's buffer is too small it is
     * reinitialized, provided it is empty.
     *
     */
    @SuppressWarnings("unchecked")
    protected synchronized boolean submit(
           Command[] commandVector, 
           boolean isBlocking)
           throws ClusterException {
        
        // Counts commands actually put. An interrupted put throws before the count is used, so
        // when block runs the count equals commandVector.length.
        int commandCount = 0;
        int i;

        Trace.out("Entering submit, cmdCount="+ commandVector.length);

        ClientResource clientResource = null;
        Class configClass;
 	
        if (configClassCache == null)
 	   {
 	    configClass = loadClass("oracle.ops.mgmt.cluster.ClusterConfig");
 	    configClassCache = configClass;
 	   }
 	else
 	   {
 	    configClass = configClassCache;
 	   }

        synchronized(configClass)
        {

            clientResource = (ClientResource)s_clientThreadTable.get(Thread.currentThread());

            // The client buffer must hold every result of this batch. If it is shorter than the
            // vector and still holds results, the call is refused; if it is empty, the resource is
            // cleaned up and replaced by one built from the vector length. Example: buffer length
            // 4, empty, 6 commands gives a new ClientResource(6, false).
            if(clientResource.getCommandBufferLength() <  commandVector.length )
               if( clientResource.getBuffer().getFillCount() != 0 )
                  throw new ClusterException("Can not accept a commandVector of length " +  commandVector.length + " Maximum allowed length is " + ((ClientResource)s_clientThreadTable.get(Thread.currentThread())).getCommandBufferLength());
               else //Reinitialize client buffer
                  {
                   Trace.out("Reinitializing ClientResource for client "+Thread.currentThread().getName());

                   clientResource.cleanUp();

                   s_clientThreadTable.put(Thread.currentThread(), new ClientResource(commandVector.length,false));

                   // Re-reads the table so the local variable points at the replacement resource,
                   // whose buffer and semaphore the workers will use for this batch.
                   clientResource = (ClientResource)s_clientThreadTable.get(Thread.currentThread());
               }
        }

        // Iterate through commandVector and insert all the commands
        // into the commandBuffer.
                
        for (i = 0; i < commandVector.length; i++) {
            commandCount++;
            try {
               // Commands go into the shared queue in vector order. If a put is interrupted, the
               // commands already queued stay queued and the caller gets a ClusterException with
               // message 1001.
               m_commandBuffer.put(commandVector[i]);
            } catch (InterruptedException ie) {
               throw new ClusterException(
                  s_msgBundle.getMessage("1001",true));
            }
        }

        Trace.out("submitted commands="+commandCount);

        // See if we need to block
        if (isBlocking) {
            try {
                block(commandCount);
            } catch (InterruptedException ex) {
                throw new ClusterException(
                   s_msgBundle.getMessage("1003",true));
            }
        }

        Trace.out("Out of block");

        CommandBuffer clientCommandBuffer = null;

        // A failure to get the buffer is only traced. The buffer then stays null and status stays
        // false.
        try{
           clientCommandBuffer = clientResource.getBuffer();
        }catch(Exception e){
           Trace.out("Exception while getting client Command Buffer");
        }

        boolean status = false;

        if(clientCommandBuffer == null)
           Trace.out("Client Command Buffer is NULL");

        if(clientCommandBuffer != null){
           status = clientCommandBuffer.checkCommandStatus();
        }

        Trace.out("status="+status);

      // The finally block clears the client's buffer whether the call returns or throws. The
      // exception's command list is taken by getAllCommands before the finally runs, so it still
      // holds the returned commands.
      try{    
        if (status) {
            return status;
        }
        else {
            throw new ClusterException(
              s_msgBundle.getMessage("1002",true), clientCommandBuffer.getAllCommands());
        }
      }finally{
         clientResource.clearCommandBuffer();
      }
    }
      
    /**
      *
      * One thread has completed its control flow and now wants to wait
      * for some other threads that are working on some Commands for
      * it.
      *
      */

    private static void block(int commandNum) throws InterruptedException {
        // Get a semaphore and block on the semaphore for all the
        // commands to get executed by the worker threads.

        Trace.out("block called by thread "+ Thread.currentThread().getName()+" "+"commandNum "+commandNum);

        // Each worker releases the owner's semaphore once per finished command in its run loop, so
        // acquiring it commandNum times waits for exactly that many completions. Example: 3 queued
        // commands means 3 acquires. s_blockLock is held for the whole loop.
        synchronized(s_blockLock)
        {
           Semaphore blockingSemaphore  = ((ClientResource)s_clientThreadTable.get(Thread.currentThread())).getSemaphore();
                
           // Without a semaphore the method returns at once without waiting, and callers then
           // check whatever results have arrived.
           if(blockingSemaphore == null)
           {
                Trace.out("Problem acquiring Blocking Semaphore in main thread");
                return;
           }

           // A commandNum of 0 skips waiting entirely, as when every copy was skipped as a local
           // self-copy.
           for (int i = 0; i < commandNum; i ++) {
                 blockingSemaphore.acquire();

                 Trace.out("block acquired semnum="+i);
           }
        }
    }

    /**
     *
     * Wait for the outstanding commands of this client and then
     * release its resources.
     *
     */
    protected synchronized void waitToCleanUp(int commandCount) throws InterruptedException{

        // Waits for commandCount outstanding completions and then calls destroy. The semaphore is
        // looked up under s_blockLock, but the acquires happen after that lock is released, so
        // this wait does not hold the lock that block uses.
        Semaphore blockingSemaphore;
        synchronized(s_blockLock)
           {
            blockingSemaphore  = ((ClientResource)s_clientThreadTable.get(Thread.currentThread())).getSemaphore();
           }
        for (int i = 0; i < commandCount; i++) 
            blockingSemaphore.acquire();
        destroy();
    }

    /**
     *
     * Checking: Copy a file from nodename1:filename1 to nodeName2:fileName2.
     * This command simply creates a CopyCommand object and
     * places it in the buffer for the to have the worker thraeds execute it.
     *
     */
    @SuppressWarnings("unchecked")
    private synchronized boolean copyFileBetweenNodes(
                        String nodeName1, String fileName1, 
                        String nodeName2, String fileName2, int phase) {
        // Queues a CopyCommand, wrapped by CommandFactory with the given phase, without waiting
        // and without checking results; the caller decides when to block. It returns false only
        // when the put is interrupted.
        int commandCount = 0;

        String sourceNode = nodeName1;
        String destNode   = nodeName2;

        Trace.out("Checking: Copying files between nodes: " + nodeName1 +
                               ":" + fileName1 + " " + nodeName2 + ":" + 
                               fileName2);
        //
        // s/nodeName1/localnode if it is the local node
        //
        if (m_activeNodes != null) {
            // compareTo returning 0 means the names are equal. A name equal to this host's node
            // name becomes the literal localnode, the token callers also pass for the local side.
            // Example: on host nodeA, nodeA:/x to nodeB:/y becomes localnode:/x to nodeB:/y.
            if (nodeName1.compareTo(m_activeNodes.getNodeName()) == 0)
                sourceNode = "localnode";
            if (nodeName2.compareTo(m_activeNodes.getNodeName()) == 0)
                destNode = "localnode";
        }
        Trace.out("Checking 2: Copying files between nodes: " + sourceNode + ":" +
                               fileName1 + " " + destNode + ":" + 
                               fileName2);
        //
        // Create a copyCommand object and add it to the commandBuffer
        // to have it executed by the worker thread.
        //

        Command command = new CommandFactory().CreateCommand(
                                     new CopyCommand(sourceNode, fileName1, 
                                                     destNode, fileName2), phase);
        try {
           m_commandBuffer.put(command);
           return true;
        } catch (InterruptedException ie) {
        }

        return false;
    }

    /**
     *
     * Copy a file from nodename1:filename1 to nodeName2:fileName2.
     * This command simply creates a CopyCommand object and
     * places it in the buffer for the to have the worker thraeds execute it.
     *
     */
    @SuppressWarnings("unchecked")
    protected synchronized boolean copyFileBetweenNodes(
                        String nodeName1, String fileName1, 
                        String nodeName2, String fileName2, 
                        boolean isBlocking) throws ClusterException {
        // Public variant: the CopyCommand is queued as is, not wrapped by CommandFactory with a
        // phase, and then this method waits and checks results itself.
        int commandCount = 0;

        String sourceNode = nodeName1;
        String destNode   = nodeName2;

        //
        // s/nodeName1/localnode if it is the local node
        //
        if (m_activeNodes != null) {
            if (nodeName1.compareTo(m_activeNodes.getNodeName()) == 0)
                sourceNode = "localnode";
            if (nodeName2.compareTo(m_activeNodes.getNodeName()) == 0)
                destNode = "localnode";
        }
        Trace.out("Copying files between nodes: " + sourceNode + ":" +
                               fileName1 + " " + destNode + ":" + fileName2);
        //
        // Create a copyCommand object and add it to the commandBuffer
        // to have it executed by the worker thread.
        //



        Command command =  new CopyCommand(sourceNode, fileName1, 
                                           destNode, fileName2);


        // An interrupted put is ignored here, which leaves commandCount at 0, so block does not
        // wait and the status check follows straight away.
        try {
            m_commandBuffer.put(command);
            commandCount++;
        } catch (InterruptedException ie) {
        }

        if (isBlocking) {
            // We need to block on this when this client gets the
            // opportunity to run again
            try {
                block(commandCount);
            } catch (InterruptedException ex) {
                throw new ClusterException(
                   s_msgBundle.getMessage("1003",true));
            }
        }

        CommandBuffer clientCommandBuffer = null;
        ClientResource clientResource = null;
        Class configClass;
 	
        if (configClassCache == null)
 	   {
 	    configClass = loadClass("oracle.ops.mgmt.cluster.ClusterConfig");
 	    configClassCache = configClass;
 	   }
 	else
 	   {
 	    configClass = configClassCache;
 	   }

        synchronized(configClass)
        {
            // The calling thread must be registered by init, because the result is read from its
            // own ClientResource buffer.
            clientResource = (ClientResource)s_clientThreadTable.get(Thread.currentThread()); 
            clientCommandBuffer = clientResource.getBuffer();
        }

        // On success the client's buffer is cleared, ready for the next call. On failure the
        // exception (message 1004) carries all returned commands and the buffer is left as it is.
        if(clientCommandBuffer != null && clientCommandBuffer.checkCommandStatus())
        {
            if(clientResource != null) clientResource.clearCommandBuffer();
            return true;
        }
        else
        {
            throw new ClusterException(
              s_msgBundle.getMessage("1004",true), clientCommandBuffer.getAllCommands());

        }
    }

    /**
     *
     * Copy a file to a group of nodes.
     *
     */
    protected synchronized boolean copyFileToNodes(
                        String fileName1, String nodeNames[], 
                        boolean isBlocking) 
                        throws ClusterException {
	// Same-name form: the destination path on each node equals the local source path.
	return copyFileToNodes(fileName1, nodeNames, fileName1, isBlocking);
    }

    /**
     *
     * Copy a file to a group of nodes.
     *
     */
    protected synchronized boolean copyFileToNodes(
					String fileName1, String nodeNames[], 
                                        String fileName2, 
					boolean isBlocking) 
                                        throws ClusterException {
    	// Counts only the copies actually queued, so block waits for exactly those. The source is
    	// always localnode. Example: on host nodeA with nodes [nodeA, nodeB] and equal file names,
    	// only nodeB gets a copy and block waits for 1; with different names both get copies and
    	// block waits for 2.
    	int commandCount = 0;


	//
	// First iterate through the gather list.
	//
	Trace.out("Number of nodes :" + nodeNames.length);
	for (int i = 0; i < nodeNames.length; i++) {
                Trace.out(i+"th CopyFileToNodes " + 
                    "localnode" + ":" + fileName1 + " to " + 
                    nodeNames[i] + ":" + fileName2);
                // With no cluster data the local node cannot be recognised, so every listed node
                // gets a copy.
                if (m_activeNodes == null) {
                    // This is going to be a local copy
                    commandCount++;
                    copyFileBetweenNodes("localnode", 
                                         fileName1, 
                                         nodeNames[i], 
                                         fileName2, 0);
                } else if (m_activeNodes.getNodeName().compareTo(nodeNames[i]) != 0) {
                    commandCount++;
                    copyFileBetweenNodes("localnode", 
                                         fileName1, 
                                         nodeNames[i], 
                                         fileName2, 0);
                } else if (fileName1.compareTo(fileName2) != 0) {
                    commandCount++;
                    copyFileBetweenNodes("localnode", 
                                         fileName1, 
                                         nodeNames[i], 
                                         fileName2, 0);
                } else {
                    // We won't do anything. We skip copying to the
                    // same file as the local file.
                }
        }
	
	// Now block if required
	if (isBlocking) {
	    // An interrupt here is swallowed, unlike the other blocking methods, and the status check
	    // runs on whatever has returned.
	    try {
		block(commandCount);
	    } catch (InterruptedException ex) {
	    }
	}

        CommandBuffer commandBuffer = null;
        ClientResource clientResource = null;
        Class configClass;
 	
        if (configClassCache == null)
 	   {
 	    configClass = loadClass("oracle.ops.mgmt.cluster.ClusterConfig");
 	    configClassCache = configClass;
 	   }
 	else
 	   {
 	    configClass = configClassCache;
 	   }

        synchronized(configClass)
        {
            clientResource = (ClientResource)s_clientThreadTable.get(Thread.currentThread()); 
            commandBuffer = clientResource.getBuffer();
        }
        // Same result handling as the other blocking methods: clear on success, or throw message
        // 1004 with every returned command.
        if(commandBuffer != null && commandBuffer.checkCommandStatus())
        {
            if(clientResource != null) clientResource.clearCommandBuffer();
            return true;
        }
        else
        {
            Trace.out("clusterConfig.copyFileToNodes: throwing ClusterException with mesg `"+s_msgBundle.getMessage("1004",true)+"'");
            throw new ClusterException(
              s_msgBundle.getMessage("1004",true), commandBuffer.getAllCommands());

        }
    }

    /**
     *
     * Copy a file to a single node. This is being
     * implemented via copyFileToNodes.
     *
     */
    protected synchronized boolean copyFileToNode(
                        String fileName1, String nodeName, String fileName2,
                        boolean isBlocking) 
                        throws ClusterException {
        // Wraps the single node in a one-element array so the skip rule for a local self-copy in
        // copyFileToNodes also applies here.
        String nodeNames[] = new String[1];
        nodeNames[0] = nodeName;
        return copyFileToNodes(fileName1, nodeNames, fileName2, isBlocking);
    }

    /**
     * Prepare step of a two-phase copy. It uses the same skip rule as copyFileToNodes, but queues
     * phase 1 commands when cluster data exists (phase 0 without it) and always waits for them. It
     * reports failure as false rather than throwing and leaves the client's buffer untouched,
     * because doSecondPhase reads the prepared commands back from that buffer.
     */
    protected synchronized boolean copyFileToNodesPrepare(
                        String fileName1, String nodeNames[], 
                        String fileName2) {

        Trace.out("Inside copyFileToNodesPrepare source ="+fileName1+" dest= "+fileName2);

        int commandCount = 0;
        for (int i = 0; i < nodeNames.length; i++) {
            if (m_activeNodes == null) {
                commandCount++;
                // This is going to be a local copy
                copyFileBetweenNodes("localnode", fileName1, nodeNames[i], 
                                     fileName2, 0);
            } else if (m_activeNodes.getNodeName().compareTo(nodeNames[i]) != 0) {
                commandCount++;
                copyFileBetweenNodes("localnode", fileName1, nodeNames[i], 
                                     fileName2, 1);
            } else if (fileName1.compareTo(fileName2) != 0) {
                commandCount++;
                copyFileBetweenNodes("localnode", fileName1, nodeNames[i], 
                                     fileName2, 1);
            } else {
                // We won't do anything. The same file on the local node
                // exists.
            }
        }
        // Waits for the commands actually queued; an interrupt makes the prepare step report
        // false.
        try {
            block(commandCount);
        } catch(InterruptedException ie) {
            return false;
        }

        Trace.out("Waking up after blockCopyFileToNodesPrepare "+Thread.currentThread().getName());

        CommandBuffer prepareCommandBuffer = null;
        Class configClass;
 	
        if (configClassCache == null)
 	   {
 	    configClass = loadClass("oracle.ops.mgmt.cluster.ClusterConfig");
 	    configClassCache = configClass;
 	   }
 	else
 	   {
 	    configClass = configClassCache;
 	   }

        synchronized(configClass)
        {
            prepareCommandBuffer = ((ClientResource)s_clientThreadTable.get(Thread.currentThread())).getBuffer();
        }
        // A missing buffer or any failed prepared command makes the prepare step report false.
        if(prepareCommandBuffer == null || !prepareCommandBuffer.checkCommandStatus())
             return false;
        else
             return true;
    }

    /**
     * Prepare step of a two-phase remove: one phase 1 RemoveCommand per node, then a wait for one
     * completion per node name. The buffer is left for doSecondPhase, and failure is returned as
     * false.
     */
    protected synchronized boolean removeFileFromNodesPrepare(
                        String nodeNames[], String fileName) {
        for (int i = 0; i < nodeNames.length; i++) {
            removeFileFromNode(nodeNames[i], fileName, 1);
        }
        try {
            block(nodeNames.length);
        } catch(InterruptedException ie) {
            return false;
        }

        Trace.out("Waking up after block remove FileFromNodes"+Thread.currentThread().getName());

        CommandBuffer prepareCommandBuffer = null;
        Class configClass;
 	
        if (configClassCache == null)
 	   {
 	    configClass = loadClass("oracle.ops.mgmt.cluster.ClusterConfig");
 	    configClassCache = configClass;
 	   }
 	else
 	   {
 	    configClass = configClassCache;
 	   }

        synchronized(configClass)
        {
            prepareCommandBuffer = ((ClientResource)s_clientThreadTable.get(Thread.currentThread())).getBuffer();
        }
        if(prepareCommandBuffer == null || !prepareCommandBuffer.checkCommandStatus())
             return false;
        else
             return true;
    }

    /**
     *
     * Copy a file to all the active nodes
     *
     */
    protected synchronized boolean copyFileCluster(String fileName, boolean isBlocking) throws ClusterException {
    	// The inner call reports failure by throwing a ClusterException, so reaching the return
    	// means the copy succeeded.
    	Trace.out("Inside copyFileCluster");
    	copyFileCluster(fileName, fileName, isBlocking);
        return true;
    }

    /**
     *
     * Copy a file to all the active nodes
     *
     */
    protected synchronized boolean copyFileCluster(String fileName1, 
					    String fileName2, boolean isBlocking) 
                                            throws ClusterException
    {
        // Get a list of the current nodes
        createGetActiveNodes();
        
        // The node list was refreshed on the line above. A null snapshot means there is no cluster
        // to copy to, which gives message 1000 instead of a local-only copy.
        if (m_activeNodes == null)
            throw new ClusterException(s_msgBundle.getMessage("1000", true));

        // Every active node is targeted, including this host; copyFileToNodes then skips this host
        // when the source and destination names are the same.
        String nodeList[] = m_activeNodes.getInternalNodeList();

        for ( int j = 0; j < nodeList.length; j++ ) {
           Trace.out("Node Name: " + nodeList[j]);
        }

        // Add a command to copy this file to all the nodes
        return copyFileToNodes(fileName1, nodeList, fileName2, isBlocking);
    }

    /**
     *
     * Copy a file from a remote node to the local node(nodeName = source node)
     *
     */
    protected synchronized boolean copyFileFromNode(
                        String nodeName, 
                        String fileName1, String fileName2,
                        boolean isBlocking) 
                        throws ClusterException {
        // Only a non-local source, or a different file name, queues a copy. Otherwise nothing is
        // queued, and block() below waits only for the commands that were queued.
        int commandCount = 0;
        // The test compares against the literal localnode, not this host's name. A host name is
        // still queued here, and copyFileBetweenNodes then rewrites it to localnode. Example:
        // localnode with the same source and destination name queues nothing, so block waits for 0
        // and only the status check runs.
        if (nodeName.compareTo("localnode") != 0) {
            commandCount++;
            copyFileBetweenNodes(nodeName, fileName1, 
                                 "localnode", fileName2, 0);
        } else if (fileName1.compareTo(fileName2) != 0) {
            commandCount++;
            copyFileBetweenNodes(nodeName, fileName1, 
                                 "localnode", fileName2, 0);
        } else {
            // We won't do anything. We can't copy a file to itself
        }

        // Now block if required

        if (isBlocking) {
            try {
                block(commandCount);
            } catch (InterruptedException ex) {
                throw new ClusterException(
                   s_msgBundle.getMessage("1003",true));
            }
        }

        CommandBuffer commandBuffer = null;
        ClientResource clientResource = null;
        Class configClass;
 	
        if (configClassCache == null)
 	   {
 	    configClass = loadClass("oracle.ops.mgmt.cluster.ClusterConfig");
 	    configClassCache = configClass;
 	   }
 	else
 	   {
 	    configClass = configClassCache;
 	   }

        synchronized(configClass)
        {
            clientResource = (ClientResource)s_clientThreadTable.get(Thread.currentThread()); 
            commandBuffer = clientResource.getBuffer();
        }

        // Failure uses message 1004, like the other copy methods, and leaves the buffer uncleared.
        if(commandBuffer != null && commandBuffer.checkCommandStatus())
        {
            if(clientResource != null) clientResource.clearCommandBuffer();
            return true;
        }
        else
        {
            throw new ClusterException(
              s_msgBundle.getMessage("1004",true), commandBuffer.getAllCommands());

        }
    }

    /**
      *
      * Start OPSM daemon on all given nodes.
      *
      */
    protected synchronized boolean startOPSMDaemonOnNodes(
                                         String []nodeNames,
                                         String OracleHomeName, 
                                         boolean isBlocking) 
                                         throws ClusterException {

        // Builds one daemon-start command per node through CommandFactory with phase 0 and hands
        // the batch to submit, which handles the buffer size check, the wait and the status check.
        StartOPSMDaemonCommand startOPSMDaemonCommands[] = 
                                   new StartOPSMDaemonCommand[nodeNames.length];
        for (int i = 0; i < nodeNames.length; i++) {
            startOPSMDaemonCommands[i] = (StartOPSMDaemonCommand)(new CommandFactory().CreateCommand(
                                          new StartOPSMDaemonCommand(
                                              nodeNames[i],
                                              OracleHomeName), 0));
        }
        return submit(startOPSMDaemonCommands, isBlocking);
    }

    protected synchronized boolean startOPSMDaemonCluster(
                                       String OracleHomeName, 
                                       boolean isBlocking) 
                                       throws ClusterException {
        String nodeNames[];

        // Refreshes the active-node snapshot so the daemon starts on the current membership; a
        // null snapshot gives message 1000.
        createGetActiveNodes();

        if (m_activeNodes == null)
            throw new ClusterException(s_msgBundle.getMessage("1000", true));

        nodeNames = m_activeNodes.getInternalNodeList();

        return startOPSMDaemonOnNodes(nodeNames, OracleHomeName, isBlocking);
    }

    /**
      *
      * Start a list of listeners on a list of nodes.
      *
      */
    protected synchronized boolean startListener(
                                   String []nodeNames,
                                   String []listenerList,
                                   String oracleHome,
                                   String OracleHomeName, 
                                   boolean isBlocking) 
                                   throws ClusterException {

        // listenerList is paired by index with nodeNames, so it must have at least as many
        // entries. The whole batch then goes through submit.
        StartListenerCommand startListenerCommands[] = 
                                   new StartListenerCommand[nodeNames.length];
        for (int i = 0; i < nodeNames.length; i++) {
            startListenerCommands[i] = (StartListenerCommand)(new CommandFactory().CreateCommand(
                                       new StartListenerCommand(
                                           nodeNames[i],
                                           listenerList[i], 
                                           oracleHome, 
                                           OracleHomeName), 0));
        }

        return submit(startListenerCommands, isBlocking);
    }

 
    /**
     *
     * Start a listener on a list of nodes.
     *
     */ 
    protected synchronized boolean startListener(
                                   String []nodeNames,
                                   String listenerName,
                                   String oracleHome,
                                   String OracleHomeName, 
                                   boolean isBlocking) 
                                   throws ClusterException {
        // Gives every node the same listener name, then uses the paired-array form.
        String listenerList[] = new String[nodeNames.length];

        for (int i = 0; i < listenerList.length; i++)
           listenerList[i] = listenerName;

        return startListener(nodeNames, listenerList, oracleHome, 
                             OracleHomeName, isBlocking);
    }

    /**
      *
      * Start a listener on a given node
      *
      */
    protected synchronized boolean startListener(
                                   String nodeName,
                                   String listenerName,
                                   String oracleHome,
                                   String OracleHomeName, 
                                   boolean isBlocking) throws ClusterException {

        String nodeNames[];

        // Wraps the single node so the call follows the same path as the multi-node forms.
        nodeNames = new String[1];

        nodeNames[0] = nodeName;

        return startListener(nodeNames, listenerName, oracleHome, 
                             OracleHomeName, isBlocking);
    }


    /**
     *
     * Run a command on each of the given nodes.
     *
     */
    protected boolean runCmd( String cmd, String args[],
                              String env[], String nodeList[] , 
                              boolean isBlocking ) 
                              throws ClusterException {
        
        // Builds one RunCtlCommand per node and submits them as one batch. Unlike most methods
        // here it is not synchronized.
        String lNode;
        String node;
        RunCtlCommand runCommands[] = new RunCtlCommand[nodeList.length];

        CommandFactory factory = new CommandFactory();
        
        // Without cluster data there is no local name to match, so node names pass through
        // unchanged.
        lNode = (m_activeNodes != null) ? m_activeNodes.getNodeName() : null;

        for ( int i=0; i<nodeList.length; i++ ) {
            // Example: on host nodeA, the list [nodeA, nodeB] becomes [localnode, nodeB] in the
            // commands.
            node = ((lNode != null) && (lNode.compareTo(nodeList[i]) == 0)) ?
                "localnode" : nodeList[i];
            runCommands[i] = (RunCtlCommand)factory.CreateCommand(
                               new RunCtlCommand(cmd, args, env, node), 0);
        }

        return submit( runCommands, isBlocking );
    }


    /**
     *
     * Remove a file from all active nodes in the cluster.
     *
     */
    protected synchronized boolean removeFileCluster(
                        String fileName, boolean isBlocking) 
                        throws ClusterException {
        // Removes the file from every active node. The inner call throws on failure, so the fixed
        // true means success.
        String nodeList[];

        createGetActiveNodes();
        
        if (m_activeNodes == null)
            throw new ClusterException(s_msgBundle.getMessage("1000", true));

        nodeList = m_activeNodes.getInternalNodeList();

        removeFileFromNodes(nodeList, fileName, isBlocking);
        return true;
    }

    /**
     *
     * Remove a file from a group of nodes.
     *
     */
    protected synchronized boolean removeFileFromNodes(
                        String nodeNames[], String fileName, 
                        boolean isBlocking) 
                        throws ClusterException {
        // Queues one phase 0 RemoveCommand per node, then waits for one completion per node name.
        // Failure gives message 1005 with the returned commands.
        for (int i = 0; i < nodeNames.length; i++) {
            removeFileFromNode(nodeNames[i], fileName, 0);
        }
        // Now block if required
        if (isBlocking) {
            try {
                block(nodeNames.length);
            } catch (InterruptedException ex) {
                throw new ClusterException(
                   s_msgBundle.getMessage("1003",true));
            }
        }

        CommandBuffer commandBuffer = null;
        ClientResource clientResource = null;
        Class configClass;
 	
        if (configClassCache == null)
 	   {
 	    configClass = loadClass("oracle.ops.mgmt.cluster.ClusterConfig");
 	    configClassCache = configClass;
 	   }
 	else
 	   {
 	    configClass = configClassCache;
 	   }

        synchronized(configClass)
        {
            clientResource = (ClientResource)s_clientThreadTable.get(Thread.currentThread()); 
            commandBuffer = clientResource.getBuffer();
        }

        if(commandBuffer != null && commandBuffer.checkCommandStatus())
        {
            if(clientResource != null) clientResource.clearCommandBuffer();
            return true;
        }
        else
        {
            throw new ClusterException(
              s_msgBundle.getMessage("1005",true), commandBuffer.getAllCommands());

        }
    }


    /**
     * Remove a file from a node
     */
    @SuppressWarnings("unchecked")
    private synchronized boolean removeFileFromNode(String nodeName, 
			String fileName, int phase) {

        // Queues a RemoveCommand wrapped by CommandFactory with the given phase and returns
        // without waiting; false means the put was interrupted.
        Trace.out("Removing file  from nodes: " + nodeName + " " +fileName);
	Command command = new CommandFactory().CreateCommand(new RemoveCommand(nodeName, fileName), phase);

        try {
           m_commandBuffer.put(command);
           return true;
        } catch (InterruptedException ie) {
        }
        return false;

    }

    /**
     * Remove a file from a node
     */
    @SuppressWarnings("unchecked")
    protected synchronized boolean removeFileFromNode(String nodeName, 
					String fileName, boolean isBlocking) 
                                            throws ClusterException{
	
        // Public single-node remove. The RemoveCommand is queued without CommandFactory wrapping,
        // an interrupted put becomes message 1003, and failure is reported with message 1005.
        int commandCount = 0;
    	Trace.out("Removing file  from nodes: " + nodeName + " " +
                               fileName);

	Command command =  new RemoveCommand(nodeName, fileName);

        try {
            m_commandBuffer.put(command);
            commandCount++;
        } catch (InterruptedException ie) {
            throw new ClusterException(
               s_msgBundle.getMessage("1003", true));
        }

	// Now block if required
	if (isBlocking) {
	    try {
		block(commandCount);
	    } catch (InterruptedException ex) {
                throw new ClusterException(
                   s_msgBundle.getMessage("1003",true));
	    }
	}

        CommandBuffer commandBuffer = null;
        ClientResource clientResource = null;
        Class configClass;
 	
        if (configClassCache == null)
 	   {
 	    configClass = loadClass("oracle.ops.mgmt.cluster.ClusterConfig");
 	    configClassCache = configClass;
 	   }
 	else
 	   {
 	    configClass = configClassCache;
 	   }

        synchronized(configClass)
        {
            clientResource = (ClientResource)s_clientThreadTable.get(Thread.currentThread()); 
            commandBuffer = clientResource.getBuffer();
        }

        if(commandBuffer != null && commandBuffer.checkCommandStatus())
        {
            if(clientResource != null) clientResource.clearCommandBuffer();
            return true;
        }
        else
        {
            throw new ClusterException(
              s_msgBundle.getMessage("1005",true), commandBuffer.getAllCommands());

        }
    }


    /**
     *
     * Move a file on a single node.
     *
     */
    @SuppressWarnings("unchecked")
    protected synchronized boolean moveFilesOnNode(
                                String nodeName, 
                                String sourceFile, String destFile,
                                boolean isBlocking) 
                                throws ClusterException{
	
        // Queues one MoveCommand for the node, optionally waits for it, then checks the client's
        // results; failure gives message 1006.
        int commandCount = 0;
    	Trace.out("Moving files on node: " + nodeName + " " +
                               sourceFile + " " + destFile);

	Command command =  new MoveCommand(nodeName, sourceFile, destFile);

        try {
            m_commandBuffer.put(command);
            commandCount++;
        } catch (InterruptedException ie) {
            throw new ClusterException(
               s_msgBundle.getMessage("1003", true));
        }

	// Now block if required
	if (isBlocking) {
	    try {
		block(commandCount);
	    } catch (InterruptedException ex) {
                throw new ClusterException(
                   s_msgBundle.getMessage("1003",true));
	    }
	}

        CommandBuffer commandBuffer = null;
        ClientResource clientResource = null;
        Class configClass;
 	
        if (configClassCache == null)
 	   {
 	    configClass = loadClass("oracle.ops.mgmt.cluster.ClusterConfig");
 	    configClassCache = configClass;
 	   }
 	else
 	   {
 	    configClass = configClassCache;
 	   }

        synchronized(configClass)
        {
            clientResource = (ClientResource)s_clientThreadTable.get(Thread.currentThread()); 
            commandBuffer = clientResource.getBuffer();
        }

        if(commandBuffer != null && commandBuffer.checkCommandStatus())
        {
            if(clientResource != null) clientResource.clearCommandBuffer();
            return true;
        }
        else
        {
            throw new ClusterException(
              s_msgBundle.getMessage("1006",true), commandBuffer.getAllCommands());

        }
    }

    /**
     *
     * Link a file on a single node.
     *
     */
    @SuppressWarnings("unchecked")
    protected synchronized boolean linkFilesOnNode(
                                String nodeName, 
                                String sourceFile, String destFile,
                                boolean isBlocking) 
                                throws ClusterException{
	
        // Queues one LinkCommand for the node, optionally waits for it, then checks the client's
        // results; failure gives message 1015.
        int commandCount = 0;
    	Trace.out("Linking files on node: " + nodeName + " " +
                               sourceFile + " " + destFile);

	Command command =  new LinkCommand(nodeName, sourceFile, destFile);

        try {
            m_commandBuffer.put(command);
            commandCount++;
        } catch (InterruptedException ie) {
            throw new ClusterException(
               s_msgBundle.getMessage("1003", true));
        }

	// Now block if required
	if (isBlocking) {
	    try {
		block(commandCount);
	    } catch (InterruptedException ex) {
                throw new ClusterException(
                   s_msgBundle.getMessage("1003",true));
	    }
	}

        CommandBuffer commandBuffer = null;
        ClientResource clientResource = null;
        Class configClass;
 	
        if (configClassCache == null)
 	   {
 	    configClass = loadClass("oracle.ops.mgmt.cluster.ClusterConfig");
 	    configClassCache = configClass;
 	   }
 	else
 	   {
 	    configClass = configClassCache;
 	   }

        synchronized(configClass)
        {
            clientResource = (ClientResource)s_clientThreadTable.get(Thread.currentThread()); 
            commandBuffer = clientResource.getBuffer();
        }

        if(commandBuffer != null && commandBuffer.checkCommandStatus())
        {
            if(clientResource != null) clientResource.clearCommandBuffer();
            return true;
        }
        else
        {
            throw new ClusterException(
              s_msgBundle.getMessage("1015",true), commandBuffer.getAllCommands());

        }
    }

    /**
     *
     * Copy the contents of a directory, recursively, to a group of nodes.
     *
     */
    protected synchronized boolean copyDirContentsToNodes(
                                       String[] nodeName,
                                       String pathName, 
                                       boolean isBlocking) 
                                       throws ClusterException {

        // Replicates a local directory tree onto the nodes at the same paths, depth first; the top
        // directory itself is not created here. Example: /a holding b/ and c creates /a/b on the
        // nodes, recurses into /a/b, then copies /a/c. File.list gives entries in no set order.
        String dirContents[];
        String args[];
        File   contentFile;

        // File.list returns null when the path is not a directory or cannot be read, which gives
        // message 1061 with the path.
        dirContents = new File(pathName).list();

        if(dirContents == null) {
           args = new String[1];
           args[0] = pathName;
           throw new ClusterException(
              s_msgBundle.getMessage("1061", true, args));
        }

        for (int i = 0; i < dirContents.length; i++) {
            // Each entry is turned into a full local path, which is also used as the destination
            // path on the nodes.
            dirContents[i] = pathName + File.separatorChar + dirContents[i];
            contentFile = new File(dirContents[i]); 
            // A subdirectory must be created on the nodes before its contents are copied into it,
            // hence create first, then recurse.
            if (contentFile.isDirectory()) {
               createDirInNodes(nodeName, dirContents[i], isBlocking);
               copyDirContentsToNodes(nodeName, dirContents[i], isBlocking);
            } else
               copyFileToNodes(dirContents[i], nodeName, isBlocking);
        }
        return true;
    }


    /**
     *
     * Create a directory on all active nodes in the cluster.
     *
     */
    protected synchronized boolean createDirCluster(String pathName, 
                                             boolean isBlocking) 
                                             throws ClusterException {
        String nodeList[];

        // Refreshes membership before creating the directory on every active node; the inner call
        // throws on failure, so true means success.
        createGetActiveNodes();

        if (m_activeNodes == null)
            throw new ClusterException(s_msgBundle.getMessage("1000", true));

        nodeList = m_activeNodes.getInternalNodeList();

        for ( int j = 0; j < nodeList.length; j++ ) {
           Trace.out("Node Name: " + nodeList[j]);
        }

        // Add a command to create the directory on each node.
        createDirInNodes(nodeList, pathName, isBlocking);
        return true;
    }

    /**
     *
     * Create a directory on a group of nodes.
     *
     */
    protected synchronized boolean createDirInNodes(
                        String nodeNames[], String pathName, boolean isBlocking) 
                        throws ClusterException {
        // Queues one directory-create command per node through the private helper, then waits for
        // one completion per node name. Failure gives message 1007.
        for (int i = 0; i < nodeNames.length; i++) {
            createDirInNode(nodeNames[i], pathName);
        }
        // Now block if required
        if (isBlocking) {
            try {
                block(nodeNames.length);
            } catch (InterruptedException ex) {
                throw new ClusterException(
                   s_msgBundle.getMessage("1003",true));
            }
        }

        CommandBuffer commandBuffer = null;
        ClientResource clientResource = null;
        Class configClass;
 	
        if (configClassCache == null)
 	   {
 	    configClass = loadClass("oracle.ops.mgmt.cluster.ClusterConfig");
 	    configClassCache = configClass;
 	   }
 	else
 	   {
 	    configClass = configClassCache;
 	   }

        synchronized(configClass)
        {
            clientResource = (ClientResource)s_clientThreadTable.get(Thread.currentThread()); 
            commandBuffer = clientResource.getBuffer();
        }

        if(commandBuffer != null && commandBuffer.checkCommandStatus())
        {
            if(clientResource != null) clientResource.clearCommandBuffer();
            return true;
        }
        else
        {
            throw new ClusterException(
              s_msgBundle.getMessage("1007",true), commandBuffer.getAllCommands());

        }
    }

    /**
     *
     * Create a directory on a single node.
     *
     */
    @SuppressWarnings("unchecked")
    protected synchronized boolean createDirInNode(String nodeName, 
                                            String pathName, 
                                            boolean isBlocking) 
                                            throws ClusterException{
        
        // Public single-node form: queues one DirCreateCommand, optionally waits, then checks the
        // client's buffer; failure gives message 1007.
        Trace.out("Creating dir in nodes: " + nodeName + " " + pathName);
        int commandCount = 0;

        Command command =  new DirCreateCommand(nodeName, pathName, false);

        try {
            m_commandBuffer.put(command);
            commandCount++;
        } catch (InterruptedException ie) {
        	throw new ClusterException(s_msgBundle.getMessage("1003",true));
        }

    	// Now block if required
    	if (isBlocking) {
    	    try {
    		block(commandCount);
    	    } catch (InterruptedException ex) {
                throw new ClusterException(
                   s_msgBundle.getMessage("1003",true));
    	    }
    	}

        CommandBuffer commandBuffer = null;
        ClientResource clientResource = null;
        Class configClass;
 	
        if (configClassCache == null)
 	   {
 	    configClass = loadClass("oracle.ops.mgmt.cluster.ClusterConfig");
 	    configClassCache = configClass;
 	   }
 	else
 	   {
 	    configClass = configClassCache;
 	   }

        synchronized(configClass)
        {
            clientResource = (ClientResource)s_clientThreadTable.get(Thread.currentThread()); 
            commandBuffer = clientResource.getBuffer();
        }

        if(commandBuffer != null && commandBuffer.checkCommandStatus())
        {
    	    if(clientResource != null) clientResource.clearCommandBuffer();
            return true;
        }
        else
        {
            throw new ClusterException(
              s_msgBundle.getMessage("1007",true), commandBuffer.getAllCommands());

        }
    }

    /**
     *
     * Queue the creation of a directory on a single node.
     *
     */
    @SuppressWarnings("unchecked")
    private synchronized boolean createDirInNode(String nodeName, 
                                                 String pathName) {
        
        // Queues the DirCreateCommand without waiting or checking; createDirInNodes does both once
        // for the whole group.
        Trace.out("Creating dir in nodes: " + nodeName + " " + pathName);

        Command command =  new DirCreateCommand(nodeName, pathName, false);

        try {
            m_commandBuffer.put(command);
            return true;
        } catch (InterruptedException ie) {
        }
        return false;
    }

    /**
     *
     * Remove a directory on all active nodes in the cluster.
     *
     */
    protected synchronized boolean removeDirCluster(String pathName,
                                             boolean isRecurse, 
                                             boolean isDirPathRemove,
                                             boolean isBlocking) 
                                             throws ClusterException {
        // Refreshes membership, then removes the directory on every active node with the given
        // recurse and path-removal flags, returning the group result.
        String nodeList[];

        createGetActiveNodes();

        if (m_activeNodes == null)
            throw new ClusterException(s_msgBundle.getMessage("1000", true));

        nodeList = m_activeNodes.getInternalNodeList();

        for ( int j = 0; j < nodeList.length; j++ ) {
           Trace.out("Node Name: " + nodeList[j]);
        }

        // Add a command to delete each directory.
        return removeDirFromNodes(nodeList, 
                                  pathName, isRecurse, isDirPathRemove, isBlocking);
    }


    /**
     *
     * Remove a directory on a group of active nodes.
     *
     */
    @SuppressWarnings("unchecked")
    protected synchronized boolean removeDirFromNodes(
                        String nodeNames[], String pathName, 
                        boolean isRecurse, boolean isDirPathRemove, 
                        boolean isBlocking) 
                        throws ClusterException {
        // Queues one DirRemoveCommand per node; an interrupted put stops the loop with message
        // 1003. It then waits for one completion per node and reports failure with message 1008.
        for (int i = 0; i < nodeNames.length; i++) {
            Command command =  new DirRemoveCommand(nodeNames[i], 
                                                     pathName, 
                                                     isRecurse,
                                                     isDirPathRemove);

            try {
                m_commandBuffer.put(command);
            } catch (InterruptedException ie) {
        	throw new ClusterException(
                   s_msgBundle.getMessage("1003",true));
            }
        }

        // Now block if required
        if (isBlocking) {
            try {
                block(nodeNames.length);
            } catch (InterruptedException ex) {
                throw new ClusterException(
                   s_msgBundle.getMessage("1003",true));
            }
        }

        CommandBuffer commandBuffer = null;
        ClientResource clientResource = null;
        Class configClass;

        if (configClassCache == null)
	   {
 	    configClass = loadClass("oracle.ops.mgmt.cluster.ClusterConfig");
 	    configClassCache = configClass;
 	   }
 	else
 	   {
 	    configClass = configClassCache;
 	   }

        synchronized(configClass)
        {
            clientResource = (ClientResource)s_clientThreadTable.get(Thread.currentThread()); 
            commandBuffer = clientResource.getBuffer();
        }

        if(commandBuffer != null && commandBuffer.checkCommandStatus())
            {
            if(clientResource != null) clientResource.clearCommandBuffer();
            return true;
        }
        else
            {
                throw new ClusterException(
                s_msgBundle.getMessage("1008",true), commandBuffer.getAllCommands());

        }
    }

    /**
     *
     * Remove a directory on an active node.
     *
     */
    @SuppressWarnings("unchecked")
    protected synchronized boolean removeDirFromNode(
                        String nodeName, 
                        String pathName, boolean isRecurse,
                        boolean isDirPathRemove, 
                        boolean isBlocking) 
                        throws ClusterException{
        
        // Single-node directory removal: one DirRemoveCommand, an optional wait, then the usual
        // result check with message 1008.
        int commandCount = 0;

        Trace.out("Removing dir in nodes: " + nodeName + " " + pathName);

        Command command =  new DirRemoveCommand(nodeName, 
                                         pathName, 
                                         isRecurse,
                                         isDirPathRemove);

        try {
            m_commandBuffer.put(command);
            commandCount++;
        } catch (InterruptedException ie) {
            throw new ClusterException(
               s_msgBundle.getMessage("1003",true));
        }

	// Now block if required
	if (isBlocking) {
	    try {
		block(commandCount);
	    } catch (InterruptedException ex) {
                throw new ClusterException(
                   s_msgBundle.getMessage("1003",true));
	    }
	}

        CommandBuffer commandBuffer = null;
        ClientResource clientResource = null;
        Class configClass;

        if (configClassCache == null)
 	   {
 	    configClass = loadClass("oracle.ops.mgmt.cluster.ClusterConfig");
 	    configClassCache = configClass;
 	   }
 	else
 	   {
 	    configClass = configClassCache;
 	   }

        synchronized(configClass)
        {
            clientResource = (ClientResource)s_clientThreadTable.get(Thread.currentThread()); 
            commandBuffer = clientResource.getBuffer();
        }

        if(commandBuffer != null && commandBuffer.checkCommandStatus())
        {
            if(clientResource != null) clientResource.clearCommandBuffer();
            return true;
        }
        else
        {
            throw new ClusterException(
              s_msgBundle.getMessage("1008",true), commandBuffer.getAllCommands());

        }
    }

    /**
     *
     * Returns the modification date of a remote file
     *
     */
    @SuppressWarnings("unchecked")
    protected synchronized long getModificationTime(String node, String file)
               throws ClusterException 
    {
    	// Gets a remote file's time by copying it into a new local temp file with a blocking copy
    	// and reading lastModified of that local copy. The value is in milliseconds since the
    	// epoch. Any failure becomes message 1029 with file then node as arguments, followed by
    	// the cause on a new line.
    	long retval = 0;
        Object [] msgArgs = new Object[2];
        msgArgs[0] = file;
        msgArgs[1] = node;

    	Trace.out("Getting Modification Time for file:" +
    			   file + " on node: " + node);
    	/*
    	 * copy the remote file to a local temp file
    	 */
    	File tempFile = null;
    	String tempFileName = null;
    	try {
    		// createTempFile creates an empty file in the default temporary directory, and its
    		// absolute path becomes the copy's destination.
    		tempFile = File.createTempFile("GGG", ".gmt");
    		tempFileName = tempFile.getAbsolutePath();
    	}
    	catch(Exception e) {
    		throw new ClusterException(
    		   s_msgBundle.getMessage("1029", true, msgArgs) +
    		   System.getProperty("line.separator") + e.getMessage());
    	}
    	// The temp file is deleted in the finally block whether or not the copy succeeded.
    	try {
    		copyFileFromNode(node, file, tempFileName, true);
    		/*
    		 * get the modification time of the local copy.
    		 */
    	    retval = tempFile.lastModified();
    	}
    	catch(Exception ee) {
    		throw new ClusterException(
    		   s_msgBundle.getMessage("1029", true, msgArgs) +
    		   System.getProperty("line.separator") + ee.getMessage());
    	}
    	finally {
    		// remove the temp file
    		tempFile.delete();
    	}
    	return retval;
    }

    /**
     * Strips a trailing :failed or :successful status marker. Example: "node1:copy:failed" becomes
     * "node1:copy". Text without either marker is returned unchanged.
     */
    private String trimSuccFail(String msg)
    {
        String newMsg;
        if (msg.endsWith(":failed"))
           newMsg = msg.substring(0, msg.lastIndexOf(":failed"));
        else if (msg.endsWith(":successful"))
           newMsg = msg.substring(0, msg.lastIndexOf(":successful"));
        else
           newMsg = msg;
        return newMsg;
    }

    /**
     * Joins the main message with each extra message on its own line, each with its status marker
     * stripped; a null array gives the main message alone.
     */
    private String compositeMsg(String mainMsg, String[] moreMsgs)
    {
        StringBuffer errorBuffer = new StringBuffer();
        errorBuffer.append(mainMsg);
        if (moreMsgs != null) {
            for ( int i = 0; i < moreMsgs.length; i++ )
               {
                errorBuffer.append(System.getProperty("line.separator"));
                errorBuffer.append(trimSuccFail(moreMsgs[i]));
               }
        }

        return errorBuffer.toString();
    }


    /**
    *
    *   Start a service on all active nodes, blocking until all the
    *   nodes have executed the command. Convenience method.
    *
    */

    public boolean startServiceCluster(String serviceName) 
                                       throws ClusterException {
	// Blocking shorthand: delegates with isBlocking set to true.
	return startServiceCluster(serviceName, true);
    }

/**
     *
     *  Start a service on the given nodes, blocking until all the
     *  nodes have executed the command. Convenience method.
     *
     */
    public  boolean startServiceOnNodes(String serviceName, 
                                        String[] nodeNames) 
                                        throws ClusterException {
	return startServiceOnNodes(serviceName, nodeNames, true);
    }

   /**
    *
    *   Check if the service is running on all the active
    *   nodes in the cluster. Convenience method.
    *
    */

    public boolean checkServiceCluster(String serviceName) 
                                       throws ClusterException {
	return checkServiceCluster(serviceName, true);
    }


    /**
     *
     *   Check if the service is running on all the nodes
     *   in the list of node names. Convenience method.
     *
     */

    public  boolean checkServiceOnNodes(String serviceName, 
					 String[] nodeNames)
                                         throws ClusterException {
	return checkServiceOnNodes(serviceName, nodeNames, true);
    }
     
    /**
     *
     *   Stop a service on all active nodes, blocking until all the
     *   nodes have executed the command. Convenience method.
     *
     */
    public boolean stopServiceCluster(String serviceName) 
                                      throws ClusterException {
	return stopServiceCluster(serviceName, true);
    }

    /**
     *
     *   stop service on the given nodes. Convenience method.
     *
     */
    public  boolean stopServiceOnNodes(String serviceName,
                                       String[] nodeNames)
                                       throws ClusterException {
	return stopServiceOnNodes(serviceName, nodeNames,  true);
    }

    /**
     *
     *  Create a service on all active nodes, blocking until all the
     *  nodes have executed the command. Convenience method.
     *
     */

    public boolean createServiceCluster(String serviceName, 
                                        String exeLocation, 
                                        int mode)
                                        throws ClusterException {
	return createServiceCluster(serviceName, exeLocation, mode, true);
    }

    /**
     *
     *   Create service on the given nodes. Convenience method.
     *
     */

    public boolean createServiceOnNodes(String serviceName, 
                                        String exeLocation, 
                                        int mode,
					String [] nodeNames)
                                        throws ClusterException {
	// The overload it calls takes nodeNames before mode, so the arguments are reordered on the way
	// through.
	return createServiceOnNodes(serviceName, exeLocation, nodeNames, mode, true);
    }


    /**
     *
     *   Delete a service on all active nodes, blocking until all the
     *   nodes have executed the command. Convenience method.
     *
     */

    public boolean deleteServiceCluster(String serviceName) 
                                      throws ClusterException {
	return deleteServiceCluster(serviceName, true);
    }

	/**
     *
     *   delete service on nodes.  Convenience method.
     *
     */
    public  boolean deleteServiceOnNodes(String serviceName,
                                         String[] nodeNames)
                                     throws ClusterException {
	return deleteServiceOnNodes(serviceName, nodeNames,  true);
    }
    
    public void Execute()
    {
    	
    }
    
    
    
    public void execute()
    {
    }
    
    
/**
    *
    *   Start a service on all active nodes.
    *
    */

	public boolean startServiceCluster(String serviceName, boolean isBlocking)
                                      throws ClusterException {
		// Refreshes membership and starts the service on every active node; a null snapshot gives
		// message 1000.
		createGetActiveNodes();
        if (m_activeNodes == null)
            throw new ClusterException(s_msgBundle.getMessage("1000", true));

        String[] nodeList = m_activeNodes.getInternalNodeList();
        return startServiceOnNodes(serviceName, nodeList, isBlocking);
	}
/**
     *
     *   start service on nodes.
     *
*/


    public  boolean startServiceOnNodes(String serviceName,
                                        String[] nodeNames,
                                        boolean isBlocking)
                                        throws ClusterException {

       // Queues one StartServiceCommand per node with phase 0, waits for one completion per node
       // if asked, then reports failure with message 1009.
       int commandCount = 0;

       Trace.out("In startService on Nodes: Number of nodes :" + nodeNames.length);
       for (int i = 0; i < nodeNames.length; i++) {

            commandCount++;
            startServiceOnNode(serviceName, nodeNames[i], 0);

        }


        // Now block if required
        if (isBlocking) {
            try {
                block(commandCount);
            } catch (InterruptedException ex) {
                throw new ClusterException(
                   s_msgBundle.getMessage("1003",true));
            }
        }

        CommandBuffer commandBuffer = null;
        ClientResource clientResource = null;
        Class configClass;
 	
        if (configClassCache == null)
 	   {
 	    configClass = loadClass("oracle.ops.mgmt.cluster.ClusterConfig");
 	    configClassCache = configClass;
 	   }
 	else
 	   {
 	    configClass = configClassCache;
 	   }

        synchronized(configClass)
        {
            clientResource = (ClientResource)s_clientThreadTable.get(Thread.currentThread()); 
            commandBuffer = clientResource.getBuffer();
        }

        if(commandBuffer != null && commandBuffer.checkCommandStatus())
        {
            if(clientResource != null) clientResource.clearCommandBuffer();
            return true;
        }
        else
        {
            throw new ClusterException(
              s_msgBundle.getMessage("1009",true), commandBuffer.getAllCommands());

        }

	
    }

    /**
     * Queues a StartServiceCommand wrapped by CommandFactory with the given phase; it returns
     * without waiting, and false means the put was interrupted.
     */
    @SuppressWarnings("unchecked")
    private synchronized boolean startServiceOnNode(String serviceName, String nodeName, int phase) {

     
        int commandCount = 0;

	Trace.out("Starting service on node:"+nodeName);

        Command command =  new CommandFactory().CreateCommand(new StartServiceCommand(serviceName,
                                                nodeName), phase);    
        
	try {
            m_commandBuffer.put(command);
            return true;
    	} catch (InterruptedException ie) {
        }
    	return false;
    }

   
/**
    *
    *   Returns true if the service is running on all the active nodes
    *   in the cluster, else returns false.
    */

    boolean checkServiceCluster(String serviceName, boolean isBlocking) throws ClusterException {
	// Checks the service on every active node after refreshing membership; it returns or throws
	// whatever checkServiceOnNodes does.
	createGetActiveNodes();

	if (m_activeNodes == null)
		throw new ClusterException(s_msgBundle.getMessage("1000", true));

	String[] nodeList = m_activeNodes.getInternalNodeList();
		return checkServiceOnNodes(serviceName, nodeList, isBlocking);

    }

    /**
     * Returns true only if the service runs on every listed node. Results are read from the local
     * checkServiceCmds array rather than the client buffer: submit puts those same objects into
     * the queue, workers set their results on them, and submit clears the buffer before returning.
     */
    boolean checkServiceOnNodes(String serviceName, String[] nodeNames, boolean isBlocking) throws ClusterException {

	   boolean bException = false;
	   ClusterException ce = null;

	   Trace.out("checkServiceOnNodes: Number of nodes :" + nodeNames.length);    

    	CheckServiceCommand [] checkServiceCmds = new CheckServiceCommand[nodeNames.length];
		for (int i = 0; i < nodeNames.length; i++) 
		{
	    	checkServiceCmds[i] = (CheckServiceCommand)(new CommandFactory().CreateCommand(new CheckServiceCommand(serviceName, nodeNames[i]), 0));
    	}  
	
		try 
		{
			// A ClusterException from submit is kept rather than rethrown, so the per-node results
			// below are still examined and the exception's text can be added to the final message.
			submit(checkServiceCmds, isBlocking);
		} 
		catch (ClusterException e) 
		{
			bException = true;
			ce = e;
			Trace.out(ce.getMessage());
		}
		{
			NativeResult resultObj;

			StringBuffer returnMsg =new StringBuffer();
			boolean bStatus= true;
       		boolean bSrvRunning = true;
			boolean bNewLine = false;

			// One array is reused for each failed node: args[0] is the node name and args[1] the
			// OS error text for message 1053.
			String args[] = new String[2];
			for (int i=0; i<nodeNames.length; i++) 
			{	
		    	resultObj = checkServiceCmds[i].getCommandResult();
		    	// Both flags are ANDed across nodes. Example: 3 nodes with the service stopped on
		    	// one gives bSrvRunning false, which is returned unless a native call failed or
		    	// submit threw.
		    	bSrvRunning &= checkServiceCmds[i].isServiceRunning();
		   		bStatus &= resultObj.getStatus();
		    	if(!resultObj.getStatus())
		    	{
					Trace.out("Exception occured while executing native code");
					// bNewLine puts a newline between successive error messages but not before the
					// first.
					if (bNewLine)
					{
						returnMsg.append("\n");
					}

					args[0] = nodeNames[i];
					args[1] = resultObj.getOSString();

					String msg = s_msgBundle.getMessage("1053", true, args);
					returnMsg.append(msg);
					bNewLine = true;
		
					Trace.out(msg);
            	}
	    	}

            if(ce != null)
            { 
            	if (bNewLine)
			{
				returnMsg.append("\n");
			}
			returnMsg.append(ce.getMessage());
            }
    	    // Precedence: any failed native call throws a new exception with all the node messages
    	    // (plus submit's text); otherwise a submit failure is rethrown unchanged; otherwise
    	    // the running flag is returned.
    	    if(bStatus == false)
            {
            	throw new ClusterException(returnMsg.toString());
            }
    	    else if(bException==true)
            {
        		throw ce;
            }
			else
			{
				Trace.out(serviceName + " running = " + bSrvRunning );
				return bSrvRunning;
			}
        }
       
    }

    /**
    *
    *   Stop a service on all active nodes.
    *
    */
    public boolean stopServiceCluster(String serviceName, boolean isBlocking)
                                       throws ClusterException {
		// Refreshes membership and stops the service on every active node; a null snapshot gives
		// message 1000.
		createGetActiveNodes();

        if (m_activeNodes == null)
            throw new ClusterException(s_msgBundle.getMessage("1000", true));

        String[] nodeList = m_activeNodes.getInternalNodeList();

        return stopServiceOnNodes(serviceName, nodeList, isBlocking);
	}

    /**
     *
     *   stop service on nodes.
     *
     */
    public  boolean stopServiceOnNodes(String serviceName, 
				       String[] nodeNames,
				       boolean isBlocking) 
                                       throws ClusterException {
        // Queues one StopServiceCommand per node with phase 0, waits for one completion per node
        // if asked, and reports failure with message 1010.
        int commandCount = 0;
    	Trace.out("Number of nodes :" + nodeNames.length);
        for (int i = 0; i < nodeNames.length; i++) { 
            commandCount++;
            stopServiceOnNode(serviceName, nodeNames[i], 0);
        }
        // Now block if required
        if (isBlocking) {
            try {
                block(commandCount);
            } catch (InterruptedException ex) {
                throw new ClusterException(
                   s_msgBundle.getMessage("1003",true));
            }
        }

        CommandBuffer commandBuffer = null;
        ClientResource clientResource = null;
        Class configClass;
 	
        if (configClassCache == null)
 	   {
 	    configClass = loadClass("oracle.ops.mgmt.cluster.ClusterConfig");
 	    configClassCache = configClass;
 	   }
 	else
 	   {
 	    configClass = configClassCache;
 	   }

        synchronized(configClass)
        {
            clientResource = (ClientResource)s_clientThreadTable.get(Thread.currentThread()); 
            commandBuffer = clientResource.getBuffer();
        }

        if(commandBuffer != null && commandBuffer.checkCommandStatus())
            {
        	if(clientResource != null) clientResource.clearCommandBuffer();
            return true;
        }
        else
        {
            throw new ClusterException(
              s_msgBundle.getMessage("1010",true), commandBuffer.getAllCommands());

        }
    }

	/**
	 * Queues a StopServiceCommand wrapped by CommandFactory with the given phase and returns
	 * without waiting; false means the put was interrupted.
	 */
	@SuppressWarnings("unchecked")
    private synchronized boolean stopServiceOnNode(String serviceName, String nodeName, int phase) {

        int commandCount = 0;

        Trace.out("Stopping service on node "+nodeName);
        Command command =  new CommandFactory().CreateCommand(new StopServiceCommand(serviceName,
                                                nodeName), phase);

    	try {
        	m_commandBuffer.put(command);
            return true;
                
    	} catch (InterruptedException ie) {

    	}

    	return false;
    }

    /**
    *
    *   Create a service on all active nodes.
    *
    */
    public boolean createServiceCluster(String serviceName, 
					String exeLocation, 
					int mode,
					boolean isBlocking)
                                        throws ClusterException {
		// Refreshes membership and creates the service on every active node with the same
		// executable location and mode.
		createGetActiveNodes();

        if (m_activeNodes == null)
            throw new ClusterException(s_msgBundle.getMessage("1000", true));

        String[] nodeList = m_activeNodes.getInternalNodeList();

        return createServiceOnNodes(serviceName, exeLocation, nodeList, 
				    mode, isBlocking);
	}

    /**
     * Queues one CreateServiceCommand per node with phase 0; an interrupted put in the helper
     * throws message 1003 before any wait. Failure of the batch gives message 1012.
     */
    protected boolean createServiceOnNodes(String serviceName, 
					   String exeLocation, 
					   String[] nodeNames, 
					   int mode, 
					   boolean isBlocking) 
                                           throws ClusterException {

        int commandCount = 0;

       Trace.out("In createServiceOnNodes: Number of nodes :" + nodeNames.length);
        for (int i = 0; i < nodeNames.length; i++) {

            commandCount++;
            createServiceOnNode(serviceName, exeLocation, mode, nodeNames[i],0);

        }


        // Now block if required
        if (isBlocking) {
            try {
                block(commandCount);
            } catch (InterruptedException ex) {
                throw new ClusterException(
                   s_msgBundle.getMessage("1003",true));
            }
        }

        CommandBuffer commandBuffer = null;
        ClientResource clientResource = null;
        Class configClass;
 	
        if (configClassCache == null)
 	   {
 	    configClass = loadClass("oracle.ops.mgmt.cluster.ClusterConfig");
 	    configClassCache = configClass;
 	   }
 	else
 	   {
 	    configClass = configClassCache;
 	   }

        synchronized(configClass)
        {
            clientResource = (ClientResource)s_clientThreadTable.get(Thread.currentThread()); 
            commandBuffer = clientResource.getBuffer();
        }

        if(commandBuffer != null && commandBuffer.checkCommandStatus())
        {
            if(clientResource != null) clientResource.clearCommandBuffer();
            return true;
        }
        else
        {
            throw new ClusterException(
              s_msgBundle.getMessage("1012",true), commandBuffer.getAllCommands());

        }
    }

    /**
     * Unlike the other service helpers, an interrupted put here becomes a ClusterException rather
     * than a false return.
     */
    @SuppressWarnings("unchecked")
    private synchronized boolean createServiceOnNode(String serviceName, 
					String exeLocation, int mode, 
					String nodeName, int phase) 
                                    throws ClusterException{

        int commandCount = 0;
	
	Trace.out("Creating service on node");
        
        Command command =  new CommandFactory().CreateCommand(new CreateServiceCommand(serviceName, 
                                                exeLocation, mode, nodeName), phase);


    	try {
        	m_commandBuffer.put(command);
        	return true;
    	} catch (InterruptedException ie) {
			throw new ClusterException(s_msgBundle.getMessage("1003",true));
        }
    	}
       
    /**
    *
    *   Delete a service on all active nodes.
    *
    */
    public boolean deleteServiceCluster(String serviceName, boolean isBlocking) 
                                        throws ClusterException {
		// Refreshes membership and deletes the service on every active node; a null snapshot gives
		// message 1000.
		createGetActiveNodes();

        if (m_activeNodes == null)
            throw new ClusterException(s_msgBundle.getMessage("1000", true));

        String[] nodeList = m_activeNodes.getInternalNodeList();

        return deleteServiceOnNodes(serviceName, nodeList, isBlocking);
	}
      
   /**
     *
     *   delete service on nodes.
     *
     */

    public  boolean deleteServiceOnNodes(String serviceName, String[] nodeNames,
                                                        boolean isBlocking) 
                                         throws ClusterException {

	 // Queues one DeleteServiceCommand per node with phase 0, waits for one completion per node if
	 // asked, and reports failure with message 1011.
	 int commandCount = 0;
    	 Trace.out("In deleteServiceOnNode: Number of nodes :" + nodeNames.length);
	 for (int i = 0; i < nodeNames.length; i++) {

	    commandCount++;
		deleteServiceOnNode(serviceName, nodeNames[i],0);  

	 }

        // Now block if required
        if (isBlocking) {
            try {
                block(commandCount);
            } catch (InterruptedException ex) {
                throw new ClusterException(
                   s_msgBundle.getMessage("1003",true));
            }
        }

        CommandBuffer commandBuffer = null;
        ClientResource clientResource = null;
        Class configClass;
 	
        if (configClassCache == null)
 	   {
 	    configClass = loadClass("oracle.ops.mgmt.cluster.ClusterConfig");
 	    configClassCache = configClass;
 	   }
 	else
 	   {
 	    configClass = configClassCache;
 	   }

        synchronized(configClass)
        {
            clientResource = (ClientResource)s_clientThreadTable.get(Thread.currentThread()); 
            commandBuffer = clientResource.getBuffer();
        }

        if(commandBuffer != null && commandBuffer.checkCommandStatus())
        {
            if(clientResource != null) clientResource.clearCommandBuffer();
            return true;
        }
        else
        {
            throw new ClusterException(
              s_msgBundle.getMessage("1011",true), commandBuffer.getAllCommands());

        }
	}

    /**
     * Queues a DeleteServiceCommand wrapped by CommandFactory with the given phase and returns
     * without waiting.
     */
    @SuppressWarnings("unchecked")
    private synchronized boolean deleteServiceOnNode(String serviceName, String nodeName, int phase) {

        int commandCount = 0;

        Trace.out("Deleting service on node "+nodeName);

        Command command =  new CommandFactory().CreateCommand(new DeleteServiceCommand(serviceName,
                                                nodeName), phase);

    	try {
			 m_commandBuffer.put(command);
	         return true;
        } catch (InterruptedException ie) {
        }

    	return true;
	}	


    /**
     *
     * Execute the second phase of the two phase commit.If the status
     * of all the commands strored in the commandArray are true (no Exception), then
     * we declare commit otherwise we rollback. This is implemented
     * by adding equivalent prepare command (type 2) so that/ the
     * commit or rollback depends on the phase parameters. Then
     * result can be obtained as a normal transaction. The order
     * of operation is same as the order in which prepare commands
     * were submitted.
     */
    @SuppressWarnings("unchecked")
    protected synchronized boolean doSecondPhase() {

	// Must follow a Prepare method on the same thread, whose commands are still in this thread's
	// buffer. Example: 3 prepared copies with one failure gives phase 3 for all 3, three new
	// commands queued and a wait for 3. Otherwise phase 2 is used, and the method returns the
	// status of the second-phase results.
	Object[] commandArray = null;
	int actualCommandCount = 0;
	CommandBuffer prepareCommandBuffer = null;
	ClientResource clientResource = null;

        Class configClass;
 	
        if (configClassCache == null)
 	   {
 	    configClass = loadClass("oracle.ops.mgmt.cluster.ClusterConfig");
 	    configClassCache = configClass;
 	   }
 	else
 	   {
 	    configClass = configClassCache;
 	   }

        synchronized(configClass)
        {
            clientResource = (ClientResource)s_clientThreadTable.get(Thread.currentThread()); 
        }
        // The buffer is read outside the Class lock; only the table lookup is guarded.
        prepareCommandBuffer = clientResource.getBuffer();
	int phase;

	// A single failed prepare command switches the whole batch to phase 3, so every command gets
	// the same phase.
	if(prepareCommandBuffer.checkCommandStatus())
	   phase = 2;
	else
	   phase = 3;

	try {
	    commandArray = prepareCommandBuffer.getAllCommands();
	}catch (Exception ex) {
	    Trace.out("Problem in canCommit of doSecondPhase");
	}

	// If the prepared commands could not be read, nothing is requeued and the method returns
	// false.
	if (commandArray != null) {
	    Trace.out("Successfully read in doSecondPhase "+ commandArray.length);

	    // The buffer is emptied before requeueing so it collects only second-phase results for the
	    // status check.
	    clientResource.clearCommandBuffer();

            Trace.out("In doSecondPhase, ThreadName = "+Thread.currentThread().getName()+" "+"commandCount"+commandArray.length);
	    for (int i = 0; i < commandArray.length; i++) {
		try {
		    if (commandArray[i] != null) {
		    	// Each non-null entry is taken to be a PrepareCommand; its wrapped command is
		    	// rewrapped by CommandFactory with the chosen phase and queued in the original
		    	// order.
		    	PrepareCommand prepareCommand = (PrepareCommand)commandArray[i];
		    	actualCommandCount++;
		    	Command command = prepareCommand.getCommand();
		    	Command secondPhaseCommand = new CommandFactory().CreateCommand(command, phase);			
		    	m_commandBuffer.put(secondPhaseCommand);
		    }
		}catch(InterruptedException ie) {
		}
	    }
	    Trace.out("Blocking in doSecondPhase commandCount= "+actualCommandCount +" threadname = "+Thread.currentThread().getName());

	    try {
		// Waits for exactly the number of commands queued above; an interrupt is ignored and
		// cleanUp runs regardless.
		block(actualCommandCount);
	    }catch(InterruptedException ie) {

	    }finally{
		clientResource.cleanUp();
	    }

	    //Transaction already cleaned up
            CommandBuffer clientCommandBuffer = clientResource.getBuffer();

	    Trace.out("Waking up after block in doSecondPhase, threadname=  " +Thread.currentThread().getName());
            
            boolean result = clientCommandBuffer.checkCommandStatus();

	    // created a summary of the transaction from the un-prepare 
            // command objects

            StringBuffer summary = new StringBuffer();

            // The summary is built from the first-phase command objects, one status-logger line
            // per non-null entry, and stored on this thread's resource for getTransactionSummary.
            for (int i = 0; i < commandArray.length; i++) {
                  if (commandArray[i] == null)
                     continue;
                  StatusLogger statusLogger = 
                                 ((Command)commandArray[i]).getStatusLogger();
                  summary.append(statusLogger.getLog() + "\n");
             }
	     createTransactionSummary(summary.toString());
	     clientResource.clearCommandBuffer();//Just in case, if user doesn't call

	    return result;
	} else
	     return false;
   }

    /**
     * create a transaction summary from the SatusLoggers of all the
     * Command objects.
     */
    protected static synchronized void createTransactionSummary(String summary)
    {
         // Stores the summary on the calling thread's ClientResource, replacing any earlier one;
         // the method locks the Class object, so the inner synchronized block re-enters the same
         // monitor.
         ClientResource clientResource = null;
         Class configClass;
 	
         if (configClassCache == null)
 	   {
 	    configClass = loadClass("oracle.ops.mgmt.cluster.ClusterConfig");
 	    configClassCache = configClass;
 	   }
 	else
 	   {
 	    configClass = configClassCache;
 	   }

        synchronized(configClass)
        {
            clientResource = (ClientResource)s_clientThreadTable.get(Thread.currentThread()); 
        }
	clientResource.setTransactionSummary(summary);
    }

    /**
     * returns a summary of the Prepare transaction.
     */
    protected static synchronized String getTransactionSummary()
    {
         // Returns the summary most recently stored for the calling thread by doSecondPhase.
         ClientResource clientResource = null;
         Class configClass;
 	
         if (configClassCache == null)
 	   {
 	    configClass = loadClass("oracle.ops.mgmt.cluster.ClusterConfig");
 	    configClassCache = configClass;
 	   }
 	else
 	   {
 	    configClass = configClassCache;
 	   }

        synchronized(configClass)
        {
            clientResource = (ClientResource)s_clientThreadTable.get(Thread.currentThread()); 
        }
         return clientResource.getTransactionSummary();
    }

    /**
     * Add a RemoteResponseEventListener
     */
    protected synchronized void addRemoteResponseListener(
                                  RemoteResponseListener listener) 
    {
         // Combines this thread's current listener with the new one through
         // RemoteResponseEventMulticaster and stores the result back. Workers read it after each
         // command to send a partial-result event.
         Trace.out("Adding Rmi Event Listner");
         ClientResource clientResource = null;
         Class configClass;
 	
         if (configClassCache == null)
 	   {
 	    configClass = loadClass("oracle.ops.mgmt.cluster.ClusterConfig");
 	    configClassCache = configClass;
 	   }
 	else
 	   {
 	    configClass = configClassCache;
 	   }

        synchronized(configClass)
        {
            clientResource = (ClientResource)s_clientThreadTable.get(Thread.currentThread()); 
        }
         RemoteResponseListener remoteResponseListener = clientResource.getListener();

	 remoteResponseListener = 
                    RemoteResponseEventMulticaster.add(
                                         remoteResponseListener,
                                         listener);
	 clientResource.setListener(remoteResponseListener);
    }

    /**
     * Remove a RemoteResponseEventListner
     */
    protected synchronized void removeRemoteResponseListener(
                                         RemoteResponseListener listener) 
    {
	// Removes a listener from this thread's multicaster chain and stores the remaining chain back
	// on the ClientResource.
	ClientResource clientResource = null;
	Class configClass;
 	
        if (configClassCache == null)
 	   {
 	    configClass = loadClass("oracle.ops.mgmt.cluster.ClusterConfig");
 	    configClassCache = configClass;
 	   }
 	else
 	   {
 	    configClass = configClassCache;
 	   }

        synchronized(configClass)
        {
            clientResource = (ClientResource)s_clientThreadTable.get(Thread.currentThread()); 
        }
	 RemoteResponseListener remoteResponseListener = clientResource.getListener();
	 remoteResponseListener =  RemoteResponseEventMulticaster.remove(
                                         remoteResponseListener,
                                         listener);
	 clientResource.setListener(remoteResponseListener);
    }

    /**
     * Replaces the membership snapshot on each call. If create throws, the exception propagates
     * and the previous snapshot stays in place.
     */
    private void createGetActiveNodes() throws ClusterException {
        m_activeNodes = GetActiveNodes.create();
    }

    /**
     * Inner class ExecuteCommand implements the worker threads. These
     * threads are the workers. They acquire a command object from the
     * commandBuffer and issue a to execute command. They share the
     * commandBuffer between themselves and also with the submit() method
     * which is running as the 'master' thread.
     */
    private class ExecuteCommand implements Runnable {

        /**
         * Index given by the constructor's loop; it matches the worker's thread name.
         */
        private int id;
    
        ExecuteCommand(int workerId) {
            id = workerId;
        }
    
    
        /**
         *
         * Put the executed command into the command buffer of its owner thread.
         */
        private synchronized void returnCommandToClient(Command commandObj) {
    	
            // Delivers a finished command to its owner thread's buffer. The method locks this
            // worker's own ExecuteCommand object, so it does not exclude other workers; the Class
            // lock around the table lookup does that.
            try {
                CommandBuffer commandBuffer = null;
    	    	ClientResource clientResource = null;
                Class configClass;
 	
                if (configClassCache == null)
 	           {
 	            configClass = loadClass("oracle.ops.mgmt.cluster.ClusterConfig");
 	            configClassCache = configClass;
 	           }
 	        else
 	           {
 	       	    configClass = configClassCache;
 	      	   }

    	        synchronized(configClass)
                {
                    clientResource = (ClientResource)s_clientThreadTable.get(commandObj.getOwnerThread());

    	    	    if(clientResource==null)
                    {    
                        Trace.out("FATAL Error..ClientResource NULL");
                        // A command whose owner has no ClientResource is dropped; the worker
                        // goes on with the next command.
                        return;
    	    	    }

                    commandBuffer = clientResource.getBuffer();
                    Trace.out("returnCommandToClient; fillCount="+clientResource.getBuffer().getFillCount() + " is full=" +clientResource.isBufferFull());
                    // When the owner's buffer is full the result is not stored, but the run loop
                    // still releases the owner's semaphore for it.
                    if(!clientResource.isBufferFull())
		            	commandBuffer.put(commandObj);
    	    	}
            }catch (Exception e) {
            	// Any failure during delivery is only traced, and the worker goes on to the
            	// finally block in run.
            	Trace.out("Could not put in commandBuffer");
            }
    	    	
        }
    
    	/**
    	 * Each loop takes one command from the shared queue, stores its execute() result with
    	 * setStatus, returns it to the owner's buffer, and in the finally block sends a listener
    	 * event and releases the owner's semaphore. The release sits in finally, so a command
    	 * whose execute throws still counts toward the owner's wait, though its result is not put
    	 * into the owner's buffer.
    	 */
    	public void run() {
            Command commandObj = null;
    	    
            while(true)
            {	
                try{
    		commandObj=(Command)m_commandBuffer.get();
    
    		// A null command ends this worker; the finally block also returns because commandObj
    		// is null.
    		if(commandObj == null){
                	Trace.out(16, "Command Object Null ");
    		    return;
                }

    		commandObj.setStatus(commandObj.execute());
    		returnCommandToClient(commandObj);
    	    

    	    }catch(InterruptedException ie){
                Trace.out(16, "Thread got interrupted");
            }catch(Exception e) {
                Trace.out(16, "Exception caught while trying to execute in thread:\n"+e.getMessage());
            }finally{

                // commandObj is still null when the first get is interrupted or returns null, and
                // the worker thread then ends.
                if(commandObj == null)
                   return;
	
               ClientResource clientResource = null;
    	       RemoteResponseListener  remoteResponseListener = null;
        	   try{
                   Class configClass;
 	
                   if (configClassCache == null)
 	              {
 	               configClass = loadClass("oracle.ops.mgmt.cluster.ClusterConfig");
 	               configClassCache = configClass;
 	              }
 	           else
 	              {
 	               configClass = configClassCache;
 	              }

                   synchronized(configClass)
                   {
                        // The owner is found through the command's owner thread, not the worker's
                        // own thread.
                        clientResource = (ClientResource)s_clientThreadTable.get(commandObj.getOwnerThread());
                       
                   }  
               }catch(Exception e){
                   Trace.out("FATAL ERROR..No Client Resource for thread "+commandObj.getOwnerThread().getName());
                   Trace.out(e);
                   continue;
               }
        try{
            // A client without a listener is normal; the exception is traced and no event is sent.
            remoteResponseListener = clientResource.getListener();
        }catch(Exception e){
            Trace.out("Exception in Worker Thread, No listener exists..this is normal");
        }

        if(remoteResponseListener != null)
        {
            try{
                // The event carries this worker and the finished command, so a listener sees each
                // result as it completes instead of waiting for the whole batch.
                RemoteResponseEvent remoteEvent =
                  new RemoteResponseEvent(this, 2000, commandObj);
                remoteResponseListener.partialDataReceived(remoteEvent);
            }catch(Exception e){
                Trace.out(16,"Could not get remote response listener");
            }
        }

        Trace.out("Owner Thread name of the blocking Semaphore "+commandObj.getOwnerThread().getName());
                	

        Semaphore blockingSemaphore = null;
        // A null resource is only traced here. The getSemaphore call below then throws, and the
        // catch moves on to the next command without releasing.
        if(clientResource == null )
        { 
            Trace.out("Error...clientResource is Null");
        }

        try{
            blockingSemaphore = clientResource.getSemaphore();
            Trace.out("Obtained Semaphore");
        }catch(Exception e){
            Trace.out(16,"FATAL ERROR..Exception getting client's semaphore");
            Trace.out(e);
            continue;
        }

    	if(blockingSemaphore == null){
             Trace.out(16,"Blocking semaphore null");
        }else{
    	     // One release per finished command, matched by one acquire in block or waitToCleanUp
    	     // on the owner's side.
    	     blockingSemaphore.release();
        }

    	Trace.out("Released Semaphore by worker="+Thread.currentThread().getName());
          }//finally
       }//while
   }//run
  }//inner class   

 /**
  * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError, so the many lookup blocks
  * need no throws clause.
  */
 private static Class loadClass(String className)
 {
	try
	{
        return Class.forName(className);
	}
	catch (ClassNotFoundException e)
	{
	throw new NoClassDefFoundError(e.getMessage());
	}
 }
}//class
