package oracle.ops.util.resource;

import java.util.ListResourceBundle;

public class PrkuMsg_ko extends ListResourceBundle implements PrkuMsgID {
    /**
     * Returns the shared static table that ListResourceBundle turns into its Korean lookup map.
     */
    public Object[][] getContents() {
      return contents;
    }

    /**
     * Korean entries; word order moves {0} to the start, which MessageFormat allows.
     */
    static final Object[][] contents = {
     // MUST add the following to HEADER on a per message basis
     // NLS_USE: <msgid>
     // <variable descriptions and any other comments after

     // NLS_USE: 1000
     { EXCEPTION_CAUSED_BY,
       "예외 사항 발생 원인: " },
     // NLS_USE: 1002 
     { MISSING_ARGUMENT,
       "{0} 매개변수가 필요합니다." },
     // NLS_USE: 1001 
     { INVALID_ARGUMENT,
       "예상치 않은 인수 {0}입니다." },
     // NLS_USE: 1003 
     { PARAM_MISSING_ARGUMENT,
       "{0} 매개변수는 인수를 필요로 합니다." },
    }; 
}
