package oracle.ops.mgmt.operation;

/**
 * The result of a listener reload: lsnrctl's exit status and what it printed.
 */
public class ReloadListenerResult extends OperationResult
{
    private String[] m_output;
    private String[] m_error;

    public ReloadListenerResult(int status, String[] output, String[] error)
    {
        super(status);
        m_output = output;
        m_error = error;
    }

    /**
     * The output and error lines of lsnrctl, one per line.
     */
    public String getOutput()
    {
        StringBuffer sb = new StringBuffer();
        // Output lines come first, then error lines, so how the two streams were interleaved is
        // lost.
        append(sb, m_output);
        append(sb, m_error);
        return sb.toString();
    }

    private static void append(StringBuffer sb, String[] lines)
    {
        for (int i = 0; lines != null && i < lines.length; i++)
        {
            // Newlines go only between lines, none at either end; a null array adds nothing.
            if (sb.length() > 0)
                sb.append('\n');
            sb.append(lines[i]);
        }
    }
}
