package oracle.ops.mgmt.cluster;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The locations of the cluster registry (OCR): the disk and its mirror. It is built from the map
 * of location to mirror flag that the native system reads from the configuration file.
 */
public class OCRInfo
{
    private String m_disk;
    private String m_mirrorDisk;

    public OCRInfo(HashMap locations)
    {
        for (Iterator it = locations.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry e = (Map.Entry) it.next();
            // Only Boolean.TRUE marks a mirror; false or null makes the key the main disk. With
            // several of one kind, the last in HashMap order wins.
            if (Boolean.TRUE.equals(e.getValue()))
                m_mirrorDisk = (String) e.getKey();
            else
                m_disk = (String) e.getKey();
        }
    }

    /**
     * The OCR location, or null when none is configured.
     */
    public String getDisk()
    {
        return m_disk;
    }

    /**
     * The OCR mirror location, or null when none is configured.
     */
    public String getMirrorDisk()
    {
        return m_mirrorDisk;
    }
}
