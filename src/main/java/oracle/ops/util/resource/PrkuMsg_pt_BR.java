package oracle.ops.util.resource;

import java.util.ListResourceBundle;

public class PrkuMsg_pt_BR extends ListResourceBundle implements PrkuMsgID {
    /**
     * Returns the table for the pt_BR locale; plain pt lookups skip it and fall back to the base
     * bundle.
     */
    public Object[][] getContents() {
      return contents;
    }

    /**
     * Brazilian Portuguese entries, keyed by the same PrkuMsgID constants as the base bundle.
     */
    static final Object[][] contents = {
     // MUST add the following to HEADER on a per message basis
     // NLS_USE: <msgid>
     // <variable descriptions and any other comments after

     // NLS_USE: 1000
     { EXCEPTION_CAUSED_BY,
       "Exceção Causada por: " },
     // NLS_USE: 1002 
     { MISSING_ARGUMENT,
       "O parâmetro {0} é necessário." },
     // NLS_USE: 1001 
     { INVALID_ARGUMENT,
       "Argumento inesperado {0}." },
     // NLS_USE: 1003 
     { PARAM_MISSING_ARGUMENT,
       "O parâmetro {0} requer um argumento." },
    }; 
}
