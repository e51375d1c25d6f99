package oracle.security.admin.wltmgr.owma;

import java.awt.Component;

import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.lwMenu.LWMenu;
import oracle.ewt.lwAWT.lwMenu.LWMenuBar;
import oracle.ewt.lwAWT.lwMenu.LWPopupMenu;
import oracle.security.admin.wltmgr.owmt.OwmtSelectRegistryKeyDialog;
import oracle.security.wallet.NZWinRegistry;
import oracle.sysman.emSDK.client.appContainer.WebApplication;
import oracle.sysman.emSDK.client.guiComponent.commandAdapter.CheckboxMenuCommandItem;

/**
 * This class is to handle the mouse clicks (applying the business logic)
 * from the menu bar menus or from the tree item menu.
 *
 */
public class OwmaWinCommandHandler extends OwmaCommandHandler
{
    /**
     * Starts false, so all storage helpers use the file system versions until the registry
     * checkbox is turned on.
     */
    private boolean m_useWindowsRegistry = false;

    public OwmaWinCommandHandler(WebApplication app,
                                 OwmaDetailComponent owmaC)
    {
        super(app, owmaC);
    }

    // ------------------------------------------------------------
    // These are the utilities used to manipulate
    // the Windows registry when it is in use; otherwise
    // the file system versions of the superclass are used.
    // ------------------------------------------------------------

    public boolean isDirExists(String fullPathDir)
    {
        if (m_useWindowsRegistry)
        {
            if (fullPathDir == null)
                return false;
    
            NZWinRegistry nzReg = new NZWinRegistry(fullPathDir);
            return nzReg.isExists();
        }
        else
            return super.isDirExists(fullPathDir);

    }


    public boolean createSubDir(String dir)
    {
        if (m_useWindowsRegistry)
        {
            if (dir == null)
                return false;

            try
            {
                NZWinRegistry nzReg = new NZWinRegistry(dir);
                nzReg.createKey();

                // Success is judged by re-checking existence rather than trusting createKey(). Any
                // exception counts as failure.
                return isDirExists(dir);
            }
            catch (Exception e)
            {
                return false;
            }
        }
        else
            return super.createSubDir(dir);
    }


    protected String getOwmMsgID(String msgID)
    {
        if (m_useWindowsRegistry)
            return msgID + "R"; // for Windows Registry
        else
            return super.getOwmMsgID(msgID);
    }


    /**
     * This method enables user to browse a directory tree.
     *
     * @param startDir - The initial directory path.
     *
     * @return The string of user selected directory path.
     */
    public String browseDirectory(String startDir)
    {
        if (m_useWindowsRegistry)
        {
            try 
            {
                // The registry key is built from startDir, but the dialog is never given it, so
                // the browse does not start at startDir.
                NZWinRegistry nzReg = new NZWinRegistry(startDir);
    
                String title = owmMsgBundle.getMessage("1665R", false);
    
                OwmtSelectRegistryKeyDialog browseDlg = new OwmtSelectRegistryKeyDialog(m_frame, title);
                browseDlg.setCreateAllowed(true);
                browseDlg.show();
    
                if (browseDlg.isCanceled())
                    return null;
                else
                    return browseDlg.getSelectedRegistryKey();
            } 
            catch (Exception e) 
            {
                return null;
            }
        }
        else
            return super.browseDirectory(startDir);
    }


    public boolean deleteClrWallet(String dir)
    {
        try 
        {
            if (m_useWindowsRegistry)
            {
                NZWinRegistry nzReg = new NZWinRegistry(dir);
    
                // A missing auto-login wallet counts as already deleted and returns true.
                if (nzReg.isWalletExists("cwallet.sso"))
                    return nzReg.deleteWallet("cwallet.sso");
                else
                    return true;
            }
            else
                return super.deleteClrWallet(dir);
        }
        catch (Exception e)
        {
            return false;
        }
    }


    public boolean isWalletExists(String dir)
    {
        if (m_useWindowsRegistry)
        {
            if (dir == null)
                return false;
    
            NZWinRegistry nzReg = new NZWinRegistry(dir);
    
            // Check for PKCS#12 file ewallet.p12
            boolean bExists = nzReg.isWalletExists("ewallet.p12");
    
            // Check for DER encoded file ewallet.der
            if (!bExists)
                bExists = nzReg.isWalletExists("ewallet.der");
    
            return bExists;
        }
        else
            return super.isWalletExists(dir);
    }


