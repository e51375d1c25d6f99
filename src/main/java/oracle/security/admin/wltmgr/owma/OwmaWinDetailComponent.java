package oracle.security.admin.wltmgr.owma;

import oracle.ewt.lwAWT.lwMenu.LWMenu;
import oracle.ewt.lwAWT.lwMenu.LWMenuSeparator;
import oracle.security.admin.util.AdminTRACE;
import oracle.security.admin.wltmgr.owmo.OwmoClient;
import oracle.security.admin.wltmgr.owmo.OwmoWinClient;
import oracle.sysman.emSDK.client.appContainer.WebApplication;

/**
 * OwmaWinDetailComponent - The Windows variant of the main
 * container component.
 *
 * The association of the event handler and
 * OWM client library is made in this class.
 *
 */
public class OwmaWinDetailComponent extends OwmaDetailComponent
{
    public OwmaWinDetailComponent (WebApplication webApp)
    {
        super (webApp);
    }

    protected void addAdditionalMenuItems(LWMenu menu)
    {
        // The command string must match the one tested in
        // OwmaWinCommandHandler.handleStandardMenuCommand() and
        // processUseWindowsRegistryCommand().
        menu.getSubMenu().add(m_menuItem.createCheckboxMenuItem("WALLET_USE_WINDOWS_REGISTRY", "1804"));
        menu.getSubMenu().add(new LWMenuSeparator());
    }

    // ------------------------------------------------------------
    // Protected methods overriding the OWM core classes with
    // the Windows specific client and command handler.
    // ------------------------------------------------------------
    protected OwmoClient createOwmoClient()
    {
        return new OwmoWinClient();
    }

    protected OwmaCommandHandler createOwmaCommandHandler()
    {
        // Assumes m_container is a WebApplication.
        return new OwmaWinCommandHandler((WebApplication)m_container, this);
    }

    private void debug(String str)
    {
        AdminTRACE.out("OwmaWinDetailComponent: " + str);
    }
}
