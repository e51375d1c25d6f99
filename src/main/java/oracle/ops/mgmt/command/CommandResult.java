package oracle.ops.mgmt.command;

import oracle.ops.mgmt.nativesystem.NativeResult;

/**
 * The result of a command, read from the native layer's "1|..."/"0|..." string or filled in by
 * the native system.
 */
public class CommandResult extends NativeResult
{
    private String m_nativeResultString;

    public CommandResult()
    {
    }

    public CommandResult(String nativeResult)
    {
        super(nativeResult);
        // Kept so getNativeResultString returns the native text exactly as received.
        m_nativeResultString = nativeResult;
    }

    /**
     * The error text of a failed command: the exception's message, else the OS error text; "" if
     * there is neither.
     */
    public String getErrorString()
    {
        // An exception's message takes precedence over the OS text.
        if (getException() != null)
            return getException().getMessage();
        return getOSString() == null ? "" : getOSString();
    }

    /**
     * The native layer's result string, or for a result filled in field by field, its status and
     * string result in the same form.
     */
    public String getNativeResultString()
    {
        if (m_nativeResultString != null)
            return m_nativeResultString;
        // Rebuilt as "1|result" on success or "0|error" on failure.
        return (getStatus() ? "1|" : "0|")
            + (getStatus() ? getStringResult() : getErrorString());
    }
}
