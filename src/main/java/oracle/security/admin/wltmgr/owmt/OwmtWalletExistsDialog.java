/*
 * Asks what to do with a wallet that already exists, showing a caption and two radio buttons in
 * one group, each on its own row. The second button starts selected and takes focus, so the
 * default answer is the second option. After the dialog closes, callers read isDeleteEntirely,
 * which reports whether the first option was chosen.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import oracle.ewt.EwtContainer;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWCheckboxGroup;
import oracle.ewt.lwAWT.LWLabel;

public class OwmtWalletExistsDialog extends OwmtBaseDialog
{

    /**
     * Widgets assigned only in createControlPanel; isDeleteEntirely needs that method to have run.
     */
    private LWLabel           captionLabel;
    private LWCheckboxGroup   groupCheckBox;
    private LWCheckbox        firstRadioButton;
    private LWCheckbox        secondRadioButton;

    //-------------------------------------------------------------------------
    public OwmtWalletExistsDialog(BufferedFrame framePainter, String dialogTitle)
    //-------------------------------------------------------------------------
    {
        super(framePainter, dialogTitle);
    }


    //-------------------------------------------------------------------------
    protected EwtContainer createControlPanel()
    //-------------------------------------------------------------------------
    {
        // Fixes the dialog at 400 by 150 pixels.
        setSize(400, 150);

        EwtContainer panel = new EwtContainer();
        panel.setLayout(new GridBagLayout());

        //
        // place the label
        //

        m_nslString  = owmMsgBundle.getMessage("1076", false);
        captionLabel = new LWLabel(m_nslString);

        GridBagConstraints labelConstraints = new GridBagConstraints();
        // REMAINDER gives the caption a row of its own, and NONE with NORTHWEST keeps it at its
        // natural size on the left.
        labelConstraints.gridwidth = GridBagConstraints.REMAINDER;
	labelConstraints.anchor  = GridBagConstraints.NORTHWEST;
        labelConstraints.fill    = GridBagConstraints.NONE;
        labelConstraints.insets  = new Insets(5, 5, 5, 5);
        // Internal padding adds 5 pixels to the caption's width and height.
        labelConstraints.ipadx  = 5;
        labelConstraints.ipady  = 5;

        ((GridBagLayout)panel.getLayout()).setConstraints(captionLabel, labelConstraints);
        panel.add(captionLabel);

        //
        // setup radio buttons
        //

        groupCheckBox = new LWCheckboxGroup();

        m_nslString = owmMsgBundle.getMessage("1077", false);
        // Starts unselected; sharing groupCheckBox makes the two buttons mutually exclusive.
        firstRadioButton = new LWCheckbox(m_nslString, groupCheckBox, false);

        GridBagConstraints checkboxConstraints = new GridBagConstraints();
        checkboxConstraints.gridwidth = GridBagConstraints.REMAINDER;
        checkboxConstraints.anchor  = GridBagConstraints.NORTHWEST;
        checkboxConstraints.fill   = GridBagConstraints.NONE;
	checkboxConstraints.insets  = new Insets(0, 5, 0, 5);

        ((GridBagLayout)panel.getLayout()).setConstraints(firstRadioButton, checkboxConstraints);
        panel.add(firstRadioButton);

        m_nslString = owmMsgBundle.getMessage("1078", false);
        // Starts selected, so with no user action the first button's state stays false.
        secondRadioButton = new LWCheckbox(m_nslString, groupCheckBox, true);

        GridBagConstraints checkboxConstraints1 = new GridBagConstraints();
        checkboxConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        checkboxConstraints1.anchor  = GridBagConstraints.NORTHWEST;
        checkboxConstraints1.fill   = GridBagConstraints.NONE;
 	// Only this last row gets a bottom inset, leaving a 5 pixel gap below the buttons.
 	checkboxConstraints1.insets  = new Insets(0, 5, 5, 5);

        ((GridBagLayout)panel.getLayout()).setConstraints(secondRadioButton, checkboxConstraints1);
        panel.add(secondRadioButton);
        // Focus is asked for while the panel is being built, so the keyboard lands on the default
        // choice.
        secondRadioButton.requestFocus();

        return(panel);
    } // end createControlPanel


    //-------------------------------------------------------------------------
    public boolean isDeleteEntirely()
    //-------------------------------------------------------------------------
    {
        // Returns true only when the user has switched to the first option; the default selection
        // yields false.
        return(firstRadioButton.getState());
    }

} // end class OwmtWalletExistsDialog
