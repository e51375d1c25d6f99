package oracle.ops.mgmt.command.registry;

import oracle.ops.mgmt.command.Command;

/**
 * What the registry commands share: the node (null for the local machine), the key and the
 * result of the operation, which is also the command's result.
 */
abstract class RegistryCommand extends Command
{
    protected final String m_node;
    protected final String m_key;
    protected final RegistryNativeResult m_result = new RegistryNativeResult();

    RegistryCommand(String node, String key)
    {
        m_node = node;
        m_key = key;
        // One object serves as both, so getCommandResult() sees what the registry operation wrote.
        commandResult = m_result;
        // The node name is stored as given, null included.
        m_result.setNodeName(node);
    }

    public RegistryNativeResult getResultObject()
    {
        return m_result;
    }

    /**
     * Logs the outcome of the operation just run and returns its status.
     */
    protected boolean done()
    {
        getStatusLogger().log(this, m_result.getNativeResultString());
        return m_result.getStatus();
    }
}
