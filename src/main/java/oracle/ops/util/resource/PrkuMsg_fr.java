package oracle.ops.util.resource;

import java.util.ListResourceBundle;

public class PrkuMsg_fr extends ListResourceBundle implements PrkuMsgID {
    /**
     * Returns the shared static table that ListResourceBundle turns into its French lookup map.
     */
    public Object[][] getContents() {
      return contents;
    }

    /**
     * French entries; a key left out here is served from the base PrkuMsg bundle instead.
     */
    static final Object[][] contents = {
     // MUST add the following to HEADER on a per message basis
     // NLS_USE: <msgid>
     // <variable descriptions and any other comments after

     // NLS_USE: 1000
     { EXCEPTION_CAUSED_BY,
       "Exception provoquée par : " },
     // NLS_USE: 1002 
     { MISSING_ARGUMENT,
       "Le paramètre {0} est requis." },
     // NLS_USE: 1001 
     { INVALID_ARGUMENT,
       "Argument {0} inattendu." },
     // NLS_USE: 1003 
     { PARAM_MISSING_ARGUMENT,
       "Le paramètre {0} requiert un argument." },
    }; 
}
