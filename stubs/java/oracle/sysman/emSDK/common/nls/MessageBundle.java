/*
 * Stand-in for the application container's MessageBundle: the translated messages of one facility,
 * read from the resource bundle <package>.<facility>Msg once the package is set. A '&' in a text
 * marks the mnemonic letter; it is kept only when asked for. A key the bundle lacks gives the key.
 */
package oracle.sysman.emSDK.common.nls;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessageBundle
{
  private final String m_facility;
  private ResourceBundle m_bundle;

  public MessageBundle(String facility)
  {
    m_facility = facility;
  }

  public synchronized void setPackage(String pkg)
  {
    m_bundle = ResourceBundle.getBundle(pkg + "." + m_facility + "Msg");
  }

  public String getMessage(String key)
  {
    return getMessage(key, false);
  }

  public synchronized String getMessage(String key, boolean withMnemonic)
  {
    String text;
    try
    {
      text = m_bundle.getString(key);
    }
    catch (MissingResourceException e)
    {
      return key;
    }
    return withMnemonic ? text : text.replace("&", "");
  }
}
