/*
 * Queries the native system for a service's state on a node. execute() fills a new CommandResult,
 * logs its native result string and returns its status, which tells whether the check itself
 * worked; whether the service runs is kept apart and read afterwards through isServiceRunning().
 */
package oracle.ops.mgmt.command.service;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;

/**
 * Checks whether a service runs on a node; isServiceRunning() tells the answer.
 */
public class CheckServiceCommand extends Command
{
    private String m_serviceName;
    private String m_node;
    private boolean m_running;

    public CheckServiceCommand(String serviceName, String node)
    {
        m_serviceName = serviceName;
        m_node = node;
    }

    public boolean execute()
    {
        commandResult = new CommandResult();
        m_running = nativeSystem.checkService(m_serviceName, m_node, commandResult);
        getStatusLogger().log(this, commandResult.getNativeResultString());
        return commandResult.getStatus();
    }

    /**
     * False until execute() has run.
     */
    public boolean isServiceRunning()
    {
        return m_running;
    }
}
