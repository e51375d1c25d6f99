/*
 * Starts a named service on a node through one native call. execute() logs the returned string,
 * then builds a CommandResult from it and returns that result's status.
 */
package oracle.ops.mgmt.command.service;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;

/**
 * Starts a service on a node.
 */
public class StartServiceCommand extends Command
{
    private String m_serviceName;
    private String m_node;

    public StartServiceCommand(String serviceName, String node)
    {
        m_serviceName = serviceName;
        m_node = node;
    }

    public boolean execute()
    {
        String ret = nativeSystem.startService(m_serviceName, m_node);
        getStatusLogger().log(this, ret);
        commandResult = new CommandResult(ret);
        return commandResult.getStatus();
    }
}
