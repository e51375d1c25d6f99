/*
 * Hands an OCX file name, a working directory, a register flag and a source location to the native
 * registerOCX call. It then logs and returns the status that the call leaves in the result.
 */
package oracle.ops.mgmt.command.util;

import oracle.ops.mgmt.command.CommandResult;

public class RegisterOCXCommand extends oracle.ops.mgmt.command.Command
{
    private String m_ocxFname;
    private String m_wkdir;
    private boolean m_bregisterFlag;
    private String m_srcLoc;

    public RegisterOCXCommand(String node,String ocxFname, String wkdir, boolean bregisterFlag, String srcLoc)
    {

       m_ocxFname = ocxFname;
       m_wkdir = wkdir;
       m_bregisterFlag = bregisterFlag;
       m_srcLoc = srcLoc;

       // The node is recorded only on the result, since registerOCX is not passed it; execute
       // fills in this same object.
       commandResult=new CommandResult();
       ((CommandResult) commandResult).setNodeName(node);


    }
    public boolean execute()
    {
       nativeSystem.registerOCX(m_ocxFname, m_wkdir, m_bregisterFlag,  m_srcLoc,commandResult );
       getStatusLogger().log(this, String.valueOf(commandResult.getStatus()));
       return commandResult.getStatus();
    
    }

}
