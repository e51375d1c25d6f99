/*
 * Stand-in for the GUI toolkit's ImageStrip: an image holding a row of cells of the given width
 * (normal, pressed, disabled...); the first cell is the button's image.
 */
package oracle.ewt.graphics;

import java.awt.Image;
import java.awt.image.BufferedImage;

public class ImageStrip
{
  private final Image m_image;
  private final int m_cellWidth;

  public ImageStrip(Image image, int cellWidth)
  {
    m_image = image;
    m_cellWidth = cellWidth;
  }

  /** The first cell of the strip, or null without an image. */
  public Image getImage()
  {
    if (m_image instanceof BufferedImage && ((BufferedImage)m_image).getWidth() > m_cellWidth)
    {
      BufferedImage b = (BufferedImage)m_image;
      return b.getSubimage(0, 0, m_cellWidth, b.getHeight());
    }
    return m_image;
  }
}
