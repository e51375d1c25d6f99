package oracle.ops.util;

import oracle.ops.mgmt.nls.MessageBundle;

/**
 * An exception whose message comes from a facility's message bundle, with the facility and id
 * in front ("PRKC-1101 : ...").
 */
public class NestedException extends Exception
{
    public NestedException(String facility, String msgId, Object[] args)
    {
        // args fill the {n} places of the msgId pattern in the facility's bundle; the text is
        // fixed when the exception is built.
        super(MessageBundle.getMessageBundle(facility).getMessage(msgId, true, args));
    }
}
