/*
 * Stand-in for the GUI toolkit's ImageCanvas: a component showing one image at its natural size,
 * centred, or scaled to the component's size with scaling mode 1.
 */
package oracle.ewt.imageCanvas;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;

public class ImageCanvas extends JComponent
{
  private final Image m_image;
  private int m_scaling;

  public ImageCanvas(Image image)
  {
    m_image = image;
  }

  public void setScalingMode(int mode)
  {
    m_scaling = mode;
    repaint();
  }

  public Dimension getPreferredSize()
  {
    if (m_image == null || isPreferredSizeSet())
      return super.getPreferredSize();
    return new Dimension(Math.max(0, m_image.getWidth(this)), Math.max(0, m_image.getHeight(this)));
  }

  protected void paintComponent(Graphics g)
  {
    if (m_image == null)
      return;
    if (m_scaling == 1)
    {
      g.drawImage(m_image, 0, 0, getWidth(), getHeight(), this);
      return;
    }
    int x = (getWidth() - m_image.getWidth(this)) / 2;
    int y = (getHeight() - m_image.getHeight(this)) / 2;
    g.drawImage(m_image, x, y, this);
  }
}
