/*
 * Builds the shared form for the New Wallet dialogs on top of OwmtBaseDialog and exposes what the
 * user typed. createControlPanel lays the controls out in a GridBagLayout, one logical row at a
 * time: user name with a browse button, a description line, password, confirm password, and a
 * wallet type choice. Labels are resolved through the inherited message bundle into the inherited
 * m_nslString field, which is overwritten before each control is built. Button events reach
 * actionPerformed, which handles the browse button here and passes every other event to the base
 * dialog. Getters read the live widget values, so they reflect the form at the moment they are
 * called.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import oracle.ewt.EwtContainer;
import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWPasswordField;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.multiLineLabel.MultiLineLabel;

/**
 *  Base dialog for the New Wallet dialogs
 *
 */
public class OwmtNewWalletDialog extends OwmtBaseDialog
{

  private static int PASS_LEN = 1;

  /**
   * Widgets created in createControlPanel and read back by the getters; they are null until that
   * method has run, so the getters and window handlers must not be called earlier.
   */
  private MultiLineLabel descMLable;
  private LWTextField usrField;
  private LWPasswordField passField;
  private LWPasswordField confPassField;
  private PushButton browseButton;
  private LWLabel walletTypeLabel;
  private LWChoice walletTypeChoice;

  private String m_userName = null;
  private String m_password = null;

  public OwmtNewWalletDialog( BufferedFrame frame, String helpFile )
  {
    super( frame, helpFile );
  }

  protected EwtContainer createControlPanel()
  {
    // Fixed dialog size in pixels (490 wide, 250 high); the rows below are sized to fit inside it.
    setSize( 490, 250 );
    EwtContainer panel = new EwtContainer();
    panel.setLayout( new GridBagLayout() );
     
    /*---------------- Create username  -----------------*/ 

    m_nslString = owmMsgBundle.getMessage ( "1015", false );
    LWLabel usrLable = new LWLabel( m_nslString , 1 );
    
    GridBagConstraints gridbagConstraints = new GridBagConstraints();
    gridbagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridbagConstraints.fill = GridBagConstraints.NONE;
    // The 20-pixel left inset is used for every label in this form so that the labels line up in
    // one column.
    gridbagConstraints.insets = new Insets( 5, 20, 5, 5 );
    ((GridBagLayout)panel.getLayout()).setConstraints( usrLable, 
                                                       gridbagConstraints );  
    
    usrField = new LWTextField();
    gridbagConstraints = new GridBagConstraints();
    // weightx 1.0 makes the field take the spare horizontal width of its row, while the label and
    // button keep their preferred sizes.
    gridbagConstraints.weightx = 1.0;
    gridbagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridbagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridbagConstraints.insets = new Insets( 5, 0, 5, 0 );
    ((GridBagLayout)panel.getLayout()).setConstraints( usrField, 
                                                       gridbagConstraints ); 

    usrLable.setLabelFor ( usrField ) ;  

    // The browse button comes from the base class, and registering this dialog as its listener
    // routes its clicks to actionPerformed below.
    browseButton = createBrowseButton();
    browseButton.addActionListener ( this ) ; 
     
    gridbagConstraints = new GridBagConstraints();
    gridbagConstraints.fill = GridBagConstraints.NONE;
    gridbagConstraints.anchor = GridBagConstraints.NORTHWEST;
    // REMAINDER closes the user-name row, so the next component starts a new row.
    gridbagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridbagConstraints.insets = new Insets( 2, 5, 5, 20 );
    ((GridBagLayout)panel.getLayout()).setConstraints( browseButton,
                                                       gridbagConstraints );  

    /*-------------Create NSL description line------------*/

    m_nslString = owmMsgBundle.getMessage ( "1016", false );
    descMLable = new MultiLineLabel(m_nslString); 

    gridbagConstraints = new GridBagConstraints();
    // Spanning the whole row keeps the description on a line of its own between the user-name and
    // password rows.
    gridbagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridbagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridbagConstraints.fill = GridBagConstraints.NONE;
    gridbagConstraints.insets = new Insets( 10, 20, 10, 20 );
    ((GridBagLayout)panel.getLayout()).setConstraints( descMLable,  
                                                       gridbagConstraints );
    panel.add( descMLable );

    /*---------------- Create password -------------------*/   
    
    m_nslString = owmMsgBundle.getMessage ( "1017", false );
    LWLabel passLable = new LWLabel( m_nslString, 
                                     1 );

    gridbagConstraints = new GridBagConstraints();
    gridbagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridbagConstraints.fill = GridBagConstraints.NONE;
    gridbagConstraints.insets = new Insets( 5, 20, 5, 5 );
    ((GridBagLayout)panel.getLayout()).setConstraints( passLable, 
                                                       gridbagConstraints );
    panel.add( passLable );  

    passField = new LWPasswordField();
    gridbagConstraints = new GridBagConstraints();
    gridbagConstraints.weightx = 1.0;
    gridbagConstraints.anchor = GridBagConstraints.NORTHEAST;
    gridbagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridbagConstraints.insets = new Insets( 5, 5, 5, 20 );
    // REMAINDER ends the password row, so confirm password starts on the next row.
    gridbagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    ((GridBagLayout)panel.getLayout()).setConstraints( passField,
                                                       gridbagConstraints ); 
    panel.add( passField );   

    passLable.setLabelFor( passField );

    /*----------------- confirm password ----------------*/ 

    m_nslString = owmMsgBundle.getMessage ( "1018", false ); 
    LWLabel confPassLable = new LWLabel( m_nslString, 
                                         1 );

    gridbagConstraints = new GridBagConstraints();
    gridbagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridbagConstraints.fill = GridBagConstraints.NONE;
    gridbagConstraints.insets = new Insets( 5, 20, 5, 5 );
    ((GridBagLayout)panel.getLayout()).setConstraints( confPassLable,
                                                       gridbagConstraints );
    panel.add( confPassLable );  

    confPassField = new LWPasswordField();
    gridbagConstraints = new GridBagConstraints();
    gridbagConstraints.weightx = 1.0;
    gridbagConstraints.anchor = GridBagConstraints.NORTHEAST;
    gridbagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridbagConstraints.gridwidth = GridBagConstraints.REMAINDER; 
    gridbagConstraints.insets = new Insets( 5, 5, 5, 20 );
    ((GridBagLayout)panel.getLayout()).setConstraints( confPassField,
                                                       gridbagConstraints ); 
    panel.add( confPassField );

    confPassLable.setLabelFor( confPassField );

    /*------------------ wallet type --------------------*/  

    m_nslString = owmMsgBundle.getMessage ( "1816", false ); 
    walletTypeLabel = new LWLabel( m_nslString  );   
    gridbagConstraints = new GridBagConstraints();
    gridbagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridbagConstraints.fill = GridBagConstraints.NONE;
    gridbagConstraints.insets = new Insets( 0, 20, 0, 0 );
    ((GridBagLayout)panel.getLayout()).setConstraints( walletTypeLabel,
                                                       gridbagConstraints );
    panel.add( walletTypeLabel );  

    // The choice always holds exactly two entries in this order, and index 0 is preselected, so
    // getWalletType returns the first entry's text until the user picks the other one.
    walletTypeChoice = new LWChoice();
    m_nslString = owmMsgBundle.getMessage ( "1817", false ); 
    walletTypeChoice.addItem( m_nslString );
    m_nslString = owmMsgBundle.getMessage ( "1818", false ); 
    walletTypeChoice.addItem( m_nslString );
    walletTypeChoice.select(0);
    gridbagConstraints = new GridBagConstraints();
    gridbagConstraints.fill = GridBagConstraints.NONE;
    // No gridwidth is set, so the choice stays on the same row as the wallet type label.
    gridbagConstraints.insets = new Insets( 0, 5, 0, 5 );
    ((GridBagLayout)panel.getLayout()).setConstraints( walletTypeChoice,
                                                       gridbagConstraints );
    panel.add( walletTypeChoice );  
    walletTypeLabel.setLabelFor ( walletTypeChoice ) ;  
       
    return panel;

  }

