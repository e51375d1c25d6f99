/*
 * Base for the wallet manager's modal dialogs. The constructor lays out a hidden status bar at the
 * top, a control panel in the center and a confirm/cancel button panel at the bottom, then centers
 * the dialog over its frame. Confirm hides the dialog with the cancel flag cleared; Cancel,
 * closing the window and the Escape key hide it with the flag set, and callers read the flag
 * through isCanceled afterwards. Subclasses override createControlPanel, and optionally
 * createButtonPanel, onConfirm and onCancel. These hooks run from the base constructor, before the
 * subclass's field initializers or constructor body.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.BorderLayout;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import oracle.ewt.EwtContainer;
import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.statusBar.StatusBar;
import oracle.ewt.statusBar.StatusBarTextItem;
import oracle.ewt.util.WindowUtils;
import oracle.security.admin.util.AdminButtonPanel;
import oracle.security.admin.util.AdminTRACE;
import oracle.security.admin.util.AdminWindowsUtil;
import oracle.sysman.emSDK.client.guiComponent.helpButton.HelpButton;
import oracle.sysman.emSDK.common.nls.MessageBundle;

//****************************************************************************
//
// Base class for the Oracle Wallet Manager modal dialog boxes.
//
//****************************************************************************
public abstract class OwmtBaseDialog extends BufferedDialog 
                                     implements ActionListener, 
					        WindowListener,
                                                KeyListener
{
  // Attributes
  public BufferedFrame  m_frame;

  // GUI Components
  protected PushButton confirmButton;
  protected PushButton cancelButton;
  protected HelpButton helpButton;
  
  // Private attributes
  private boolean       m_isCanceled;

  // Hidden on-demand status
  private StatusBar     m_hiddenStatus;
  /**
   * Text item of the hidden status bar; setHiddenStatusText writes to it.
   */
  private StatusBarTextItem m_hiddenStatusText;

  // Details controls
  protected EwtContainer    buttonPanel;
  protected String          m_nslString;

  // Class Constants
  protected static MessageBundle owmMsgBundle = new MessageBundle("Owm");
  
  //***************************************************************************
  // Construtors
  //***************************************************************************  
  public OwmtBaseDialog(BufferedFrame frame, String title)
  {
    // The true argument builds the dialog as modal.
    super(frame, title, true);

    m_frame = frame;
    m_isCanceled = false;

    owmMsgBundle.setPackage("oracle.security.resources");
    // Must exist before createGuiControl runs, because createButtonPanel adds the buttons into
    // this container.
    buttonPanel = new AdminButtonPanel();

    // Calls overridable hooks while the subclass is still uninitialized, so overrides must not
    // depend on subclass fields set by initializers or constructors.
    createGuiControl();
  
    // Runs after layout so that the centering uses the dialog's final size.
    WindowUtils.centerWindow(OwmtBaseDialog.this, m_frame);
  }
  
  //***************************************************************************
  // Construct GUI
  //***************************************************************************
  protected EwtContainer createControlPanel()
  {
    // Default size for a dialog with no content; an override that builds real content replaces
    // this call.
    setSize(400, 125);

    return new EwtContainer();
  }

  protected EwtContainer createButtonPanel()
  {
    // Confirmation button
    m_nslString = owmMsgBundle.getMessage("1001", false);
    confirmButton = new PushButton(m_nslString);
    confirmButton.setLeftmost(true);
    // Makes the confirm button the dialog's default button.
    confirmButton.setDefault(true);
    // Registering this dialog routes clicks to actionPerformed, which compares the event source
    // with the buttons.
    confirmButton.addActionListener(this);
    buttonPanel.add(confirmButton);

    // Cancel button
    m_nslString = owmMsgBundle.getMessage("1002", false);
    cancelButton = new PushButton(m_nslString);
    cancelButton.setRightmost(true);
    cancelButton.addActionListener(this);
    buttonPanel.add(cancelButton);

    return buttonPanel;
  }

  //***************************************************************************
  // Construct GUI
  //***************************************************************************
  protected void createGuiControl()
  {
    // Set the frame cursor to be a wait cursor
    AdminWindowsUtil.setCursor(3,
			       m_frame);

    addWindowListener(this);
    addKeyListener(this);
    this.setLayout(new BorderLayout());

    // Create all the GUI components
    EwtContainer buttonPanel = createButtonPanel();
    // The button panel is built first, so an overriding createControlPanel can already refer to
    // confirmButton and cancelButton.
    EwtContainer controlPanel = createControlPanel(); 

    // Create status bar with default text
    m_hiddenStatus = new StatusBar();
    m_hiddenStatusText = new StatusBarTextItem("");
    m_hiddenStatus.addItem(m_hiddenStatusText);
    // Stays hidden; changing its text does not make it visible.
    m_hiddenStatus.setVisible(false);
    
    add(m_hiddenStatus, BorderLayout.NORTH);
    add(controlPanel, BorderLayout.CENTER);
    add(buttonPanel, BorderLayout.SOUTH);
    
    // Lays out the children before the constructor centers the dialog.
    validateTree();

    // Restore the frame's default cursor
    AdminWindowsUtil.setCursor(0,
			       m_frame);
  }  

  //***************************************************************************
  // Listener Implementations
  //***************************************************************************  
  public void actionPerformed(ActionEvent event)
  {
    // Sources are matched by identity, and any other source is ignored. A browse button from
    // createBrowseButton needs its own listener or a subclass override.
    if (event.getSource() == confirmButton)
    {
      onConfirm();
    }
    else if (event.getSource() == cancelButton)
    {
      onCancel();
    }
  }

  //***************************************************************************
  // Browse button
  //***************************************************************************  
  protected PushButton createBrowseButton()
  {
    // No listener is attached here; the caller wires the button to onBrowse.
    PushButton browseButton = new PushButton();                      
    browseButton.setLeftmost(true);
    browseButton.setRightmost(true);
    m_nslString = owmMsgBundle.getMessage("1003", false);
    browseButton.setLabel(m_nslString);

    return browseButton;
  }

  protected void onBrowse(LWTextField locationText)
  {
    // Passing null means only the directory is written back and the chosen file name is dropped.
    onBrowse(locationText, null);
  }

  protected void onBrowse(LWTextField locationText, LWTextField selectedFile)
  {
    m_nslString = owmMsgBundle.getMessage("1014", false);
    // LOAD mode opens a file-open dialog with the looked-up title.
    FileDialog fileDlg = new FileDialog(m_frame,
					m_nslString,
					FileDialog.LOAD); 

    // Display the dialog
    fileDlg.show();

    // Retrieve the folder path
    String selectedDir = fileDlg.getDirectory();

    // AWT returns null when the user cancels, so the text fields keep their old values. Otherwise
    // a file chosen in directory d is written as d into locationText and its name into
    // selectedFile.
    if (selectedDir != null && 
	selectedDir.length() > 0 &&
	locationText != null)
    {
      locationText.setText(selectedDir);
    }

    // Retrieve the file name
    String fileName = fileDlg.getFile();

    if (fileName != null &&
        fileName.length() > 0 &&
        selectedFile != null)
    {
      selectedFile.setText(fileName);
    }
  }
  
  //****************************************************************************
  // Confirm / cancel
  //****************************************************************************  
  protected void onConfirm()
  {
    // Clears the cancel flag, so isCanceled() reports false after the dialog is hidden.
    m_isCanceled = false;
    this.setVisible(false);
  }
  
  protected void onCancel()
  {
    m_isCanceled = true; 
    this.setVisible(false);
  }

  /**
   * Valid once the dialog is hidden; it returns true after Cancel, window close or Escape, and
   * false after confirm.
   */
  public boolean isCanceled()
  {
    return m_isCanceled;
  }

  //***************************************************************************
  // Window listener methods
  //***************************************************************************
  public void windowOpened(WindowEvent event)
  {
  }
  
  public void windowClosing(WindowEvent event)
  {
    // Closing the window counts as a cancel, so isCanceled() returns true afterwards.
    m_isCanceled = true;
    OwmtBaseDialog.this.setVisible(false);
  }
  
  public void windowClosed(WindowEvent event)
  {
  }
  
  public void windowIconified(WindowEvent event)
  {
  }
  
  public void windowDeiconified(WindowEvent event)
  {
  }
  
  public void windowActivated(WindowEvent event)
  {
  }
  
  public void windowDeactivated(WindowEvent event)
  {
  }

  //***************************************************************************
  // Key listener methods
  //***************************************************************************
  public void keyPressed(KeyEvent event)
  {
  }  

  public void keyReleased(KeyEvent event)
  {
    // Cancel dialog if Esc is pressed
    int key = event.getKeyCode();

    // Checked on key release, so the dialog closes when the key comes up, not when it goes down.
    if (key == 27)
    {
      m_isCanceled = true; 
      this.setVisible(false);
    }
  }  

  public void keyTyped(KeyEvent event)
  {
  }  

  //***************************************************************************
  // Hidden status bar
  //***************************************************************************  
  protected void setHiddenStatusText(String text)
  {
    // Only the text changes; the status bar was made invisible in createGuiControl and nothing
    // here shows it.
    m_hiddenStatusText.setText(text);
  }
  
  private void debug(String message)
  {
    AdminTRACE.out("OwmBaseDialog: " + message);
  }
}
