package oracle.security.admin.wltmgr.owmt;

import oracle.sysman.emSDK.adminObj.client.PropertySheet;
import oracle.sysman.emSDK.client.appContainer.ImageLoader;

/**
 * OEM Property Sheet.
 */
public class OwmtPropSheet extends PropertySheet
{
  /**
   * Package-private, so only classes in this package can create the sheet.
   */
  OwmtPropSheet(ImageLoader il)
  {
    super(il);
  }

  protected void addButtons()
  {
    // Don't add any buttons to the PropertySheet.
  }
}
