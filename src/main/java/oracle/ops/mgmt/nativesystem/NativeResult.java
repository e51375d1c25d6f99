package oracle.ops.mgmt.nativesystem;

import java.util.StringTokenizer;

/**
 * The result of a native operation on one node: a status, the values it produced (boolean,
 * string or lines), the operating system's error text and code, and any exception.
 */
public class NativeResult
{
    private boolean m_status;
    private boolean m_booleanResult;
    private String m_stringResult;
    private String[] m_resultString;
    private String[] m_osStrings;
    private int m_osErrCode;
    private Exception m_exception;
    private String m_nodeName;

    public NativeResult()
    {
    }

    /**
     * Reads a result string of the native layer: "1|text" for success, "0|text" for failure.
     * The text is the string result and, split into lines, the result lines; on failure it is
     * also the OS error text.
     */
    public NativeResult(String result)
    {
        // A null string leaves every field at its default, so the status is false.
        if (result == null)
            return;
        int bar = result.indexOf('|');
        // Without a bar the whole string is the code and the text is empty. Example: "1" gives
        // status true and no lines.
        String code = bar < 0 ? result : result.substring(0, bar);
        String text = bar < 0 ? "" : result.substring(bar + 1);
        // Only "1", with blanks around it allowed, means success; any other code is a failure.
        m_status = code.trim().equals("1");
        m_stringResult = text;
        // Empty text leaves the result lines and OS strings null.
        if (text.length() > 0)
        {
            // Empty lines are dropped. Example: "0|bad\n\nexit 2" gives the lines bad and exit 2,
            // and the whole text as the one OS string.
            StringTokenizer st = new StringTokenizer(text, "\n");
            m_resultString = new String[st.countTokens()];
            for (int i = 0; i < m_resultString.length; i++)
                m_resultString[i] = st.nextToken();
            // On success the text is never kept as OS error text.
            if (!m_status)
                m_osStrings = new String[] { text };
        }
    }

    public boolean getStatus()
    {
        return m_status;
    }

    public void setStatus(boolean status)
    {
        m_status = status;
    }

    public boolean getBooleanResult()
    {
        return m_booleanResult;
    }

    public void setBooleanResult(boolean result)
    {
        m_booleanResult = result;
    }

    public String getStringResult()
    {
        return m_stringResult;
    }

    public void setStringResult(String result)
    {
        m_stringResult = result;
    }

    public String[] getResultString()
    {
        return m_resultString;
    }

    public void setResultString(String[] result)
    {
        m_resultString = result;
    }

    /**
     * The OS error text, lines joined with newlines; null when there is none.
     */
    public String getOSString()
    {
        // Lines are joined with '\n', whatever the platform separator is.
        if (m_osStrings == null)
            return null;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < m_osStrings.length; i++)
        {
            if (i > 0)
                sb.append('\n');
            sb.append(m_osStrings[i]);
        }
        return sb.toString();
    }

    public String[] getOSStrings()
    {
        return m_osStrings;
    }

    public void setOSString(String osString)
    {
        // Null clears the OS text, so getOSString returns null.
        m_osStrings = osString == null ? null : new String[] { osString };
    }

    public void setOSString(String[] osStrings)
    {
        m_osStrings = osStrings;
    }

    public void setOSErrCode(int code)
    {
        m_osErrCode = code;
    }

    public Exception getException()
    {
        return m_exception;
    }

    public void setException(Exception e)
    {
        m_exception = e;
    }

    public String getNodeName()
    {
        return m_nodeName;
    }

    public void setNodeName(String nodeName)
    {
        m_nodeName = nodeName;
    }
}
