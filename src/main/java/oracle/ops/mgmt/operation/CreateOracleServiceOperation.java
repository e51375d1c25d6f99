package oracle.ops.mgmt.operation;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.service.CreateServiceCommand;

/**
 * On Windows, creates the service that runs the database instance sid from an Oracle home on a
 * node (status 0 on success).
 */
public class CreateOracleServiceOperation extends Operation
{
    /**
     * Package-private so the delete subclass shares the node and the service name.
     */
    String m_oracleHome;
    String m_sid;
    String m_node;

    public CreateOracleServiceOperation(String oracleHome, String sid, String node, Version version)
    {
        m_oracleHome = oracleHome;
        m_sid = sid;
        m_node = node;
    }

    String getServiceName()
    {
        // Sid "orcl1" gives "OracleServiceorcl1"; delete builds the same name, so both act on one
        // service.
        return "OracleService" + m_sid;
    }

    public OperationResult run()
    {
        // Binary path and sid form one command line, e.g. "...\bin\oracle.exe orcl1".
        Command cmd = new CreateServiceCommand(getServiceName(), m_oracleHome + "\\bin\\oracle.exe " + m_sid, 0, m_node);
        return new OperationResult(cmd.execute() ? 0 : 1);
    }
}
