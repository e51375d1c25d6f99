package oracle.ops.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * String and configuration-file helpers of the cluster library.
 */
public class Utils
{
    private Utils()
    {
    }

    /**
     * Reads the value of key from a file of <code>key=value</code> lines; lines starting with '#'
     * are skipped. Returns null when the key is not there.
     *
     * @param ignoreCase true to match the key in any case
     */
    public static String getPropertyValue(String fileName, String key, boolean ignoreCase)
        throws FileNotFoundException, IOException
    {
        // FileReader reads with the platform default charset.
        BufferedReader reader = new BufferedReader(new FileReader(fileName));
        try
        {
            String line;
            while ((line = reader.readLine()) != null)
            {
                // Trimming first lets a '#' or a key follow leading blanks; a line without '=' is
                // skipped.
                line = line.trim();
                int eq = line.indexOf('=');
                if (line.startsWith("#") || eq < 0)
                    continue;
                // The split is at the first '=': with key "name" and ignoreCase, the line " Name =
                // a=b " gives "a=b". The first matching line wins.
                String name = line.substring(0, eq).trim();
                if (ignoreCase ? name.equalsIgnoreCase(key) : name.equals(key))
                    return line.substring(eq + 1).trim();
            }
            return null;
        }
        finally
        {
            reader.close();
        }
    }

    /**
     * Joins the strings with the separator; null gives "".
     */
    public static String getString(String[] strings, String separator)
    {
        if (strings == null)
            return "";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < strings.length; i++)
        {
            // The separator goes only between elements: {"a", "b"} with "," gives "a,b", an empty
            // array gives "", and a null element appends "null".
            if (i > 0)
                sb.append(separator);
            sb.append(strings[i]);
        }
        return sb.toString();
    }

    public static String getString(Vector strings, String separator)
    {
        if (strings == null)
            return "";
        // Every element must be a String, or toArray throws ArrayStoreException.
        return getString((String[]) strings.toArray(new String[strings.size()]), separator);
    }

    /**
     * Splits the string at any of the separator characters; null gives an empty array.
     */
    public static String[] getStringArray(String string, String separators)
    {
        if (string == null)
            return new String[0];
        // Adjacent separators give no empty token: "a,,b" with "," gives {"a", "b"}.
        StringTokenizer st = new StringTokenizer(string, separators);
        String[] result = new String[st.countTokens()];
        for (int i = 0; i < result.length; i++)
            result[i] = st.nextToken();
        return result;
    }
}
