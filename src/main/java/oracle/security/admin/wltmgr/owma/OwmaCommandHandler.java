/*
 * Runs the wallet manager's menu commands: creating, opening, saving, deleting and uploading
 * wallets, and creating, importing, removing and exporting certificates. Each command collects
 * input through modal dialogs, usually in a loop that re-shows the dialog until the input passes a
 * check or the user cancels, and then calls the OwmoClient held in m_clientObj. After a command
 * changes the wallet, it refreshes the tree and passes two lists of action names, built by the
 * small list methods at the end, to m_app.setDisabledMenuItems, always right after
 * m_app.setEnabledMenuItems. State shared between commands lives in the client object, in m_app's
 * auto-login flag and in OwmaProperties, which remembers directory server host and port values.
 * Most commands expect m_clientObj to be non-null; only isExitAllowed checks it, and it is set to
 * null when the session ends.
 */
package oracle.security.admin.wltmgr.owma;

import java.awt.FileDialog;
import java.io.File;

import oracle.ewt.dialog.directory.DirectoryDialog;
import oracle.security.admin.wltmgr.owmo.OwmoCertificate;
import oracle.security.admin.wltmgr.owmo.OwmoClient;
import oracle.security.admin.wltmgr.owmo.OwmoPassword;
import oracle.security.admin.wltmgr.owmt.OwmtAdvDnDialog;
import oracle.security.admin.wltmgr.owmt.OwmtChangeWalletPassDialog;
import oracle.security.admin.wltmgr.owmt.OwmtCreateCertReqDialog;
import oracle.security.admin.wltmgr.owmt.OwmtDeleteWalletDialog;
import oracle.security.admin.wltmgr.owmt.OwmtDirPassDialog;
import oracle.security.admin.wltmgr.owmt.OwmtDnPassServPortDialog;
import oracle.security.admin.wltmgr.owmt.OwmtDnServPortDialog;
import oracle.security.admin.wltmgr.owmt.OwmtImpCertDialog;
import oracle.security.admin.wltmgr.owmt.OwmtImpCertOptionDialog;
import oracle.security.admin.wltmgr.owmt.OwmtLoginDialog;
import oracle.security.admin.wltmgr.owmt.OwmtNewPKCS11WalletDialog;
import oracle.security.admin.wltmgr.owmt.OwmtNewWalletDialog;
import oracle.security.admin.wltmgr.owmt.OwmtServPortDialog;
import oracle.security.admin.wltmgr.owmt.OwmtVerifyPasswordDialog;
import oracle.security.admin.wltmgr.owmt.OwmtWalletPrefGuiObject;
import oracle.security.wallet.NZException;
import oracle.sysman.emSDK.client.appContainer.WebApplication;
import oracle.sysman.emSDK.client.guiComponent.selection.Selection;

/**
 * The message bundle, the frame, the application objects and the show and debug helpers used
 * throughout are inherited through OwmaBaseCommandHandler; every command method reads and writes
 * wallet state only through m_clientObj.
 */
public class OwmaCommandHandler extends OwmaBaseCommandHandler
{
  /**
   * The number of retries to get a password right.
   */
  public static final int RETRY_COUNT = 3;
  /**
   * Set once from the detail component in the constructor and set to null by isExitAllowed and
   * exitWalletManager after the session is closed; isExitAllowed is the only method here that
   * checks for null.
   */
  protected OwmoClient m_clientObj;

  public OwmaCommandHandler(
    WebApplication webApp, OwmaDetailComponent detailComp)
  {
    super(webApp, detailComp);
    // The cast requires the detail component to hold an OwmoClient; any other type throws
    // ClassCastException when the handler is built.
    m_clientObj = (OwmoClient)detailComp.getClientObject();
    debug("Default WRL: "+m_clientObj.getDefaultDirectory());
  }

  /**
   * Get the OwmoClient object
   *
   * @return OwmoClient object.
   */

  public OwmoClient getClientObject()
    { return m_clientObj; }

  /*
   * Create new wallet.
   */
  protected void newWallet()
  {
    // Builds the wallet in four stages: make sure the default directory exists, collect and check
    // a password, create either a PKCS11 wallet or an empty one, then update the menus and offer
    // to create a certificate request.
    String caption = owmMsgBundle.getMessage("1595", false);
    
    String password = null;
    String confPassword = null;
    OwmoPassword passObj = null;
    String defaultDirectory = null;
    
    boolean isOK = false;

    m_app.refreshTree();
    defaultDirectory = m_clientObj.getDefaultDirectory();

    // If the default directory is missing, the user is asked whether to create it. Declining the
    // first prompt still continues to the password dialog. If creating the directory fails, a
    // second prompt decides whether to go on or return.
    if (!isDirExists(defaultDirectory))
    {
      if (showExclmConfirmMessage(
                      (owmMsgBundle.getMessage(
                              getOwmMsgID("1591"), false) )))
      {
        if (!createSubDir(defaultDirectory))
        {
          if (!showExclmConfirmMessage(
                        (owmMsgBundle.getMessage(
                              getOwmMsgID("1592"), false) )))
            return;
        }
      }
    }

    OwmtNewWalletDialog createDlg = 
              new OwmtNewWalletDialog(m_frame, caption);
    createDlg.show();
    // Cancelling the first showing returns before any client call, so nothing has been created
    // yet.
    if (createDlg.isCanceled())
      return;

    // Each pass reads the latest dialog values. A failed check offers a retry that re-shows the
    // dialog and loops; declining breaks out with isOK still false, so the method returns below.
    while (!createDlg.isCanceled())
    {
      createDlg.getUserName(); 
      password           = createDlg.getPassword();
      passObj            = new OwmoPassword(password);
      confPassword       = createDlg.getConfPassword();

      // Strength is checked before the confirmation match, so a weak password is reported even
      // when both fields are equal.
      if (!passObj.verify())
      {
        passObj  = null;
        if (showRetryMessage(
                    owmMsgBundle.getMessage(
                                  "1415", false)))
        {
          createDlg.setVisible(true);
          continue;
        }
        else
          break;
      }
      else if (!passObj.checkEqual(confPassword))
      {
        passObj  = null;
        if (showRetryMessage(
                    owmMsgBundle.getMessage(
                                  "1597", false)))
        {
          createDlg.setVisible(true);
          continue;
        }
        else
          break;
      }
      else
      {
        // Only this branch sets isOK, so passObj is non-null whenever the code after the loop
        // runs.
        isOK = true;
        break;
      }
    }

    if (!isOK)
      return;

    // The selected wallet type is compared with the bundle text for key 1818; a match takes the
    // branch that calls createNewPKCS11Wallet, and any other type creates an empty wallet.
    if (createDlg.getWalletType().equals(
                        owmMsgBundle.getMessage("1818")))
    {
        caption = owmMsgBundle.getMessage("1822", false);

        OwmtNewPKCS11WalletDialog newPKCS11Dlg = 
              new OwmtNewPKCS11WalletDialog(m_frame, caption);
        newPKCS11Dlg.show();
        // Re-shows the PKCS11 dialog until it is cancelled or returns a non-empty token password,
        // showing an error before each re-showing.
        while ( (newPKCS11Dlg.isCanceled() != true) && 
                (newPKCS11Dlg.getPassword().equals("")) )
        {
          if ( (newPKCS11Dlg.isCanceled() != true) && 
               (newPKCS11Dlg.getPassword().equals("")) )
            showErrorMessage(owmMsgBundle.getMessage("1596", false));
          newPKCS11Dlg.show();
        }
 
        if (newPKCS11Dlg.isCanceled())
          return;
 
        try
        {
          debug ("OwmaCommandHandler: Creating PKCS11 Wallet"); 
          // The wallet password comes from the password object checked above; the library name and
          // the token password come from the PKCS11 dialog.
          m_clientObj.createNewPKCS11Wallet(passObj.getPassword(), 
                                            newPKCS11Dlg.getLibraryName(),
                                            newPKCS11Dlg.getPassword()); 
        }
        catch (NZException ex)
        {
          // The native error number is placed before the message, so code 43000 shows as "43000. "
          // followed by the bundle text.
          showErrorMessage((new Integer(ex.error)).toString() + ". " +
                           owmMsgBundle.getMessage("1598", false));
          return;
        }

        // A new PKCS11 wallet is probed at once. If the probe fails, the wallet is closed and the
        // method returns before the menus change.
        if (!testWallet())
        {
          m_clientObj.closeWallet();
          return;
        }
    }
    else
    {
      try
      {
        debug ("OwmaCommandHandler: Creating New Wallet");
        m_clientObj.createNewEmptyWallet(passObj.getPassword());
      }
      catch (NZException ex)
      {
        showErrorMessage((new Integer(ex.error)).toString() + ". " +
                        owmMsgBundle.getMessage("1598", false));
        return;
      }
    }

    // A new wallet has no key pairs yet, so the operation list disables the certificate request
    // and user certificate actions.
    String walletMenuDisableItems[] = 
                                getWalletMenuDisabledItems();
    String opMenuDisableItems[] = 
         getOpMenuDisabledItemsNoUserCertReq();

    m_app.setEnabledMenuItems();
    m_app.setDisabledMenuItems(walletMenuDisableItems, opMenuDisableItems);

    // The user may go straight on to a certificate request. Auto-login is then switched off
    // because a new wallet has no SSO file.
    if (showConfirmMessage(
                (owmMsgBundle.getMessage("1599", false) )))
      createCertificateReq();

    m_app.setAutoLoginStatus(false);
    m_app.refreshTree();

  }

