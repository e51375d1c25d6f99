/*
 * Passes the service name, executable location, mode and node to the native system in one call.
 * execute() logs the native system's returned string first, then wraps it in a new CommandResult
 * whose status becomes the command's return value.
 */
package oracle.ops.mgmt.command.service;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;

/**
 * Creates a service on a node.
 */
public class CreateServiceCommand extends Command
{
    private String m_serviceName;
    private String m_exeLocation;
    private int m_mode;
    private String m_node;

    public CreateServiceCommand(String serviceName, String exeLocation, int mode, String node)
    {
        m_serviceName = serviceName;
        m_exeLocation = exeLocation;
        m_mode = mode;
        m_node = node;
    }

    public boolean execute()
    {
        String ret = nativeSystem.createService(m_serviceName, m_exeLocation, m_mode, m_node);
        getStatusLogger().log(this, ret);
        commandResult = new CommandResult(ret);
        return commandResult.getStatus();
    }
}
