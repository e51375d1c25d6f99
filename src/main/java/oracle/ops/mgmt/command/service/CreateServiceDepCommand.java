/*
 * Hands the service name and the list of dependency names to the native system in one call. The
 * returned string is logged, then wrapped in a new CommandResult whose status execute() returns;
 * the array is kept as the caller passed it.
 */
package oracle.ops.mgmt.command.service;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;

/**
 * Adds services to the dependencies of a service on a node.
 */
public class CreateServiceDepCommand extends Command
{
    private String m_serviceName;
    private String[] m_dependencyList;
    private String m_node;

    public CreateServiceDepCommand(String serviceName, String[] dependencyList, String node)
    {
        m_serviceName = serviceName;
        m_dependencyList = dependencyList;
        m_node = node;
    }

    public boolean execute()
    {
        String ret = nativeSystem.createServiceDep(m_serviceName, m_dependencyList, m_node);
        getStatusLogger().log(this, ret);
        commandResult = new CommandResult(ret);
        return commandResult.getStatus();
    }
}
