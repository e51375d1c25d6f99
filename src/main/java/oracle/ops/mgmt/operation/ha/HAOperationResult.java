/*
 * Holds the status, standard output lines and error lines of an HA operation, and reduces those
 * lines to messages meant for a user. The constructor copies both arrays element by element into
 * new arrays, so later changes to the caller's arrays do not reach this object. getOutputSingle
 * and getError each keep only the lines that isOracleMessage accepts and join them. getOutputAll
 * then merges those two results into one text.
 */
package oracle.ops.mgmt.operation.ha;

import java.io.Serializable;

import oracle.ops.mgmt.operation.OperationResult;
import oracle.ops.mgmt.trace.Trace;

public class HAOperationResult extends OperationResult implements Serializable {

    static final long serialVersionUID = 5874155268849245170L;

    private String[] m_output = null;
    private String[] m_error  = null;

    public HAOperationResult(int status, String[] output, String[] error)
    {
        super(status);

        // A null array leaves the field null, which getOutputSingle and getError pass on as a null
        // result; an empty array gives an empty string instead.
        if (output != null)
        {
            this.m_output = new String[output.length];
            for (int i=0; i< output.length; i++)
            {
                this.m_output[i] = output[i];
            }
        }

        if (error != null)
        {
            this.m_error = new String[error.length];
            for (int i=0; i< error.length; i++)
            {
                this.m_error[i] = error[i];
            }
        }
    }

    public String[] getOutput()
    {
        return this.m_output;
    }

    /**
     * Returns the stored error array itself, unfiltered, unlike getError.
     */
    public String[] getErrorRaw()
    {
        return this.m_error;
    }

    /**
     * Get a single line of output from the operation that is meaningful to a user.
     * @return output of the operation if successful
     */
    public String getOutputSingle()
    {
        if (this.m_output == null)
            return null;

        String mesg = "";
        // Each accepted line is trimmed and followed by the line separator, and the final trim
        // drops the last separator, so lines "X-1 a" and "note" give just "X-1 a". Several
        // accepted lines still give several lines of text.
        for (int j=0; j< this.m_output.length; j++)
        {
            if (this.isOracleMessage(this.m_output[j])==true)
                mesg = mesg + this.m_output[j].trim() + System.getProperty("line.separator");
        }

        return mesg.trim();
    }

    /**
     * Get a single line of error meaningful to the user.
     * @return error message
     */
    public String getError()
    {
        if (this.m_error == null) return null;

        String mesg = "";
        for (int j=0; j< this.m_error.length; j++)
        {
            if (this.isOracleMessage(this.m_error[j])==true)
                mesg = mesg + this.m_error[j].trim() + System.getProperty("line.separator");
        }

        return mesg.trim();
    }

    /**
     * Get the entire output - both {@link getOutputSingle()} and {@link getError()}
     * @return combined output and error message
     */
    public String getOutputAll()
    {
        String outLine = this.getOutputSingle();
        String errLine = this.getError();

        Trace.out("outLine is [" + outLine + "]");
        Trace.out("errLine is [" + errLine + "]");

        String retval = "";
        // getError and getOutputSingle return an empty string, not null, when no line passes. So
        // an empty output beside the error "X-1 a" takes the first branch, and the trim below
        // removes the leading separator; both null gives an empty string.
        if ((outLine!=null) && (errLine!=null))
            retval = outLine + System.getProperty("line.separator") + errLine;
        else
        if ((outLine!=null) && (errLine==null))
            retval = outLine;
        else
        if ((outLine==null) && (errLine!=null))
            retval = errLine;

        return retval.trim();
    }

    private boolean isOracleMessage(String line)
    {
        if (line == null)
            return false;

        if (line.indexOf(":ora.") != -1)
            return true;

        // an upper-case prefix followed by '-', e.g. "ORA-01034"
        int i = 0;
        // Counts the leading upper-case characters. "ABC-1" stops at i=3 on '-' and passes, while
        // "abc-1" (i=0) and "ABC" (i equals the length) fail.
        while (i < line.length() && Character.isUpperCase(line.charAt(i)))
            ++i;

        if (i > 0 && i < line.length() && line.charAt(i) == '-')
            return true;
        else
            return false;
    }
}
