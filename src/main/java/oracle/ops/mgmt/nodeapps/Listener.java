package oracle.ops.mgmt.nodeapps;

import java.io.File;

import oracle.ops.mgmt.database.ListenerException;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.trace.Trace;

/**
 * A listener of an Oracle home on a node, controlled with the home's bin/lsnrctl run on that
 * node.
 */
public class Listener
{
    private String m_name;
    private String m_node;
    private String m_oracleHome;

    public Listener(String name, String node, String oracleHome)
    {
        m_name = name;
        m_node = node;
        m_oracleHome = oracleHome;
    }

    /**
     * Starts the listener: "lsnrctl start name" with ORACLE_HOME set, on the node.
     *
     * @throws ListenerException if lsnrctl fails or the node cannot be reached
     */
    public void start() throws ListenerException
    {
        String lsnrctl = m_oracleHome + File.separator + "bin" + File.separator + "lsnrctl";
        String[] args = { "start", m_name };
        String[] env = { "ORACLE_HOME=" + m_oracleHome };
        NativeResult result = new NativeResult(
            new SystemFactory().CreateSystem().runCmd(lsnrctl, args, env, m_node));
        // The status is traced before it is checked, so failed starts appear in the trace too.
        Trace.out("Listener.start " + m_name + " on " + m_node + ": " + result.getStatus());
        if (!result.getStatus())
        {
            // lsnrctl's output travels as the second argument, so the caller can show why the
            // start failed.
            throw new ListenerException("Failed to start listener " + m_name + " on node "
                                        + m_node, result.getStringResult());
        }
    }
}
