package oracle.ops.mgmt.rawdevice;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nativesystem.NativeException;
import oracle.ops.mgmt.nativesystem.SystemFactory;

/**
 * Stand-in for the client of the cluster registry (OCR) of the cluster software. The registry is
 * a file at the location the cluster configuration file names (ocrconfig_loc in ocr.loc): a
 * properties file with one entry per key. Keys are hierarchical, their parts joined with '.'; a
 * key holds no value, one String or a String[], and setting a key creates its parents. Each call
 * reads the file and each change writes it back whole, so several OCR objects (and processes)
 * see one registry. The file keeps no owners or permissions: the level, parent key and owner
 * arguments of the writing calls are accepted and not stored.
 */
public class OCR
{
    /** Error codes of OCRException. */
    public static final int NO_CONFIGURATION = 1, NO_REGISTRY = 2, IO_ERROR = 3, NO_SUCH_KEY = 4,
        HAS_SUBKEYS = 5;

    private static final String NONE = "-", STRING = "s:", ARRAY = "a:", SEP = "\u001f";
    private static final Object s_lock = new Object();

    private final File m_file;

    private OCR(File file)
    {
        m_file = file;
    }

    /**
     * Opens the registry of the cluster configuration of the given version.
     *
     * @param level the initialisation level the caller asks for (not used by the stand-in)
     * @throws OCRException if the configuration file names no registry or the registry file does
     *                      not exist
     */
    public static OCR init(int level, Version version) throws OCRException
    {
        HashMap locations;
        try
        {
            locations = new SystemFactory().CreateSystem().getOCRLocations(version);
        }
        catch (NativeException e)
        {
            throw new OCRException(e.getMessage(), NO_CONFIGURATION);
        }
        for (Iterator it = locations.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry e = (Map.Entry) it.next();
            if (e.getKey() != null && Boolean.FALSE.equals(e.getValue()))
            {
                File file = new File((String) e.getKey());
                if (!file.isFile())
                    throw new OCRException("cannot open the cluster registry " + file, NO_REGISTRY);
                return new OCR(file);
            }
        }
        throw new OCRException("the cluster configuration names no cluster registry", NO_CONFIGURATION);
    }

    public boolean keyExists(String key) throws OCRException
    {
        return read().containsKey(key);
    }

    /**
     * The String value of a key; null when the key does not exist or holds no String.
     */
    public String getKeyValue(String key) throws OCRException
    {
        String v = (String) read().get(key);
        return v != null && v.startsWith(STRING) ? v.substring(STRING.length()) : null;
    }

    /**
     * The String[] value of a key; null when the key does not exist or holds no String[].
     */
    public String[] getKeyValues(String key) throws OCRException
    {
        String v = (String) read().get(key);
        if (v == null || !v.startsWith(ARRAY))
            return null;
        String[] parts = v.substring(ARRAY.length()).split(SEP, -1);
        String[] values = new String[parts.length - 1];
        System.arraycopy(parts, 1, values, 0, values.length);
        return values;
    }

    /**
     * The names of the direct subkeys of a key (none for a key that does not exist).
     */
    public String[] listSubKeys(String key) throws OCRException
    {
        return listSubKeys(key, false);
    }

    /**
     * The names of the subkeys of a key relative to it: the direct subkeys, or with recursive
     * all keys below it.
     */
    public String[] listSubKeys(String key, boolean recursive) throws OCRException
    {
        ArrayList names = new ArrayList();
        String prefix = key + ".";
        for (Iterator it = read().tailMap(prefix).keySet().iterator(); it.hasNext();)
        {
            String k = (String) it.next();
            if (!k.startsWith(prefix))
                break;
            String rest = k.substring(prefix.length());
            if (recursive || rest.indexOf('.') < 0)
                names.add(rest);
        }
        return (String[]) names.toArray(new String[names.size()]);
    }

    public void setKeyValue(String key, String value, int level, String parentKey, String owner)
        throws OCRException
    {
        put(key, value == null ? NONE : STRING + value);
    }

    public void setKeyValues(String key, String[] values, int level, String parentKey, String owner)
        throws OCRException
    {
        if (values == null)
        {
            put(key, NONE);
            return;
        }
        StringBuffer sb = new StringBuffer(ARRAY);
        for (int i = 0; i < values.length; i++)
            sb.append(SEP).append(values[i] == null ? "" : values[i]);
        put(key, sb.toString());
    }

