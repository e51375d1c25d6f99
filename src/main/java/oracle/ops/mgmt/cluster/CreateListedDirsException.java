package oracle.ops.mgmt.cluster;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.util.Utils;

/**
 * Creating the directories of a list on a node failed.
 */
public class CreateListedDirsException extends Exception
{
    /**
     * @param idOrMsg a Prkc message id, or the message itself
     */
    public CreateListedDirsException(String idOrMsg)
    {
        super(MessageBundle.resolve("Prkc", idOrMsg, null));
    }

    public CreateListedDirsException(String id, Object[] args)
    {
        super(MessageBundle.resolve("Prkc", id, args));
    }

    /**
     * @param osErrors the error lines of the command, shown after the message
     */
    public CreateListedDirsException(String id, Object[] args, String[] osErrors)
    {
        // The resolved message comes first, then a line separator, then each error line separated
        // the same way, so every error appears on a line of its own.
        super(MessageBundle.resolve("Prkc", id, args) + System.getProperty("line.separator")
              + Utils.getString(osErrors, System.getProperty("line.separator")));
    }
}
