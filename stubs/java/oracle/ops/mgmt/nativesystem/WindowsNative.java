/*
 * Keeps all state for each node in plain files. Every public call finds the node's folder, loads
 * the properties file it needs, changes it and writes it back, so a later call sees what earlier
 * calls stored for that node. Registry and service calls share registry.properties: creating a
 * service also creates its key under the services key with an ImagePath value. Deleting a service,
 * or stopping one marked for deletion, removes that key through RegDeleteKey. Unlike Windows, no
 * program is started or stopped: a service is only a state in a file, and a remote command is only
 * logged. runRemoteExecCmd therefore succeeds on a node only after the remote execution service
 * has been created and started there.
 */
package oracle.ops.mgmt.nativesystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import oracle.ops.mgmt.command.registry.RegistryKeyData;

/**
 * Stand-in for the Windows native library of the cluster framework (JNI): the registry, the
 * services, the files and the remote execution server of the nodes, in plain Java on a folder.
 * The folder is the system property stubs.windows.dir (default: windowsnative in java.io.tmpdir);
 * each node has a sub folder holding its registry (registry.properties), its service table
 * (services.properties) and the logs of the commands its remote execution server ran
 * (remexec.log) and of the access rights set on it (acls.log). The node null, "localnode" and
 * this host's name are the folder localnode.
 *
 * Paths use '\' as separator, as on the host stood in for; a path \\node\rest names rest in the
 * node's folder. Registry keys, value names and service names are matched ignoring case.
 * Results are "1|text" for success and "0|error" for failure, or go into the NativeResult.
 */
public class WindowsNative
{
    private static final String REMOTE_EXEC_SERVICE = "OracleRemExecService";
    private static final String SERVICES_KEY = "HKEY_LOCAL_MACHINE\\System\\CurrentControlSet\\Services\\";
    private static final String RUNNING = "running";
    private static final String STOPPED = "stopped";

    private WindowsNative()
    {
    }

    //* Nodes and their files

    private static File nodeDir(String node)
    {
        String root = System.getProperty("stubs.windows.dir",
                                         new File(System.getProperty("java.io.tmpdir"), "windowsnative").getPath());
        String name = "localnode";
        if (node != null && !node.equalsIgnoreCase("localnode") && !isLocalHost(node))
            name = node.toLowerCase();
        File dir = new File(root, name);
        dir.mkdirs();
        return dir;
    }

    private static boolean isLocalHost(String node)
    {
        try
        {
            String host = InetAddress.getLocalHost().getHostName();
            int dot = host.indexOf('.');
            return node.equalsIgnoreCase(host) || (dot > 0 && node.equalsIgnoreCase(host.substring(0, dot)));
        }
        catch (IOException e)
        {
            return false;
        }
    }

    private static Properties load(String node, String name)
    {
        Properties p = new Properties();
        File f = new File(nodeDir(node), name);
        if (f.exists())
        {
            try (FileInputStream in = new FileInputStream(f))
            {
                p.load(in);
            }
            catch (IOException e)
            {
                throw new IllegalStateException(f + ": " + e.getMessage(), e);
            }
        }
        return p;
    }

    private static void save(String node, String name, Properties p)
    {
        File f = new File(nodeDir(node), name);
        try (FileOutputStream out = new FileOutputStream(f))
        {
            p.store(out, null);
        }
        catch (IOException e)
        {
            throw new IllegalStateException(f + ": " + e.getMessage(), e);
        }
    }

    private static void log(String node, String name, String line)
    {
        try (FileWriter w = new FileWriter(new File(nodeDir(node), name), true))
        {
            w.write(line + "\n");
        }
        catch (IOException e)
        {
            throw new IllegalStateException(name + ": " + e.getMessage(), e);
        }
    }

    /**
     * The file a host path names: \\node\rest in the node's folder, other paths here.
     */
    private static File hostFile(String path)
    {
        if (path.startsWith("\\\\"))
        {
            String rest = path.substring(2);
            int sep = rest.indexOf('\\');
            String node = sep < 0 ? rest : rest.substring(0, sep);
            String file = sep < 0 ? "" : rest.substring(sep + 1);
            return new File(nodeDir(node), file.replace('\\', File.separatorChar));
        }
        return new File(path.replace('\\', File.separatorChar));
    }