  /*
   * Open an existing wallet.
   */
  protected void openWallet()
  {
    String userName = null;
    String password = null;
    String walletDir = null;
    String defaultDirectory = null;

    // Counts failed password attempts for the retry limit below.
    int cnt = 0;
    boolean status = false;
    defaultDirectory = m_clientObj.getDefaultDirectory();
    debug("Default Dir: "+defaultDirectory);

    // Here a missing default directory is only a warning: the user may go on and browse elsewhere,
    // and nothing is created.
    if (!isDirExists(defaultDirectory))
    {
      if (!showExclmConfirmMessage(
                      (owmMsgBundle.getMessage(
                              getOwmMsgID("1600"), false) )))
        return;
    }

    // Null means the directory dialog failed or was dismissed. An empty path skips the whole block
    // below and changes nothing.
    walletDir = browseDirectory(defaultDirectory);
    if (walletDir == null)
      return;

    if (walletDir.length() > 0)
    {
      // A directory with neither ewallet.p12 nor ewallet.der readable is refused before any
      // password is asked.
      if (!isWalletExists(walletDir))
      {
        showErrorMessage(owmMsgBundle.getMessage("1602", false));
        return;
      }
      // The dialog shows this fixed distinguished name as the user name; only the password is read
      // back from it.
      userName = "CN=Alex Example, OU=security, O=Oracle, C=US";
      String caption = owmMsgBundle.getMessage("1601",false);
      OwmtVerifyPasswordDialog openDlg = 
                new OwmtVerifyPasswordDialog(m_frame, caption);
      caption = owmMsgBundle.getMessage("1603", false);
      openDlg.setCaption(caption);
      openDlg.setUserName(userName);
      openDlg.show();

      if (openDlg.isCanceled())
        return;

      // Example with RETRY_COUNT 3: if the first two passwords fail, each offers a retry that
      // clears the field; when the third fails, cnt reaches 3 and the method shows an error and
      // returns without another prompt.
      while (!openDlg.isCanceled())
      {
        cnt++;
        password = openDlg.getPassword(); 
        status = m_clientObj.loadWallet(walletDir, password);
        if (status)
          break;
        else
        {
          if (cnt >= OwmaCommandHandler.RETRY_COUNT)
          {
            showErrorMessage(
                owmMsgBundle.getMessage("1692", false));
            return;
          }
          if (showRetryMessage(
             owmMsgBundle.getMessage("1604", false)))
          {
            openDlg.setPassword(""); 
            openDlg.setVisible(true);
          }
          else
          {
            status = false;
            break;
          }
        }
      }

      // Only PKCS11 wallets get the extra token probe; for other wallets a successful load is
      // enough.
      if (status)
      {
        if (m_clientObj.isPKCS11Wallet())
          status = testWallet();
      }

      if (!status)
        return;

      m_app.refreshTree();
      showStatus(
            owmMsgBundle.getMessage(
                        "1605", false));

      // Menu state follows the wallet contents. With no key pairs, request and user certificate
      // actions are off. With key pairs but no installed certificate, upload is off as well.
      // Otherwise every operation is enabled.
      if (m_clientObj.getKpCount() == 0)
      {
        String walletMenuDisableItems[] = 
             getWalletMenuDisabledItems();
        String opMenuDisableItems[] = 
             getOpMenuDisabledItemsNoUserCertReq();

        m_app.setEnabledMenuItems();
        m_app.setDisabledMenuItems(walletMenuDisableItems, opMenuDisableItems);
      }
      else if (m_clientObj.getCertCount() == 0)
      {
        String walletMenuDisableItems[] = 
             getWalletMenuWithUploadDisabledItems();
        String opMenuDisableItems[] = 
             getOpMenuAllEnabled();

        m_app.setEnabledMenuItems();
        m_app.setDisabledMenuItems(walletMenuDisableItems, opMenuDisableItems);
      }
      else
      {  
        String walletMenuDisableItems[] = 
             getWalletMenuDisabledItems();
        String opMenuDisableItems[] = 
             getOpMenuAllEnabled();

        m_app.setEnabledMenuItems();
        m_app.setDisabledMenuItems(walletMenuDisableItems, opMenuDisableItems);
      }
      // The auto-login flag reflects whether cwallet.sso is readable in the opened directory, so
      // later saves know whether to write the SSO file.
      if (isSsoWalletExists(walletDir))
        m_app.setAutoLoginStatus(true);
      else
        m_app.setAutoLoginStatus(false);
    }
  }

  /*
   * Close wallet.
   */
  protected void closeWallet()
  {
    // close the current session
    closeSession();
    // closeSession may prompt to save and always closes the wallet, so the tree is refreshed only
    // after that and then the menus are set for the no-wallet state.
    m_app.refreshTree();
    String walletMenuDisableItems[] = 
         getCloseWalletMenuDisabledItems();
    String opMenuDisableItems[] = 
           getOpMenuAllDisabled();

    m_app.setEnabledMenuItems();
    m_app.setDisabledMenuItems(walletMenuDisableItems, opMenuDisableItems);

    showStatus(
            owmMsgBundle.getMessage(
                        "1606", false));
  }

  /*
   * Save the wallet.
   */
  protected void saveWallet()
  {
    debug ("Simple Save");

    // Applies to every save path: a wallet the client reports as not saveable shows an error and
    // writes nothing.
    if (!m_clientObj.isSaveable())
    {
      showErrorMessage(owmMsgBundle.getMessage(
                        "1608", false));
      return;
    }

    String walletDir = m_clientObj.getWalletDirectory();

    // A wallet that already has a directory is written there at once with no prompt. A wallet
    // without one, such as a newly created one, sends the user to pick a directory, starting from
    // the default.
    if (walletDir != null && walletDir.length() > 0)
      storeAsWallet(walletDir);
    else
    {
      walletDir = browseDirectory((m_clientObj.getDefaultDirectory()));
      debug ("saveWallet: walletDir: " + walletDir);

      if (walletDir == null)
        return;
      // If the chosen directory already holds a wallet and the user declines to overwrite,
      // saveWallet runs again; the wallet directory is still empty, so the directory dialog opens
      // once more.
      if (isWalletExists(walletDir))
      { 
        if (showConfirmMessage(
              (owmMsgBundle.getMessage("1607", false) )))
          storeAsWallet(walletDir);
        else
          saveWallet();
      }
      else
        storeAsWallet(walletDir);
    }
  }

  /**
   * Save a user defined wallet as default system wallet.
   */
  protected void saveSysWallet()
  {
    debug ("Save in system default");

    if (!m_clientObj.isSaveable())
    {
      showErrorMessage(owmMsgBundle.getMessage("1608", false));
      return;
    }

    String directory = m_clientObj.getDefaultDirectory();

    // Unlike newWallet, this path requires the default directory: if creation fails or the user
    // declines, the method returns without storing.
    if (!isDirExists(directory))
    {
      if (showExclmConfirmMessage(
                      (owmMsgBundle.getMessage(
                              getOwmMsgID("1591"), false) )))
      {
        if (!createSubDir(directory))
        {
          showErrorMessage(
               owmMsgBundle.getMessage(
                              getOwmMsgID("1800"), false));
          return;
        }
      }
      else
        return;
    }

    // The status and error messages come from the store result. The SSO write that follows runs in
    // both cases and does not depend on the auto-login flag.
    if (m_clientObj.storeSysWallet())
    {
      showStatus(
            owmMsgBundle.getMessage(
                        getOwmMsgID("1609"), false));
    }
    else
    {
      showErrorMessage(
        owmMsgBundle.getMessage(
                        getOwmMsgID("1610"), false) +
        m_clientObj.getDefaultDirectory() +
        owmMsgBundle.getMessage("1611", false));
    }
    // save as SSO wallet
    storeSsoWallet(directory);
  }

  /**
   * Writes to the given directory. On failure, the user may switch to Save As; on success, a
   * status note is shown and the SSO file is written when auto-login is on.
   */
  private void storeWallet(String dir)
  {
    String note;

    if (!m_clientObj.storeWallet(dir))
    {
      if (showConfirmMessage(
        owmMsgBundle.getMessage(getOwmMsgID("1612"), false)))
        saveAsWallet();
    }
    else
    {
      note = owmMsgBundle.getMessage(getOwmMsgID("1613"), false) + dir;

      showStatus(note);

      if (m_app.getAutoLoginStatus())
          storeSsoWallet(dir);
    }
  }

  /**
   * Save the User Wallet as a new Wallet.
   */
  protected void saveAsWallet()
  {
    debug ("Save as..");
    String tmp;
    String dir;

    // Same saveable guard as saveWallet; without it, the branches below would try to write a
    // wallet the client refuses.
    if (!m_clientObj.isSaveable())
    {
      showErrorMessage(owmMsgBundle.getMessage("1608", false));
      return;
    }

    dir = m_clientObj.getWalletDirectory();

    // With no current directory, the choice starts from the default directory in saveAsDefWallet;
    // otherwise it starts from the current wallet directory.
    if (dir == null || dir.length() <= 0)
    {
      saveAsDefWallet();
    }
    else
    {
      // Null ends the command, and an empty path does nothing; only a non-empty path is written.
      tmp = browseDirectory(dir);
      debug ("Save as: walletDir: " + tmp);

      if (tmp == null)
        return;
      else if (tmp.length() > 0)
      {
        // Declining to overwrite restarts Save As, which opens the directory dialog again from the
        // current wallet directory.
        if (isWalletExists(tmp))
        {
          if (showConfirmMessage(
            (owmMsgBundle.getMessage("1615", false) )))
            storeAsWallet(tmp);
          else
            saveAsWallet();
        }
        else
          storeAsWallet(tmp);
      }
    }
  }

  /**
   * Same flow as saveAsWallet, but the dialog starts at the default directory and a declined
   * overwrite restarts this method.
   */
  private void saveAsDefWallet()
  {
    debug ("Save as DefWallet..");
    String tmp;

    if (!m_clientObj.isSaveable())
    {
      showErrorMessage(owmMsgBundle.getMessage("1608", false));
      return;
    }

    tmp = browseDirectory((m_clientObj.getDefaultDirectory()));

    if (tmp == null)
      return;
    else if (tmp.length() > 0)
    {
      debug ("Save as DefWallet: walletDir: " + tmp);
      if (isWalletExists(tmp))
      {
        if (showConfirmMessage(
          (owmMsgBundle.getMessage("1615", false) )))
          storeAsWallet(tmp);
        else
          saveAsDefWallet();
      }
      else
        storeAsWallet(tmp);
    }
  }

  /**
   * Every save path ends here.
   */
  private void storeAsWallet(String dir)
  {
    String note;

    // A failed write shows the error with the directory appended and then reopens Save As, so the
    // user can keep choosing directories until a write succeeds or the dialog returns null.
    if (!m_clientObj.storeAsWallet(dir))
    {
      showErrorMessage(
        owmMsgBundle.getMessage(getOwmMsgID("1614"), false) + dir);
      saveAsWallet();
    }
    else
    {
      note = owmMsgBundle.getMessage(getOwmMsgID("1613"), false) + dir;

      showStatus(note);

      // The SSO file is kept in step with the main wallet only while auto-login is on.
      if (m_app.getAutoLoginStatus())
          storeSsoWallet(dir);
    }
  }

  /**
   * Based on the status of the autologin check box, SSO wallet file is either
   * saved or deleted from the save directory of the current user wallet
   * directory.
   */
  public void exportSsoWallet()
  {
    String directory;

    // Auto-login on writes cwallet.sso into the current wallet directory and needs that directory
    // to be set; auto-login off removes the file.
    if (m_app.getAutoLoginStatus())
    {
      debug ("Autologin ON");
      directory = m_clientObj.getWalletDirectory();
      // A wallet with no directory yet cannot hold an SSO file, so the error is shown and the
      // method returns before calling storeSSOWallet.
      if (directory == null || directory.length() <= 0)
      {
        showErrorMessage(
          owmMsgBundle.getMessage(getOwmMsgID("1618"), false));
        return;
      }
      else if (!m_clientObj.storeSSOWallet(directory))
      {
        showErrorMessage(
        owmMsgBundle.getMessage(getOwmMsgID("1618"), false) +  directory);
      }
      else
      {
        showStatus(
            owmMsgBundle.getMessage("1616", false));
      }
    }
    else
    {
      debug ("Autologin OFF");
      // On deletion failure, deleteSsoWallet shows its own error, so only success needs a status
      // message here.
      if (deleteSsoWallet())
        showStatus(
            owmMsgBundle.getMessage("1617", false));
    }
  }

