/*
 * Asks how a certificate should be imported. It shows a caption and two checkboxes built with the
 * same LWCheckboxGroup, and the second starts checked. The caller reads the choice through
 * doCutPasteCertificate, which reports only the first box's state. On activation the dialog sets
 * its hidden status text to the caption message and focuses the confirm button.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;

import oracle.ewt.EwtContainer;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWCheckboxGroup;
import oracle.ewt.lwAWT.LWLabel;

public class OwmtImpCertOptionDialog extends OwmtBaseDialog
{
  private LWLabel       captionLabel;  
  private LWCheckboxGroup      groupCheckBox;
  private LWCheckbox           firstRadioButton;
  private LWCheckbox           secondRadioButton;
  
  public OwmtImpCertOptionDialog(BufferedFrame frame, String dialogname)
  {
     super(frame, dialogname);
  }
  
  //=================================================================================
  //    Dialog control panel
  //       
  protected EwtContainer createControlPanel()
  {
    setSize(500, 150);    
    EwtContainer cp = new EwtContainer();
    cp.setLayout(new GridBagLayout());
   
    // Caption Label
    m_nslString = owmMsgBundle.getMessage("1051", false);   
    captionLabel = new LWLabel(m_nslString);
    GridBagConstraints captionLabelConstraints = new GridBagConstraints();
    captionLabelConstraints.gridwidth = GridBagConstraints.REMAINDER;
    captionLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
    captionLabelConstraints.fill = GridBagConstraints.NONE;
    captionLabelConstraints.insets = new Insets(5, 5, 5, 5);
    // The internal padding adds 5 pixels on each axis around the caption's text.
    captionLabelConstraints.ipadx = 5;
    captionLabelConstraints.ipady = 5;
   ((GridBagLayout)cp.getLayout()).setConstraints(captionLabel, captionLabelConstraints); 
    cp.add(captionLabel);
    
    // Group check boxes
    groupCheckBox = new LWCheckboxGroup();
           
    // Paste
    m_nslString = owmMsgBundle.getMessage("1052", false);
    
    // The first box is built with the group and starts unchecked.
    firstRadioButton = new LWCheckbox(m_nslString, groupCheckBox, false);     
    GridBagConstraints firstRadioButtonConstraints= new GridBagConstraints();
    firstRadioButtonConstraints.gridwidth= GridBagConstraints.REMAINDER;
    firstRadioButtonConstraints.anchor= GridBagConstraints.NORTHWEST;
    firstRadioButtonConstraints.fill= GridBagConstraints.NONE;
    // The zero bottom inset keeps the two options close together; the second box adds 5 pixels
    // below the pair.
    firstRadioButtonConstraints.insets= new Insets(0, 5, 0, 5);    
    ((GridBagLayout)cp.getLayout()).setConstraints(firstRadioButton, firstRadioButtonConstraints);   
    cp.add(firstRadioButton);
    
    // File
    m_nslString = owmMsgBundle.getMessage("1053", false);
    // This box starts checked, so doCutPasteCertificate returns false unless the user picks the
    // first option.
    secondRadioButton = new LWCheckbox(m_nslString, groupCheckBox, true);      
    GridBagConstraints secondRadioButtonConstraints= new GridBagConstraints();
    secondRadioButtonConstraints.gridwidth= GridBagConstraints.REMAINDER;
    secondRadioButtonConstraints.anchor= GridBagConstraints.NORTHWEST;
    secondRadioButtonConstraints.fill= GridBagConstraints.NONE;
    secondRadioButtonConstraints.insets= new Insets(0, 5, 5, 5);    
    ((GridBagLayout)cp.getLayout()).setConstraints(secondRadioButton, secondRadioButtonConstraints);   
    cp.add(secondRadioButton);  
     
    // This focus request is made while the panel is being built; windowActivated later moves focus
    // to the confirm button.
    secondRadioButton.requestFocus(); 
    return cp;
  }
 
  
  //=================================================================================
  //    Check which radio button is on 
  //
  public boolean doCutPasteCertificate()
  {
    // The result is true only when the first box is checked, and false when the second box holds
    // the choice.
    return firstRadioButton.getState();
  }
  
  public void windowActivated(WindowEvent e)
  {
    // The hidden status text reuses the caption's message 1051.
    setHiddenStatusText(owmMsgBundle.getMessage("1051", false)); 
    confirmButton.requestFocus();
  }  
}
