package oracle.ops.util.resource;

import java.util.ListResourceBundle;

public class PrkuMsg_es extends ListResourceBundle implements PrkuMsgID {
    /**
     * Returns the shared static table that ListResourceBundle turns into its Spanish lookup map.
     */
    public Object[][] getContents() {
      return contents;
    }

    /**
     * Spanish entries; the {0} placeholder must be kept in each text so that the argument still
     * appears.
     */
    static final Object[][] contents = {
     // MUST add the following to HEADER on a per message basis
     // NLS_USE: <msgid>
     // <variable descriptions and any other comments after

     // NLS_USE: 1000
     { EXCEPTION_CAUSED_BY,
       "Excepción Causada por: " },
     // NLS_USE: 1002 
     { MISSING_ARGUMENT,
       "Es necesario el parámetro {0}." },
     // NLS_USE: 1001 
     { INVALID_ARGUMENT,
       "Argumento {0} inesperado." },
     // NLS_USE: 1003 
     { PARAM_MISSING_ARGUMENT,
       "El parámetro {0} necesita un argumento." },
    }; 
}
