package oracle.ops.mgmt.command.registry;

/**
 * Deletes the sub key of a registry key, with its tree, on a node.
 */
public class DeleteRegKeyCommand extends RegistryCommand
{
    private final String m_subKey;

    public DeleteRegKeyCommand(String node, String key, String subKey)
    {
        super(node, key);
        m_subKey = subKey;
    }

    public boolean execute()
    {
        // Writes into m_result, which is also commandResult, so done() reads the outcome.
        nativeSystem.regDeleteKey(m_node, m_key, m_subKey, m_result);
        return done();
    }
}
