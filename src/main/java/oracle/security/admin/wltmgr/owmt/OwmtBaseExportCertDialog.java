/*
 * Abstract base for certificate-export dialogs. It builds a control panel with a subclass-supplied
 * top panel above a shared bottom panel that holds a description, a directory field with a Browse
 * button, and a file-name field. Browse opens a directory chooser that starts at the directory set
 * by setFSDir and writes the choice into the directory field. Callers read the trimmed directory
 * and file name back through the getters. setFileName, getFSDir and getFileName use fields created
 * in createBottomPanel, so that method must have run first.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;

import oracle.ewt.EwtContainer;
import oracle.ewt.button.PushButton;
import oracle.ewt.dialog.directory.DirectoryDialog;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.multiLineLabel.MultiLineLabel;

public abstract class OwmtBaseExportCertDialog extends OwmtBaseDialog
{ 
  private MultiLineLabel  descMLable;
  private LWLabel         fsdLabel;
  private LWTextField     fsdField;
  private LWLabel         fnLabel;
  private LWTextField     fnField;
  
  private PushButton browseButton;
  /**
   * Start directory for Browse, relative to the working directory by default. Only setFSDir
   * changes it; a directory chosen with Browse does not update it.
   */
  private String m_initDir    = ".";
  
  public OwmtBaseExportCertDialog(BufferedFrame frame, String title)
  {
    super(frame, title);
  }
  
  protected EwtContainer createControlPanel()
  {
    // The top panel goes in CENTER, so it takes any extra space, while the bottom panel in SOUTH
    // keeps its preferred height.
    EwtContainer topPanel = createTopPanel();
    EwtContainer bottomPanel = createBottomPanel();
    EwtContainer panel = new EwtContainer();
    panel.setLayout(new BorderLayout());
    panel.add(topPanel, BorderLayout.CENTER);
    panel.add(bottomPanel, BorderLayout.SOUTH);
    return panel;
  }
  
  // will be implemented by derived classes
  protected abstract EwtContainer createTopPanel();
  
  protected EwtContainer createBottomPanel()
  {
    EwtContainer panel = new EwtContainer();
    panel.setLayout(new GridBagLayout());
    
    // Create the description message label
    m_nslString = owmMsgBundle.getMessage("1061", false);
    descMLable = new MultiLineLabel(m_nslString); // * i18n-ok:p

    // add the multi line label to UI
    GridBagConstraints c = new GridBagConstraints();
    c.weightx   = 1.0;
    c.anchor    = GridBagConstraints.NORTHWEST;
    c.fill      = GridBagConstraints.HORIZONTAL;
    // REMAINDER ends the row, so the description sits alone on the first row.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.insets    = new Insets(10,20,5,20);
    ((GridBagLayout)panel.getLayout()).setConstraints(descMLable, c);
    panel.add(descMLable);
    
    // Create the fileSelectionDialog label
    m_nslString = owmMsgBundle.getMessage("1062", false);
    fsdLabel    = new LWLabel(m_nslString);

    // add the label
    c = new GridBagConstraints();
    // Second row: this label, then the directory field (weightx 1, so it takes the spare width),
    // then the Browse button, which ends the row.
    c.fill    = GridBagConstraints.NONE;
    c.insets  = new Insets(5,20,5,5);
    ((GridBagLayout)panel.getLayout()).setConstraints(fsdLabel, c);
    panel.add(fsdLabel);
    
    // Create the Text field for fsd
    fsdField = new LWTextField();
    
    // add the text field to UI
    c = new GridBagConstraints();
    c.weightx = 1.0;
    c.fill    = GridBagConstraints.HORIZONTAL;
    c.insets  = new Insets(5,5,0,0);
    ((GridBagLayout)panel.getLayout()).setConstraints(fsdField, c);
    panel.add(fsdField);
    
    // Create the Browse Button
    browseButton    = new PushButton();
    browseButton.setLeftmost(true);
    browseButton.setRightmost(true);
    browseButton.setLabel(owmMsgBundle.getMessage("1003", false));
    browseButton.addActionListener(this);

    // add the button to UI
    c = new GridBagConstraints();
    c.fill          = GridBagConstraints.NONE;
    c.gridwidth     = GridBagConstraints.REMAINDER;
    c.insets        = new Insets(8,10,5,20);
    ((GridBagLayout)panel.getLayout()).setConstraints(browseButton, c);
    panel.add(browseButton);
    
    // Create the file name label
    m_nslString = owmMsgBundle.getMessage("1063", false);
    fnLabel      = new LWLabel(m_nslString);

    // add the label
    c = new GridBagConstraints();
    // Third row: the file-name label and field; the field's REMAINDER closes the row.
    c.anchor  = GridBagConstraints.NORTHWEST;
    c.fill    = GridBagConstraints.NONE;
    c.insets  = new Insets(0,20,20,0);
    ((GridBagLayout)panel.getLayout()).setConstraints(fnLabel, c);
    panel.add(fnLabel);
    
    fnField = new LWTextField();

    // add the text field to UI
    c = new GridBagConstraints();
    c.gridwidth   = GridBagConstraints.REMAINDER;
    c.weightx     = 1.0;
    c.fill        = GridBagConstraints.HORIZONTAL;
    c.insets      = new Insets(0,5,20,20);
    ((GridBagLayout)panel.getLayout()).setConstraints(fnField, c);
    panel.add(fnField);

    return panel;
  }
  
  public void actionPerformed(ActionEvent evt)
  {
    // The source is matched by reference. Events from any other source, such as the base dialog's
    // own buttons, go to the superclass.
    if (evt.getSource() == browseButton)
    {
      String dirname = browseDirectory(m_initDir);
      // On cancel or error the result is m_initDir, so the field is overwritten with the start
      // directory rather than left as typed.
      fsdField.setText(dirname);
    } else {
      super.actionPerformed(evt);
    }
  }
  

/**
 * Launches directory dialog to get directory
 * @param   initDir   - initial directory
 * @return  directory selected, or initDir if cancel/error
 */
public String browseDirectory(String initDir)
{
  // Preset so that any exception leaves initDir as the result, including a null return from
  // runDialog, which makes getPath throw.
  String gottenDir = initDir;
  try {
    File initFile    = new File(initDir);
    DirectoryDialog fileDlg  = new DirectoryDialog(m_frame, "Select Directory"); // * i18n-ok:p_ns
    File returnFile  = fileDlg.runDialog(initFile);
    gottenDir        = returnFile.getPath();
  } catch (Exception e) { } // nothing to do here
  return gottenDir;
}
  
  
  public void setFSDir(String dir)
  {
    // This does not fill the directory field, so getFSDir still returns only what was typed or
    // chosen.
    m_initDir = dir;
  }
  
  public String getFSDir()
  {
  // The text is trimmed, so " /tmp " comes back as "/tmp".
  return (fsdField.getText()).trim();
  }

  public void setFileName(String fname)
  {
    fnField.setText(fname);
  }
  
  public String getFileName()
  {
    return (fnField.getText()).trim();
  }
  
} // End of OwmtBaseExportCertDialog class
