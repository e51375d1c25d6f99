/*
 * Turns each service call into one command per node and queues it, then submits the whole queue at
 * once from execute(). The cluster-wide calls take their node list from GetActiveNodes before
 * queuing. The queue is shared by every caller of one instance, and each method that touches it is
 * synchronized on the instance, so commands queued from several threads run in one submit.
 * execute() always empties the queue, so each batch is submitted at most once.
 */
package oracle.ops.mgmt.cluster;

import java.util.ArrayList;
import java.util.List;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.service.CheckServiceCommand;
import oracle.ops.mgmt.command.service.CreateServiceCommand;
import oracle.ops.mgmt.command.service.DeleteServiceCommand;
import oracle.ops.mgmt.command.service.StartServiceCommand;
import oracle.ops.mgmt.command.service.StopServiceCommand;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * The service operations of ClusterWindows in batch mode: each call only queues one command per
 * node and returns true; execute() runs all queued commands on the nodes through the cluster
 * configuration's worker threads and waits for them; ClusterWindows.execute() releases the
 * configuration.
 */
class ClusterBatch implements ClusterService
{
    private final ClusterConfig m_clusterConfig;
    /**
     * Commands queued since the last execute(), in call order; they are only read or changed under
     * this object's monitor.
     */
    private final List<Command> m_commands = new ArrayList<Command>();

    ClusterBatch() throws ClusterException
    {
        // The configuration is obtained here, so a failing init throws ClusterException when the
        // batch is built, before any command is queued.
        m_clusterConfig = ClusterConfig.init();
    }

    private static String[] activeNodes() throws ClusterException
    {
        GetActiveNodes activeNodes = GetActiveNodes.create();
        // A null result means the active nodes could not be found; throwing Prkc message 1000
        // keeps the call from queuing nothing and reporting success.
        if (activeNodes == null)
            throw new ClusterException(
                MessageBundle.getMessageBundle("Prkc").getMessage("1000", true));
        return activeNodes.getInternalNodeList();
    }

    public boolean startServiceCluster(String serviceName) throws ClusterException
    {
        return startServiceOnNodes(serviceName, activeNodes());
    }

    /**
     * An empty node array queues nothing and still returns true; true only means the commands were
     * queued, not that they ran.
     */
    public synchronized boolean startServiceOnNodes(String serviceName, String[] nodeNames)
    {
        for (int i = 0; i < nodeNames.length; i++)
            m_commands.add(new StartServiceCommand(serviceName, nodeNames[i]));
        return true;
    }

    public boolean checkServiceCluster(String serviceName) throws ClusterException
    {
        return checkServiceOnNodes(serviceName, activeNodes());
    }

    public synchronized boolean checkServiceOnNodes(String serviceName, String[] nodeNames)
    {
        for (int i = 0; i < nodeNames.length; i++)
            m_commands.add(new CheckServiceCommand(serviceName, nodeNames[i]));
        return true;
    }

    public boolean stopServiceCluster(String serviceName) throws ClusterException
    {
        return stopServiceOnNodes(serviceName, activeNodes());
    }

    public synchronized boolean stopServiceOnNodes(String serviceName, String[] nodeNames)
    {
        for (int i = 0; i < nodeNames.length; i++)
            m_commands.add(new StopServiceCommand(serviceName, nodeNames[i]));
        return true;
    }

    public boolean createServiceCluster(String serviceName, String exeLocation, int mode)
        throws ClusterException
    {
        return createServiceOnNodes(serviceName, exeLocation, mode, activeNodes());
    }

    public synchronized boolean createServiceOnNodes(String serviceName, String exeLocation,
                                                     int mode, String[] nodeNames)
    {
        for (int i = 0; i < nodeNames.length; i++)
            m_commands.add(new CreateServiceCommand(serviceName, exeLocation, mode, nodeNames[i]));
        return true;
    }

    public boolean deleteServiceCluster(String serviceName) throws ClusterException
    {
        return deleteServiceOnNodes(serviceName, activeNodes());
    }

    public synchronized boolean deleteServiceOnNodes(String serviceName, String[] nodeNames)
    {
        for (int i = 0; i < nodeNames.length; i++)
            m_commands.add(new DeleteServiceCommand(serviceName, nodeNames[i]));
        return true;
    }

    public void Execute()
    {
        // Delegates to execute(), so both spellings run and clear the same queue.
        execute();
    }

    /**
     * Runs the queued commands and waits for them. A failure is traced: the commands' own
     * results tell which failed.
     */
    public synchronized void execute()
    {
        try
        {
            // An empty queue skips the submit entirely, so calling execute twice in a row does no
            // cluster work the second time.
            if (!m_commands.isEmpty())
                m_clusterConfig.submit(m_commands.toArray(new Command[m_commands.size()]), true);
        }
        catch (ClusterException e)
        {
            // The failure goes only to the trace; no exception reaches the caller of execute.
            Trace.out("ClusterBatch.execute: " + e.getMessage());
        }
        finally
        {
            // Clearing in finally drops the commands of a failed submit too, so the next execute
            // does not run them again.
            m_commands.clear();
        }
    }
}
