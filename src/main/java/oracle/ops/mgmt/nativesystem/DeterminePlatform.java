package oracle.ops.mgmt.nativesystem;

/**
 * Names the operating system this program runs on ("Linux", "AIX", ...).
 */
public class DeterminePlatform
{
    /**
     * Private, so the class is used only through its static method.
     */
    private DeterminePlatform()
    {
    }

    public static String getOSName()
    {
        return System.getProperty("os.name");
    }
}