    /**
     * Creates a key without a value; an existing key is left as it is.
     */
    public void createKey(String key, int level, String parentKey, String owner) throws OCRException
    {
        synchronized (s_lock)
        {
            TreeMap map = read();
            if (!map.containsKey(key))
            {
                addKey(map, key, NONE);
                write(map);
            }
        }
    }

    /**
     * Deletes a key; a key that does not exist is no error.
     *
     * @param recursive true to delete its subkeys with it
     * @throws OCRException if the key has subkeys and recursive is false
     */
    public void deleteKey(String key, boolean recursive) throws OCRException
    {
        synchronized (s_lock)
        {
            TreeMap map = read();
            if (!map.containsKey(key))
                return;
            if (!recursive && !subtree(map, key).isEmpty())
                throw new OCRException("key " + key + " has subkeys", HAS_SUBKEYS);
            map.remove(key);
            map.keySet().removeAll(subtree(map, key).keySet());
            write(map);
        }
    }

    /**
     * Moves a key with its subkeys to parent.name, replacing what was there.
     */
    public void moveKey(String key, String parent, String name, int level) throws OCRException
    {
        synchronized (s_lock)
        {
            TreeMap map = read();
            String dest = parent + "." + name;
            TreeMap moved = copy(map, key, dest);
            map.remove(key);
            map.keySet().removeAll(subtree(map, key).keySet());
            map.remove(dest);
            map.keySet().removeAll(subtree(map, dest).keySet());
            addAll(map, moved);
            write(map);
        }
    }

    /**
     * Copies the values and subkeys of a key into another key, over what that holds.
     */
    public void copyRecurse(String key, String dest, int level) throws OCRException
    {
        synchronized (s_lock)
        {
            TreeMap map = read();
            addAll(map, copy(map, key, dest));
            write(map);
        }
    }

    private void put(String key, String value) throws OCRException
    {
        synchronized (s_lock)
        {
            TreeMap map = read();
            addKey(map, key, value);
            write(map);
        }
    }

    /** Sets a key and creates its missing parents. */
    private static void addKey(TreeMap map, String key, String value)
    {
        map.put(key, value);
        for (int dot = key.lastIndexOf('.'); dot > 0; dot = key.lastIndexOf('.', dot - 1))
        {
            if (map.containsKey(key.substring(0, dot)))
                break;
            map.put(key.substring(0, dot), NONE);
        }
    }

    private static void addAll(TreeMap map, TreeMap entries)
    {
        for (Iterator it = entries.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry e = (Map.Entry) it.next();
            addKey(map, (String) e.getKey(), (String) e.getValue());
        }
    }

    private static TreeMap subtree(TreeMap map, String key)
    {
        return new TreeMap(map.subMap(key + ".", key + "/"));
    }

    /** The key and its subkeys, renamed from under key to under dest. */
    private static TreeMap copy(TreeMap map, String key, String dest) throws OCRException
    {
        if (!map.containsKey(key))
            throw new OCRException("key " + key + " does not exist", NO_SUCH_KEY);
        TreeMap copied = new TreeMap();
        copied.put(dest, map.get(key));
        for (Iterator it = subtree(map, key).entrySet().iterator(); it.hasNext();)
        {
            Map.Entry e = (Map.Entry) it.next();
            copied.put(dest + ((String) e.getKey()).substring(key.length()), e.getValue());
        }
        return copied;
    }

    private TreeMap read() throws OCRException
    {
        synchronized (s_lock)
        {
            Properties p = new Properties();
            try (InputStream in = new FileInputStream(m_file))
            {
                p.load(in);
            }
            catch (IOException e)
            {
                throw new OCRException("cannot read the cluster registry " + m_file + ": " + e.getMessage(),
                                       IO_ERROR);
            }
            return new TreeMap(p);
        }
    }

    private void write(TreeMap map) throws OCRException
    {
        Properties p = new Properties();
        p.putAll(map);
        try
        {
            File tmp = File.createTempFile("ocr", null, m_file.getAbsoluteFile().getParentFile());
            try (OutputStream out = new FileOutputStream(tmp))
            {
                p.store(out, "cluster registry");
            }
            Files.move(tmp.toPath(), m_file.toPath(), StandardCopyOption.REPLACE_EXISTING,
                       StandardCopyOption.ATOMIC_MOVE);
        }
        catch (IOException e)
        {
            throw new OCRException("cannot write the cluster registry " + m_file + ": " + e.getMessage(),
                                   IO_ERROR);
        }
    }
}
