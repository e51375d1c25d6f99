/*
 * Stand-in for the GUI toolkit's ImagePainter: paints a cell's image (the given one, or the cell's
 * data when that is an image); here a Swing table cell renderer.
 */
package oracle.ewt.painter;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

public class ImagePainter extends DefaultTableCellRenderer
{
  private final Image m_image;

  public ImagePainter(Image image, int alignment)
  {
    m_image = image;
    setHorizontalAlignment(CENTER);
  }

  protected void setValue(Object value)
  {
    Image img = value instanceof Image ? (Image)value : m_image;
    setIcon(img != null ? new ImageIcon(img) : null);
    setText("");
  }
}
