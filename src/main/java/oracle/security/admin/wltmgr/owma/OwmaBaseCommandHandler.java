package oracle.security.admin.wltmgr.owma;

import oracle.ewt.alert.Alert;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.security.admin.util.AdminTRACE;
import oracle.sysman.emSDK.client.appComponent.TreeDetailAppComponent;
import oracle.sysman.emSDK.client.appContainer.ImageLoader;
import oracle.sysman.emSDK.client.appContainer.WebApplication;
import oracle.sysman.emSDK.client.guiComponent.commandAdapter.CommandAdapter;
import oracle.sysman.emSDK.client.guiComponent.commandAdapter.CommandEvent;
import oracle.sysman.emSDK.common.nls.MessageBundle;

/**
 * Helper class that will handle the wallet manager application's menu and button 
 * commands
 * <p>
 * This should be the standard entry point in calling back menu or button events.</p>
 */
public abstract class OwmaBaseCommandHandler extends CommandAdapter
{

    /**
     * Fixed constants shared by the command handler subclasses.
     */
    public static final String USER_NAME    = "CN=Jane Doe, OU=security, O=Example Vendor, C=US";
    public static final String WLT_PASSWD   = "ok";
    public static final int    PASS_LEN     = 1; 

    // basic pointers
    protected WebApplication		m_webApp		= null;
    protected OwmaDetailComponent m_app 		= null;
    protected BufferedFrame    m_frame			= null;
    protected ImageLoader      m_imgContainer	= null;

    // message boxing
    protected static MessageBundle owmMsgBundle =
        new MessageBundle("Owm");


    public OwmaBaseCommandHandler(
        WebApplication        _webApp,
        OwmaDetailComponent _app)
    {
        super(_webApp);
        m_app          	= _app;
        // The cast requires the application's frame to be a BufferedFrame, or construction throws
        // ClassCastException.
        m_frame       	= (BufferedFrame)_webApp.getFrame();
        m_webApp       	= _webApp;
        // The application itself serves as the image loader.
        m_imgContainer 	= _webApp;

        // Sets the package on the shared static bundle, so every handler instance points it at the
        // same resources.
        owmMsgBundle.setPackage(
            "oracle.security.resources");
    }
    
    
    /**
     * helper method which will attach all the popup menu items to
     * command handler
     */ 
    public void setPopupMenuAdapter(TreeDetailAppComponent _comp)
    {
        // Each popup id registered here must also have a case in handlePopupMenuCommand, or the
        // command is silently ignored.
        _comp.addCommandListener(this, 9501);
        _comp.addCommandListener(this, 9502);
        _comp.addCommandListener(this, 9511);
        _comp.addCommandListener(this, 9512);
        _comp.addCommandListener(this, 9513);
        _comp.addCommandListener(this, 9514);
        _comp.addCommandListener(this, 9521);
        _comp.addCommandListener(this, 9522);
        _comp.addCommandListener(this, 9523);
        _comp.addCommandListener(this, 9524);
        _comp.addCommandListener(this, 9526);
        _comp.addCommandListener(this, 9525);
        _comp.addCommandListener(this, 9531);
        _comp.addCommandListener(this, 9541);
        _comp.addCommandListener(this, 9542);
        _comp.addCommandListener(this, 9543);
        _comp.addCommandListener(this, 9551);
        _comp.addCommandListener(this, 9561);
    }
    
    
    /**
     * handle events issued by the main wallet manager application menus
     * <p>
     * this is the main routine that services all of the menu commands for the
     * wallet manager application.  events without a command id are standard
     * menu items and are dispatched by their command name; events with a
     * positive command id are popup menu items and are dispatched by that id.
     *
     * @param _commandEvent action event to process
     */
    public void commandIssued(CommandEvent _commandEvent)
    {
        // -1 marks a standard menu item dispatched by name; a positive id is a popup item. Zero
        // and other negative ids are ignored.
        int cmdId = _commandEvent.getCommandId();

        if(cmdId == -1)
        {
            showStatus(" ");

            // handle standard (File) related menu items
            // the menu item extraction .getCommand string should be the same as
            // the menu item string.
            debug("Command: "+_commandEvent.getCommand());


            // Help contents is handled before the name dispatch and returns early, so it never
            // reaches handleStandardMenuCommand.
            if(_commandEvent.getCommand().equals("3016")) // HELP_CONTENTS
            {
                m_app.showHelpContents();
                return;
            }
            
            this.handleStandardMenuCommand(
                _commandEvent.getCommand());
        }
        else if(cmdId > 0)
        {
            // clear text bar
            showStatus(" ");

            debug("Command ID:" + cmdId);
            this.handlePopupMenuCommand(cmdId);
        }
    }


