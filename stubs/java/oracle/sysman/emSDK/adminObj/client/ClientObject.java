/*
 * Stand-in for the application container's ClientObject, the client-side object an application
 * administers (shown through GuiObjects).
 */
package oracle.sysman.emSDK.adminObj.client;

public class ClientObject
{
  public ClientObject()
  {
  }
}
