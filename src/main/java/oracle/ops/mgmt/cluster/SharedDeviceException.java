package oracle.ops.mgmt.cluster;

/**
 * Whether a path is shared by the nodes could not be found.
 */
public class SharedDeviceException extends Exception
{
    /**
     * The message is used as given, not looked up in a bundle.
     */
    public SharedDeviceException(String msg)
    {
        super(msg);
    }
}
