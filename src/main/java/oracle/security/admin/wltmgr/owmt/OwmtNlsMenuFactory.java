/*
 * Creates menus, menu items and checkbox menu items whose visible text is looked up by key in a
 * shared message bundle. Each factory method takes a message subkey, and the item methods also
 * take the command event string the item will fire.
 */
package oracle.security.admin.wltmgr.owmt;

import oracle.ewt.lwAWT.lwMenu.LWMenu;
import oracle.ewt.lwAWT.lwMenu.LWPopupMenu;
import oracle.sysman.emSDK.client.guiComponent.commandAdapter.CheckboxMenuCommandItem;
import oracle.sysman.emSDK.client.guiComponent.commandAdapter.MenuCommandItem;
import oracle.sysman.emSDK.common.nls.MessageBundle;

/**
 * Menu factory that does the EW->NLS conversion.
 */
public class OwmtNlsMenuFactory {
  protected String               m_nslString;
  /**
   * Static, so every factory instance and subclass shares the one bundle created in the static
   * block below.
   */
  protected static MessageBundle owmMsgBundle;
  
  /* Class initalization */
  static { owmMsgBundle = new MessageBundle("Owm"); }

  public OwmtNlsMenuFactory() {
    // Each new instance sets the resource package on the shared bundle again before any lookup is
    // made through it.
    owmMsgBundle.setPackage("oracle.security.resources");
  }

  /**
   * The menu text comes from the bundle, and each menu gets its own new popup menu to hold its
   * items.
   */
  public LWMenu createMenu ( String mSubkey ) {
    return new LWMenu(owmMsgBundle.getMessage(mSubkey, false), new LWPopupMenu());
  }
  public MenuCommandItem createMenuItem ( String mEvent, String mSubkey ) {
    return new MenuCommandItem( mEvent, owmMsgBundle.getMessage(mSubkey, false));
  }
  public CheckboxMenuCommandItem createCheckboxMenuItem (String mEvent, String mSubkey) {
    return new CheckboxMenuCommandItem(mEvent, owmMsgBundle.getMessage(mSubkey, false));
  }
}