  /**
   * Save the SSO wallet file in the save directory of the current user wallet.
   */
  private void storeSsoWallet(String dir)
  { 
    String note;

    // Failure shows an error naming the directory; success is only written to the debug log, with
    // no status message.
    if (!m_clientObj.storeSSOWallet(dir))
    {
        showErrorMessage(
        owmMsgBundle.getMessage(getOwmMsgID("1618"), false) + dir);
    }
    else
    {
      note = "SSO Wallet saved successfully in:\n " + dir;
      debug (note);
    }
  }

  /**
   * Delete the SSO wallet file from the a previously saved directory of
   * the user wallet.
   */
  private boolean deleteSsoWallet()
  {
    String dir;
    try
    {
      // A null directory means there is nothing on disk to remove, which counts as success. Any
      // exception becomes a shown error and a false result.
      dir = m_clientObj.getWalletDirectory();

      if (dir == null)
        return true;
      else
        return deleteClrWallet(dir);
    }
    catch (Exception e)
    {
      showErrorMessage(owmMsgBundle.getMessage("1620", false));
      debug (e.toString());
      return false;
    }
  }

  /**
   * Delete the wallet from the File System.
   */
  protected void deleteWallet()
  {
    String password = null;
    String walletDir = null;
    // Deletion is refused unless the current wallet directory holds a readable wallet file.
    walletDir = m_clientObj.getWalletDirectory();

    if (!isWalletExists(walletDir))
    {
      showErrorMessage(
                owmMsgBundle.getMessage("1621", false) + 
                walletDir);
      return;
    }

    String caption = owmMsgBundle.getMessage("1622", false);
    OwmtDeleteWalletDialog removeDlg = 
                new OwmtDeleteWalletDialog(m_frame, caption);
    
    removeDlg.setWltDirName(walletDir);
    removeDlg.show();

    // The dialog stays up until the typed password matches the open wallet's password or the user
    // cancels or declines a retry.
    while (!removeDlg.isCanceled())
    {
      password = removeDlg.getPassword();
      if (m_clientObj.isValidPassword(password))
      {
        // The readability check is done again after the password is accepted, just before
        // deleting. The SSO file is removed too, and its failure is reported without stopping the
        // rest of the steps.
        if (isWalletRemovable(walletDir))
        {
          m_clientObj.deleteWallet();
          if (!deleteSsoWallet())
          {
            showErrorMessage(owmMsgBundle.getMessage("1620", false));
          }
        }
        else
        {
          showErrorMessage(owmMsgBundle.getMessage("1625", false));
          return;
        }

        // After deletion, the client is closed and the menus are reset to the state with no
        // wallet.
        m_clientObj.closeWallet();
        m_app.refreshTree();
        String walletMenuDisableItems[] = 
             getDeleteWalletMenuDisabledItems();
        String opMenuDisableItems[] = 
                  getOpMenuAllDisabled();
    
        m_app.setEnabledMenuItems();
        m_app.setDisabledMenuItems(walletMenuDisableItems, opMenuDisableItems);
       
        showNoteMessage(
                owmMsgBundle.getMessage("1624", false));
        return;
      }
      else
      {
        // A wrong password offers a retry that re-shows the dialog. There is no attempt limit
        // here, unlike openWallet.
        if (showRetryMessage(
                owmMsgBundle.getMessage("1623", false)))
          removeDlg.setVisible(true);
        else
          return;
      }
    }
  }

  /**
   * Change the wallet password.
   */
  public void changePassWallet()
  {
    String ownerDN = null;
    String oldPassword = null;
    String newPassword = null;
    String confNewPassword = null;
    OwmoPassword pwObj = null;
    
    // The dialog shows this fixed distinguished name as the owner; it is not read back.
    ownerDN = "CN=Alex Example, OU=security, O=Oracle, C=US";
    String caption = owmMsgBundle.getMessage("1626", false);
    OwmtChangeWalletPassDialog chgPasswdDlg =
      new OwmtChangeWalletPassDialog(m_frame, caption);
    chgPasswdDlg.setUserName(ownerDN);
    chgPasswdDlg.show();
    
    // The checks run in a fixed order: old password valid, then new password strength, then
    // confirmation match. The first failure offers a retry, and declining leaves the wallet
    // password unchanged.
    while (!chgPasswdDlg.isCanceled())
    {
      oldPassword = chgPasswdDlg.getOldPasswd();
      newPassword = chgPasswdDlg.getNewPasswd();
      pwObj = new OwmoPassword(newPassword);
      confNewPassword = chgPasswdDlg.getConfNewPasswd();

      if (!m_clientObj.isValidPassword(oldPassword))
      {
        pwObj = null;
        if (showRetryMessage(owmMsgBundle.getMessage("1627", false)))
        {
          chgPasswdDlg.setVisible(true);
        }
        else
          return;
      }
      else if (!pwObj.verify())
      {
        pwObj = null;
        if (showRetryMessage(owmMsgBundle.getMessage("1415", false)))
        {
          chgPasswdDlg.setVisible(true);
        }
        else
          return;
      }
      else if (!pwObj.checkEqual(confNewPassword))
      {
        pwObj = null;
        if (showRetryMessage(owmMsgBundle.getMessage("1597", false)))
        {
          chgPasswdDlg.setVisible(true);
        }
        else
          return;
      }
      else
      {
        // setPassword is reached only after all three checks pass, and only one status message is
        // shown.
        m_clientObj.setPassword(newPassword);
        showStatus(owmMsgBundle.getMessage("1628", false));
        return;
      }
    }
  }

  /**
   * check string pattern for 'SSL' substring.
   */
  private boolean checkPatternSSL(String keyUsage)
  {
    String pattern = "SSL";
    int lndex = -1;

    if (keyUsage == null)
      return false;

    // Plain case-sensitive substring search: "SSL Server" matches, while "ssl" or a null key usage
    // does not.
    lndex = keyUsage.indexOf(pattern);
    if (lndex == -1)
    {
      return false;
    }

    return true;
  }
  
  /**
   * check key usage contraints for all the user certificates in the user
   * wallet. The patter SSL in the key usage string of the certificate signifies
   * that the certificate is an SSL certificate.
   */
  private String checkCertsForSSL()
  {
    // An empty wallet has no candidate, so the method returns null without reading any status.
    int kpCount = m_clientObj.getKpCount();
    if (kpCount == 0)
    {
      return null;
    }
    
    int status = 0;
    String keyUsage;
    // Only entries with status 2 (installed certificate) are checked, and the first with SSL in
    // its key usage wins, so its subject name becomes the upload owner DN.
    for (int index = 0; index < kpCount; index++)
    {
      status = m_clientObj.getCertStatus(index) ;
      // 2: certificate installed
      if (status == 2)
      {
        OwmoCertificate currCert = m_clientObj.getUserCert(index);

        keyUsage = currCert.getKeyUsage();
        if (checkPatternSSL(keyUsage))
        {
          return currCert.getSubjectName();
        }
      }
    }

	  return null;
  }
  
  /**
   * Check if the index specified  certificate is an SSL certificate.
   */
  private boolean isSSLCert(int index)
  {
    int status = 0;
    String keyUsage;
    // Only the upper bound is checked; an index at or beyond the key pair count returns false
    // without touching the client.
    if (index <  m_clientObj.getKpCount())
    {
      status = m_clientObj.getCertStatus(index) ;
      if (status == 2)
      {
	      OwmoCertificate currCert = m_clientObj.getUserCert(index);

        keyUsage = currCert.getKeyUsage();
        if (checkPatternSSL(keyUsage))
        {
          return true;
        }
      }
    }

	  return false;

  }
  
  /**
   * Upload the saveable Wallet to the SSL or SMIME Directory enabled Server.
   * Depending on the existence of the certificates with key usage for SSL in
   * the user wallet, directory credentials are either matched with the
   * username or Login.
   */
  protected void uploadWallet()
  {
    OwmtServPortDialog uploadDlg = null;
    OwmtDnServPortDialog uploadDlg2 = null;
    OwmtDirPassDialog passDlg = null;
    String server = null;
    String port = null;
    String ownerDN = null;
    String caption;
    String defKey;
    String defPort;
    String uploadPass;
    boolean status = false;

    debug("Uploading the Wallet...");
    // An unsaved wallet must be saved before upload: declining cancels the upload, while accepting
    // runs the normal save flow and then goes on.
    if (m_clientObj.isSaved() != true)
    {
      debug("Wallet needs to be saved...");

      if (!showConfirmMessage(
            owmMsgBundle.getMessage("1403", false)))
        return;
      saveWallet();
    }

    // The presence of an SSL certificate picks the path. With one, its subject is the owner and
    // the SSL port is used. Without one, the user must type the owner DN and the S/MIME port is
    // used.
    ownerDN = checkCertsForSSL();
    if (ownerDN != null)
    {
      debug("A Certificate with key usage SSL exists...");
      
      // The dialog starts from the host and SSL port saved in OwmaProperties by an earlier upload
      // or download.
      defKey = OwmaProperties.getProperty("LDAPServer");
      defPort = OwmaProperties.getProperty("LDAPsslPort");

      caption = owmMsgBundle.getMessage("1417", false);
      uploadDlg = new OwmtServPortDialog(m_frame, caption);
      uploadDlg.setServer(defKey);
      uploadDlg.setPort(defPort);
      uploadDlg.show();

      if (uploadDlg.isCanceled())
          return;

      // Both server and port must be non-empty before the upload is tried; otherwise the user may
      // retry or the method returns.
      while (!uploadDlg.isCanceled())
      {
          server = uploadDlg.getServer();
          port = uploadDlg.getPort();
          if ( (server == null || server.length() <= 0) ||
               (port == null || port.length() <= 0))
          {
              if (showRetryMessage(
                owmMsgBundle.getMessage("1404", false)))
                  uploadDlg.setVisible(true);
              else
                return;
          }
          else
          {
              // The SSL path passes no directory password and true as the last flag; the attempt
              // is made once with no password prompt.
              status = m_clientObj.uploadWallet(server, port, ownerDN,
                                                null, true);
              break;
          }
      }

      // The values read from the dialog are saved as the new defaults before the cancel and
      // failure checks, so even a failed upload changes the stored server and port.
      OwmaProperties.setProperty("LDAPServer", server);
      OwmaProperties.setProperty("LDAPsslPort", port);
      OwmaProperties.saveProperties();

      if (uploadDlg.isCanceled())
      {
        return;
      }

      if (!status)
      {
        showErrorMessage(
              owmMsgBundle.getMessage("1402", false));
        return;
      }
    }
    else
    {
      debug("NO Certs with keyUsage SSL exists...");

      // The S/MIME path shares the LDAPServer key with the SSL path but keeps its own port key.
      defKey = OwmaProperties.getProperty("LDAPServer");
      defPort = OwmaProperties.getProperty("LDAPsmimePort");

      caption = owmMsgBundle.getMessage("1418", false);

      uploadDlg2 = new OwmtDnServPortDialog(m_frame, caption);
      uploadDlg2.setServer(defKey);
      uploadDlg2.setPort(defPort);
      uploadDlg2.show();

      if (uploadDlg2.isCanceled())
          return;

      // Server, port and owner DN are all required; an empty field offers a retry.
      while (!uploadDlg2.isCanceled())
      {
          server = uploadDlg2.getServer();
          port = uploadDlg2.getPort();
          ownerDN = uploadDlg2.getUser();
          if ( (server == null || server.length() <= 0) ||
               (port == null || port.length() <= 0) ||
               (ownerDN == null || ownerDN.length() <= 0) )
          {
              if (showRetryMessage(
                owmMsgBundle.getMessage("1404", false)))
                  uploadDlg2.setVisible(true);
              else
                return;
          }
          else
          {
              // First try without a directory password. Only if this returns false is a password
              // asked and the upload tried again.
              status = m_clientObj.uploadWallet(server, port, ownerDN, 
                                                null, false);
              break;
          }
      }

      OwmaProperties.setProperty("LDAPServer", server);
      OwmaProperties.setProperty("LDAPsmimePort", port);
      OwmaProperties.saveProperties();

      if (uploadDlg2.isCanceled())
      {
        return;
      }

      // The second try reuses the server, port and owner DN already entered and adds the password
      // from this dialog; an empty password offers a retry.
      if (!status)
      {
          caption = owmMsgBundle.getMessage("1418", false);
          passDlg = new OwmtDirPassDialog(
                          m_frame, caption);

          passDlg.show();

          if (passDlg.isCanceled())
              return;      
          else
          {
            while (!passDlg.isCanceled())
            {
                uploadPass = passDlg.getPassword();

                if (uploadPass == null  || uploadPass.length() <= 0) 
                {
                    if (showRetryMessage(
                      owmMsgBundle.getMessage("1596", false)))
                        passDlg.setVisible(true);
                    else
                      return;
                }
                else
                {
                    status = m_clientObj.uploadWallet(server, port, ownerDN,
                                                      uploadPass, false);
                    break;
                }
            }

            if (passDlg.isCanceled())
            {
              return;
            }
            
            if (!status)
            {
                showErrorMessage(
                  owmMsgBundle.getMessage("1402", false));
                return;
            }
          }
      }
    }

    // Reached only when one of the upload calls returned true; every failure or cancel path
    // returns earlier.
    showStatus(
      owmMsgBundle.getMessage("1401", false));
    return ;
  }

