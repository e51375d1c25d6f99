package oracle.ops.mgmt.nativesystem;

import java.util.Hashtable;

/**
 * The native libraries the native system has loaded and where they came from. The Unix system
 * needs no native library here (its calls are plain Java), so a library is recorded as loaded
 * from no directory: its path is "".
 */
public class Library
{
    private final Hashtable m_paths = new Hashtable();

    /**
     * Records the library as loaded.
     */
    public void load(String name, boolean required)
    {
        // Loading again writes the same empty path, so repeated calls change nothing.
        m_paths.put(name, "");
    }

    public boolean isLoaded(String name)
    {
        return m_paths.containsKey(name);
    }

    /**
     * Returns the directory the library was loaded from, "" when it was not loaded from one.
     */
    public String getLibraryPath(String name)
    {
        String path = (String) m_paths.get(name);
        // An unloaded library also gives "", so use isLoaded to tell the two cases apart.
        return path == null ? "" : path;
    }
}
