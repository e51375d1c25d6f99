package oracle.ops.mgmt.has;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the utilities of the cluster software's client library: the cluster home (the
 * system property oracle.ops.crs.home, else the environment variable CRS_HOME), the user that
 * owns a home (the owner of its directory) and the privilege checks made against it.
 */
public class Util
{
    public String getCRSHome() throws UtilException
    {
        String home = System.getProperty("oracle.ops.crs.home", System.getenv("CRS_HOME"));
        if (home == null || !new File(home).isDirectory())
            throw new UtilException("the cluster home is not set or does not exist: " + home);
        return home;
    }

    /**
     * The user that owns the home (the cluster home when home is null).
     */
    public String getOracleUser(String home, String unused) throws UtilException
    {
        if (home == null)
            home = getCRSHome();
        try
        {
            return Files.getOwner(Paths.get(home)).getName();
        }
        catch (IOException e)
        {
            throw new UtilException("cannot find the owner of " + home + ": " + e.getMessage());
        }
    }

    /**
     * Refuses a user other than root and the owner of the Oracle home.
     */
    public void checkOracleUser(String oracleHome) throws UtilException
    {
        String owner = getOracleUser(oracleHome, null);
        String user = System.getProperty("user.name");
        if (!user.equals(owner) && !user.equals("root"))
            throw new UtilException("user " + user + " is not the owner (" + owner + ") of " + oracleHome);
    }

    /**
     * True for root and for the owner of the cluster home.
     */
    public boolean hasHAPrivilege() throws UtilException
    {
        String user = System.getProperty("user.name");
        return user.equals("root") || user.equals(getOracleUser(null, null));
    }

    public String getCurrentUserPrimaryGroup() throws UtilException
    {
        try
        {
            Process p = new ProcessBuilder("id", "-gn").start();
            String group = new String(p.getInputStream().readAllBytes()).trim();
            if (p.waitFor() != 0 || group.length() == 0)
                throw new UtilException("cannot find the primary group of the user");
            return group;
        }
        catch (IOException | InterruptedException e)
        {
            throw new UtilException("cannot find the primary group of the user: " + e.getMessage());
        }
    }
}
