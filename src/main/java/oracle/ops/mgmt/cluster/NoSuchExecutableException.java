package oracle.ops.mgmt.cluster;

import oracle.ops.mgmt.nls.MessageBundle;

/**
 * A cluster command is not in the cluster software home.
 */
public class NoSuchExecutableException extends Exception
{
    /**
     * @param args the path of the missing executable
     */
    public NoSuchExecutableException(Object[] args)
    {
        // Id 1028 is fixed; callers supply only the path of the executable.
        super(MessageBundle.resolve("Prkc", "1028", args));
    }
}
