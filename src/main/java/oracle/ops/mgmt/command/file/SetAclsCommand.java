package oracle.ops.mgmt.command.file;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;

/**
 * Sets the access rights of a file or directory on a node: normal ones, or with isAdmin those
 * of administrators' files.
 */
public class SetAclsCommand extends Command
{
    private String m_node;
    private String m_path;
    private boolean m_isAdmin;

    public SetAclsCommand(String node, String path, boolean isAdmin)
    {
        m_node = node;
        m_path = path;
        m_isAdmin = isAdmin;
    }

    public boolean execute()
    {
        commandResult = new CommandResult();
        commandResult.setNodeName(m_node);
        // isAdmin picks administrators' rights over the normal ones; the outcome lands in
        // commandResult.
        nativeSystem.setACLs(m_node, m_path, m_isAdmin, commandResult);
        getStatusLogger().log(this, commandResult.getNativeResultString());
        return commandResult.getStatus();
    }
}
