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
     * Returns the Windows native system where os.name names Windows, else the Unix one.
     */
    public NativeSystem CreateSystem()
    {
        // Any os.name beginning with "Windows" selects Windows; every other name, Linux included,
        // gets the Unix system.
        if (DeterminePlatform.getOSName().startsWith("Windows"))
            return new WindowsSystem();
        return new UnixSystem();
    }
}
