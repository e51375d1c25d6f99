/*
 * Keeps settings from owm.ora, in the directory given by the OWM_HOME system property. They load
 * once at class initialisation, the getters read them from memory, and setProperty changes only
 * memory until saveProperties writes the whole set back.
 */
package oracle.security.admin.wltmgr.owma;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

class OwmaProperties
{
  private static File _owmPropertiesFile = 
    new File(System.getProperty("OWM_HOME"), "owm.ora");
  private static Properties _owmProperties = new Properties();
  
  
  static
  {
    try
    {
      FileInputStream is = new FileInputStream(_owmPropertiesFile);
      
      // Any load failure is silently ignored, which leaves the map empty, so the getters then
      // return null or the given default.
      _owmProperties.load(is);
      
      is.close();
    }
    catch (Exception e) {}
  }
  
  public static String getProperty(String key)
  {
    return _owmProperties.getProperty(key);
  }
  
  public static String getProperty(String key, String defaultValue)
  {
    return _owmProperties.getProperty(key, defaultValue);
  }
  
  public static void setProperty(String key, String value)
  {
    _owmProperties.put(key, value);
  }
  
  public static void saveProperties()
  {
    try
    {
      FileOutputStream os = new FileOutputStream(_owmPropertiesFile);
      
      // Save failures are swallowed too, so callers cannot tell whether anything was written.
      _owmProperties.save(os, "OWM Settings");
      
      os.close();
    }
    catch (Exception e) {}
  }
}
