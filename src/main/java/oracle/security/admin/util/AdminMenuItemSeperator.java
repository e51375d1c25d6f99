package oracle.security.admin.util;

import java.awt.MenuItem;

/**
 * This class provides a static accessor to a MenuItem that can be used as 
 * a seperator
 */
public class AdminMenuItemSeperator
{
  private static MenuItem _seperator = null;

  public static MenuItem getSeperator()
  {
    if (_seperator == null)
    {
      // Created lazily and shared by every caller, so one instance may be added to more than one
      // menu.
      _seperator = new MenuItem();
      _seperator.setName("SEPARATOR");
    }

    return _seperator;
  }
}
