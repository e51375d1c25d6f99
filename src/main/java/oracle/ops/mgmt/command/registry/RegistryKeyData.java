package oracle.ops.mgmt.command.registry;

/**
 * A value of a Windows registry key, passed to and from the registry operations of the native
 * systems. The Unix system only passes it on (registry operations are not supported there); the
 * accessors the Windows classes use come with those classes.
 */
public class RegistryKeyData
{
    public RegistryKeyData()
    {
    }
}
