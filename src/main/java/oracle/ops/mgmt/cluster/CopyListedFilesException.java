package oracle.ops.mgmt.cluster;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.util.Utils;

/**
 * Copying the files of a list to a node failed.
 */
public class CopyListedFilesException extends Exception
{
    /**
     * @param idOrMsg a Prkc message id, or the message itself
     */
    public CopyListedFilesException(String idOrMsg)
    {
        super(MessageBundle.resolve("Prkc", idOrMsg, null));
    }

    public CopyListedFilesException(String id, Object[] args)
    {
        super(MessageBundle.resolve("Prkc", id, args));
    }

    /**
     * @param osErrors the error lines of the command, shown after the message
     */
    public CopyListedFilesException(String id, Object[] args, String[] osErrors)
    {
        // The message, one line separator, then the error lines joined by the same separator, so
        // each error sits on its own line below the message.
        super(MessageBundle.resolve("Prkc", id, args) + System.getProperty("line.separator")
              + Utils.getString(osErrors, System.getProperty("line.separator")));
    }
}
