package oracle.ops.mgmt.command.registry;

/**
 * Reads the data of a value of a registry key on a node, of the given data type; getDataObject()
 * holds it afterwards.
 */
public class GetRegDataCommand extends RegistryCommand
{
    private final String m_value;
    private final RegistryKeyData m_data;

    public GetRegDataCommand(String node, String key, String value, int dataType)
    {
        super(node, key);
        m_value = value;
        // Built here so its key and value name match the command's.
        m_data = new RegistryKeyData(key, value);
        // dataType uses the codes listed in RegistryKeyData.
        m_data.setDataType(dataType);
    }

    public boolean execute()
    {
        // m_data is filled in place and read back through getDataObject().
        nativeSystem.regGetData(m_node, m_key, m_value, m_data, m_result);
        return done();
    }

    public RegistryKeyData getDataObject()
    {
        return m_data;
    }
}
