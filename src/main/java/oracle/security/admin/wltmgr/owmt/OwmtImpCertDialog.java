/*
 * Collects a certificate as text in a scrollable monospaced text area below a description label,
 * where the user types or pastes it. getB64CertReq returns the area's whole content to the caller.
 * onPaste reads the system clipboard captured when the instance was created and appends any string
 * it holds to the area. The dialog implements ClipboardOwner with an empty lostOwnership.
 * windowActivated puts keyboard focus in the text area every time the window is activated.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import oracle.ewt.EwtContainer;
import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextArea;
import oracle.ewt.scrolling.scrollBox.ScrollBox;

public class OwmtImpCertDialog extends OwmtBaseDialog implements ClipboardOwner
{
  private EwtContainer    controlPanel;
  private BufferedFrame   m_frame;
  private LWLabel         descLabel;  
  private LWTextArea      certTextField;
  private ScrollBox       certScrollBox;
  private PushButton      pasteButton;
  
  /**
   * The system clipboard is fetched once, when the instance is created, from the toolkit.
   */
  private Clipboard       clipboard= getToolkit().getSystemClipboard();
 
 
  public OwmtImpCertDialog(BufferedFrame frame, String dialogname)
  {
     super(frame, dialogname);     
     m_frame= frame;
  }
  
  //=======================================================================================
  // createButtonPanel
  //
  
  protected EwtContainer createButtonPanel()
  {
    // This simply delegates, so the base class supplies the buttons.
    return super.createButtonPanel();
  }
  
  //======================================================================================
  //   Builds the control panel with the certificate text area
  //      
  protected EwtContainer createControlPanel()
  {
    setSize(400, 300);
    
    EwtContainer cp = new EwtContainer();  
    cp.setLayout(new GridBagLayout());
    
    // Text label as a description
    m_nslString= owmMsgBundle.getMessage("1054", false);
    descLabel= new LWLabel(m_nslString);
    
    // Label layout
    GridBagConstraints exportLabelConstraints= new GridBagConstraints();
    // The description takes a full row, stretched across the width by HORIZONTAL fill, with
    // 15-pixel margins on the sides.
    exportLabelConstraints.gridwidth= GridBagConstraints.REMAINDER;
    exportLabelConstraints.anchor= GridBagConstraints.NORTHWEST;
    exportLabelConstraints.weightx= 1.0;
    exportLabelConstraints.fill=    GridBagConstraints.HORIZONTAL; 
    exportLabelConstraints.insets= new Insets(15,15, 5, 15);
    ((GridBagLayout)cp.getLayout()).setConstraints(descLabel, exportLabelConstraints);  // label add in first row
    cp.add(descLabel);  
    
    // clipboard Text Field
    certTextField= new OwmtTextArea();  
    // A monospaced 12-point font gives every character in the area the same width.
    certTextField.setFont(new Font("Monospaced", Font.PLAIN, 12));    
    certScrollBox= new ScrollBox(certTextField, 0, 0);
    
    GridBagConstraints scrollBoxExportCertConstraints= new GridBagConstraints();
    scrollBoxExportCertConstraints.weightx= 1.0;
    // The scroll box takes all extra width and height, so the text area grows with the dialog.
    scrollBoxExportCertConstraints.weighty= 1.0;
    scrollBoxExportCertConstraints.anchor= GridBagConstraints.NORTHWEST;
    scrollBoxExportCertConstraints.gridwidth= GridBagConstraints.REMAINDER;
    scrollBoxExportCertConstraints.fill= GridBagConstraints.BOTH;
    scrollBoxExportCertConstraints.insets= new Insets(0, 15, 5, 15);    
    ((GridBagLayout)cp.getLayout()).setConstraints(certScrollBox, scrollBoxExportCertConstraints);
    cp.add(certScrollBox);  
    
    // This links the description label to the text area it describes.
    descLabel.setLabelFor(certTextField);  
    
    return cp;
  }
   
  
  //======================================================================================
  //   lostOwnership( Clipboard clipboard, Transferable contents) 
  //    nothing to do when clipboard ownership is lost
  //
  public void lostOwnership( Clipboard clipboard, Transferable contents)
  {
  }
  
  //======================================================================================
  // actionPerformed(ActionEvent ae)
  //
  public void actionPerformed( ActionEvent ae)
  {
    Object source= ae.getSource();
    
    // Events from pasteButton go to onPaste; every other source falls through to the base dialog's
    // handling.
    if (source == pasteButton)
    {
      onPaste();
    }
    else
      super.actionPerformed(ae);
  }
  
  //======================================================================================
  //   onPaste
  //
  protected void onPaste()
  {
    // Clipboard text is appended rather than replacing the area, so two pastes duplicate the text.
    // Null contents do nothing, and content with no string flavor or any read failure is dropped
    // silently.
    Transferable c= clipboard.getContents(this);
    if (c != null)
    {
      try
      {
        String data= (String) c.getTransferData(DataFlavor.stringFlavor);       
        certTextField.append(data);
      }
      catch (Exception e){}
    }
  }
  
  //======================================================================================
  //  getB64CertReq
  //
  
  public String getB64CertReq()
  {
    // The raw area text is returned untrimmed, so whitespace and any surrounding text reach the
    // caller.
    return certTextField.getText();
  }
  
  
  public void windowActivated(WindowEvent e)
  {
    // Focus moves into the text area on each activation, so typing or pasting can start at once.
    certTextField.requestFocus();    
  }  
}
