/*
 * Stand-in for the application container's PropertyPage, one named page of a property sheet. The
 * sheet builds the page with onCreatePage and then fills it with initializePage; a page reports
 * unsaved changes with setModified.
 */
package oracle.sysman.emSDK.adminObj.client;

import javax.swing.JPanel;

public class PropertyPage extends JPanel
{
  private final String m_title;
  PropertySheet m_sheet;

  public PropertyPage(String title)
  {
    m_title = title;
  }

  public String getTitle()
  {
    return m_title;
  }

  protected void onCreatePage()
  {
  }

  protected void initializePage()
  {
  }

  /** Pages may validate their tree directly, which AWT allows only under the tree lock. */
  protected void validateTree()
  {
    synchronized (getTreeLock())
    {
      super.validateTree();
    }
  }

  public void setModified(boolean modified)
  {
    if (m_sheet != null)
      m_sheet.pageModified(modified);
  }
}
