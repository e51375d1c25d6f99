package oracle.ops.mgmt.database;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The status of an HA resource as crs_stat prints it: one block of ATTRIBUTE=value lines per
 * resource, starting with NAME=, blocks separated by empty lines. With -u a block holds NAME,
 * TYPE, TARGET and STATE ("ONLINE on node1", "OFFLINE", "UNKNOWN on node1"); with -p the
 * resource's profile (ACTION_SCRIPT, SCRIPT_TIMEOUT, ...).
 */
public class HAResourceStatus
{
    /**
     * Maps attribute name to value, both Strings. An attribute repeated in one block keeps its
     * last value.
     */
    private Hashtable m_attrs = new Hashtable();

    /**
     * One HAResourceStatus per NAME= block of the output, in order; none for null.
     */
    public static Vector parseHAStatusOutput(String[] output)
    {
        Vector stats = new Vector();
        HAResourceStatus stat = null;
        for (int i = 0; output != null && i < output.length; i++)
        {
            // Trimmed, so indented lines still parse. Lines without '=', or starting with it, are
            // skipped, blank lines included.
            String line = output[i].trim();
            int eq = line.indexOf('=');
            if (eq <= 0)
                continue;
            // Only the first '=' splits the line, so a value may hold '=': "A=b=c" gives A →
            // "b=c".
            String attr = line.substring(0, eq);
            // Every NAME= starts a new block, so blocks are split even without empty lines between
            // them.
            if (attr.equals("NAME"))
                stats.addElement(stat = new HAResourceStatus());
            // Lines before the first NAME= belong to no block and are dropped.
            if (stat != null)
                stat.m_attrs.put(attr, line.substring(eq + 1));
        }
        return stats;
    }

    /**
     * The profile of one resource (crs_stat -p), or null when the output holds none.
     */
    public static HAResourceStatus parseHAStatusWithPFlagOutput(String[] output)
    {
        Vector stats = parseHAStatusOutput(output);
        // Only the first block counts.
        return stats.isEmpty() ? null : (HAResourceStatus) stats.elementAt(0);
    }

    public String getResourceName()
    {
        return get("NAME");
    }

    public boolean isOnline()
    {
        // A missing STATE reads as "", so the resource counts as not online rather than raising an
        // error.
        return get("STATE").startsWith("ONLINE");
    }

    public boolean isTargetOnline()
    {
        return get("TARGET").startsWith("ONLINE");
    }

    public boolean isUnknown()
    {
        return get("STATE").startsWith("UNKNOWN");
    }

    /**
     * The time in seconds the action script has to stop the resource; 0 when not set.
     */
    public int getStopTimeOut()
    {
        // A missing or non-numeric SCRIPT_TIMEOUT gives 0.
        try
        {
            return Integer.parseInt(get("SCRIPT_TIMEOUT"));
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    public String getActionScript()
    {
        // Unlike the other getters, this returns null when the attribute is absent.
        return (String) m_attrs.get("ACTION_SCRIPT");
    }

    private String get(String attr)
    {
        String value = (String) m_attrs.get(attr);
        return value == null ? "" : value;
    }
}