  /**
   * Download the Wallet for one of the enabled SSL or SMIME Directory Server.
   */
  protected void downloadWallet()
  {
    OwmtDnPassServPortDialog infoDlg = null;
    OwmtVerifyPasswordDialog passDlg = null;
    String ownerDN = null;
    String caption = null;
    String dlWallPass = null;
    String walletPass = null;
    String defKey = null;
    String defPort = null;
    int cnt = 0;
    boolean status = false;
    // Recorded before the download so the overwrite prompt below reflects the wallet state from
    // before this command.
    boolean walletExists = m_clientObj.isWalletExists();

    defKey = OwmaProperties.getProperty("LDAPServer");
    defPort = OwmaProperties.getProperty("LDAPsmimePort");

    caption = owmMsgBundle.getMessage("1631", false);
    infoDlg = new OwmtDnPassServPortDialog(m_frame, caption);
    infoDlg.setServer(defKey);
    infoDlg.setPort(defPort);
    infoDlg.show();
     
    if (infoDlg.isCanceled())
    {
      return;
    }
    else
    {
      // The owner DN, download password, server and port are all required; an empty field offers a
      // retry that re-shows the dialog.
      while (!infoDlg.isCanceled())
      {
        ownerDN =  infoDlg.getUser();
        dlWallPass = infoDlg.getPassword();
        defKey = infoDlg.getServer();
        defPort = infoDlg.getPort();
       
        if ( (ownerDN == null || ownerDN.length() <= 0) ||
             (dlWallPass == null || dlWallPass.length() <= 0) ||
             (defKey == null || defKey.length() <= 0) ||
             (defPort == null || defPort.length() <= 0) )
        {
            if (showRetryMessage(
              owmMsgBundle.getMessage("1404", false)))
                infoDlg.setVisible(true);
            else
              return;
        }
        else
        {
          // defKey and defPort now hold the values typed by the user, not the saved defaults.
          status = m_clientObj.downloadWallet(defKey, defPort, 
                                              ownerDN, dlWallPass);
          break;
        }
      }

      // As in uploadWallet, these values are saved before the cancel and failure checks, so the
      // defaults change even when the download fails.
      OwmaProperties.setProperty("LDAPServer", defKey);
      OwmaProperties.setProperty("LDAPsmimePort", defPort);
      OwmaProperties.saveProperties();

      if (infoDlg.isCanceled())
      {
        return;
      }

      if (status != true)
      {
        showErrorMessage(
            owmMsgBundle.getMessage(
                        "1406", false));
        return;
      }
    
    }

    // The overwrite question comes after downloadWallet has already run; declining returns before
    // openDownloadedWallet is called.
    if (walletExists)
    {
      if (!showConfirmMessage(
        owmMsgBundle.getMessage("1407",false)))
      {
        return;
      }
    }

    cnt = 0;

    // The download password is tried first as the wallet password. Only if that fails does a
    // separate password dialog appear.
    if (!m_clientObj.openDownloadedWallet(dlWallPass))
    {
      caption = owmMsgBundle.getMessage("1601",false);
      passDlg = new OwmtVerifyPasswordDialog(m_frame, caption);
      caption = owmMsgBundle.getMessage("1603", false);
      passDlg.setCaption(caption);

      passDlg.show();
   
      if (passDlg.isCanceled())
        return;
      
      // The same retry limit as openWallet: on the third wrong password the method shows an error
      // and returns without another prompt. Declining a retry leaves status false and ends in the
      // error below.
      while (!passDlg.isCanceled())
      {
          cnt++;
          walletPass = passDlg.getPassword(); 

          status = m_clientObj.openDownloadedWallet(walletPass);
          if (status)
            break;
          else
          {
            if (cnt >= OwmaCommandHandler.RETRY_COUNT)
            {
              showErrorMessage(
                    owmMsgBundle.getMessage("1692", false));
	      return;
            }
            if (showRetryMessage(
              owmMsgBundle.getMessage("1604", false)))
            {
              passDlg.setPassword("");
              passDlg.setVisible(true);
            }
            else
            {
              status = false;
              break;
            }
          }
      }

      if (status == false)
      {
        showErrorMessage(
          owmMsgBundle.getMessage("1416", false));
        return;
      }
    }

    m_app.refreshTree();
    showStatus(
      owmMsgBundle.getMessage("1405", false));

    // Unlike openWallet, a downloaded wallet with no key pairs also has upload disabled and uses
    // the list returned by getOpMenuOnlyTrusted.
    if (m_clientObj.getKpCount() == 0)
    {
      String walletMenuDisableItems[] = 
           getWalletMenuWithUploadDisabledItems();
      String opMenuDisableItems[] = 
           getOpMenuOnlyTrusted();

      m_app.setEnabledMenuItems();
      m_app.setDisabledMenuItems(walletMenuDisableItems, opMenuDisableItems);
    }
    else if (m_clientObj.getCertCount() == 0)
    {
      String walletMenuDisableItems[] = 
           getWalletMenuWithUploadDisabledItems();
      String opMenuDisableItems[] = 
           getOpMenuAllEnabled();

      m_app.setEnabledMenuItems();
      m_app.setDisabledMenuItems(walletMenuDisableItems, opMenuDisableItems);
    }
    else
    {
      String walletMenuDisableItems[] = 
           getWalletMenuDisabledItems();
      String opMenuDisableItems[] = 
           getOpMenuAllEnabled();

      m_app.setEnabledMenuItems();
      m_app.setDisabledMenuItems(walletMenuDisableItems, opMenuDisableItems);
    }
    debug("We are at the end of download in OwmaComm");
    return;
  }

  /*
   * Login into the directory server via a login dialog.
   */     
  protected void loginWallet()
  {
    String caption = owmMsgBundle.getMessage("1037",false);
    // Only shows the login dialog; nothing is read back from it here.
    OwmtLoginDialog loginDlg = new OwmtLoginDialog(m_frame, caption);      
    loginDlg.show();             
  }

  /*
   * Logout from the directory server via a confirmation message.
   */     
  protected void logoutWallet()
  {
    String caption = owmMsgBundle.getMessage("1633",false);
    showConfirmMessage(caption);      
  }
  
  /**
   * Show the preferences panel of the wallet.
   */
  protected void preferencesWallet()
  {
    String title = owmMsgBundle.getMessage("1634", false);
    // The preferences object gets the client and the application, and the detail area shows it as
    // a property panel.
    OwmtWalletPrefGuiObject guiObj = 
            new OwmtWalletPrefGuiObject(m_clientObj, title, m_app);
    m_app.getTreeDetail().showPropertyPanel(guiObj);
  }

  /**
   * Returns true at once when there is no client, the wallet is not saveable, or it is already
   * saved; only a saveable, unsaved wallet needs confirmation.
   */
  public boolean isExitAllowed()
  {
    if (m_clientObj == null)
      return true;

    if (m_clientObj.isSaveable() != true)
    {
      return true;
    }

    if (m_clientObj.isSaved())
    {
      return true;
    }

    // Confirming runs closeSession, which can still offer to save, and then drops the client so
    // later checks take the null branch.
    if (showExclmConfirmMessage(
      owmMsgBundle.getMessage("1688", false)))
    {
      closeSession();
      m_clientObj = null;
      return true;
    }
    else 
      return false;
  }

  /*
   * Exit the Wallet Manager.
   */
  protected void exitWalletManager()
  {
    // The session is closed, with its save prompts, before the client is dropped and the
    // application exits.
    closeSession();
    m_clientObj = null;
    m_webApp.exit();
  }

  /**
   * Shared by closeWallet, isExitAllowed and exitWalletManager. Any save prompts come first and
   * closeWallet runs last, so the client is closed whichever branch is taken.
   */
  private void closeSession()
  {
    String walletDir;

    // Wallets that are not saveable skip all prompts and are only closed.
    if (m_clientObj.isSaveable())
    {
      if (m_clientObj.isSaved() != true)
      {
        if (showConfirmMessage(
          owmMsgBundle.getMessage("1635", false)))
        {
          walletDir = m_clientObj.getWalletDirectory();
          debug ("CloseSession: "+ walletDir);
          // If a wallet file already exists in the current directory, the user chooses between
          // overwriting it and Save As; with no wallet file there, Save As opens directly.
          if (isWalletExists(walletDir))
          {
            if (showConfirmMessage(
              owmMsgBundle.getMessage("1636", false)))
              storeAsWallet(walletDir);
            else
              saveAsWallet();
          }
          else
            saveAsWallet();
        }
      }
      else
      {
        // An already saved wallet is not written again, but the SSO file is rewritten when
        // auto-login is on and a directory is known.
        walletDir = m_clientObj.getWalletDirectory();
        debug ("Wallet Directory:" + walletDir + ":");
        if (walletDir != null && walletDir.length() > 0)
        {
          if (m_app.getAutoLoginStatus())
            storeSsoWallet(walletDir);
        }
      }
    }
    // closing the wallet
    m_clientObj.closeWallet();
  }

