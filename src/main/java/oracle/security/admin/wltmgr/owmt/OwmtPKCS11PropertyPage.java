/*
 * Property page that shows the token name, library path and a placeholder password for a PKCS11
 * wallet and saves a new library path back to the client. onCreatePage builds the layout, and the
 * control panel it creates loads the current values through initializePage. Text changes and
 * browsing call updateModified, which compares the fields with the client's values and the
 * BLANK_PASSWORD placeholder to set the page's modified flag. doApply may ask for password
 * confirmation, writes the library to the client, keeps it only if the wallet test passes, and
 * reloads the fields.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.File;

import oracle.ewt.EwtContainer;
import oracle.ewt.button.PushButton;
import oracle.ewt.imageCanvas.ImageCanvas;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWPasswordField;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.security.admin.util.AdminImage;
import oracle.security.admin.wltmgr.owma.OwmaDetailComponent;
import oracle.security.admin.wltmgr.owmo.OwmoClient;
import oracle.sysman.emSDK.adminObj.client.PropertyPage;
import oracle.sysman.emSDK.common.nls.MessageBundle;

public class OwmtPKCS11PropertyPage extends PropertyPage
                                   implements ActionListener, 
                                              TextListener

{
  protected String               m_nslString;
  /**
   * Image lookup created for the "Owm" name and used by both getImage(String) and addPSImage.
   */
  private AdminImage             m_imgBundle;

  /* Class initialization */
  protected static MessageBundle owmMsgBundle;
  static { owmMsgBundle = new MessageBundle("Owm"); }

  /**
   * Source of the token and library values shown here and the target that doApply writes the
   * library path to; the same client is shared with the owning GuiObject.
   */
  OwmoClient                    m_client = null;
  private LWLabel               m_libraryLabel;
  private LWTextField           m_libraryField;
  private LWLabel               m_tokenLabel;
  private LWTextField           m_tokenField;
  private LWLabel               m_passwordLabel;
  private LWPasswordField       m_passwordField;
  private PushButton            m_browseButton;
  private OwmaDetailComponent   m_app;

  /**
   * Shown in the password field in place of a real value; any other field content is treated as a
   * password change by updateModified and doApply.
   */
  static private final String   BLANK_PASSWORD = "***********";

  public OwmtPKCS11PropertyPage(String caption, OwmoClient clientObj, 
                                OwmaDetailComponent app ) 
  {
    super( caption );
    m_imgBundle = new AdminImage( "Owm" );
    owmMsgBundle.setPackage("oracle.security.resources");
    m_client = clientObj ;
    m_app = app ;
  }

  /**
   * Every field must already exist, which is why this is the last step of createControlPanel.
   * Setting the text fires text events, so updateModified recomputes the modified flag against the
   * values just loaded.
   */
  protected void initializePage() 
  {
    m_libraryField.setText( m_client.getPKCS11Library() );
    m_tokenField.setText( m_client.getPKCS11Token() );
    m_passwordField.setText( BLANK_PASSWORD );
  }

  protected Image getImage( String subKey ) 
  {
    return m_imgBundle.getImage( subKey );
  }

  /**
   * The no-argument form returns null, so this page supplies no image through this overload.
   */
  protected Image getImage() 
  {
    return null;
  }

  protected void addPSImage( EwtContainer panel ,
                             String subKey ) 
  {
    GridBagLayout gridbag = (GridBagLayout) panel.getLayout();
    GridBagConstraints gbc;
    
    Image  img = m_imgBundle.getImage( subKey );
    ImageCanvas canvas = new ImageCanvas( img );

    gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.NORTHWEST ;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets ( 20, 20, 0, 5 );
    // ipadx and ipady add 22 pixels to the canvas's preferred width and height, and REMAINDER
    // gives the image a row of its own.
    gbc.ipadx = 22;
    gbc.ipady = 22;
    gbc.weightx = 0.0;
    gbc.weighty = 0.8;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    ((GridBagLayout)panel.getLayout()).setConstraints(canvas, gbc);
    panel.add(canvas);
  }

  /**
   * The page has two stacked groups: the controls, which take the full width but no extra height,
   * and an empty container with weighty 1.0 that takes all remaining vertical space so the
   * controls stay pinned to the top.
   */
  protected void onCreatePage() 
  {
    setLayout( new GridBagLayout() );

    GridBagConstraints constraints;   
   
    /*------------ Create the first group ---------------*/ 
    EwtContainer group1 = createControlPanel();
    constraints = new GridBagConstraints();
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.gridwidth = GridBagConstraints.REMAINDER;                   
    constraints.weightx = 1.0; 
    constraints.weighty = 0.0;
    constraints.insets = new Insets( 10, 5, 5, 5 );
    ( (GridBagLayout)getLayout() ).setConstraints( group1, constraints );  
    add(group1);

    /*---------Create a place holder group --------------*/
    EwtContainer group2 = new EwtContainer();
    constraints = new GridBagConstraints();
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.BOTH ; 
    constraints.weightx = 1.0;
    constraints.weighty = 1.0 ;
    constraints.insets = new Insets ( 5, 5, 5, 5 );
    ((GridBagLayout)getLayout()).setConstraints( group2, constraints );
    add( group2 );
  }

  /**
   * After the page itself, each direct child component is enabled or disabled the same way.
   */
  public void setEnabled ( boolean isEnable ) 
  {
    super.setEnabled ( isEnable ) ; 
    for ( int i=0; i< getComponentCount() ; i++ )
    {
      getComponent(i).setEnabled( isEnable );
    }
  }  
   
  /**
   * Rows from top to bottom: the image, token name, library path with its browse button on the
   * next row, and password. Every field ends its row with REMAINDER.
   */
  protected EwtContainer createControlPanel() 
  {
    /* This method is used to create the first subpanel that has
     * image and some text descriptions */

    EwtContainer panel = new EwtContainer();
    GridBagConstraints constraints;
    GridBagLayout gridbag = new GridBagLayout();
    panel.setLayout( gridbag );
    
    /* ------------------ image ---------------------------*/

    Image  img = getImage ( "1038" );
    ImageCanvas canvas = new ImageCanvas( img );
    constraints = new GridBagConstraints();
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.insets = new Insets ( 0, 20, 0, 5 );
    constraints.weightx = 0.0;
    // weighty 0.8 gives the image row most of the panel's spare height, pushing the labelled rows
    // toward the bottom of this panel.
    constraints.weighty = 0.8;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    ((GridBagLayout)panel.getLayout()).setConstraints(canvas, constraints);
    panel.add(canvas);

    /* ------------------ token name ----------------------*/

    m_nslString  = owmMsgBundle.getMessage ( "1829", false ) ; 
    m_tokenLabel = new LWLabel( m_nslString, 1 );

    constraints = new GridBagConstraints();
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.insets = new Insets( 5, 20, 0, 5 );
    ((GridBagLayout)panel.getLayout()).setConstraints( m_tokenLabel, 
                                                       constraints );
    panel.add( m_tokenLabel );

    m_tokenField = new LWTextField( "") ;   
    // The token name is display-only; it is filled from the client and is never saved.
    m_tokenField.setEditable( false ) ;
    constraints = new GridBagConstraints();
    constraints.weightx = 1.0;
    constraints.anchor = GridBagConstraints.NORTHEAST;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.insets = new Insets( 5, 20, 0, 15 );
    ((GridBagLayout)panel.getLayout()).setConstraints( m_tokenField,
                                                       constraints );
    panel.add( m_tokenField );

    m_tokenLabel.setLabelFor( m_tokenField );

    /* ------------------ library name --------------------*/

    m_nslString  = owmMsgBundle.getMessage ( "1819", false ) ;
    m_libraryLabel = new LWLabel( m_nslString,
                                  1 );
    constraints = new GridBagConstraints();
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.insets = new Insets( 5, 20, 0, 5 );
    ((GridBagLayout)panel.getLayout()).setConstraints( m_libraryLabel,
                                                       constraints );
    panel.add( m_libraryLabel );

    m_libraryField = new LWTextField( "" );
    // The library path cannot be typed in directly; it changes only through onBrowse or
    // setLibraryName, and the listener keeps the modified flag in step with it.
    m_libraryField.setEditable( false );
    m_libraryField.addTextListener( this );
    constraints = new GridBagConstraints();
    constraints.weightx = 1.0;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.insets = new Insets( 5, 20, 0, 15 );
    ((GridBagLayout)panel.getLayout()).setConstraints( m_libraryField,
                                                       constraints );
    panel.add( m_libraryField );

    m_browseButton = new PushButton( owmMsgBundle.getMessage ( "1003", false ) );
    m_browseButton.addActionListener( this );
    constraints = new GridBagConstraints();
    constraints.anchor = GridBagConstraints.NORTHEAST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.insets = new Insets( 5, 20, 0, 15 );
    ((GridBagLayout)panel.getLayout()).setConstraints( m_browseButton,
                                                       constraints );
    panel.add( m_browseButton );

    m_libraryLabel.setLabelFor( m_libraryField );

    /* -------------------- password ---------------------*/

    m_nslString  = owmMsgBundle.getMessage ( "1820", false ) ;
    m_passwordLabel = new LWLabel( m_nslString,
                                   1 );
  
    constraints = new GridBagConstraints();
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.insets = new Insets( 5, 20, 0, 5 );
    ((GridBagLayout)panel.getLayout()).setConstraints( m_passwordLabel,
                                                       constraints );
    panel.add( m_passwordLabel );

    m_passwordField = new LWPasswordField( "");
    // The password field is also read-only, and its listener recomputes the modified flag whenever
    // its text is set.
    m_passwordField.setEditable( false ) ;
    m_passwordField.addTextListener( this );
    constraints = new GridBagConstraints();
    constraints.weightx = 1.0;
    constraints.anchor = GridBagConstraints.NORTHEAST;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.insets = new Insets( 5, 20, 0, 15 );
    ((GridBagLayout)panel.getLayout()).setConstraints( m_passwordField,
                                                       constraints );
    panel.add( m_passwordField );

    m_passwordLabel.setLabelFor( m_passwordField );

    initializePage() ; 
    
    return panel;

  }

  public void textValueChanged( TextEvent evt ) 
  {
    // Any text change, including those caused by initializePage and setLibraryName, re-evaluates
    // the modified flag.
    updateModified();
  } 

  public void actionPerformed ( ActionEvent evt ) 
  {
    // Only the browse button is handled; actions from any other source are ignored.
    if ( evt.getSource() == m_browseButton ) 
    {
      onBrowse();  
    } 
  }
  public void onBrowse() 
  {
    FileDialog dialog = new FileDialog ( m_app.getRootFrame(),
                          owmMsgBundle.getMessage ( "1821", false ), 
                          FileDialog.LOAD );
    // The file dialog starts in the library field itself if that names an existing directory,
    // otherwise in its parent; for "/opt/lib/libpk.so" it starts in "/opt/lib". An empty field
    // gives a null parent.
    File inputFile = new File(getLibraryName());
    if (inputFile.exists() && inputFile.isDirectory()) {
      dialog.setDirectory(inputFile.getPath());
    } else {
      dialog.setDirectory(inputFile.getParent());
    }    
    dialog.show();
    String dirString  = dialog.getDirectory();
    String fileString = dialog.getFile();
    // If the user cancels, or either part of the result is null or empty, the library path is left
    // unchanged.
    if ( dirString  != null && dirString.length()  > 0 &&
         fileString != null && fileString.length() > 0 )   
    {
      // The directory and file name are joined with no separator added, so the result depends on
      // the directory string the dialog returns.
      setLibraryName ( dirString + fileString);    
      updateModified(); 

    }
  }

  private void updateModified()
  {
    // The page is modified if either the library differs from the client's value or the password
    // is no longer the placeholder. For example, with the client at "/a/lib.so", the field at
    // "/a/lib.so" and the placeholder shown, the flag is set to false.
    if ( !getLibraryName().equals(m_client.getPKCS11Library()) ||
         !getPassword().equals(BLANK_PASSWORD))
    {
      setModified ( true );
    }
    else
    {
      setModified( false );
    } 
  }

  public void setLibraryName ( String libName )
  {
    m_libraryField.setText ( libName ) ;
  } 

  public String getLibraryName()
  {
    // Trimmed so that surrounding spaces do not count as a change when compared with the client's
    // library.
    return m_libraryField.getText().trim();
  }

  public String getPassword()
  {
    return m_passwordField.getText().trim();
  }  

  /**
   * Keeps the client's current library so it can be restored if the wallet test fails after the
   * new value is written.
   */
  public void doApply()
  {
    String oldLibrary = m_client.getPKCS11Library();

    /*
     * Only prompt for token password when it is changing.
     * */
    
    if (!getPassword().equals( BLANK_PASSWORD )) 
    {
      // When the password is not the placeholder, the user must re-enter it, and its result is
      // read right after show returns.
      OwmtVerifyPasswordDialog dialog = new OwmtVerifyPasswordDialog ( m_app.getRootFrame(), 
                              owmMsgBundle.getMessage ( "1830" , false) ) ;
  
      dialog.setCaption ( owmMsgBundle.getMessage ( "1018", false )) ;  
  
      dialog.show() ;
  
      // Cancelling leaves the client untouched and skips the reload, so the page keeps its edited
      // values and stays modified.
      if ( dialog.isCanceled()) 
      {
        return;
      }
  
      // A confirmation that does not match the page's password shows an error and returns before
      // anything is written.
      if ( !dialog.getPassword().equals ( getPassword())) 
      {
        String errStr =  owmMsgBundle.getMessage ( "1597", false);
        m_app.getCommandHandler().showErrorMessage( errStr );    
        return;
      }
    }

    m_client.setPKCS11Library ( getLibraryName() );
    // The new library stays only if testWallet succeeds; otherwise the client is set back to
    // oldLibrary.
    if (!m_app.getCommandHandler().testWallet()) {
      m_client.setPKCS11Library(oldLibrary);
    }
    // Reloading from the client shows whichever library is now in effect, new or restored, and
    // resets the password to the placeholder.
    initializePage();
   
  }
}
