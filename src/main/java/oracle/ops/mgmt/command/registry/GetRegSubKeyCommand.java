package oracle.ops.mgmt.command.registry;

/**
 * Lists the sub keys of a registry key on a node; getDataObject() holds them afterwards as
 * string array data.
 */
public class GetRegSubKeyCommand extends RegistryCommand
{
    private final RegistryKeyData m_data;

    public GetRegSubKeyCommand(String node, String key)
    {
        super(node, key);
        // No value name: the key's sub keys are wanted.
        m_data = new RegistryKeyData(key, null);
        // 11 is the string array type, the form the sub key list comes back in.
        m_data.setDataType(11);
    }

    public boolean execute()
    {
        nativeSystem.regGetSubKey(m_node, m_key, m_data, m_result);
        return done();
    }

    public RegistryKeyData getDataObject()
    {
        return m_data;
    }
}
