/*
 * Builds menus, plain menu items and checkbox menu items. Their labels come from the "Owm" message
 * bundle by key, and the command string the caller gives becomes the item's command.
 */
package oracle.security.admin.wltmgr.owmb;

import oracle.ewt.lwAWT.lwMenu.LWMenu;
import oracle.ewt.lwAWT.lwMenu.LWPopupMenu;
import oracle.sysman.emSDK.client.guiComponent.commandAdapter.CheckboxMenuCommandItem;
import oracle.sysman.emSDK.client.guiComponent.commandAdapter.MenuCommandItem;
import oracle.sysman.emSDK.common.nls.MessageBundle;

public class OwmbMenuFactory 
{
  protected String m_nslString;
  protected static MessageBundle owmMsgBundle = new MessageBundle("Owm");

  public OwmbMenuFactory()
  {
    // The bundle is static, so each construction points the one shared bundle at the resources
    // package before any label is looked up.
    owmMsgBundle.setPackage( "oracle.security.resources");
  }

  public LWMenu createMenu(String msgKey)
  {
    return new LWMenu(owmMsgBundle.getMessage(msgKey,false), new LWPopupMenu());
  }

  public MenuCommandItem createMenuItem(String itemCmd, String msgKey)
  {
    return new MenuCommandItem(itemCmd, owmMsgBundle.getMessage(msgKey,false));
  }

  public CheckboxMenuCommandItem createCheckboxMenuItem(String itemCmd, String msgKey)
  {
      return new CheckboxMenuCommandItem(itemCmd, owmMsgBundle.getMessage(msgKey,false));
  }
}
