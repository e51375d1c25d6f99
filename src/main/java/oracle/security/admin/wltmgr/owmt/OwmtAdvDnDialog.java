/*
 * Dialog that shows a distinguished name in an editable text field and a key size in a read-only
 * label, each preceded by a caption from the message bundle. Callers set the values with setDn and
 * setKeySize and read them back with getDn and getKeySize.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;

import oracle.ewt.EwtContainer;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextField;

public class OwmtAdvDnDialog
   extends OwmtBaseDialog
{
  protected String m_nslString;

  private LWLabel dnLabel; 
  private LWTextField dnField;
  private LWLabel keySzLabel; 
  private LWLabel keySzField;

  // Constructor: calls the constructor of its parent.
  public OwmtAdvDnDialog(BufferedFrame mainFrame,
                      String sTitle)
  {
    super (mainFrame, sTitle);
  }

  protected EwtContainer createControlPanel()
  {
    setSize(450, 130);
    EwtContainer ctrlPanel = new EwtContainer();

    // Set the layout for the panel.
    ctrlPanel.setLayout (new GridBagLayout());
   
    // For the DN field.
    m_nslString = owmMsgBundle.getMessage("1082", false);
    dnLabel = new LWLabel(m_nslString, 1);

    // Captions sit in column 0 at their natural width while the value takes the rest of the row;
    // the 20-pixel outer insets pad both edges of the dialog.
    GridBagConstraints gbcTmp = new GridBagConstraints();
    gbcTmp.gridx=0;
    gbcTmp.weightx = 0.0;
    gbcTmp.anchor = GridBagConstraints.CENTER;
    gbcTmp.fill = GridBagConstraints.HORIZONTAL;
    gbcTmp.insets = new Insets (5, 20, 5, 5);
    ((GridBagLayout)ctrlPanel.getLayout()).setConstraints (dnLabel, gbcTmp);
    ctrlPanel.add (dnLabel);

    dnField = new LWTextField ();
    gbcTmp = new GridBagConstraints();
    gbcTmp.weightx = 1.0;
    gbcTmp.anchor = GridBagConstraints.CENTER;
    gbcTmp.fill = GridBagConstraints.HORIZONTAL;
    // REMAINDER ends the first row, so the key size caption starts a new one.
    gbcTmp.gridwidth = GridBagConstraints.REMAINDER;
    gbcTmp.insets = new Insets (5, 5, 5, 20);
    ((GridBagLayout)ctrlPanel.getLayout()).setConstraints (dnField, gbcTmp);
    ctrlPanel.add (dnField);
    dnLabel.setLabelFor(dnField);

    // For the Key size field.
    m_nslString = owmMsgBundle.getMessage("1083", false);
    keySzLabel = new LWLabel(m_nslString, 1);

    gbcTmp = new GridBagConstraints();
    gbcTmp.gridx=0;
    gbcTmp.weightx = 0.0;
    gbcTmp.anchor = GridBagConstraints.NORTHWEST;
    gbcTmp.fill = GridBagConstraints.HORIZONTAL;
    gbcTmp.insets = new Insets (5, 20, 5, 5);
    ((GridBagLayout)ctrlPanel.getLayout()).setConstraints (keySzLabel, gbcTmp);
    ctrlPanel.add (keySzLabel);

    // The key size is a label, not a field, so the user cannot edit it; its text changes only
    // through setKeySize.
    keySzField = new LWLabel("", 1); 
    gbcTmp = new GridBagConstraints();
    gbcTmp.anchor = GridBagConstraints.NORTHWEST;
    gbcTmp.fill = GridBagConstraints.NONE;
    gbcTmp.insets = new Insets (5, 5, 5, 5);
    ((GridBagLayout)ctrlPanel.getLayout()).setConstraints (keySzField, gbcTmp);
    ctrlPanel.add (keySzField);
    keySzLabel.setLabelFor(keySzField);

    // Done! Return the panel.
    return ctrlPanel;
  }


  public void setDn (String sDn)
  {
    dnField.setText (sDn);
  }

  public String getDn()
  {
    // Leading and trailing whitespace is stripped, so "  cn=a " comes back as "cn=a".
    return (dnField.getText().trim());
  }

  public void setKeySize (int iSize)
  {
    keySzField.setText (String.valueOf(iSize));
  }

  public int getKeySize ()
  {
    // Parses the label text as a decimal integer; parseInt throws NumberFormatException when the
    // text is not one, as with the initial text before setKeySize runs.
    return (Integer.parseInt (keySzField.getText()));
  }

  // ==== Default Overrides for Focus ====

  public void windowActivated(WindowEvent e)
  {
    // Focus goes to the DN field each time the dialog is activated.
    dnField.requestFocus();
  }
}
