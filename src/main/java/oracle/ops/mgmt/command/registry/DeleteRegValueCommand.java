package oracle.ops.mgmt.command.registry;

/**
 * Deletes a value of a registry key on a node.
 */
public class DeleteRegValueCommand extends RegistryCommand
{
    private final String m_value;

    public DeleteRegValueCommand(String node, String key, String value)
    {
        super(node, key);
        m_value = value;
    }

    public boolean execute()
    {
        // Writes into m_result, which is also commandResult, so done() reads the outcome.
        nativeSystem.regDeleteValue(m_node, m_key, m_value, m_result);
        return done();
    }
}
