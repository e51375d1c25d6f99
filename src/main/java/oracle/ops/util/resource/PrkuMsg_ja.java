package oracle.ops.util.resource;

import java.util.ListResourceBundle;

public class PrkuMsg_ja extends ListResourceBundle implements PrkuMsgID {
    /**
     * Returns the shared static table that ListResourceBundle turns into its Japanese lookup map.
     */
    public Object[][] getContents() {
      return contents;
    }

    /**
     * Japanese entries; the {0} placeholder has to be kept in each text when editing.
     */
    static final Object[][] contents = {
     // MUST add the following to HEADER on a per message basis
     // NLS_USE: <msgid>
     // <variable descriptions and any other comments after

     // NLS_USE: 1000
     { EXCEPTION_CAUSED_BY,
       "次の原因による例外: " },
     // NLS_USE: 1002 
     { MISSING_ARGUMENT,
       "パラメータ{0}は必須です。" },
     // NLS_USE: 1001 
     { INVALID_ARGUMENT,
       "予期しない引数{0}です。" },
     // NLS_USE: 1003 
     { PARAM_MISSING_ARGUMENT,
       "パラメータ{0}では、引数が必要です。" },
    }; 
}