    public boolean isSsoWalletExists(String dir)
    {
        if (m_useWindowsRegistry)
        {
            if (dir == null)
                return false;
    
            NZWinRegistry nzReg = new NZWinRegistry(dir);
            return nzReg.isWalletExists("cwallet.sso");
        }
        else
            return super.isSsoWalletExists(dir);
    }


    /**
     * This method checks if a wallet at the given location is removable.
     * In the Windows registry a wallet is removable when it exists.
     *
     * @param  dirStr Directory path.
     */
    public boolean isWalletRemovable(String dirStr)
    {
        if (m_useWindowsRegistry)
        {
            return isWalletExists(dirStr);
        }
        else
            return super.isWalletRemovable(dirStr);
    }


    /**
     * This method disables a subset of command items
     * when no wallet file is loaded.
     */
    public String[] getWalletMenuDisabledItems()
    {        
        return super.getWalletMenuDisabledItems();
    }

    /**
     * This method disables upload commands.
     */
    public String[] getWalletMenuWithUploadDisabledItems()
    {        
        return super.getWalletMenuWithUploadDisabledItems();
    }


    protected void handleStandardMenuCommand(String command)
    {
        if (command.equals("WALLET_USE_WINDOWS_REGISTRY"))
            processUseWindowsRegistryCommand();
        else
            super.handleStandardMenuCommand(command);
    }


    // ------------------------------------------------------------
    // Use Windows Registry menu command methods
    // ------------------------------------------------------------

    public boolean processUseWindowsRegistryCommand()
	{
        // Assumes m_webApp is an OwmaApp. The registry checkbox is looked up in the first menu of
        // the menu bar.
        OwmaApp  webApp = (OwmaApp)m_webApp;

	    // Get a pointer to the menu bar
	    LWMenuBar menuBar = webApp.getOwmMenuBar();

	    // Get a pointer to the individual menu items
	    LWContainer contentPane = menuBar.getContent();
	    LWMenu menu = (LWMenu)contentPane.getComponent(0);

        // Get the popup menu component
        LWPopupMenu popupMenu = (LWPopupMenu)menu.getSubMenu();
        // Only logged; a null popup menu still throws at getContent() below.
        if (popupMenu == null)
            debug("Popup menu is null");

        boolean event = false;
        CheckboxMenuCommandItem ccItem_isTrustedCert;

        LWContainer container1 = popupMenu.getContent();
        int nCount = container1.getComponentCount();
        for (int i = 0; i < nCount; i++)
        {
            Component com = container1.getComponent(i);
            if (com instanceof CheckboxMenuCommandItem )
            {
                CheckboxMenuCommandItem ccItem1 = (CheckboxMenuCommandItem)com;
                debug("menu item get command: " +ccItem1.getCommand());
                if (ccItem1.getCommand().equals("WALLET_USE_WINDOWS_REGISTRY"))
                {
                    ccItem_isTrustedCert = ccItem1;
                    event = ccItem_isTrustedCert.getState();
                    // The mode flag and storage type change only when a client object exists. The
                    // status message is shown either way.
                    if (event)
                    {
                        if (m_clientObj != null)
                        {
                            m_useWindowsRegistry = true;
                            m_clientObj.setRioType(24);
                        }

                        showStatus(owmMsgBundle.getMessage("1805", false));
                        debug("processUseWindowsRegistryCommand status TRUE");
                    }
                    else
                    {
                        if (m_clientObj != null)
                        {
                            m_useWindowsRegistry = false;
                            m_clientObj.setRioType(21);
                        }

                        showStatus(owmMsgBundle.getMessage("1806", false));
                        debug("processUseWindowsRegistryCommand status FALSE");
                    }

                    // Returns the new checkbox state. The loop stops at the first matching item.
                    return event;
                }
                else
                {
                    // Logged for every checkbox item whose command differs, not only when the item
                    // is missing altogether.
                    debug("Unable to find Use Windows Registry menu item");
                }
            }
        }
                   
        // False if no checkbox with this command was found.
        return false;
    }

}