    private static String hostNode(String path)
    {
        if (!path.startsWith("\\\\"))
            return null;
        String rest = path.substring(2);
        int sep = rest.indexOf('\\');
        return sep < 0 ? rest : rest.substring(0, sep);
    }

    private static String fail(NativeResult result, String msg)
    {
        result.setStatus(false);
        result.setOSString(msg);
        return "0|" + msg;
    }

    private static String ok(NativeResult result, String text)
    {
        result.setStatus(true);
        result.setStringResult(text);
        return "1|" + text;
    }

    public static synchronized String copyFileCluster(String source, String dest)
    {
        try
        {
            Files.copy(hostFile(source).toPath(), hostFile(dest).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return "1|";
        }
        catch (IOException e)
        {
            return "0|cannot copy " + source + " to " + dest + ": " + e;
        }
    }

    public static synchronized String moveFileCluster(String source, String dest)
    {
        try
        {
            Files.move(hostFile(source).toPath(), hostFile(dest).toPath());
            return "1|";
        }
        catch (IOException e)
        {
            return "0|cannot move " + source + " to " + dest + ": " + e;
        }
    }

    public static synchronized String removeFileCluster(String path)
    {
        File f = hostFile(path);
        if (f.isFile() && f.delete())
            return "1|";
        return "0|cannot remove file " + path;
    }

    public static synchronized String createDirCluster(String path)
    {
        File f = hostFile(path);
        if (f.mkdir())
            return "1|";
        return "0|cannot create directory " + path + (f.exists() ? ": it exists" : "");
    }

    /**
     * Removes the directory, with recurse its whole tree, else only when it is empty. A
     * directory that is not there counts as removed.
     */
    public static synchronized String removeDirCluster(NativeResult result, String path, boolean recurse)
    {
        File f = hostFile(path);
        if (!f.exists())
            return ok(result, "");
        if (!f.isDirectory())
            return fail(result, path + " is not a directory");
        if (recurse)
            removeTree(f);
        if (!f.delete())
            return fail(result, "cannot remove directory " + path);
        return ok(result, "");
    }

    private static void removeTree(File dir)
    {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++)
        {
            if (files[i].isDirectory())
                removeTree(files[i]);
            files[i].delete();
        }
    }

    /**
     * The free space of the path's file system in KB.
     */
    public static synchronized void getFreeSpace(String path, NativeResult result)
    {
        File f = hostFile(path);
        if (f.exists())
            ok(result, String.valueOf(f.getUsableSpace() / 1024));
        else
            fail(result, path + " does not exist");
    }

    public static String isNodeAccessible(String node)
    {
        nodeDir(node);
        return "1|" + node;
    }

    /**
     * No path lies on a cluster file system here.
     */
    public static boolean isCFS(String path, NativeResult result)
    {
        result.setStatus(true);
        result.setBooleanResult(false);
        return false;
    }

    public static void validateRawDevice(String device, NativeResult result)
    {
        File f = hostFile(device);
        result.setStatus(true);
        result.setBooleanResult(f.exists() && f.canRead() && f.canWrite());
    }

    /**
     * Files carry no version information here: an existing file gives an empty version.
     */
    public static void getLibraryVersion(String libPath, NativeResult result)
    {
        if (hostFile(libPath).exists())
            ok(result, "");
        else
            fail(result, libPath + " does not exist");
    }

    public static String initializeClusterThread()
    {
        return "1|";
    }

    /**
     * Records the access rights set on an existing path in the acls.log of its node.
     */
    public static synchronized void setACLs(String path, boolean isAdmin, NativeResult result)
    {
        if (!hostFile(path).exists())
        {
            fail(result, path + " does not exist");
            return;
        }
        log(hostNode(path), "acls.log", (isAdmin ? "admin " : "normal ") + path);
        ok(result, "");
    }

