package oracle.ops.mgmt.nativesystem;

/**
 * Names used by the Unix native system.
 */
public interface sUnixCommands
{
    /**
     * The native library of the cluster framework on Unix.
     */
    public static final String FRAMEWORK_LIBRARY_NAME = "srvm";
}