    /**
     * handle commands issued by the main menu of the wallet manager application
     * <p>
     * this is the second step in events.  unknown command names are
     * ignored.</p>
     *
     * @param _cmdName  command name of the event that was fired
     */
    protected void handleStandardMenuCommand(String _cmdName)
    {

        // Wallet api standard commands
        if(_cmdName.equals("WALLET_NEW"))
            this.newWallet();
        else if(_cmdName.equals("WALLET_OPEN"))
            this.openWallet();
        else if(_cmdName.equals("WALLET_CLOSE"))
            this.closeWallet();
        else if(_cmdName.equals("WALLET_SAVE"))
            this.saveWallet();
        else if(_cmdName.equals("WALLET_SAVE_AS"))
            this.saveAsWallet();
        else if(_cmdName.equals("WALLET_SAVE_SYS"))
            this.saveSysWallet();
        else if(_cmdName.equals("WALLET_DEL"))
            this.deleteWallet();
        else if(_cmdName.equals("WALLET_PASS"))
            this.changePassWallet();

        else if(_cmdName.equals("WALLET_UPLOAD"))
            this.uploadWallet();
        else if(_cmdName.equals("WALLET_DOWNLOAD"))
            this.downloadWallet();

        else if(_cmdName.equals("WALLET_LOGIN"))
            this.loginWallet();
        else if(_cmdName.equals("WALLET_LOGOUT"))
            this.logoutWallet();
            
        else if(_cmdName.equals("WALLET_PREF"))
            this.preferencesWallet();

        else if(_cmdName.equals("WALLET_EXP_SSO"))
            this.exportSsoWallet();

        else if(_cmdName.equals("WALLET_EXIT"))
            this.exitWalletManager();

        else if(_cmdName.equals("CERT_CREAT"))
            this.createCertificateReq();
        else if(_cmdName.equals("CERT_REM_CR"))
            this.removeCertificateReq();
        else if(_cmdName.equals("CERT_IMP"))
            this.importCertificate();
        else if(_cmdName.equals("CERT_IMP_TC"))
            this.importTrustedCertificate();

        
        // Wallet Manager buttons named the same as Wallet api commands.
        else if(_cmdName.equals("WALLET_REF"))
            this.refreshWallet();


        // Tab specific menu items
        else if(_cmdName.equals("CERT_REM_USERCERT"))
            this.removeUserCertificate();
        else if(_cmdName.equals("CERT_REM_TC"))
            this.removeTrustedCertificate();
        else if(_cmdName.equals("CERT_REM_ETCL"))
            this.removeEntTCList();
        else if(_cmdName.equals("CERT_EXP_UC"))
            this.exportUserCertificate();
        else if(_cmdName.equals("CERT_EXP_CR"))
            this.exportCertificateRequest();
        else if(_cmdName.equals("CERT_EXP_TCR"))
            this.exportTrustedCertificate();
        else if(_cmdName.equals("CERT_EXP_TC_ALL"))
            this.exportAllTrustedCertificates();
        else if(_cmdName.equals("CERT_EXP_WALLET"))
            this.exportWallet();
    }
    
    
    /**
     * handle commands issued by the popup menu of the wallet manager
     * application
     * <p>
     * this event handle may close the wallet
     * </p>
     *
     * @param _cmdId command to handle
     */
    protected void handlePopupMenuCommand(int _cmdId)
    {
        // Several ids share handlers: 9531 and 9541 both import a trusted certificate, and 9542
        // and 9561 both export one.
        switch(_cmdId)
        {
        case 9501:
            closeWallet();
            break;
        case 9502:
            refreshWallet();
            break;
        case 9511:
            deleteWallet();
            break;
        case 9512:
            uploadWallet();
            break;
        case 9513:
            // Trace lines bracket the download so the trace shows whether it returned.
            AdminTRACE.out("in BASECOMM init");
            downloadWallet();
            AdminTRACE.out("in BASEcomm");
            break;
        case 9514:
            changePassWallet();
            break;
        case 9521:
            exportUserCertificate();
            break;
        case 9522:
            exportCertificateRequest();
            break;
        case 9523:
            importCertificate();
            break;
        case 9524:
            createCertificateReq();
            break;
        case 9525:
            removeUserCertificate();
            break;
        case 9526:
            removeCertificateReq();
            break;

        case 9531:
            importTrustedCertificate();
            break;

        case 9541:
            importTrustedCertificate();
            break;

        case 9542:
            exportTrustedCertificate();
            break;
        case 9543:
            removeTrustedCertificate();
            break;
        case 9551:
            removeEntTCList();
            break;
        case 9561:
            exportTrustedCertificate();
            break;

        default:
            break;
        }
    }
    

    /*
     *  exit our wallet manager
     */
    protected abstract void exitWalletManager();

    /*
     *  create a new wallet
     */
    protected abstract void newWallet();

    /*
     *  open a new wallet
     */
    protected abstract void openWallet();

    /* 
     *  close the current wallet
     */
    protected abstract void closeWallet();

