package oracle.ops.mgmt.nativesystem;

/**
 * Creates the native system of the platform this program runs on.
 */
public class SystemFactory
{
    public SystemFactory()
    {
    }

    /**
     * Returns the Unix native system. The Windows system is not built yet (see README, "Left out
     * of the build"), so it is not chosen here.
     */
    public NativeSystem CreateSystem()
    {
        return new UnixSystem();
    }
}
