package oracle.ops.mgmt.database;

/**
 * A listener could not be started, stopped or reloaded.
 */
public class ListenerException extends Exception
{
    /**
     * @param msg    what failed
     * @param detail the reason the node gave, added on a line of its own (may be null)
     */
    public ListenerException(String msg, String detail)
    {
        // An empty detail is treated like null, and the message is msg alone.
        super(detail == null || detail.length() == 0 ? msg : msg + "\n" + detail);
    }
}
