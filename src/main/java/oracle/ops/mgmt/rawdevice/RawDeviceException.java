package oracle.ops.mgmt.rawdevice;

/**
 * A raw device could not be validated or configured.
 */
public class RawDeviceException extends Exception
{
    /**
     * Without a message, getMessage returns null.
     */
    public RawDeviceException()
    {
    }

    /**
     * msg becomes the detail text returned by getMessage.
     */
    public RawDeviceException(String msg)
    {
        super(msg);
    }
}
