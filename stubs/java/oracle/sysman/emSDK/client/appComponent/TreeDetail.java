/*
 * Stand-in for the application container's tree detail, the area on the right of a tree-detail
 * application component: it shows a GuiObject's property sheet, a banner (an image over a text) or
 * any component.
 */
package oracle.sysman.emSDK.client.appComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.sysman.emSDK.adminObj.client.GuiObject;
import oracle.sysman.emSDK.adminObj.client.PropertySheet;
import oracle.sysman.emSDK.client.appContainer.ImageLoader;

public class TreeDetail extends JPanel
{
  private final ImageLoader m_loader;

  TreeDetail(ImageLoader loader)
  {
    super(new BorderLayout());
    m_loader = loader;
  }

  public void showPropertyPanel(GuiObject object)
  {
    PropertySheet sheet = PropertySheet.show(object, m_loader);
    JPanel panel = new JPanel(new BorderLayout());
    JLabel title = new JLabel(object.getDisplayName());
    title.setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 6));
    panel.add(title, BorderLayout.NORTH);
    panel.add(sheet, BorderLayout.CENTER);
    showComponent(new JScrollPane(panel));
  }

  public void showBannerPanel(Image image, String text)
  {
    JPanel banner = new JPanel(new BorderLayout());
    banner.setBackground(Color.white);
    if (image != null)
      banner.add(new JLabel(new ImageIcon(image)), BorderLayout.NORTH);
    JTextArea lines = new JTextArea(text);
    lines.setEditable(false);
    lines.setOpaque(false);
    lines.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
    banner.add(lines, BorderLayout.CENTER);
    showComponent(banner);
  }

  public void showComponent(Component component)
  {
    removeAll();
    add(component, BorderLayout.CENTER);
    revalidate();
    repaint();
  }
}
