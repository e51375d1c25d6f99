package oracle.ops.mgmt.cluster;

import java.io.File;

/**
 * Constants shared by the cluster classes and the native systems.
 */
public interface Constants
{
    /**
     * This is the separator of the JVM running this code, not of any remote node.
     */
    public static final String FILE_SEPARATOR = File.separator;

    /**
     * The part of an OCR location that follows the home of the cluster software whose
     * configuration it holds: &lt;home&gt;/cdata/...
     */
    public static final String OCR_CDATA_PATH = FILE_SEPARATOR + "cdata" + FILE_SEPARATOR;

    /**
     * Files the remote execution server needs next to it on a Windows node.
     */
    public static final String[] WINDOWS_REMOTEEXEC_DEPENDENCIES = { "uts.dll", "MSVCR71.dll", "wsec10.dll" };
}
