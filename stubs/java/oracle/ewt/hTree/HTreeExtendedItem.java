/*
 * Stand-in for the GUI toolkit's HTreeExtendedItem, a tree item with an icon and client data.
 */
package oracle.ewt.hTree;

import java.awt.Image;

public class HTreeExtendedItem extends HTreeItem
{
  private final Image m_image;

  public HTreeExtendedItem(String label, Image image, Object data, int style)
  {
    super(label);
    m_image = image;
    setUserObject(data);
  }

  Image getImage()
  {
    return m_image;
  }
}