  /**
   * Only the browse button is handled here; every other source, such as the base dialog's own
   * buttons, goes to the base class.
   */
  public void actionPerformed ( ActionEvent evt ) 
  {
    if ( evt.getSource() == browseButton ) 
    {
      onBrowse();  
    } 
    else 
    {
      super.actionPerformed( evt ); 
    }
  }

  /**
   * Empty hook that does nothing here; dialogs built on this class override it to react to the
   * browse button.
   */
  public void onBrowse() 
  {
  }

  public void setUserName ( String userName ) 
  {
    usrField.setText ( userName ) ;  
  }

  public String getUserName()
  {
    // Leading and trailing spaces are dropped, so "  scott " comes back as "scott".
    return usrField.getText().trim();
  }  

  public String getPassword()
  {
   // Trimming means a password typed as " abc " is returned as "abc", and the same trimming in
   // getConfPassword keeps the two comparable.
   return passField.getText().trim();
  }  

  public String getConfPassword()
  {
   return confPassField.getText().trim();
  }

  /**
   * The cursor starts in the password field when the dialog first opens, not in the user-name
   * field.
   */
  public void windowOpened( WindowEvent evt )
  {
    passField.requestFocus();
  }

  public void windowActivated( WindowEvent evt )
  {
    // Each time the window becomes active, the hidden status text is set to the same message (key
    // 1016) shown in the description line.
    setHiddenStatusText( owmMsgBundle.getMessage ( "1016", false) ) ; 
  }
 
  public String getWalletType ( )
  {
    // Returns the localized text of the selected entry rather than its index, so callers must
    // compare it against the same bundle messages (1817, 1818).
    return walletTypeChoice.getSelectedItem();
  }  

}
