package oracle.ops.mgmt.nativesystem;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.GroupPrincipal;
import java.nio.file.attribute.PosixFileAttributes;

/**
 * Stand-in for the Unix native library of the cluster framework (JNI), in plain Java. Results go
 * into the NativeResult: status, string result, OS error text.
 */
public class UnixNative
{
    private UnixNative()
    {
    }

    /**
     * The effective group of this process: the group a new file gets.
     */
    public static void getEffectiveGroup(NativeResult result)
    {
        File tmp = null;
        try
        {
            tmp = File.createTempFile("egrp", null);
            GroupPrincipal g = Files.readAttributes(tmp.toPath(), PosixFileAttributes.class).group();
            result.setStringResult(g.getName());
            result.setStatus(true);
        }
        catch (IOException e)
        {
            result.setStatus(false);
            result.setOSString(e.toString());
        }
        finally
        {
            if (tmp != null)
                tmp.delete();
        }
    }

    /**
     * The administrator group of the cluster software: the group owning the Java installation
     * this program runs from stands for the software's own installation.
     */
    public static void getOracleGroup(NativeResult result)
    {
        try
        {
            Path home = Paths.get(System.getProperty("java.home"));
            result.setStringResult(Files.readAttributes(home, PosixFileAttributes.class).group().getName());
            result.setStatus(true);
        }
        catch (IOException e)
        {
            result.setStatus(false);
            result.setOSString(e.toString());
        }
    }

    /**
     * A raw device is valid when it exists, is a device (not a file, directory or link target
     * that is one), and can be read and written.
     */
    public static void validateRawDevice(String devName, NativeResult result)
    {
        Path p = Paths.get(devName);
        try
        {
            BasicFileAttributes a = Files.readAttributes(p, BasicFileAttributes.class);
            if (!a.isOther())
            {
                result.setStatus(false);
                result.setOSString(devName + ": not a device");
            }
            else if (!Files.isReadable(p) || !Files.isWritable(p))
            {
                result.setStatus(false);
                result.setOSString(devName + ": permission denied");
            }
            else
            {
                result.setStatus(true);
                result.setBooleanResult(true);
            }
        }
        catch (IOException e)
        {
            result.setStatus(false);
            result.setOSString(devName + ": " + e.toString());
        }
    }
}
