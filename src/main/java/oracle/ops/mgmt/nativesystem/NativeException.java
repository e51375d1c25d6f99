package oracle.ops.mgmt.nativesystem;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.util.Utils;

/**
 * A call of the operating system failed.
 */
public class NativeException extends Exception
{
    /**
     * @param idOrMsg a Prkn message id, or the message itself
     */
    public NativeException(String idOrMsg)
    {
        // The Prkn lookup is given no arguments.
        super(MessageBundle.resolve("Prkn", idOrMsg, null));
    }

    public NativeException(String id, Object[] args)
    {
        super(MessageBundle.resolve("Prkn", id, args));
    }

    /**
     * The message is taken as given, without a lookup, and the cause is kept.
     */
    public NativeException(String msg, Throwable cause)
    {
        super(msg, cause);
    }

    /**
     * @param lines the error lines of a command, one message line each
     */
    public NativeException(String[] lines)
    {
        // Lines are joined with the platform line separator, not the '\n' NativeResult uses.
        super(Utils.getString(lines, System.getProperty("line.separator")));
    }
}
