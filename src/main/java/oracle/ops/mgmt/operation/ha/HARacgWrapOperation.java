/*
 * Describes a racgwrap operation for a database, instance and service, selected by an operation
 * type such as TYPE_STARTORP or TYPE_FAILSRVSA, and runs it through HAOperationImpl.racgwrap.
 * Unlike the other operations in this package, it is built without a resource name. run first
 * converts the verb to the script file name reported by the native system. It then traces the raw
 * output lines and the filtered error, and returns the result unchanged.
 */
package oracle.ops.mgmt.operation.ha;

import java.io.Serializable;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.operation.OperationResult;
import oracle.ops.mgmt.trace.Trace;

/**
 * A HA operation for the racgwrap script
 *
 *
 * @see oracle.ops.mgmt.operation.OperationResult
 */
public class HARacgWrapOperation extends HAOperation implements Serializable
{
    static final long serialVersionUID = 8025830119548957015L;

    /**
     * The four values are stored as given, with no check, and exposed only through the getters.
     */
    private String m_opType = null;

    private String m_dbName = null;

    private String m_instName = null;

    private String m_servName = null;

    /**
     * racgwrap operation type
     */
    public final static String TYPE_STARTORP  = "startorp";

    /**
     * racgwrap operation type
     */
    public final static String TYPE_FAILSRVSA  = "failsrvsa";

    /**
     * Constructor
     */
    public HARacgWrapOperation(String opType,
                          String dbName,
                          String instName,
                          String servName,
                          String ohome,
                          Version version) throws HAOperationException
    {
        super("racgwrap", version);

        this.m_opType = opType;
        this.m_dbName = dbName;
        this.m_instName = instName;
        this.m_servName = servName;
    }

    public String getOpType()
    {
        return m_opType;
    }

    public String getDatabaseName()
    {
        return m_dbName;
    }

    public String getInstanceName()
    {
        return m_instName;
    }

    public String getServiceName()
    {
        return m_servName;
    }

    public OperationResult run()
    {
        // A new NativeSystem is obtained from SystemFactory on each call.
        NativeSystem nativeSystem = new SystemFactory().CreateSystem();

        // m_verb is replaced in the object itself before the trace and the racgwrap call, so both
        // see the name returned by getScriptFileName rather than the bare verb.
        m_verb = nativeSystem.getScriptFileName(m_verb);

        Trace.out("Executing the HA operation " + m_verb + " " + m_resourceName);
        HAOperationResult result = HAOperationImpl.racgwrap(this);
        Trace.out("Returned from executing the HA Operation");
        String[] output = result.getOutput();
        if (output != null)
        {
            for (int i=0; i < output.length; i++)
                Trace.out("OUTPUT> " + output[i]);
        } else
            Trace.out("No output from the HA Operation");

        String error = result.getError();
        if (error != null)
            Trace.out("ERROR> " + error);
        else
            Trace.out("No error from the HA Operation");

        return result;
    }
}
