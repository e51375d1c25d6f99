package oracle.ops.mgmt.trace;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Trace output of the cluster library. Tracing is off unless the system property
 * <code>srvm.trace.level</code> is set to a level above zero; a message with a level is written
 * when that level is at or below the set level, a message without one at any level above zero.
 * Output goes to standard error, or to the file named by <code>srvm.trace.file</code>.
 */
public class Trace
{
    /**
     * Read once when the class loads, so a later change to the property has no effect; a value
     * that is not a number gives 0.
     */
    private static final int s_level = Integer.getInteger("srvm.trace.level", 0).intValue();
    private static PrintStream s_out;

    private Trace()
    {
    }

    /**
     * Returns true if messages of this level are written.
     */
    public static boolean isLevelEnabled(int level)
    {
        // With the level set to 2, messages of level 2 or lower are written and level 3 is not.
        return s_level > 0 && level <= s_level;
    }

    public static void out(String msg)
    {
        if (s_level > 0)
            write(msg);
    }

    public static void out(int level, String msg)
    {
        if (isLevelEnabled(level))
            write(msg);
    }

    /**
     * Writes a message formatted with a printf-style format and one argument.
     */
    public static void out(String format, String arg)
    {
        if (s_level > 0)
            write(String.format(format, arg));
    }

    public static void out(Throwable t)
    {
        if (s_level > 0)
        {
            // Uses the same monitor as write, so a stack trace never interleaves with a line and
            // stream() always runs under the class lock.
            synchronized (Trace.class)
            {
                t.printStackTrace(stream());
            }
        }
    }

    private static synchronized void write(String msg)
    {
        stream().println("[" + Thread.currentThread().getName() + "] " + msg);
    }

    private static PrintStream stream()
    {
        // Opened on the first write. Every caller holds the class lock, so the stream is set up
        // only once.
        if (s_out == null)
        {
            s_out = System.err;
            String file = System.getProperty("srvm.trace.file");
            if (file != null)
            {
                try
                {
                    // Opened in append mode with autoflush, so each line reaches the file at once.
                    s_out = new PrintStream(new FileOutputStream(file, true), true);
                }
                catch (IOException e)
                {
                    // On failure output stays on standard error; s_out is already set, so the file
                    // is not tried again.
                    System.err.println("Trace: " + e.getMessage());
                }
            }
        }
        return s_out;
    }
}
