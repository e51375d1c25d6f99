/*
 * Describes a crs_setperm operation on a named resource, builds an ACL string from its mode, ACL
 * type and id, and runs it through HAOperationImpl.setperm. run traces the raw output lines and
 * the filtered error, then returns the result unchanged.
 */
package oracle.ops.mgmt.operation.ha;

import java.io.Serializable;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.operation.OperationResult;
import oracle.ops.mgmt.trace.Trace;

/**
 * A HA operation - setperm
 *
 *
 * @see oracle.ops.mgmt.operation.OperationResult
 */
public class HASetPermOperation extends HAOperation
                          implements Serializable
{
    static final long serialVersionUID = 8025830119548957015L;

    String m_mode = null;
    String m_id = null;
    int    m_aclType;

    /**
     * Constructor
     */
    public HASetPermOperation(String resourceName,
                              String mode, String id,  Version version)
    throws HAOperationException
    {
        // Defaults the ACL type to 1, the user ACL.
        this(resourceName, 1, mode, id, version);
    }

    public HASetPermOperation(String resourceName,
                              int    aclType,    /* 1 for a user ACL, otherwise a group ACL */
                              String mode,
                              String id,  Version version)
    throws HAOperationException
    {
        super("crs_setperm", resourceName, version);

        this.m_aclType = aclType;
        m_mode = mode;
        m_id = id;
    }

    public String getMode()
    {
        return this.m_mode;
    }

    /**
     * Only mode "-u" builds an entry. With id "dba", type 1 gives "user:dba:r-x" and any other
     * type gives "group:dba:r-x". Every other mode, null included, returns the id unchanged.
     */
    public String getAclString()
    {
        if ("-u".equals(m_mode))
        {
            if (m_aclType == 1)
                return "user:" + m_id + ":r-x";
            else
                return "group:" + m_id + ":r-x";
        }
        else
        {
            return m_id;
        }
    }

    public OperationResult run()
    {
        Trace.out("Executing the HA operation " + m_verb + " " + m_resourceName);
        HAOperationResult result = HAOperationImpl.setperm(this);
        Trace.out("Returned from executing the HA Operation");
        String[] output = result.getOutput();
        if (output != null)
        {
            for (int i=0; i < output.length; i++)
                Trace.out("OUTPUT> " + output[i]);
        } else
            Trace.out("No output from the HA Operation");

        // The error text is the filtered form from getError, while the output lines above are
        // traced raw.
        String error = result.getError();
        if (error != null)
            Trace.out("ERROR> " + error);
        else
            Trace.out("No error from the HA Operation");

        return result;
    }
}
