/*
 * Manages the HA resources of a node's applications by building one HA operation per call, giving
 * each the stored version, and running it through run and check, which turn a nonzero status into
 * a NodeException carrying the result's output. Status queries go through status, which isExists,
 * isRunning and getOracleHome share. The home's owner and group come from Util and the file
 * system, not from HA operations.
 */
package oracle.ops.mgmt.nodeapps.config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFileAttributes;
import java.util.Vector;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.HAResourceStatus;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.operation.ha.HAOperation;
import oracle.ops.mgmt.operation.ha.HAOperationException;
import oracle.ops.mgmt.operation.ha.HAOperationResult;
import oracle.ops.mgmt.operation.ha.HAProfileOperation;
import oracle.ops.mgmt.operation.ha.HARegisterOperation;
import oracle.ops.mgmt.operation.ha.HASetPermOperation;
import oracle.ops.mgmt.operation.ha.HAStartOperation;
import oracle.ops.mgmt.operation.ha.HAStatusOperation;
import oracle.ops.mgmt.operation.ha.HAStopOperation;
import oracle.ops.mgmt.operation.ha.HAUnregisterOperation;

/**
 * The HA resources of the node applications of one node (null for none): profile, register,
 * start, stop, status and ownership, through the HA operations.
 */
public class NodeApps
{
    /**
     * Handed only to profile generation and to start; the other operations name the resource
     * alone.
     */
    private String m_node;
    /**
     * Passed to every HA operation and status query this class builds.
     */
    private Version m_version;

    public NodeApps(String node, Version version)
    {
        m_node = node;
        m_version = version;
    }

    public boolean isExists(String resName) throws NodeException
    {
        // Reads the raw status without check, so any nonzero status, whatever its cause, gives
        // false instead of an exception.
        return status(resName, false).getStatus() == 0;
    }

    public boolean isRunning(String resName) throws NodeException
    {
        // check throws on a nonzero status, so the parser only ever sees the output of a
        // successful query.
        HAOperationResult result = check(status(resName, false), resName);
        Vector stats = HAResourceStatus.parseHAStatusOutput(result.getOutput());
        // True only when the output yields exactly one entry and that entry is online; zero or
        // several entries give false.
        return stats.size() == 1 && ((HAResourceStatus) stats.elementAt(0)).isOnline();
    }

    /**
     * The home of the resource's action script (<home>/bin/racgwrap).
     */
    public String getOracleHome(String resName) throws NodeException
    {
        // The p flag asks for the detailed status, whose parsed form holds the action script path.
        HAOperationResult result = check(status(resName, true), resName);
        String script = HAResourceStatus.parseHAStatusWithPFlagOutput(result.getOutput()).getActionScript();
        if (script == null)
            throw new NodeException("resource " + resName + " has no action script");
        // Two levels up from the script: /u01/crs/bin/racgwrap gives /u01/crs/bin, then /u01/crs.
        return new File(script).getParentFile().getParent();
    }

    public void generateProfile(String resName, String home, String type) throws NodeException
    {
        try
        {
            // An HAOperationException becomes a NodeException with the same message; a nonzero
            // status becomes one inside run through check.
            run(new HAProfileOperation(resName, home, type, m_node, m_version), resName);
        }
        catch (HAOperationException e)
        {
            throw new NodeException(e.getMessage());
        }
    }

    public void register(String resName, boolean update) throws NodeException
    {
        try
        {
            run(new HARegisterOperation(resName, update, m_version), resName);
        }
        catch (HAOperationException e)
        {
            throw new NodeException(e.getMessage());
        }
    }

    public void unregister(String resName) throws NodeException
    {
        try
        {
            run(new HAUnregisterOperation(resName, m_version), resName);
        }
        catch (HAOperationException e)
        {
            throw new NodeException(e.getMessage());
        }
    }

    public void start(String resName) throws NodeException
    {
        try
        {
            HAStartOperation op = new HAStartOperation(resName, m_version);
            // The stored node is passed as it is, so a null node reaches the operation as null.
            op.setNode(m_node);
            run(op, resName);
        }
        catch (HAOperationException e)
        {
            throw new NodeException(e.getMessage());
        }
    }

    /**
     * @param force unused: the stop is always forced (crs_stop -f)
     */
    public void stop(String resName, boolean force) throws NodeException
    {
        try
        {
            run(new HAStopOperation(resName, m_version), resName);
        }
        catch (HAOperationException e)
        {
            throw new NodeException(e.getMessage());
        }
    }

    public void setPermOwner(String resName, String user) throws NodeException
    {
        try
        {
            run(new HASetPermOperation(resName, "-o", user, m_version), resName);
        }
        catch (HAOperationException e)
        {
            throw new NodeException(e.getMessage());
        }
    }

    /**
     * Gives the group read and execute rights on the resource.
     */
    public void setPermGroup(String resName, String group) throws NodeException
    {
        try
        {
            run(new HASetPermOperation(resName, 2, "-u", group, m_version), resName);
        }
        catch (HAOperationException e)
        {
            throw new NodeException(e.getMessage());
        }
    }

    /**
     * The owner of the cluster home.
     */
    public String getUserName() throws NodeException
    {
        try
        {
            return new Util().getOracleUser(null, null);
        }
        catch (UtilException e)
        {
            throw new NodeException(e.getMessage());
        }
    }

    /**
     * The group of the cluster home.
     */
    public String getGroupName() throws NodeException
    {
        try
        {
            String home = new Util().getCRSHome();
            // The group is read from the POSIX attributes of the cluster home directory itself;
            // IOException and UtilException both become NodeException.
            return Files.readAttributes(Paths.get(home), PosixFileAttributes.class).group().getName();
        }
        catch (UtilException | IOException e)
        {
            throw new NodeException(e.getMessage());
        }
    }

    private HAOperationResult status(String resName, boolean pFlag) throws NodeException
    {
        try
        {
            // pFlag chooses the detailed form of the query; an HAOperationException becomes
            // NodeException here, while a nonzero status is left for the caller to judge.
            return (HAOperationResult) new HAStatusOperation(resName, m_version, pFlag).run();
        }
        catch (HAOperationException e)
        {
            throw new NodeException(e.getMessage());
        }
    }

    private void run(HAOperation op, String resName) throws NodeException
    {
        // The returned result is dropped; callers of run only need check to throw on failure.
        check((HAOperationResult) op.run(), resName);
    }

    private static HAOperationResult check(HAOperationResult result, String resName) throws NodeException
    {
        // The message includes getOutputAll of the result, so what the HA command printed reaches
        // the caller.
        if (result.getStatus() != 0)
            throw new NodeException("operation on resource " + resName + " failed: " + result.getOutputAll());
        return result;
    }
}
