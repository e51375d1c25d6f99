package oracle.ops.mgmt.command.registry;

/**
 * Tells whether a registry key exists on a node; getKeyExists() gives the answer.
 */
public class ExistsRegKeyCommand extends RegistryCommand
{
    private boolean m_keyExists;

    public ExistsRegKeyCommand(String node, String key)
    {
        super(node, key);
    }

    public boolean execute()
    {
        // The answer is the return value, kept apart from the command status in m_result.
        m_keyExists = nativeSystem.regKeyExists(m_node, m_key, m_result);
        return done();
    }

    public boolean getKeyExists()
    {
        return m_keyExists;
    }
}