  protected void createCertificateReq()
  {
    String caption = owmMsgBundle.getMessage("1637", false);
    OwmtCreateCertReqDialog certReqDlg;    
    OwmtAdvDnDialog advDnDlg;

    int keySize = 0;
    String dn = new String();
    String tmpDN = new String();
    String subjectDN = null;
    boolean status = false;
    boolean state = false;
    // Passed to the dialog through setDomesticVersion.
    boolean isupgrade = m_clientObj.isDomesticVer();

    // When the wallet has key pairs, the dialog is filled in with the first request's DN, with its
    // tokens reversed by reverseToken; otherwise it opens empty.
    if (m_clientObj.getKpCount() > 0)
    {
      subjectDN = OwmoClient.reverseToken(
                                    m_clientObj.getFirstCertReqDN());

      debug(" DN GOT: " + subjectDN);

      certReqDlg = 
          new OwmtCreateCertReqDialog(m_frame, caption, subjectDN);
    }
    else
      certReqDlg = new OwmtCreateCertReqDialog(m_frame, caption);

    certReqDlg.setDomesticVersion(isupgrade);
    certReqDlg.show();

    if (certReqDlg.isCanceled())
      return;  
    else
    {
      // Each pass reads the key size and DN. The advanced path lets a second dialog supply the DN,
      // while the plain path needs "CN" in the DN before it leaves the loop.
      while (!certReqDlg.isCanceled())
      {
        keySize = certReqDlg.getKeySz();
        tmpDN = certReqDlg.getDN();
        dn = tmpDN;
        // A plain case-sensitive substring test: "CN=host, O=x" passes and "cn=host" fails.
        status = (dn.indexOf("CN") != -1);
      
        // The advanced flag is cleared first so that re-showing the main dialog does not reopen
        // the advanced dialog by itself.
        if (certReqDlg.isAdvanced())
        {
          certReqDlg.setAdvanced(false);
          caption = owmMsgBundle.getMessage("1638", false);
          advDnDlg = new OwmtAdvDnDialog(m_frame, caption);
          advDnDlg.setKeySize(keySize);
          advDnDlg.setDn(dn);
          advDnDlg.show();
          status = true;

          if (!advDnDlg.isCanceled())
          {
            // Any non-null DN from the advanced dialog ends the loop; a null one shows an error
            // and returns to the main dialog.
            dn = advDnDlg.getDn();          
            state = (dn != null);
            if ( state && (dn.length() >= 0) )
            {
              status = true;
              break;
            }
            else
            {
              showErrorMessage(owmMsgBundle.getMessage("1639", false));
              certReqDlg.setVisible(true);
            }
          }
          else
          {
            certReqDlg.setVisible(true);
          }
        }
        else
        {
          // the DN must contain a CN
          if (!status)
          {
              if (showRetryMessage(
                        owmMsgBundle.getMessage("1640", false)))
              {
                certReqDlg.setVisible(true);
              }
              else
              {
                return;
              }
          }
          else
          {
            certReqDlg.setVisible(false);
            status = true;
            break;
          }
        }
      }

      // Covers a cancel made after a retry or an advanced re-showing.
      if (certReqDlg.isCanceled())
      {
        return;
      }

      // The DN built in the dialogs is passed through reverseToken again before the request is
      // created, the same conversion used when pre-filling the dialog.
      subjectDN = OwmoClient.reverseToken(dn);
      debug ("Certificate Request DN: " + subjectDN);
      if (m_clientObj.createCertificateRequest(subjectDN, keySize))
         debug("Create Cert req. successsful.");
      else
      {
        showErrorMessage(owmMsgBundle.getMessage("1641", false));
        status = false;
      }

      if (status)
      {
        m_app.refreshTree();
        // After a new request, operations are all enabled; upload stays disabled until some key
        // pair has an installed certificate.
        if (m_clientObj.getCertCount() == 0)
        {
          String walletMenuDisableItems[] = 
              getWalletMenuWithUploadDisabledItems();
          String opMenuDisableItems[] = 
              getOpMenuAllEnabled();
          m_app.setEnabledMenuItems();
          m_app.setDisabledMenuItems(walletMenuDisableItems, opMenuDisableItems);
          showNoteMessage(owmMsgBundle.getMessage("1081", false));
        }
        else
        {
          String walletMenuDisableItems[] = 
              getWalletMenuDisabledItems();
          String opMenuDisableItems[] = 
              getOpMenuAllEnabled();
          m_app.setEnabledMenuItems();
          m_app.setDisabledMenuItems(walletMenuDisableItems, opMenuDisableItems);
          showNoteMessage(owmMsgBundle.getMessage("1081", false));
        }
      }
    }
  }

  /**
   * Reads the number after the prefix: "CERT 3" with prefix "CERT" gives 3. A missing prefix, a
   * value that is not a number, or a null value (through the caught exception) gives -1.
   */
  private int getSelectionCRId(String selVal, String prefix)
  {
    int index = -1;
    int length = 0;
    String idStr = "";
    String str = prefix;
    try
    {
      if (selVal.startsWith(str))
      {
              length = str.length();
              idStr=(selVal.substring(length)).trim();
              index = (Integer.parseInt(idStr));
      }
    }
    catch (Exception e)
    {
      debug("Exception : "+e.toString());
    }
    return index;
  }

  /**
   * Reads only the first current selection. Each failure shows the same error and returns a
   * negative index, so callers only need to test for a value below zero.
   */
  private int getSelectedCRIndex()
  {
    Selection selection = null;
    Selection curSel [] = null;
    String temp = "";
    int index = -1;

    try
    {
        curSel = m_app.getSelectionManager().getAllSelections();
        selection = (curSel != null && curSel.length > 0) ? curSel[0] : null;

        if (selection == null)
        {
                debug ("Unable to read CR selection");
                showErrorMessage(owmMsgBundle.getMessage("1408", false));
                return -1;
        }
        temp = selection.getType();

        // Requests are looked up with the "CERT" prefix, the same prefix getSelectedCertIndex
        // uses.
        index = getSelectionCRId(temp, "CERT");
        if (index < 0)
                showErrorMessage(owmMsgBundle.getMessage("1408", false));

        debug ("Selected CR index= " + index) ;
        // The current selection component is cleared after the index is read.
        m_app.setCurrentSelectionComponent(null);
    }
    catch (Exception e)
    {
      debug("Exception : "+e.toString());
      showErrorMessage(owmMsgBundle.getMessage("1408", false));
      return -1;
    }

    return index;
  }

  /**
   * Returns the certificate as bytes from either pasted Base64 text or a chosen file, or null when
   * the option dialog is cancelled. Cancelling a sub-dialog returns to the option dialog instead
   * of ending.
   */
  private byte[] getCertificateBytes(String caption)
  {
    FileDialog fDlg;
    OwmtImpCertOptionDialog impCertDlg;
    OwmtImpCertDialog cutPasteDlg;
    String directory = "";
    String file = "";

    impCertDlg = new OwmtImpCertOptionDialog(m_frame, caption);
    impCertDlg.show();

    while (!impCertDlg.isCanceled())
    {
      if (impCertDlg.doCutPasteCertificate())
      {
        cutPasteDlg = new OwmtImpCertDialog(m_frame, caption);
        cutPasteDlg.show();
        if (!cutPasteDlg.isCanceled())
            return cutPasteDlg.getB64CertReq().getBytes();

        impCertDlg.setVisible(true);
      }
      else
      {
        // The file dialog opens in the wallet directory when one is known.
        fDlg = new FileDialog(m_frame, caption, FileDialog.LOAD);
        directory = m_clientObj.getWalletDirectory();
        if (directory != null) 
          fDlg.setDirectory(directory);
        fDlg.show();
        directory = fDlg.getDirectory();
        file = fDlg.getFile();
        // A file dialog closed without a choice leaves the directory or file null, so the option
        // dialog is shown again.
        if (directory == null 
            || directory.length() < 1 
            || file == null 
            || file.length() < 1)
        {
          impCertDlg.setVisible(true);
        }
        else
          return m_clientObj.getCertFromFile(directory, file);
      }
    }

    return null;
  }

  protected void importCertificate()
  {
    // A cancelled dialog passes null, which the overload below ignores without a message.
    importCertificate(getCertificateBytes(
            owmMsgBundle.getMessage("1643", false)));
  }

  private boolean importCertificate(byte[] cert)
  {
    // Null means the user cancelled and shows nothing; an empty array is reported as an error.
    if (cert == null)
      return false;
    else if (cert.length == 0)
    {
      showErrorMessage(owmMsgBundle.getMessage("1645", false));
      return false;
    }

    // A result of 0 means installed, -1 leads to the trusted certificate prompt below, and any
    // other value is reported as an error.
    int status = m_clientObj.installCert("NZDST_CERTIFICATE", cert);
    if (status == 0)
    {
      // The key pair and status data is updated before the tree refresh, so the new certificate
      // appears with its new status.
      m_clientObj.updateStatusKpcount();    
      m_app.refreshTree();
      showStatus(owmMsgBundle.getMessage("1644", false));
      String walletMenuDisableItems[] = 
        getWalletMenuDisabledItems();
      String opMenuDisableItems[] = 
       getOpMenuAllEnabled();

      m_app.setEnabledMenuItems();
      m_app.setDisabledMenuItems(walletMenuDisableItems, opMenuDisableItems);
    }
    else if (status == -1)
    {
      // If the user agrees and a trusted certificate is then imported, the same bytes are
      // installed again through a recursive call; declining either step ends with no further
      // message.
      if (showConfirmMessage
                  (owmMsgBundle.getMessage("1693", false)))
      {
        if (importTrustedCertificate())
          importCertificate(cert);
      }
    }
    else
    {
      showErrorMessage(owmMsgBundle.getMessage("1645", false));
      return false;
    }
    return false;
  }

