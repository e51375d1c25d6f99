package oracle.ops.mgmt.command.registry;

/**
 * A value of a Windows registry key, passed to and from the registry operations of the native
 * systems: the key, the value name, the data type (10 string, 11 string array, 12 integer,
 * 13 binary, 14 expandable string) and the data. The list of sub keys of a key is passed as
 * string array data. The Unix system only passes it on (registry operations are not supported
 * there).
 */
public class RegistryKeyData
{
    private String m_key;
    private String m_valueName;
    private int m_dataType;
    /**
     * Held as Object; each typed getter checks its runtime type.
     */
    private Object m_data;

    /**
     * Key, value name and data start null, the type 0.
     */
    public RegistryKeyData()
    {
    }

    public RegistryKeyData(String key, String valueName)
    {
        m_key = key;
        m_valueName = valueName;
    }

    public String getKey()
    {
        return m_key;
    }

    public String getValueName()
    {
        return m_valueName;
    }

    public int getDataType()
    {
        return m_dataType;
    }

    public void setDataType(int dataType)
    {
        // Kept apart from the data: setting one does not change or check the other.
        m_dataType = dataType;
    }

    public void setData(String data)
    {
        m_data = data;
    }

    public void setData(String[] data)
    {
        m_data = data;
    }

    public void setData(Integer data)
    {
        m_data = data;
    }

    public void setData(Byte data)
    {
        m_data = data;
    }

    /**
     * The data as set, whatever its type.
     */
    public Object getData()
    {
        return m_data;
    }

    /**
     * The string data; null when the data is not a string.
     */
    public String getStringData()
    {
        return m_data instanceof String ? (String) m_data : null;
    }

    public String[] getStringArrayData()
    {
        // null unless the data was set as a String[]; sub key lists come in this form.
        return m_data instanceof String[] ? (String[]) m_data : null;
    }

    public Integer getIntegerData()
    {
        // null unless the data was set as an Integer.
        return m_data instanceof Integer ? (Integer) m_data : null;
    }

    public Byte getBinaryData()
    {
        // null unless the data was set as a single Byte.
        return m_data instanceof Byte ? (Byte) m_data : null;
    }
}