    /**
     * Runs a command of the remote execution server of the node: recorded in its remexec.log when
     * the server's service runs there, else a failure.
     */
    public static synchronized void runRemoteExecCmd(String cmd, String[] args, String[] env,
                                                     String node, NativeResult result)
    {
        if (!RUNNING.equals(service(load(node, "services.properties"), REMOTE_EXEC_SERVICE, "state")))
        {
            fail(result, "the remote execution service does not run on " + node);
            return;
        }
        StringBuffer line = new StringBuffer(cmd);
        for (int i = 0; args != null && i < args.length; i++)
            line.append(' ').append(args[i]);
        log(node, "remexec.log", line.toString());
        ok(result, "");
        result.setBooleanResult(true);
    }

    //* Registry: "key." + lower key path = key path; "value." + lower key path + "|" + lower
    //* value name = type|name|data (string arrays joined with '\0')

    private static String join(String mainKey, String subKey)
    {
        return subKey == null || subKey.length() == 0 ? mainKey : mainKey + "\\" + subKey;
    }

    private static String keyId(String key)
    {
        return "key." + key.toLowerCase();
    }

    private static String valueId(String key, String value)
    {
        return "value." + key.toLowerCase() + "|" + (value == null ? "" : value.toLowerCase());
    }

    public static synchronized void RegCreateKey(String key, String subKey, NativeResult result, String node)
    {
        Properties reg = load(node, "registry.properties");
        createKey(reg, join(key, subKey));
        save(node, "registry.properties", reg);
        ok(result, "");
    }

    private static void createKey(Properties reg, String path)
    {
        for (int i = path.indexOf('\\'); i > 0; i = path.indexOf('\\', i + 1))
            if (!reg.containsKey(keyId(path.substring(0, i))))
                reg.setProperty(keyId(path.substring(0, i)), path.substring(0, i));
        if (!reg.containsKey(keyId(path)))
            reg.setProperty(keyId(path), path);
    }

    /**
     * Deletes the key with its sub keys and values.
     */
    public static synchronized void RegDeleteKey(String key, String deleteKey, NativeResult result, String node)
    {
        Properties reg = load(node, "registry.properties");
        String path = join(key, deleteKey).toLowerCase();
        if (!reg.containsKey("key." + path))
        {
            fail(result, "registry key " + join(key, deleteKey) + " does not exist");
            return;
        }
        for (Iterator it = reg.keySet().iterator(); it.hasNext();)
        {
            String id = (String) it.next();
            String p = id.startsWith("key.") ? id.substring(4) : id.substring(6, id.indexOf('|'));
            if (p.equals(path) || p.startsWith(path + "\\"))
                it.remove();
        }
        save(node, "registry.properties", reg);
        ok(result, "");
    }

    public static synchronized boolean RegKeyExists(String mainKey, String subKey, NativeResult result, String node)
    {
        result.setStatus(true);
        return load(node, "registry.properties").containsKey(keyId(join(mainKey, subKey)));
    }

    public static synchronized void RegSetValueDataObject(String mainKey, String subKey, String value,
                                                          RegistryKeyData data, NativeResult result, String node)
    {
        Properties reg = load(node, "registry.properties");
        String key = join(mainKey, subKey);
        if (!reg.containsKey(keyId(key)))
        {
            fail(result, "registry key " + key + " does not exist");
            return;
        }
        Object d = data.getData();
        if (d == null)
        {
            fail(result, "no data for value " + value + " of " + key);
            return;
        }
        String text = d instanceof String[] ? String.join("\0", (String[]) d) : d.toString();
        reg.setProperty(valueId(key, value), data.getDataType() + "|" + value + "|" + text);
        save(node, "registry.properties", reg);
        ok(result, "");
    }

    /**
     * Reads a value into data as its stored type: 11 a string array, 12 an Integer, 13 a Byte,
     * else a string.
     */
    public static synchronized void RegGetDataObject(String mainKey, String subKey, String value,
                                                     RegistryKeyData data, NativeResult result, String node)
    {
        String key = join(mainKey, subKey);
        String stored = load(node, "registry.properties").getProperty(valueId(key, value));
        if (stored == null)
        {
            fail(result, "value " + value + " of registry key " + key + " does not exist");
            return;
        }
        int bar = stored.indexOf('|');
        int type = Integer.parseInt(stored.substring(0, bar));
        String text = stored.substring(stored.indexOf('|', bar + 1) + 1);
        data.setDataType(type);
        if (type == 11)
            data.setData(text.length() == 0 ? new String[0] : text.split("\0", -1));
        else if (type == 12)
            data.setData(Integer.valueOf(text));
        else if (type == 13)
            data.setData(Byte.valueOf(text));
        else
            data.setData(text);
        ok(result, "");
    }

