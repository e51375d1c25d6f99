package oracle.security.admin.wltmgr.owmt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import oracle.ewt.EwtContainer;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWPasswordField;
import oracle.ewt.lwAWT.lwText.LWTextField;

/**
 * Dialog to take in a password.
 */
public class OwmtDirPassDialog extends OwmtBaseDialog
{


  private LWLabel passLabel;
  /**
   * Declared as a plain text field but built as a password field below, so the input is masked.
   */
  private LWTextField passField;

  private BufferedFrame m_frame;


  /**
   * Default Constructor
   */
  public OwmtDirPassDialog(BufferedFrame frame, String title)
  {

    super(frame, title);
    m_frame      = frame;


  }


  /**
   * Method to create the control panel for this dialog.
   */
  protected EwtContainer createControlPanel()
  {

    // Height fits the single password row plus the base dialog's own area.
    this.setSize(450, 130);

    // create a Container Class object which will be the
    // ControllPanel for the main Container Dialog.

    EwtContainer pc = new EwtContainer();

    // create a grid bag enabled container and set it as the layout

    GridBagLayout gbl = new GridBagLayout();
    pc.setLayout(gbl);


    // Create the password label and field.
    m_nslString = owmMsgBundle.getMessage("1204", false);
    passLabel = new LWLabel(m_nslString);
    GridBagConstraints passGbc = new GridBagConstraints();
    passGbc.fill = GridBagConstraints.NONE;
    passGbc.anchor = GridBagConstraints.NORTHWEST;
    // A 20-pixel left inset lines the label up with the other dialogs in this package.
    passGbc.insets = new Insets(0, 20, 0, 0);
    gbl = (GridBagLayout)pc.getLayout();
    gbl.setConstraints(passLabel,passGbc);
    pc.add(passLabel);

    passField = new LWPasswordField();
    GridBagConstraints passFieldGbc = new GridBagConstraints();
    passFieldGbc.gridwidth = GridBagConstraints.REMAINDER;
    passFieldGbc.weightx = 1.0;
    passFieldGbc.fill = GridBagConstraints.HORIZONTAL;
    passFieldGbc.insets = new Insets(0, 5, 5, 20);
    gbl = (GridBagLayout)pc.getLayout();
    gbl.setConstraints(passField,passFieldGbc);
    pc.add(passField);

    // Links the label to the field so accessibility tools and mnemonics move focus to the field.
    passLabel.setLabelFor(passField);



    return pc;


  }


  /**
   * Method called when the user clicks on one of the buttons.
   * Called when use clicks on button of the dialog.
   */
  public void actionPerformed(ActionEvent evt)
  {


    super.actionPerformed(evt);


  }


  /**
   * Method to get the password typed.
   */
  public String getPassword()
  {


    // Trimmed, so surrounding spaces are never part of the returned password.
    return passField.getText().trim();


  }


  /**
   * This method is invoked when the window is activated.
   */
  public void windowActivated(WindowEvent evt)
  {


    // Focus goes back to the password each time the window is activated, not only the first time.
    passField.requestFocus();


  }




}
