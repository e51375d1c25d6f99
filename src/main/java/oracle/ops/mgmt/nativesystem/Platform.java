package oracle.ops.mgmt.nativesystem;

/**
 * Options of platform commands that differ between operating systems.
 */
public class Platform
{
    /**
     * Returns the path of ping.
     */
    public String getPingCmd()
    {
        // Only an os.name of exactly "Linux" gets the bin path; every other name, Windows
        // included, gets /usr/sbin/ping.
        if ("Linux".equals(DeterminePlatform.getOSName()))
            return "/usr/bin/ping";
        return "/usr/sbin/ping";
    }

    /**
     * Returns the arguments of ping that send one echo request to node and wait at most timeout
     * seconds.
     */
    public String getPingCmdArgs(String node, int timeout)
    {
        if ("Linux".equals(DeterminePlatform.getOSName()))
            return "-c 1 -w " + timeout + " " + node;
        // Elsewhere the node comes first and the timeout is a bare second argument, e.g. "host1
        // 5".
        return node + " " + timeout;
    }
}
