package oracle.ops.util.resource;

import java.util.ListResourceBundle;

/**
 * Resources for PRK
 */
public class PrkuMsg extends ListResourceBundle implements PrkuMsgID {
    /**
     * ListResourceBundle reads this array once and caches the pairs, so changes to it after the
     * first lookup are not seen.
     */
    public Object[][] getContents() {
      return contents;
    }

    /**
     * Keys come from PrkuMsgID; {0} is a MessageFormat slot filled by the caller's first argument.
     */
    static final Object[][] contents = {
     // MUST add the following to HEADER on a per message basis
     // NLS_USE: <msgid>
     // <variable descriptions and any other comments after

     // NLS_USE: 1000
     { EXCEPTION_CAUSED_BY,
       "Exception Caused by: " },
     // NLS_USE: 1002
     { MISSING_ARGUMENT,
       "The parameter {0} is required." },
     // NLS_USE: 1001 
     { INVALID_ARGUMENT,
       "Unexpected argument {0}." },
     // NLS_USE: 1003 
     { PARAM_MISSING_ARGUMENT,
       "The parameter {0} requires an argument." },
    }; 
}