    public static synchronized void RegDeleteValue(String mainKey, String subKey, String value,
                                                   NativeResult result, String node)
    {
        Properties reg = load(node, "registry.properties");
        String key = join(mainKey, subKey);
        if (reg.remove(valueId(key, value)) == null)
        {
            fail(result, "value " + value + " of registry key " + key + " does not exist");
            return;
        }
        save(node, "registry.properties", reg);
        ok(result, "");
    }

    /**
     * Gives the names of the key's direct sub keys, sorted, as string array data.
     */
    public static synchronized void RegGetSubKey(String node, String mainKey, String subKey,
                                                 RegistryKeyData data, NativeResult result)
    {
        Properties reg = load(node, "registry.properties");
        String key = join(mainKey, subKey);
        if (!reg.containsKey(keyId(key)))
        {
            fail(result, "registry key " + key + " does not exist");
            return;
        }
        TreeSet<String> names = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        String prefix = key.toLowerCase() + "\\";
        for (Iterator it = reg.keySet().iterator(); it.hasNext();)
        {
            String id = (String) it.next();
            if (id.startsWith("key." + prefix) && id.indexOf('\\', 4 + prefix.length()) < 0)
                names.add(reg.getProperty(id).substring(prefix.length()));
        }
        data.setData(names.toArray(new String[names.size()]));
        ok(result, "");
    }

    //* Services: lower name + ".name", ".exe", ".mode", ".state", ".deps" (comma list), ".delete"
    //* (marked for deletion when it stops); each service also has its registry key with ImagePath

    private static String service(Properties services, String name, String field)
    {
        return services.getProperty(name.toLowerCase() + "." + field);
    }

    private static void setService(Properties services, String name, String field, String value)
    {
        services.setProperty(name.toLowerCase() + "." + field, value);
    }

    private static void removeService(Properties services, String name, String node)
    {
        for (Iterator it = services.keySet().iterator(); it.hasNext();)
            if (((String) it.next()).startsWith(name.toLowerCase() + "."))
                it.remove();
        NativeResult ignored = new NativeResult();
        RegDeleteKey(SERVICES_KEY + name, null, ignored, node);
    }

    public static synchronized String ntCreateServiceAdvanced(String exeLocation, String name, int serviceType,
                                                              int errorControl, int mode, int tagId,
                                                              String loadOrderGroup, String user, String password,
                                                              int flags, String displayName, String node)
    {
        Properties services = load(node, "services.properties");
        if (service(services, name, "name") != null)
            return "0|service " + name + " exists on " + node;
        setService(services, name, "name", name);
        setService(services, name, "exe", exeLocation);
        setService(services, name, "mode", String.valueOf(mode));
        setService(services, name, "state", STOPPED);
        setService(services, name, "deps", "");
        save(node, "services.properties", services);
        Properties reg = load(node, "registry.properties");
        createKey(reg, SERVICES_KEY + name);
        reg.setProperty(valueId(SERVICES_KEY + name, "ImagePath"), "10|ImagePath|" + exeLocation);
        save(node, "registry.properties", reg);
        return "1|service " + name + " created";
    }

    /**
     * Starts the service. One that runs already is a success only with runningStatusExists.
     */
    public static synchronized String ntStartService(String name, String node, boolean runningStatusExists)
    {
        Properties services = load(node, "services.properties");
        String state = service(services, name, "state");
        if (state == null)
            return "0|service " + name + " does not exist on " + node;
        if (RUNNING.equals(state))
            return runningStatusExists ? "1|service " + name + " runs" : "0|service " + name + " runs already";
        setService(services, name, "state", RUNNING);
        save(node, "services.properties", services);
        return "1|service " + name + " started";
    }

    public static String ntStartDaemon(String name, String node, String status, String oracleHomeName)
    {
        return ntStartService(name, node, false);
    }

