/*
 * Changes which instances of a cluster database offer a named service (preferred) or may take it
 * over (available). Each public method finds the service's composite by case-insensitive name and
 * builds a new composite with the changed lists. It writes that composite to the cluster registry,
 * swaps it into the configuration, then stops and unregisters the HA resources of instances that
 * left. Resource names come from the old composite, which the swap leaves unchanged, so it still
 * holds the dropped instances.
 */
package oracle.ops.mgmt.database;

import java.util.Vector;

import oracle.ops.mgmt.database.config.ServiceInstance;
import oracle.ops.mgmt.operation.ha.HAOperationException;
import oracle.ops.mgmt.operation.ha.HAStopOperation;
import oracle.ops.mgmt.operation.ha.HAUnregisterOperation;
import oracle.ops.mgmt.rawdevice.OCRException;

/**
 * A service of a cluster database, to change which instances offer it (preferred) or may take
 * it over (available). A change is written to the cluster registry; the HA resource of an
 * instance that leaves the service is stopped and unregistered.
 */
public class Service
{
    private String m_name;
    private ParallelServerHA m_db;
    private ParallelServerConfig m_config;

    public Service(String name, ParallelServerHA db, ParallelServerConfig config)
    {
        m_name = name;
        m_db = db;
        m_config = config;
    }

    /**
     * Takes a preferred instance out of the service.
     *
     * @param force true to go on when its resource cannot be removed
     */
    public void removeMember(String instName, boolean force) throws ServiceException
    {
        ServiceComposite sc = find();
        String res = (String) sc.getSMResourceNames().get(instName);
        write(sc, without(sc.getPreferredInstances(), instName), sc.getAvailableInstances(), sc.getTAFPolicy());
        // The registry is written first, so if unregistering then throws, the instance is already
        // gone from the service.
        unregister(res, force);
    }

    /**
     * Takes an available instance out of the service.
     */
    public void removeAvailable(String instName) throws ServiceException
    {
        ServiceComposite sc = find();
        String res = (String) sc.getSAResourceNames().get(instName);
        write(sc, sc.getPreferredInstances(), without(sc.getAvailableInstances(), instName), sc.getTAFPolicy());
        // Removing an available instance always forces, so a nonzero unregister status does not
        // throw here.
        unregister(res, true);
    }

    /**
     * Gives the service new preferred and available instances (null for none) and TAF policy.
     */
    public void modify(String[] preferred, String[] available, String tafPolicy) throws ServiceException
    {
        ServiceComposite sc = find();
        String[] old = sc.getPreferredInstances();
        String[] oldAvailable = sc.getAvailableInstances();
        write(sc, preferred, available, tafPolicy);
        // getAvailableInstances gives null when there are none, hence the null test. An old
        // instance counts as dropped when filtering it out leaves the new list at its length: for
        // new {a, b} and old c, without returns two names, so c's resource is unregistered.
        for (int i = 0; oldAvailable != null && i < oldAvailable.length; i++)
            if (available == null || without(available, oldAvailable[i]).length == available.length)
                unregister((String) sc.getSAResourceNames().get(oldAvailable[i]), true);
        // Dropped preferred instances are unregistered without force, after the available ones, so
        // a failure here throws with the registry and available resources already changed.
        for (int i = 0; i < old.length; i++)
            if (preferred == null || without(preferred, old[i]).length == preferred.length)
                unregister((String) sc.getSMResourceNames().get(old[i]), false);
    }

    private ServiceComposite find() throws ServiceException
    {
        Vector services = m_config.getServices();
        for (int i = 0; i < services.size(); i++)
        {
            ServiceComposite sc = (ServiceComposite) services.elementAt(i);
            // Names match case-insensitively and the first match wins.
            if (sc.getName().equalsIgnoreCase(m_name))
                return sc;
        }
        throw new ServiceException("service " + m_name + " does not exist in cluster database " + m_config.getName());
    }

    private void write(ServiceComposite sc, String[] preferred, String[] available, String tafPolicy)
        throws ServiceException
    {
        Vector sis = new Vector();
        add(sis, preferred, ServiceComposite.PREFERRED);
        add(sis, available, ServiceComposite.AVAILABLE);
        // Preferred instances come first in the array, and add marks each instance enabled;
        // environment and enabled flag carry over from the old composite.
        ServiceComposite changed = new ServiceComposite(sc.getName(),
            (ServiceInstance[]) sis.toArray(new ServiceInstance[sis.size()]), tafPolicy, sc.getEnv(), sc.isEnabled(),
            m_config.getName());
        try
        {
            // The registry is written before the in-memory list, so an OCRException leaves the
            // configuration's vector as it was.
            m_db.m_ocrTree.setDatabaseService(m_config, changed, true);
        }
        catch (OCRException e)
        {
            throw new ServiceException(e.getMessage(), e);
        }
        Vector services = m_config.getServices();
        // indexOf finds sc because find took it from this same vector.
        services.setElementAt(changed, services.indexOf(sc));
    }

    private void add(Vector sis, String[] insts, String type)
    {
        for (int i = 0; insts != null && i < insts.length; i++)
            sis.addElement(new ServiceInstance(m_name, insts[i], type, true));
    }

    private static String[] without(String[] names, String name)
    {
        Vector kept = new Vector();
        for (int i = 0; names != null && i < names.length; i++)
            if (!names[i].equalsIgnoreCase(name))
                kept.addElement(names[i]);
        return (String[]) kept.toArray(new String[kept.size()]);
    }

    private void unregister(String res, boolean force) throws ServiceException
    {
        // Null means the map had no resource for the instance, so there is nothing to stop.
        if (res == null)
            return;
        try
        {
            new HAStopOperation(res, ParallelServer.s_version).run();
            // The stop result is not checked, and only a nonzero unregister status without force
            // throws. An HAOperationException from either call is wrapped even when forcing.
            if (new HAUnregisterOperation(res, ParallelServer.s_version).run().getStatus() != 0 && !force)
                throw new ServiceException("failed to unregister resource " + res);
        }
        catch (HAOperationException e)
        {
            throw new ServiceException(e.getMessage(), e);
        }
    }
}