    /*
     *  save the current wallet
     */
    protected abstract void saveWallet();

    /*
     *  save the current wallet as another name
     */
    protected abstract void saveAsWallet();

    /*
     *  save system wallet
     */
    protected abstract void saveSysWallet();

    /*
     *  delete current wallet
     */
    protected abstract void deleteWallet();

    /*
     *  change password for current wallet
     */
    public abstract void changePassWallet();

    /*
     *  upload wallet 
     */
    protected abstract void uploadWallet();

    /*
     *  download wallet 
     */
    protected abstract void downloadWallet();

    /*
     *  login to wallet 
     */
    protected abstract void loginWallet();

    /*
     *  logout
     */
    protected abstract void logoutWallet();
    
    /*
     *  refresh current wallet
     */
    protected abstract void refreshWallet();

    /*
     *  view preferences
     */
    protected abstract void preferencesWallet();

    /*
     *  export SSO wallet
     */
    protected abstract void exportSsoWallet();

    /*
     *  creating certificate request
     */
    protected abstract void createCertificateReq();
    
    /*
     *  remove current certificate request
     */
    protected abstract void removeCertificateReq();
    
    
    /*
     *  import certificate
     */
    protected abstract void importCertificate();


    /*
     *  import trusted certificate
     */
    protected abstract boolean importTrustedCertificate();

    /*
     *  remove user certificate
     */
    protected abstract void removeUserCertificate();

    /*
     *  remove trusted certificate 
     */
    protected abstract void removeTrustedCertificate();

    /*
     *  remove enterprise trusted list
     */
    protected abstract void removeEntTCList();

    /*
     *  export trusted certificate
     */
    protected abstract void exportTrustedCertificate();
    
    /*
     *  export certificate request
     */
    protected abstract void exportCertificateRequest();

    /*
     *  export user certificate 
     */
    protected abstract void exportUserCertificate();
    
    /*
     *  export all trusted certs to file
     */
    protected abstract void exportAllTrustedCertificates();


    /*
     * export this wallet
     */
    protected abstract void exportWallet();


    /*
     * =========================================================================
     * global OWMA messaging support
     * =========================================================================
     */

    /**
     * general notification
     */
    protected void showNotImplemented()
    {
        // Message 1010 is shown through the error dialog.
        showErrorMessage(
            owmMsgBundle.getMessage(
            "1010", false) // not yet implemented
            );
    }


    /**
     * popup a general note box, notifying the user of something.
     * @param _msg message to display on dialog
     */
    protected void showNoteMessage(String _msg)
    {
        // Every dialog takes message 1586 as its title; the two numbers passed to Alert select its
        // style and buttons.
        Alert note = new Alert(m_frame,
                               _msg,
                               2,
                               1);

       note.setTitle(owmMsgBundle.getMessage("1586", false));
       note.runAlert();
    }

    /**
     * popup exclmation confirm message
     * @param _msg message to display on dialog
     */
    protected boolean showExclmConfirmMessage(String _msg)
    {
        Alert note = new Alert(m_frame,
                               _msg,
                               1,
                               3);


       note.setTitle( owmMsgBundle.getMessage("1586", false));
       // Only a result of 1 counts as confirmation; any other button or a closed dialog gives
       // false.
       if (note.runAlert() == 1)
           return true;

        return false;
    }
    
    /**
     * popup a general error message
     * @param _msg error message to display to the user
     */
    public void showErrorMessage(String _msg)
    {
        Alert errorBox = new Alert(
            m_frame,
            _msg,
            0,
            1);
            
        errorBox.setTitle(owmMsgBundle.getMessage("1586", false));
        errorBox.runAlert();
    }
    
    /*
     * our main alert box handler (for OWM)
     * @param _msg message to display
     */
    public boolean showRetryMessage(String _msg)
    {
        Alert errorBox = new Alert(
            m_frame,
            _msg + owmMsgBundle.getMessage("1011", false),  // RETRYMSG
            1,
            3);
            
        errorBox.setTitle(owmMsgBundle.getMessage("1586", false));
        // Returns true only when the user picks the first choice, taken as retry.
        if(errorBox.runAlert() == 1) 
            return true;
        
        return false;
    }
    
    
    protected boolean showConfirmMessage(String _msg)
    {
        Alert errorBox = new Alert(
            m_frame,
            _msg,
            2,
            3);
            
            errorBox.setTitle(owmMsgBundle.getMessage("1586", false));
        // Same rule as the other confirms: only a result of 1 returns true.
        if(errorBox.runAlert() == 1)
            return true;
        return false;
    }
    
    
    public void showStatus(String _msg)
    {
        // Status text goes to the application's status bar; callers pass a single space to clear
        // it.
        m_webApp.showStatus(_msg);
    }
    

    
    // simple debug with title
    protected void debug(String _msg)
    {
        AdminTRACE.out("OWM CommandHandler: " + _msg);
    }
}
