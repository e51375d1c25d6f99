/*
 * Stand-in for the application container's PropertySheet: the pages of a GuiObject (tabs when
 * there are several) and, below them, the Apply and Revert buttons that addButtons adds, enabled
 * while a page is modified.
 */
package oracle.sysman.emSDK.adminObj.client;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import oracle.sysman.emSDK.client.appContainer.ImageLoader;

public class PropertySheet extends JPanel
{
  private final ImageLoader m_loader;
  private final List<PropertyPage> m_pages = new ArrayList<PropertyPage>();
  private JButton m_apply;
  private JButton m_revert;

  public PropertySheet(ImageLoader loader)
  {
    super(new BorderLayout());
    m_loader = loader;
  }

  /**
   * Builds the sheet of a GuiObject, as the container does when it shows the object: each page is
   * made, added, created and initialized; the buttons follow for a modifiable object.
   */
  public static PropertySheet show(GuiObject object, ImageLoader loader)
  {
    PropertySheet sheet = object.createPropertySheet(loader);
    for (int i = 0; i < object.getNumPages(); i++)
    {
      PropertyPage page = object.createPageAt(i);
      sheet.addPage(page);
      page.onCreatePage();
      page.initializePage();
    }
    sheet.layoutPages(object.getPreferredPageSize(), object.arePagesResizable());
    if (object.isModifiable())
      sheet.addButtons();
    return sheet;
  }

  protected void addPage(PropertyPage page)
  {
    page.m_sheet = this;
    m_pages.add(page);
  }

  private void layoutPages(java.awt.Dimension size, boolean resizable)
  {
    Component content;
    if (m_pages.size() == 1)
      content = m_pages.get(0);
    else
    {
      JTabbedPane tabs = new JTabbedPane();
      for (PropertyPage p : m_pages)
        tabs.addTab(p.getTitle(), p);
      content = tabs;
    }
    if (size != null)
      content.setPreferredSize(size);
    if (resizable)
      add(content, BorderLayout.CENTER);
    else
    {
      JPanel fixed = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
      fixed.add(content);
      add(fixed, BorderLayout.CENTER);
    }
  }

  protected void addButtons()
  {
    JPanel row = new JPanel(new FlowLayout(FlowLayout.TRAILING));
    m_apply = new JButton("Apply");
    m_revert = new JButton("Revert");
    m_apply.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        onApply();
      }
    });
    m_revert.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        onRevert();
      }
    });
    row.add(m_apply);
    row.add(m_revert);
    add(row, BorderLayout.SOUTH);
    pageModified(false);
  }

  void pageModified(boolean modified)
  {
    if (m_apply != null)
    {
      m_apply.setEnabled(modified);
      m_revert.setEnabled(modified);
    }
  }

  public void onApply()
  {
    resetModified();
  }

  public void onRevert()
  {
    resetModified();
  }

  public void resetModified()
  {
    pageModified(false);
  }
}
