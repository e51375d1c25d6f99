package oracle.ops.util.resource;

import java.util.ListResourceBundle;

public class PrkuMsg_it extends ListResourceBundle implements PrkuMsgID {
    /**
     * Returns the shared static table that ListResourceBundle turns into its Italian lookup map.
     */
    public Object[][] getContents() {
      return contents;
    }

    /**
     * Italian entries; texts with an apostrophe would need it doubled, because MessageFormat
     * treats quotes as special.
     */
    static final Object[][] contents = {
     // MUST add the following to HEADER on a per message basis
     // NLS_USE: <msgid>
     // <variable descriptions and any other comments after

     // NLS_USE: 1000
     { EXCEPTION_CAUSED_BY,
       "Eccezione causata da: " },
     // NLS_USE: 1002 
     { MISSING_ARGUMENT,
       "Il parametro {0} è obbligatorio." },
     // NLS_USE: 1001 
     { INVALID_ARGUMENT,
       "Argomento {0} non previsto." },
     // NLS_USE: 1003 
     { PARAM_MISSING_ARGUMENT,
       "Il parametro {0} richiede un argomento." },
    }; 
}
