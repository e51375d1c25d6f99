package oracle.ops.mgmt.command.service;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.nativesystem.NativeException;

/**
 * Removes services from the dependencies of a service on a node. A dependency the service does
 * not have fails the command with the native system's exception.
 */
public class RemoveServiceDepCommand extends Command
{
    private String m_serviceName;
    private String[] m_dependencyList;
    private String m_node;

    public RemoveServiceDepCommand(String serviceName, String[] dependencyList, String node)
    {
        m_serviceName = serviceName;
        m_dependencyList = dependencyList;
        m_node = node;
    }

    public boolean execute()
    {
        String ret;
        try
        {
            ret = nativeSystem.removeServiceDep(m_serviceName, m_dependencyList, m_node);
            commandResult = new CommandResult(ret);
        }
        catch (NativeException e)
        {
            // The exception's message, prefixed with "0|", takes the place of the native answer
            // string. Logging and getStatus() then treat both paths the same way, and setException
            // keeps the cause.
            ret = "0|" + e.getMessage();
            commandResult = new CommandResult(ret);
            commandResult.setException(e);
        }
        // Logged after either branch, so failures reach the status log too.
        getStatusLogger().log(this, ret);
        return commandResult.getStatus();
    }
}
