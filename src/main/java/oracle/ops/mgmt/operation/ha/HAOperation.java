package oracle.ops.mgmt.operation.ha;

import java.io.File;
import java.io.Serializable;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.operation.Operation;

/**
 * An operation on HA resources through one of the cluster tools (crs_start, crs_stat, ...) of the
 * cluster home, which has.Util names.
 */
public abstract class HAOperation extends Operation implements Serializable
{
    protected String m_verb;
    protected String m_resourceName;
    protected String[] m_resourceNames;
    protected Version m_version;

    /**
     * @param verb the tool's name, e.g. "crs_start"
     */
    public HAOperation(String verb, String resourceName, Version version)
    {
        this(verb, version);
        m_resourceName = resourceName;
    }

    public HAOperation(String verb, String[] resourceNames, Version version)
    {
        this(verb, version);
        m_resourceNames = resourceNames;
        // m_resourceName becomes the first name, so getResourceName works for both constructors;
        // it stays null for a null or empty array.
        if (resourceNames != null && resourceNames.length > 0)
            m_resourceName = resourceNames[0];
    }

    public HAOperation(String verb, Version version)
    {
        m_verb = verb;
        m_version = version;
    }

    /**
     * The path of the tool in the cluster home's bin directory.
     */
    public String getVerb()
    {
        // With no known cluster home, the path starts with the text "null".
        return getCrsHome() + File.separator + "bin" + File.separator + m_verb;
    }

    public String getCrsStatusVerb()
    {
        // Always crs_stat, whatever m_verb is.
        return getCrsHome() + File.separator + "bin" + File.separator + "crs_stat";
    }

    public String getResourceName()
    {
        return m_resourceName;
    }

    public String[] getResourceNames()
    {
        // With a single name, a one-element array of it, whose element is null when no name was
        // given.
        return m_resourceNames != null ? m_resourceNames : new String[] { m_resourceName };
    }

    /**
     * The cluster home, or null when it is not known.
     */
    public String getCrsHome()
    {
        return HAOperationImpl.getHasHome();
    }

    /**
     * The directory of the resource profiles (<resource>.cap) in the cluster home.
     */
    public String getProfileHome()
    {
        // Starts with "null" when the cluster home is not known, as getVerb does.
        return getCrsHome() + File.separator + "crs" + File.separator + "public";
    }
}
