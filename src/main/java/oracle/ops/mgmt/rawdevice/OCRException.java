package oracle.ops.mgmt.rawdevice;

/**
 * The cluster registry could not be opened, read or written. The error code tells the cause (0
 * when none is known).
 */
public class OCRException extends Exception
{
    private int m_errorCode;

    public OCRException(String msg)
    {
        // The error code stays 0, the value for no known cause.
        super(msg);
    }

    public OCRException(String msg, int errorCode)
    {
        super(msg);
        m_errorCode = errorCode;
    }

    public int getErrorCode()
    {
        return m_errorCode;
    }
}