  protected boolean importTrustedCertificate()
  {  
    boolean status = false;
    byte[] certificate = null;
    // Cancelling returns false without a message; empty bytes are an error.
    certificate = getCertificateBytes(
            owmMsgBundle.getMessage("1646", false));

    if (certificate == null) 
      return status;
    else if (certificate.length == 0)
    {
      showErrorMessage(owmMsgBundle.getMessage("1647", false));
      return false;
    }

    // Installs the bytes as a trusted point; only a result of 0 counts as success.
    status = (m_clientObj.installCert("NZDST_CLEAR_PTP", certificate) == 0);

    if (status)
    {
      // Uses the same three menu states as downloadWallet, chosen from the key pair and
      // certificate counts.
      if (m_clientObj.getKpCount() == 0)
      {
        String walletMenuDisableItems[] = 
           getWalletMenuWithUploadDisabledItems();
        String opMenuDisableItems[] = 
           getOpMenuOnlyTrusted();
        m_app.setEnabledMenuItems();
        m_app.setDisabledMenuItems(walletMenuDisableItems, opMenuDisableItems);
      }
      else if (m_clientObj.getCertCount() == 0)
      {
        String walletMenuDisableItems[] = 
           getWalletMenuWithUploadDisabledItems();
        String opMenuDisableItems[] = 
         getOpMenuAllEnabled();
        m_app.setEnabledMenuItems();
        m_app.setDisabledMenuItems(walletMenuDisableItems, opMenuDisableItems);
      }
      else
      {
        String walletMenuDisableItems[] = 
          getWalletMenuDisabledItems();
        String opMenuDisableItems[] = 
         getOpMenuAllEnabled();
        m_app.setEnabledMenuItems();
        m_app.setDisabledMenuItems(walletMenuDisableItems, opMenuDisableItems);
      }

      m_app.refreshTree();
      showStatus(owmMsgBundle.getMessage("1648", false));
    }
    else
    {
      showErrorMessage(owmMsgBundle.getMessage("1647", false));
      status = false;
    }
    return status;
  }

  private int getSelectedTCIndex()
  {
    Selection selection = null;
    Selection curSel [] = null;
    String temp = "";
    int index = -1;

    try
    {
      curSel = m_app.getSelectionManager().getAllSelections();
      selection = (curSel != null && curSel.length > 0) ? curSel[0] : null;
      if (selection == null)
      {
              debug ("Unable to read TC selection");
              showErrorMessage(owmMsgBundle.getMessage("1649", false));
              return -1;
      }
      temp = selection.getType();

      // Trusted certificate selections are read with "TC" plus a colon, such as "TC:5" giving 5.
      index = getSelectionTCId(temp, "TC");
      if (index < 0)
              showErrorMessage(owmMsgBundle.getMessage("1649", false));
      debug ("Selected TC index= " + index) ;
      m_app.setCurrentSelectionComponent(null);
    }
    catch (Exception e)
    {
      debug("Exception : "+e.toString());
      showErrorMessage(owmMsgBundle.getMessage("1649", false));
      return -1;
    }

    return index;
  }

  /**
   * Get the certificate index into the array.
   */
  private int getSelectionCertId(String selVal, String prefix)
  {
    int index = -1;
    int lth = 0;
    String idStr = "";
    String str = prefix;

    try
    {
      // Same parsing as getSelectionCRId: the text after the prefix is trimmed and parsed, and any
      // failure leaves -1.
      if (selVal.startsWith(str))
      {
        lth = str.length();
        idStr=(selVal.substring(lth)).trim();
        Integer idStr1 = new Integer(idStr.trim());
        index = idStr1.intValue();
      }
    }
    catch (Exception e)
    {
      debug("Exception : "+e.toString());
    }
    return index;
  }

  /**
   * Returns the Item number of the item that was 
   * selected in the detail view. This is 
   * irrespective of the actual model index.
   */
  private int getSelectedCertIndex()
  {
      Selection selection = null;
      Selection curSel [] = null;
      String type = "";
      int index = -1;

    try
    {
      curSel = m_app.getSelectionManager().getAllSelections();
      selection = (curSel != null && curSel.length > 0) ? curSel[0] : null;
      if (selection == null)
      {
              debug ("Unable to read Cert selection");
              showErrorMessage(owmMsgBundle.getMessage("1409", false));
              return -1;
      }
      type      = selection.getType();

      // The number taken from the selection type is used directly as the key pair index by the
      // callers.
      index = getSelectionCertId(type, "CERT");
      if (index < 0)
              showErrorMessage(owmMsgBundle.getMessage("1409", false));
      debug ("Selected CERT index= " + index) ;
      m_app.setCurrentSelectionComponent(null);
    }
    catch (Exception e)
    {
      debug("Exception : "+e.toString());
      showErrorMessage(owmMsgBundle.getMessage("1409", false));
      return -1;
    }

    return index;
  }

  /**
   * Remove the pending certificate request.
   */
  protected void removeCertificateReq()
  {
    int selectedCRIndex = -1;
    boolean state = true;

    // A negative index has already been reported by getSelectedCRIndex, so the method only
    // returns.
    selectedCRIndex = getSelectedCRIndex();
    if (selectedCRIndex < 0)
    {
      return;
    }
    else if (selectedCRIndex >= m_clientObj.getKpCount())
    {
        showErrorMessage(owmMsgBundle.getMessage("1408", false)); 
        return;
    }
    else
    {
        // 1: request pending, 2: certificate installed
        if ((m_clientObj.getCertStatus(selectedCRIndex) != 1))
        {
          // Only status 1 (request pending) may be removed. An installed certificate (status 2)
          // gets its own error, and any other status gets the generic selection error.
          if (m_clientObj.getCertStatus(selectedCRIndex) == 2)
            showErrorMessage(owmMsgBundle.getMessage("1414", false));
          else
            showErrorMessage(owmMsgBundle.getMessage("1408", false));
          return;
        }

        if (!showExclmConfirmMessage(
                      (owmMsgBundle.getMessage("1410", false) )))
          return;

        // The user must confirm before the delete. After a successful delete, the counts are
        // refreshed so the menu choice below sees the new number of key pairs.
        state = m_clientObj.deleteCertificateReq(selectedCRIndex);
        if (!state)
        {
          showErrorMessage(
            owmMsgBundle.getMessage("1411", false));
        }
        else
        {
          m_clientObj.updateStatusKpcount();
          if (m_clientObj.getKpCount() == 0)
          {
            String walletMenuDisableItems[] = 
                getWalletMenuWithUploadDisabledItems();
            String opMenuDisableItems[] = 
                getOpMenuOnlyTrusted();
            m_app.setEnabledMenuItems();
            m_app.setDisabledMenuItems(walletMenuDisableItems, opMenuDisableItems);
          }
          else if (m_clientObj.getCertCount() == 0)
          {
            String walletMenuDisableItems[] = 
                getWalletMenuWithUploadDisabledItems();
            String opMenuDisableItems[] = 
              getOpMenuAllEnabled();
            m_app.setEnabledMenuItems();
            m_app.setDisabledMenuItems(walletMenuDisableItems, opMenuDisableItems);
          }
          else
          {
            String walletMenuDisableItems[] = 
              getWalletMenuDisabledItems();
            String opMenuDisableItems[] = 
              getOpMenuAllEnabled();
              m_app.setEnabledMenuItems();
              m_app.setDisabledMenuItems(walletMenuDisableItems, opMenuDisableItems);
          }
          m_app.refreshTree();
        }
    }
  }

  /**
   * Remove the User Certificate.
   */
  protected void removeUserCertificate()
  {
    int selectedCertIndex = -1;
    boolean state = true;

    selectedCertIndex = getSelectedCertIndex();
    if (selectedCertIndex < 0)
    {
      return;
    }
    else if (selectedCertIndex >= m_clientObj.getKpCount())
    {
      showErrorMessage(owmMsgBundle.getMessage("1409", false));
      return;
    }
    else
    {
      // Only status 2 (certificate installed) may be removed here.
      if ((m_clientObj.getCertStatus(selectedCertIndex) != 2))
      {
          showErrorMessage(owmMsgBundle.getMessage("1409", false));
          return;
      }

      if (!showExclmConfirmMessage(
            owmMsgBundle.getMessage("1650", false)  ))
      {
          return;
      }

      state = m_clientObj.deleteUserCert(selectedCertIndex);
      if (!state)
      {
        showErrorMessage(owmMsgBundle.getMessage("1651", false));
      }
      else
      {
        // Removing a user certificate leaves its key pair, so only the certificate count decides
        // whether upload is disabled.
        m_clientObj.updateStatusKpcount();
        if (m_clientObj.getCertCount() == 0)
        {
          String walletMenuDisableItems[] = 
              getWalletMenuWithUploadDisabledItems();
          String opMenuDisableItems[] = 
              getOpMenuAllEnabled();
          m_app.setEnabledMenuItems();
          m_app.setDisabledMenuItems(walletMenuDisableItems, opMenuDisableItems);
        }
        else
        {
          String walletMenuDisableItems[] = 
              getWalletMenuDisabledItems();
          String opMenuDisableItems[] = 
                getOpMenuAllEnabled();
          m_app.setEnabledMenuItems();
          m_app.setDisabledMenuItems(walletMenuDisableItems, opMenuDisableItems);
        }
        m_app.refreshTree();
      }
    }
  }

  /**
   * Remove the trusted certificate.
   */
  protected void removeTrustedCertificate()
  {
    int selectedTCIndex = -1;
    boolean state = true;
    // Only the negative index is checked before deleting; the confirmation prompt comes next.
    selectedTCIndex = getSelectedTCIndex();
    if (selectedTCIndex < 0)
      return;
    else
    {
      if (!showExclmConfirmMessage(
                     owmMsgBundle.getMessage("1652", false)))
        return;

      state = m_clientObj.deleteTrustPoint(selectedTCIndex);
      if (!state)
        showErrorMessage(owmMsgBundle.getMessage("1653", false));
      else
      {
        m_app.refreshTree();
      }
    }
  }

  /**
   *  Get the trusted certificate index into the array.
   */
  private int getSelectionTCId(String selVal, String prefix)
  {
    int index = -1;
    int lth = 0;
    String idStr = "";
    // A colon is added to the prefix, so "TC:5" gives 5 while "TC5" does not match and gives -1.
    String str = prefix+":";

    try
    {
      if (selVal.startsWith(str))
      {
        lth = str.length();
        idStr=(selVal.substring(lth)).trim();
        Integer idStr1 = new Integer(idStr.trim());
        index = idStr1.intValue();
      }
    }
    catch (Exception e)
    {
      debug("Exception : "+e.toString());
    }
    return index;
  }

  /**
   * Export the selected user certificate to the user specified file.
   */
  protected void exportUserCertificate()
  {
    int selectedCertIndex = -1;
    String caption;
    String directory;
    String file;
    int status = 0;
    String b64Identity = null;
    FileDialog fDlg = null;
    
    // Allowed only for an index within the key pair count whose status is 2 (installed).
    selectedCertIndex = getSelectedCertIndex();

    if (selectedCertIndex < 0)
      return;
    else if (selectedCertIndex >= m_clientObj.getKpCount())
    {
      showErrorMessage(owmMsgBundle.getMessage("1409", false)); 
      return;
    }
    else
    {
      if ((m_clientObj.getCertStatus(selectedCertIndex) != 2))
      {
        showErrorMessage(owmMsgBundle.getMessage("1409", false));
        return;
      }
    }


    caption = owmMsgBundle.getMessage("1654", false);
    fDlg = new FileDialog(m_frame, caption, FileDialog.SAVE);
    directory = m_clientObj.getWalletDirectory();
    if (directory != null) 
      fDlg.setDirectory(directory);
    // Each pass shows the save dialog and writes the Base64 certificate. A result of 0 ends with a
    // status message, -2 ends with nothing, and any other result offers a retry that shows the
    // dialog again.
    do
    {
      fDlg.show();
      b64Identity = m_clientObj.getB64UserCert(selectedCertIndex);
      directory = fDlg.getDirectory();
      file = fDlg.getFile();
      status = m_clientObj.writeB64Identity(
            b64Identity, directory, file);
      if (status == 0)
      {
        showStatus(
          owmMsgBundle.getMessage("1655", false));
        break;
      }
      else if (status == -2)
      {
          break;
      }
      else 
      {
          if (showRetryMessage(
                  owmMsgBundle.getMessage(
            "1656", false )))
              continue;
          else
            break;
      }
    }
    while (true);
  }   

