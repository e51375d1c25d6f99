package oracle.ops.mgmt.cluster;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.util.Utils;

/**
 * Removing the files of a list from a node failed.
 */
public class RemoveListedFilesException extends Exception
{
    /**
     * @param idOrMsg a Prkc message id, or the message itself
     */
    public RemoveListedFilesException(String idOrMsg)
    {
        // Resolved in the Prkc bundle with no arguments.
        super(MessageBundle.resolve("Prkc", idOrMsg, null));
    }

    public RemoveListedFilesException(String id, Object[] args)
    {
        super(MessageBundle.resolve("Prkc", id, args));
    }

    /**
     * @param osErrors the error lines of the command, shown after the message
     */
    public RemoveListedFilesException(String id, Object[] args, String[] osErrors)
    {
        // The OS error lines follow the message on a new line, joined by the platform line
        // separator.
        super(MessageBundle.resolve("Prkc", id, args) + System.getProperty("line.separator")
              + Utils.getString(osErrors, System.getProperty("line.separator")));
    }
}
