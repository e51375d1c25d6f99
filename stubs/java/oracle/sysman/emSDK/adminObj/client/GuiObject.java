/*
 * Stand-in for the application container's GuiObject: how a client object is shown, as a property
 * sheet of pages.
 */
package oracle.sysman.emSDK.adminObj.client;

import java.awt.Dimension;

import oracle.sysman.emSDK.client.appContainer.ImageLoader;

public abstract class GuiObject
{
  private final ClientObject m_client;
  private PropertySheet m_sheet;

  public GuiObject(ClientObject client)
  {
    m_client = client;
  }

  public abstract String getDisplayName();

  public abstract int getNumPages();

  public abstract PropertyPage createPageAt(int index);

  protected boolean arePagesResizable()
  {
    return false;
  }

  protected boolean isModifiable()
  {
    return false;
  }

  /** Null lets the pages take their own preferred size. */
  public Dimension getPreferredPageSize()
  {
    return null;
  }

  public PropertySheet createPropertySheet(ImageLoader loader)
  {
    PropertySheet sheet = new PropertySheet(loader);
    setPropertySheet(sheet);
    return sheet;
  }

  public void setPropertySheet(PropertySheet sheet)
  {
    m_sheet = sheet;
  }
}
