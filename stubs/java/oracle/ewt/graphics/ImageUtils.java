/*
 * Stand-in for the GUI toolkit's ImageUtils: loads an image resource relative to a class (or from
 * the class path root with a leading slash), fully decoded; null when it cannot be read.
 */
package oracle.ewt.graphics;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public class ImageUtils
{
  public static Image getImageResource(Class cls, String name)
  {
    URL url = cls.getResource(name);
    if (url == null)
      return null;
    try
    {
      return ImageIO.read(url);
    }
    catch (IOException e)
    {
      return null;
    }
  }
}
