package oracle.ops.mgmt.operation;

import java.io.File;

import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.nativesystem.RuntimeExec;
import oracle.ops.mgmt.trace.Trace;

/**
 * Reloads a listener of an Oracle home on the node the operation runs on: "lsnrctl reload name"
 * from the home's bin directory, with the environment set by setEnvironment.
 */
public class ReloadListenerOperation extends Operation
{
    private String m_listenerName;
    private String m_oracleHome;
    /**
     * Null until setEnvironment is called; lsnrctl then gets this process's environment unchanged.
     */
    private String[] m_env;

    public ReloadListenerOperation(String listenerName, String oracleHome)
    {
        m_listenerName = listenerName;
        m_oracleHome = oracleHome;
    }

    /**
     * @param env entries NAME=VALUE added to the environment of lsnrctl
     */
    public void setEnvironment(String[] env) throws ClusterException
    {
        // The entries are kept unchecked; those without a name and '=' are skipped when the
        // command runs.
        m_env = env;
    }

    public OperationResult run()
    {
        // lsnrctl runs as a local process on whatever node runs the operation.
        String[] cmd = { m_oracleHome + File.separator + "bin" + File.separator + "lsnrctl",
                         "reload", m_listenerName };
        RuntimeExec rt = new RuntimeExec(cmd, null, m_env);
        // -1 when lsnrctl cannot be started, with the reason as the only error line.
        int status = rt.runCommand();
        Trace.out("ReloadListenerOperation: lsnrctl reload " + m_listenerName + " exit " + status);
        return new ReloadListenerResult(status, rt.getOutput(), rt.getError());
    }
}