  /**
   * Export the selected certificate request to the user specified file.
   */
  protected void exportCertificateRequest()
  {
    int selectedCRIndex = -1;
    String caption;
    String directory;
    String file;
    int status = 0;
    String b64CertReq = null;
    FileDialog fDlg = null;
    
    selectedCRIndex = getSelectedCRIndex();

    if (selectedCRIndex < 0)
      return;
    else if (selectedCRIndex >= m_clientObj.getKpCount())
    {
          showErrorMessage(owmMsgBundle.getMessage("1408", false));
          return;
    }
    else
    {
          // Export is allowed for status 1 or 2, so a request can still be exported after its
          // certificate is installed.
          if ((m_clientObj.getCertStatus(selectedCRIndex) != 1) && 
                   (m_clientObj.getCertStatus(selectedCRIndex) != 2))
          {
            showErrorMessage(owmMsgBundle.getMessage("1408", false));
            return;
          }
    }


    caption = owmMsgBundle.getMessage("1657", false);
    fDlg = new FileDialog(m_frame, caption, FileDialog.SAVE);
    directory = m_clientObj.getWalletDirectory();
    if (directory != null) 
      fDlg.setDirectory(directory);
    // Same write loop as exportUserCertificate, except that -2 also clears the status line.
    do
    {
      fDlg.show();
      b64CertReq = m_clientObj.getB64CertReq(selectedCRIndex);
      directory = fDlg.getDirectory();
      file = fDlg.getFile();
      status = m_clientObj.writeB64Identity
                           (b64CertReq, directory, file);
      if (status == 0)
      {
        showStatus(
          owmMsgBundle.getMessage("1658", false));
        break;
      }
      else if (status == -2)
      {
        showStatus("");
        break;
      }
      else 
      {
        if (showRetryMessage(
                owmMsgBundle.getMessage(
            "1659", false)))
                  continue;
        else
              break;
      }
    }
    while (true);
  }   

  /**
   * Export the selected trusted certificate to the user specified file.
   */
  protected void exportTrustedCertificate()
  {
    int selectedTCIndex = -1;
    String caption;
    String directory;
    String file;
    int status = 0;
    String b64TrustedCert = null;
    FileDialog fDlg = null;

    selectedTCIndex = getSelectedTCIndex();

    if (selectedTCIndex < 0)
            return;
    else if (selectedTCIndex >= m_clientObj.getTrustedCertCount())
    {
            showErrorMessage(owmMsgBundle.getMessage("1649", false)); 
            return;
    }

    caption = owmMsgBundle.getMessage("1660", false);
    fDlg = new FileDialog(m_frame, caption, FileDialog.SAVE);
    directory = m_clientObj.getWalletDirectory();
    if (directory != null) 
      fDlg.setDirectory(directory);
    do
    {
            fDlg.show();
            b64TrustedCert = m_clientObj.getB64TrustedCert(selectedTCIndex);
            directory = fDlg.getDirectory();
            file = fDlg.getFile();
            status = m_clientObj.writeB64Identity
                             (b64TrustedCert, directory, file);
            if (status == 0)
            {
                    showStatus(owmMsgBundle.getMessage("1661", false) );
                    break;
            }
            else if (status == -2)
            {
                    showStatus("");
                    break;
            }
            else 
            {
              if (showRetryMessage(
                      owmMsgBundle.getMessage(
            "1662", false )))
                          continue;
              else
                    break;
            }
    }
    while (true);
  }   

  /**
   * Export and write all the trusted certificates to the user specified file.
   */
  protected void exportAllTrustedCertificates()
  {
    String caption;
    String directory;
    String file;
    String b64TrustedCerts = new String();
    String b64TrustedCert;
    String issuerDN;
    String subjectDN;
    String validTDP;
    int status = 0;
    int certCount = 0;
    FileDialog fDlg = null;

    caption = owmMsgBundle.getMessage("1689", false);
    fDlg = new FileDialog(m_frame, caption, FileDialog.SAVE);
    directory = m_clientObj.getWalletDirectory();
    if (directory != null) 
      fDlg.setDirectory(directory);
    do
    {
      fDlg.show();
      directory = fDlg.getDirectory();
      file = fDlg.getFile();

      // The trusted certificates are read after the dialog closes, so the file reflects the wallet
      // at the time of writing.
      certCount =  m_clientObj.getTrustedCertCount();
      for (int i = 0; i < certCount; i++)
      {
            subjectDN = m_clientObj.getTrustedCert(i).getSubjectName();
            issuerDN = m_clientObj.getTrustedCert(i).getIssuerName();
            validTDP = m_clientObj.getTrustedCert(i).getExpDate();

            b64TrustedCert = m_clientObj.getB64TrustedCert(i);

            // Each certificate adds three "# " comment lines (subject, issuer, expiry, each after
            // its bundle label) and then its Base64 text, so two certificates give eight lines.
            b64TrustedCerts = b64TrustedCerts +
                              "# " + owmMsgBundle.getMessage("1067", false) +
                              subjectDN + "\n" +
                              "# " + owmMsgBundle.getMessage("1068", false) +
                              issuerDN + "\n" +
                              "# " + owmMsgBundle.getMessage("1058", false) +
                              validTDP + "\n" +
                              b64TrustedCert + "\n";

      }

      status = m_clientObj.writeB64Identity (b64TrustedCerts, directory, file);

      if (status == 0)
      {
            showStatus(owmMsgBundle.getMessage("1690", false) );
            break;
      }
      else if (status == -2)
      {
            showStatus("");
            break;
      }
      else 
      {
        if (showRetryMessage(
                owmMsgBundle.getMessage(
            "1691", false )))
                    continue;
        else
              break;
      }
    }
    while (true);
  }   

  /**
   * Export the wallet to the user specified file: the first SSL user
   * certificate with its base 64 encoded private key, followed by all the
   * trusted certificates.
   */
  protected void exportWallet()
  {
    debug("Export Wallet");

    int i = 0;
    int kpCount = 0;
    int certCount = 0;
    String caption;
    String directory;
    String file;
    String issuerDN;
    String subjectDN;
    String validTDP;
    String keysize;
    int status = 0;
    int certCount2 = 0;
    String keyUsage;

    kpCount = m_clientObj.getKpCount();

    // Requires at least one installed certificate (status 2); otherwise an error is shown and no
    // file dialog opens.
    for (int j = 0; j < kpCount; j++)
    {
      if ((m_clientObj.getCertStatus(j) == 2))
      {
        certCount++;
      }
    }

    if (certCount == 0)
    {
      showErrorMessage(owmMsgBundle.getMessage("1412", false));
      return;
    }
    
    String b64Wallet = new String();
    String b64UserCert;
    FileDialog fDlg = null;

    caption = owmMsgBundle.getMessage("1694", false);
    fDlg = new FileDialog(m_frame, caption, FileDialog.SAVE);
    directory = m_clientObj.getWalletDirectory();

    if (directory != null) 
      fDlg.setDirectory(directory);

    do
    {
      fDlg.show();
            directory = fDlg.getDirectory();
            file = fDlg.getFile();

      kpCount = m_clientObj.getKpCount();
      // Only the first key pair that isSSLCert accepts is written. If no installed certificate has
      // SSL in its key usage, the file holds only trusted certificates.
      for (i = 0; i < kpCount; i++)
      {
                if (isSSLCert(i) == true)
        {
                    b64UserCert = m_clientObj.getB64UserCert(i);

                    subjectDN = m_clientObj.getUserCert(i).getSubjectName();
                    issuerDN = m_clientObj.getUserCert(i).getIssuerName();
                    validTDP = m_clientObj.getUserCert(i).getExpDate();
          keysize = Integer.toString(
                  m_clientObj.getUserCert(i).getKeySize());
          keyUsage = m_clientObj.getUserCert(i).getKeyUsage();

          b64Wallet = b64Wallet +
                        "# " + owmMsgBundle.getMessage(
                                        "1067", false) +
                                        subjectDN + "\n" +
                        "# " + owmMsgBundle.getMessage(
                                        "1068", false) +
                                        issuerDN + "\n" +
                        "# " + owmMsgBundle.getMessage(
                                        "1058", false) +
                                        validTDP + "\n" + 
                        "# " + owmMsgBundle.getMessage(
                                        "1104", false) +
                                        keyUsage + "\n" +
                    b64UserCert + "\n";


                    // The private key block follows its certificate, headed by a comment line that
                    // gives the key size.
                    String b64PrivateKey = m_clientObj.getB64EncPrivateKey(i);

                    b64Wallet = b64Wallet + 
                        "# " + owmMsgBundle.getMessage(
                                "1046", false) +
                        keysize + "\n" + 
                        b64PrivateKey + "\n";

          // The break ends the user certificate search after one match.
          break;
                }
      }
      certCount2 = m_clientObj.getTrustedCertCount();

      // All trusted certificates follow in the same comment-and-Base64 layout as
      // exportAllTrustedCertificates.
      for (i = 0; i < certCount2; i++)
      {
                subjectDN = m_clientObj.getTrustedCert(i).getSubjectName();
                issuerDN = m_clientObj.getTrustedCert(i).getIssuerName();
                validTDP = m_clientObj.getTrustedCert(i).getExpDate();

                b64Wallet = b64Wallet +
                        "# " + owmMsgBundle.getMessage(
                                        "1067", false) +
                                        subjectDN + "\n" +
                        "# " + owmMsgBundle.getMessage(
                                        "1068", false) +
                                        issuerDN + "\n" +
                        "# " + owmMsgBundle.getMessage(
                                        "1058", false) +
                                        validTDP + "\n" +
                    m_clientObj.getB64TrustedCert(i) + "\n";
      }

      status = m_clientObj.writeB64Identity (b64Wallet, directory, file);
      if (status == 0)
      {
                showStatus(owmMsgBundle.getMessage("1695", false) );
                break;
      }
      else if (status == -2)
      {
                showStatus("");
                break;
      }
      else 
      {
                if (showRetryMessage(
          owmMsgBundle.getMessage("1697", false)))
          continue;
                else
                  break;
      }
    }
    while (true);
  }   

  /**
   * Only shows a note; the wallet is not reloaded here.
   */
  protected void refreshWallet()
  {
    showNoteMessage(owmMsgBundle.getMessage("1663", false));
  }

