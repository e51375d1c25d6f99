/*
 * Exception that carries a numeric code in m_hint alongside the reason text, with the static ints
 * naming the codes. The one-argument constructor records OWMT_UNKNOWN and the two-argument one
 * records the caller's code. toString prints a fixed header line followed by the code and the
 * reason.
 */
package oracle.security.admin.wltmgr.owmt;

public class OwmtWalletManagementException extends Exception
{
    public static int OWMT_SUCCESS      = 0;
    public static int OWMT_UNKNOWN      = -1;
    public static int OWMT_SERVER_ERROR = 1;
    public static int OWMT_GUI_MGMT_ERROR = 2;
    public static int OWMT_DATA_ERROR   = 3;

    /**
     * Public, so callers read the code and reason directly; the no-argument constructor leaves -1
     * and null.
     */
    public int      m_hint   = -1;
    public String   m_reason = null;

    //-------------------------------------------------------------------------
    public OwmtWalletManagementException()
    //-------------------------------------------------------------------------
    {
    }

    //-------------------------------------------------------------------------
    public OwmtWalletManagementException(String reason)
    //-------------------------------------------------------------------------
    {
        super(reason);

        // Also passes the reason to Exception, so getMessage returns the same text as m_reason.
        m_hint   = OWMT_UNKNOWN;
        m_reason = reason;
    }

    //-------------------------------------------------------------------------
    public OwmtWalletManagementException(String reason, int hint)
    //-------------------------------------------------------------------------
    {
        super(reason);

        m_hint   = hint;
        m_reason = reason;
    }

    //-------------------------------------------------------------------------
    public String toString()
    //-------------------------------------------------------------------------
    {
        StringBuffer buf = new StringBuffer();

        buf.append("OwmtWalletManagementException: Wallet Management Exception\n");
        // With hint OWMT_DATA_ERROR and reason "bad", the second line reads "[ Code: 3] bad"; a
        // null reason prints as "null".
        buf.append("[ Code: " + m_hint + "] " );
        buf.append(m_reason);

        return(buf.toString());

    } // end toString

} // end class OwmtWalletManagementException
