package oracle.ops.util.resource;

import java.util.ListResourceBundle;

/**
 * German Translations for PRK
 */
public class PrkuMsg_de extends ListResourceBundle implements PrkuMsgID {
    /**
     * Returns the shared static table that ListResourceBundle turns into its German lookup map.
     */
    public Object[][] getContents() {
      return contents;
    }

    /**
     * German entries; any key missing here falls back to the base PrkuMsg bundle for that lookup.
     */
    static final Object[][] contents = {
     // MUST add the following to HEADER on a per message basis
     // NLS_USE: <msgid>
     // <variable descriptions and any other comments after

     // NLS_USE: 1000
     { EXCEPTION_CAUSED_BY,
       "Exception verursacht durch: " },
     // NLS_USE: 1002 
     { MISSING_ARGUMENT,
       "Der Parameter {0} ist obligatorisch." },
     // NLS_USE: 1001 
     { INVALID_ARGUMENT,
       "Unerwartetes Argument {0}." },
     // NLS_USE: 1003 
     { PARAM_MISSING_ARGUMENT,
       "Der Parameter {0} erfordert ein Argument." },
    }; 
}