    /**
     * Stops the service; one marked for deletion is deleted then.
     */
    public static synchronized String ntStopService(String name, String node)
    {
        Properties services = load(node, "services.properties");
        String state = service(services, name, "state");
        if (state == null)
            return "0|service " + name + " does not exist on " + node;
        if (!RUNNING.equals(state))
            return "0|service " + name + " does not run on " + node;
        if (service(services, name, "delete") != null)
            removeService(services, name, node);
        else
            setService(services, name, "state", STOPPED);
        save(node, "services.properties", services);
        return "1|service " + name + " stopped";
    }

    /**
     * Tells whether the service runs; the result's status is false when it does not exist.
     */
    public static synchronized boolean ntCheckService(String name, String node, NativeResult result)
    {
        String state = service(load(node, "services.properties"), name, "state");
        if (state == null)
        {
            fail(result, "service " + name + " does not exist on " + node);
            return false;
        }
        ok(result, state);
        result.setBooleanResult(RUNNING.equals(state));
        return RUNNING.equals(state);
    }

    /**
     * "1|running" when the service runs, else a failure.
     */
    public static synchronized String ntQueryService(String name, String node)
    {
        String state = service(load(node, "services.properties"), name, "state");
        if (state == null)
            return "0|service " + name + " does not exist on " + node;
        return (RUNNING.equals(state) ? "1|" : "0|") + state;
    }

    public static String ntDeleteService(String name, String node)
    {
        return ntDeleteService2(name, node, false);
    }

    /**
     * Deletes the service; a missing one is a success with ignoreNotExist.
     */
    public static synchronized String ntDeleteService2(String name, String node, boolean ignoreNotExist)
    {
        Properties services = load(node, "services.properties");
        if (service(services, name, "name") == null)
            return (ignoreNotExist ? "1|" : "0|") + "service " + name + " does not exist on " + node;
        removeService(services, name, node);
        save(node, "services.properties", services);
        return "1|service " + name + " deleted";
    }

    public static synchronized String ntMarkServiceDelete(String name, String node)
    {
        Properties services = load(node, "services.properties");
        if (service(services, name, "name") == null)
            return "0|service " + name + " does not exist on " + node;
        setService(services, name, "delete", "true");
        save(node, "services.properties", services);
        return "1|service " + name + " marked for deletion";
    }

    /**
     * The dependencies as a comma separated list.
     */
    public static synchronized String ntQueryServiceDep(String name, String node)
    {
        String deps = service(load(node, "services.properties"), name, "deps");
        if (deps == null)
            return "0|service " + name + " does not exist on " + node;
        return "1|" + deps;
    }

    /**
     * Adds the services of the list ("A|B|") to the dependencies.
     */
    public static synchronized String ntCreateServiceDep(String name, String depList, String node)
    {
        Properties services = load(node, "services.properties");
        String deps = service(services, name, "deps");
        if (deps == null)
            return "0|service " + name + " does not exist on " + node;
        List<String> all = split(deps, ",");
        List<String> add = split(depList, "|");
        for (int i = 0; i < add.size(); i++)
            if (!containsIgnoreCase(all, add.get(i)))
                all.add(add.get(i));
        setService(services, name, "deps", String.join(",", all));
        save(node, "services.properties", services);
        return "1|dependencies of " + name + " set";
    }

    /**
     * Replaces the dependencies by the services of the list ("A|B|").
     */
    public static synchronized String ntUpdateServiceDep(String name, String depList, String node)
    {
        Properties services = load(node, "services.properties");
        if (service(services, name, "deps") == null)
            return "0|service " + name + " does not exist on " + node;
        setService(services, name, "deps", String.join(",", split(depList, "|")));
        save(node, "services.properties", services);
        return "1|dependencies of " + name + " set";
    }

    private static List<String> split(String list, String sep)
    {
        List<String> names = new ArrayList<String>();
        for (java.util.StringTokenizer st = new java.util.StringTokenizer(list, sep); st.hasMoreTokens();)
        {
            String n = st.nextToken().trim();
            if (n.length() > 0)
                names.add(n);
        }
        return names;
    }

    private static boolean containsIgnoreCase(List<String> names, String name)
    {
        for (int i = 0; i < names.size(); i++)
            if (names.get(i).equalsIgnoreCase(name))
                return true;
        return false;
    }
}
