package oracle.ops.mgmt.nativesystem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Map;

import oracle.ops.mgmt.trace.Trace;

/**
 * Runs a command and collects its exit code and its output and error lines. Input lines are
 * written to the command's standard input; environment entries (NAME=VALUE) are added to the
 * environment this process has.
 */
public class RuntimeExec
{
    /**
     * The arrays are held as passed; changing them before runCommand changes what runs.
     */
    private final String[] m_cmd;
    private final String[] m_input;
    private final String[] m_env;
    /**
     * Before runCommand, the exit value is -1 and output and error are empty, never null.
     */
    private int m_exitValue = -1;
    private String[] m_output = new String[0];
    private String[] m_error = new String[0];

    public RuntimeExec(String[] cmd, String[] input, String[] env)
    {
        m_cmd = cmd;
        m_input = input;
        m_env = env;
    }

    /**
     * Runs the command and waits for it. A command that cannot be started gives -1, with the
     * reason as the error line.
     *
     * @return the exit value
     */
    public int runCommand()
    {
        ProcessBuilder pb = new ProcessBuilder(m_cmd);
        if (m_env != null)
        {
            Map env = pb.environment();
            for (int i = 0; i < m_env.length; i++)
            {
                // Only the first '=' splits, so "A=B=C" sets A to "B=C"; an entry with no name or
                // no '=' is skipped.
                int eq = m_env[i].indexOf('=');
                if (eq > 0)
                    env.put(m_env[i].substring(0, eq), m_env[i].substring(eq + 1));
            }
        }
        try
        {
            Process p = pb.start();
            // Both streams are drained on their own threads before input is written, so a command
            // that fills its output pipe cannot block the writes or waitFor.
            LineReader out = new LineReader(p.getInputStream());
            LineReader err = new LineReader(p.getErrorStream());
            out.start();
            err.start();
            Writer in = new OutputStreamWriter(p.getOutputStream());
            try
            {
                if (m_input != null)
                {
                    for (int i = 0; i < m_input.length; i++)
                        in.write(m_input[i] + "\n");
                }
                // Closing stdin, even with no input, gives the command end of file so it does not
                // wait for more.
                in.close();
            }
            catch (IOException e)
            {
                // The command ended without reading all its input.
                Trace.out("input not written: " + e.getMessage());
            }
            m_exitValue = p.waitFor();
            // The joins make sure every line has been read before getLines copies the lists.
            out.join();
            err.join();
            m_output = out.getLines();
            m_error = err.getLines();
        }
        catch (IOException e)
        {
            m_exitValue = -1;
            m_error = new String[] { e.getMessage() };
        }
        catch (InterruptedException e)
        {
            // Keeps the interrupt flag set for callers; the reader threads are not joined on this
            // path.
            Thread.currentThread().interrupt();
            m_exitValue = -1;
            m_error = new String[] { e.toString() };
        }
        return m_exitValue;
    }

    public int getExitValue()
    {
        return m_exitValue;
    }

    public String[] getOutput()
    {
        return m_output;
    }

    public String[] getError()
    {
        return m_error;
    }

    /**
     * The error lines joined with newlines.
     */
    public String getErrorString()
    {
        return oracle.ops.util.Utils.getString(m_error, "\n");
    }

    /**
     * Reads the lines of one stream of the command.
     */
    private static class LineReader extends Thread
    {
        private final InputStream m_stream;
        private final ArrayList m_lines = new ArrayList();

        LineReader(InputStream stream)
        {
            m_stream = stream;
        }

        public void run()
        {
            try
            {
                BufferedReader r = new BufferedReader(new InputStreamReader(m_stream));
                String line;
                while ((line = r.readLine()) != null)
                    m_lines.add(line);
                r.close();
            }
            catch (IOException e)
            {
                // A read failure is kept as one more line, so it shows among the output or error
                // lines.
                m_lines.add(e.getMessage());
            }
        }

        /**
         * Call only after the thread is joined; the list has no synchronization of its own.
         */
        String[] getLines()
        {
            return (String[]) m_lines.toArray(new String[m_lines.size()]);
        }
    }
}