  /**
   * Only shows a retry-style message; its answer is not used.
   */
  protected void removeEntTCList()
  {
    showRetryMessage(owmMsgBundle.getMessage("1664", false));
  }

  /**
   * Returns the message ID to look up; the ID is used unchanged.
   */
  protected String getOwmMsgID(String msgID)
  {
    // Each lookup wrapped in this call goes through this one protected method; lookups that pass a
    // literal ID skip it.
    return msgID;
  }

  protected boolean deleteClrWallet(String dirName)
  {
    try
    {
      File ssoFile = new File(dirName, "cwallet.sso");
      // Success means the file is gone afterwards: a directory that never held cwallet.sso also
      // returns true because exists() is false.
      return ssoFile.delete() || !ssoFile.exists();
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /**
   * Browse the file system to locate the wallet.
   */
  public String browseDirectory(String currDir)
  {
    try
    {
      File initialDirectory = new File(currDir);
      File freeFile;
      
      String title = owmMsgBundle.getMessage("1665", false);
      DirectoryDialog dlg = new DirectoryDialog(m_frame, title);
      // Creating directories is allowed, so a Save As target need not exist beforehand.
      dlg.setCreateAllowed(true);
      // Any exception gives null, including a NullPointerException from a null currDir in the File
      // constructor or from a null result of runDialog.
      freeFile = dlg.runDialog(initialDirectory);
      currDir = freeFile.getPath();

      return currDir;
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /**
   * Check if wallet file exists.
   */
  public boolean isWalletExists(String dirName)
  {
    boolean status = false;

    if (dirName == null)
      return false;
    // ewallet.p12 is checked first and ewallet.der only when the first is not readable; being able
    // to read either file counts as a wallet.
    status = (new File(dirName, "ewallet.p12")).canRead();
    if (!status)
    {
      status = (new File(dirName, "ewallet.der")).canRead();
    }

    return status;
  }

  /**
   * Check if SSO file exists in the user specified directory.
   */
  public boolean isSsoWalletExists(String dirName)
  {
    boolean status = false;

    if (dirName == null)
      return false;

    // Only readability of cwallet.sso is tested; openWallet uses this to set the auto-login flag.
    status = (new File(dirName, "cwallet.sso")).canRead();
    return status;
  }

  /**
   * Check if the wallet file is accessible in the user specified directory in
   * the file system.
   */
  public boolean isWalletRemovable(String dirName)
  {
    boolean status = false;

    if (dirName == null)
      return false;
    // Same test as isWalletExists: a readable ewallet.p12 or ewallet.der.
    status = (new File(dirName, "ewallet.p12")).canRead();
    if (!status)
    {
      status = (new File(dirName, "ewallet.der")).canRead();
    }

    return status;
  }

  public boolean isDirExists(String dirName)
  {
    boolean status = false;

    if (dirName == null)
      return false;
    File tempDir; 
    tempDir = new File(dirName);
    // True for any existing path, whether it is a file or a directory.
    status = tempDir.exists();
    return status;
  }

  public boolean createSubDir(String dirName)
  {
    boolean status = false;

    if (dirName == null)
      return false;
    File tempDir; 
    tempDir = new File(dirName);  
    try
    {
      // mkdirs creates missing parent directories as well. Its boolean result is ignored, and
      // success is judged by whether the path exists afterwards, so a directory that was already
      // there also returns true.
      tempDir.mkdirs();
    }
    catch (Exception ex)
    {
      return false;
    }
    status = isDirExists(dirName);
    return status;
  }


  /**
   * Actions disabled once a wallet is open: creating and opening another.
   */
  protected String[] getWalletMenuDisabledItems()
  {
    String list[] = {
        "WALLET_NEW",
        "WALLET_OPEN",
                };   
    return list;
  }

  /**
   * Adds upload to the open-wallet list, used whenever no installed user certificate exists.
   */
  protected String[] getWalletMenuWithUploadDisabledItems()
  {
    String list[] = {
        "WALLET_NEW", 
        "WALLET_OPEN",
        "WALLET_UPLOAD",
            };   
    return list;
  }

  /**
   * The wallet actions that need an open wallet, disabled after closing; deleting uses the same
   * list.
   */
  protected String[] getCloseWalletMenuDisabledItems()
  {
    String list[] = {
            "WALLET_CLOSE",
            "WALLET_SAVE",
            "WALLET_SAVE_AS",
            "WALLET_SAVE_SYS",
            "WALLET_DEL",
            "WALLET_PASS",
            "WALLET_UPLOAD",
            "WALLET_EXP_SSO"
            };   
    return list;
  }

  /**
   * Same entries as the close list; deleteWallet passes this one after closing the deleted wallet.
   */
  protected String[] getDeleteWalletMenuDisabledItems()
  {
    String list[] = {
            "WALLET_CLOSE",
            "WALLET_SAVE",
            "WALLET_SAVE_AS",
            "WALLET_SAVE_SYS",
            "WALLET_DEL",
            "WALLET_PASS",
            "WALLET_UPLOAD",
            "WALLET_EXP_SSO"
            };   
    return list;
  }

  /**
   * For a wallet with no key pairs. The PKCS11 version leaves CERT_IMP enabled, while the other
   * version disables it as well.
   */
  protected String[] getOpMenuDisabledItemsNoUserCertReq()
  {
        if (m_clientObj.isPKCS11Wallet()) 
        {
          String list[] = {
             "CERT_REM_CR",
             "CERT_REM_USERCERT",
             "CERT_EXP_UC",
             "CERT_EXP_CR",
             "CERT_EXP_WALLET",
                   }; 
          return list;
        }
        else
        {
          String list[] = {
            "CERT_REM_CR", 
            "CERT_IMP",
            "CERT_REM_USERCERT",
            "CERT_EXP_UC",
            "CERT_EXP_CR",
            "CERT_EXP_WALLET",
                };   
          return list;
        }
  }

  /**
   * Used when only trusted certificates can be handled; with the same PKCS11 split as the list
   * above.
   */
  protected  String[] getOpMenuOnlyTrusted()
  {
        if (m_clientObj.isPKCS11Wallet()) 
        {
          String list[] = {
            "CERT_REM_CR", 
            "CERT_REM_USERCERT",
            "CERT_EXP_UC",
            "CERT_EXP_CR",
            "CERT_EXP_WALLET",
                   }; 
          return list;
        }
        else
        {
          String list[] = {
            "CERT_REM_CR", 
            "CERT_IMP",
            "CERT_REM_USERCERT",
            "CERT_EXP_UC",
            "CERT_EXP_CR",
            "CERT_EXP_WALLET",
                };   
          return list;
        }
  }

  /**
   * Nothing is disabled for a file wallet, while a PKCS11 wallet always has wallet export
   * disabled.
   */
  protected String[] getOpMenuAllEnabled()
  {
    if (m_clientObj.isPKCS11Wallet()) 
    {
      String list[] = {
                        "CERT_EXP_WALLET",
                   }; 
      return list;
    }
    else
    {
      String list[] = {
               };   
      return list;
    }
  }

  /**
   * Every certificate operation, used when no wallet is open.
   */
  protected String[] getOpMenuAllDisabled()
    {
    String list[] = {
                 "CERT_CREAT",
                 "CERT_REM_CR",
                 "CERT_IMP",
                 "CERT_IMP_TC",
                 "CERT_REM_USERCERT",
                 "CERT_REM_TC",
                 "CERT_EXP_UC",
                 "CERT_EXP_CR",
                 "CERT_EXP_TCR",
                 "CERT_EXP_TC_ALL",
                 "CERT_EXP_WALLET",
                 };
      return list;
  }

  /**
   * Returns true at once for wallets that are not PKCS11. For a PKCS11 wallet it loops until the
   * client's test succeeds or one of the error paths returns false.
   */
  public boolean testWallet() 
  {
    String caption = null;
    int     retryCnt = 0;

    if (m_clientObj.isPKCS11Wallet())
    {
      while (true)
      {
        try
        {
          m_clientObj.testWallet();      // Check status of the wallet
          return true;
        }
        catch (NZException ex)
        {
            // Errors 43002 and 43000 lead to a new library and password prompt, and only 43002
            // counts toward RETRY_COUNT. Error 43001 offers a retry naming the token and loops
            // with no new input, and declining returns false. Any other code returns false.
            if (43002 == ex.error)
            {
              showErrorMessage((new Integer(ex.error)).toString() + ". " +
                               owmMsgBundle.getMessage("1823", false));
              retryCnt++;
            }
            else if (43000 == ex.error)
            {
              showErrorMessage((new Integer(ex.error)).toString() + ". " +
                               owmMsgBundle.getMessage("1824", false));
            }
            else if (43001 == ex.error)
            {
              if (!showRetryMessage((new Integer(ex.error)).toString() + ". " +
                               owmMsgBundle.getMessage("1825", false) + 
                               m_clientObj.getPKCS11Token()))
                return false;
            }
            else
            {
              showErrorMessage((new Integer(ex.error)).toString() + ". " +
                               owmMsgBundle.getMessage("1833", false));
              return false;
            }

            // On these two codes the PKCS11 dialog opens with an empty password and is re-shown
            // until a non-empty password is entered or it is cancelled.
            if ((ex.error == 43000) || 
                (ex.error == 43002))
            {
              caption = owmMsgBundle.getMessage("1822", false);
              OwmtNewPKCS11WalletDialog testPKCS11Dlg = 
                    new OwmtNewPKCS11WalletDialog(m_frame, caption);
              testPKCS11Dlg.setEmptyPassword();
              testPKCS11Dlg.show();
              caption = "";

              while ((testPKCS11Dlg.isCanceled() != true) &&
                     ("".equals(testPKCS11Dlg.getPassword()))  )
              {
                if ((testPKCS11Dlg.isCanceled() != true) &&
                    ("".equals(testPKCS11Dlg.getPassword())))
                  showErrorMessage(owmMsgBundle.getMessage("1596", false));
                testPKCS11Dlg.show();
              }

              if (testPKCS11Dlg.isCanceled())
                return false;
              else
              {
                // The library name is always applied; the token password is set only when
                // non-empty, and the next pass of the outer loop tests the wallet with these
                // values.
                m_clientObj.setPKCS11Library(testPKCS11Dlg.getLibraryName());
                if (testPKCS11Dlg.getPassword() != null)
                {
                  if (testPKCS11Dlg.getPassword().equals(""))
                    showErrorMessage(owmMsgBundle.getMessage("1596", false));
                  else
                    m_clientObj.setPKCS11Pwd(testPKCS11Dlg.getPassword());
                }
              }
            }
            // Checked after the dialog, so with three 43002 errors in a row the dialog is still
            // shown a third time and then the method returns false; 43000 errors never reach this
            // limit.
            if (retryCnt >= OwmaCommandHandler.RETRY_COUNT)
            {
              showErrorMessage(owmMsgBundle.getMessage("1692", false));
              return false;
            }
        }
      }
    }
    return true;
  }
}
