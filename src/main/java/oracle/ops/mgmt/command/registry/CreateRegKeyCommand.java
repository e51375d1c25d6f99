package oracle.ops.mgmt.command.registry;

/**
 * Creates the sub key of a registry key on a node.
 */
public class CreateRegKeyCommand extends RegistryCommand
{
    private final String m_subKey;

    public CreateRegKeyCommand(String node, String key, String subKey)
    {
        super(node, key);
        m_subKey = subKey;
    }

    public boolean execute()
    {
        // Writes into m_result, which is also commandResult, so done() reads the outcome.
        nativeSystem.regCreateKey(m_node, m_key, m_subKey, m_result);
        return done();
    }
}
