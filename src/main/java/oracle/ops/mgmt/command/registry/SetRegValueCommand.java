package oracle.ops.mgmt.command.registry;

/**
 * Sets a value of a registry key on a node. The caller fills the data type and data of
 * getDataObject() before the command runs.
 */
public class SetRegValueCommand extends RegistryCommand
{
    private final String m_value;
    private final RegistryKeyData m_data;

    public SetRegValueCommand(String node, String key, String value)
    {
        super(node, key);
        m_value = value;
        m_data = new RegistryKeyData(key, value);
    }

    public boolean execute()
    {
        // m_data carries the type and data the caller set through getDataObject(); the outcome
        // goes into m_result.
        nativeSystem.regSetValue(m_node, m_key, m_value, m_data, m_result);
        return done();
    }

    public RegistryKeyData getDataObject()
    {
        // This is the object execute() passes on, so changes made to it before execute() take
        // effect.
        return m_data;
    }
}
