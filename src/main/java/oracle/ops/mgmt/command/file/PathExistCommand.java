package oracle.ops.mgmt.command.file;

import oracle.ops.mgmt.cluster.RemoteDirException;
import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;

/**
 * Checks that a path of a given type exists on a node (types as NativeSystem.pathExists takes
 * them); the command succeeds when it does.
 */
public class PathExistCommand extends Command
{
    private String m_node;
    private String m_path;
    private int m_pathType;

    public PathExistCommand(String node, String path, int pathType)
    {
        m_node = node;
        m_path = path;
        m_pathType = pathType;
    }

    public boolean execute()
    {
        commandResult = new CommandResult();
        commandResult.setNodeName(m_node);
        try
        {
            boolean exists = nativeSystem.pathExists(m_node, m_path, m_pathType);
            commandResult.setBooleanResult(exists);
            // A missing path fails the command, so status and boolean result agree here.
            commandResult.setStatus(exists);
        }
        catch (RemoteDirException e)
        {
            // A failed check also fails the command; the exception's message doubles as the OS
            // string.
            commandResult.setStatus(false);
            commandResult.setException(e);
            commandResult.setOSString(e.getMessage());
        }
        getStatusLogger().log(this, commandResult.getNativeResultString());
        return commandResult.getStatus();
    }
}
