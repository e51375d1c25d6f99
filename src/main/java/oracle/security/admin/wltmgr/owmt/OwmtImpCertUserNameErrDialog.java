/*
 * Shows a multi-line description above a caption and a read-only common-name field. The caller
 * fills the field through setCommonName, and it holds no value until then.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import oracle.ewt.EwtContainer;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.multiLineLabel.MultiLineLabel;

public class OwmtImpCertUserNameErrDialog extends OwmtBaseDialog
{
  private EwtContainer    controlPanel;
  private BufferedFrame   m_frame;
  
  private MultiLineLabel  descMLable;  
  private LWLabel         cmnName;
  private LWTextField     cnField;
  
 
  public OwmtImpCertUserNameErrDialog(BufferedFrame frame, String dialogname)
  {
     super(frame, dialogname);     
     m_frame= frame;
  }
  
  protected EwtContainer createControlPanel()
  {
    this.setSize(450, 150);
    
    EwtContainer cp = new EwtContainer();  
    cp.setLayout(new GridBagLayout());
    
    // Description multiline label
    m_nslString= owmMsgBundle.getMessage("1055", false);
    descMLable= new MultiLineLabel(m_nslString);  
    
    // The description takes its own full-width row, and HORIZONTAL fill lets the multi-line label
    // use the whole width.
    GridBagConstraints descConstraints= new GridBagConstraints();
    descConstraints.gridwidth= GridBagConstraints.REMAINDER;
    descConstraints.weightx= 1.0;
    descConstraints.anchor= GridBagConstraints.NORTHWEST;    
    descConstraints.fill= GridBagConstraints.HORIZONTAL;
    descConstraints.insets= new Insets(10, 10, 5, 20);
    ((GridBagLayout)cp.getLayout()).setConstraints(descMLable, descConstraints);
    cp.add(descMLable);
    
    // Common name
    m_nslString= owmMsgBundle.getMessage("1015", false);
    cmnName= new LWLabel(m_nslString);  
    // The caption has default gridwidth, so the field added next shares its row and closes it with
    // REMAINDER.
    GridBagConstraints cmnNameConstraints= new GridBagConstraints();    
    cmnNameConstraints.fill= GridBagConstraints.NONE;
    cmnNameConstraints.insets= new Insets(0, 20, 0, 0);
    ((GridBagLayout)cp.getLayout()).setConstraints(cmnName, cmnNameConstraints);   
    cp.add(cmnName);
    
    cnField= new LWTextField();
    // Read-only because it only displays the name, which setCommonName fills.
    cnField.setEditable(false);
    
    
    GridBagConstraints cnFieldConstraints= new GridBagConstraints();
    cnFieldConstraints.gridwidth= GridBagConstraints.REMAINDER;
    cnFieldConstraints.weightx= 1.0;
    cnFieldConstraints.fill= GridBagConstraints.HORIZONTAL;
    cnFieldConstraints.insets= new Insets(5,5,5,20);
    ((GridBagLayout)cp.getLayout()).setConstraints(cnField, cnFieldConstraints);
    cp.add(cnField);
    
    return cp;
  }

  public void setCommonName(String commonName)
  {
    // cnField exists only after createControlPanel, so calling this earlier throws
    // NullPointerException.
    cnField.setText(commonName);
  }
}
