package oracle.ops.util.resource;

import java.util.ListResourceBundle;

public class PrkuMsg_zh_TW extends ListResourceBundle implements PrkuMsgID {
    /**
     * Returns the table for zh_TW; it is picked only when both language and country match.
     */
    public Object[][] getContents() {
      return contents;
    }

    /**
     * Traditional Chinese entries; unlike zh_CN, these texts end with an ASCII period.
     */
    static final Object[][] contents = {
     // MUST add the following to HEADER on a per message basis
     // NLS_USE: <msgid>
     // <variable descriptions and any other comments after

     // NLS_USE: 1000
     { EXCEPTION_CAUSED_BY,
       "異常狀況發生原因: " },
     // NLS_USE: 1002 
     { MISSING_ARGUMENT,
       "必須要有 {0} 參數." },
     // NLS_USE: 1001 
     { INVALID_ARGUMENT,
       "未預期的引數 {0}." },
     // NLS_USE: 1003 
     { PARAM_MISSING_ARGUMENT,
       "參數 {0} 需要一個引數." },
    }; 
}
