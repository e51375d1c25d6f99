package oracle.ops.util.resource;

import java.util.ListResourceBundle;

public class PrkuMsg_zh_CN extends ListResourceBundle implements PrkuMsgID {
    /**
     * Returns the table for zh_CN; it is picked only when both language and country match.
     */
    public Object[][] getContents() {
      return contents;
    }

    /**
     * Simplified Chinese entries; the {0} placeholder has to be kept in each text.
     */
    static final Object[][] contents = {
     // MUST add the following to HEADER on a per message basis
     // NLS_USE: <msgid>
     // <variable descriptions and any other comments after

     // NLS_USE: 1000
     { EXCEPTION_CAUSED_BY,
       "引起异常错误的原因: " },
     // NLS_USE: 1002 
     { MISSING_ARGUMENT,
       "要求的参数为 {0}。" },
     // NLS_USE: 1001 
     { INVALID_ARGUMENT,
       "异常的参数 {0}。" },
     // NLS_USE: 1003 
     { PARAM_MISSING_ARGUMENT,
       "参数 {0} 需要一个变元。" },
    }; 
}
