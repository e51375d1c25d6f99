/*
 * Builds an about dialog that shows a word-wrapped text label above one centred confirm button,
 * and hides a scrolling panel of coloured credit lines behind a key sequence. createControlPanel
 * sizes the dialog, fills three parallel lists through addMsg and builds the scroll pane from
 * them, but returns an empty panel. windowOpened later creates the info pane and adds it to that
 * panel. keyPressed tracks progress through the sequence in state and, once it completes, replaces
 * the info pane with the scroll pane and starts it.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import oracle.ewt.EwtContainer;
import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.security.admin.util.AdminImage;
import oracle.security.admin.util.AdminInfoScrollPane;

public class OwmtAboutBox
   extends OwmtBaseDialog
{
  /**
   * Scroll pane of credit lines, built in createControlPanel but shown only after keyPressed
   * completes the key sequence.
   */
  private AdminInfoScrollPane fooPane;
  private EwtContainer infoPane, controlPanel;
  private OwmtMsgHolder msgholder;
  /**
   * Progress through the key sequence: 0 means nothing matched, 1 to 4 count matched keys, and 5
   * means the scroll pane has been swapped in.
   */
  private int state = 0;
  private AdminImage m_imgBundle = new AdminImage("Owm");

  // Constructor: calls the constructor of its parent.
  public OwmtAboutBox(BufferedFrame mainFrame, String sTitle)
  {
    super (mainFrame, sTitle);
  }

  // Redefine the createButtonPanel method so that it does nothing.
  // We require a single OK button in the center; it is created
  // in createInfoPane instead.
  protected EwtContainer createButtonPanel()
  {
    // Returns the inherited panel without building any buttons; createInfoPane later removes it
    // from the dialog.
    return buttonPanel;
  }

  protected EwtContainer createInfoPane()
  {
    // Make the existing button panel disappear.
    remove(buttonPanel);

    // Display the "About XYZ" info.
    EwtContainer infoPane = new EwtContainer();

    // First, label message.

    m_nslString = "Oracle Wallet Manager(TM)\nVersion 10.2.0.1.0 Production\n" 
                  + "\nCopyright (c)  1997, 2005, Oracle.\nAll rights " 
                  + "reserved.";
 
    MultiLineLabel labelMsg = new MultiLineLabel(WordWrapper.getTextWrapper(), m_nslString);
    labelMsg.setAlignment(3);

    // The button caption comes from the message bundle, while the label text above is fixed in
    // code.
    m_nslString = owmMsgBundle.getMessage("1001", false);

    // Now, the one button.
    confirmButton = new PushButton (m_nslString);
    confirmButton.setLeftmost (true);
    confirmButton.setRightmost (true);
    confirmButton.setDefault (true);
    // The dialog itself handles the button's action events.
    confirmButton.addActionListener (this);

    // Layout and set constraints.
    infoPane.setLayout (new GridBagLayout());
    // The label takes all extra space in both directions and ends its row, so the button wrapper
    // goes on the next row.
    GridBagConstraints gbcTmp1 = new GridBagConstraints();
    gbcTmp1.gridwidth = GridBagConstraints.REMAINDER;
    gbcTmp1.weightx = 1.0;
    gbcTmp1.weighty = 1.0;
    gbcTmp1.anchor = GridBagConstraints.NORTH;
    gbcTmp1.fill = GridBagConstraints.BOTH;
    gbcTmp1.insets = new Insets (5, 5, 5, 5);
    ((GridBagLayout)infoPane.getLayout()).setConstraints (labelMsg, gbcTmp1);
    infoPane.add (labelMsg);

    // Container for the OK button which lets us center
    // the button horizontally. 
    EwtContainer okbwrapper= new EwtContainer();
    // BorderLayout centre fills the wrapper with the button, and fill NONE below keeps the wrapper
    // at its preferred width, so the button sits in the middle of its row.
    okbwrapper.setLayout(new BorderLayout());
    okbwrapper.add(confirmButton, "Center");

    GridBagConstraints gbcTmp2 = new GridBagConstraints();
    gbcTmp2.gridwidth = GridBagConstraints.REMAINDER;
    gbcTmp2.anchor = GridBagConstraints.NORTH;
    gbcTmp2.fill = GridBagConstraints.NONE;
    gbcTmp2.insets = new Insets (5, 5, 5, 5);
    ((GridBagLayout)infoPane.getLayout()).setConstraints (okbwrapper, gbcTmp2);
    infoPane.add (okbwrapper); 

    return infoPane;
  }

  protected EwtContainer createControlPanel()
  {
    setSize(310, 180);
    // Nothing is added to controlPanel here; windowOpened puts the info pane into it.
    controlPanel = new EwtContainer();
    // msgholder must exist before the addMsg calls below, or each call only prints a notice and
    // drops its line.
    msgholder = new OwmtMsgHolder();

    // Each call appends one line with a tag, HEAD or TEXT, and a colour; the order of the calls is
    // the order of the entries in the lists.
    addMsg ("Congratulations! You have managed to find", "HEAD", Color.pink);
    addMsg ("a secret backdoor into security - NOT !!", "HEAD", Color.pink) ;
    addMsg ("", "TEXT", Color.cyan);
    addMsg ("All you HAVE got is a useless little egg. ", "TEXT", Color.cyan);
    addMsg ("Now, if you are lucky enough to find the ", "TEXT", Color.cyan);
    addMsg ("OTHER egg, maybe you'll be more thrilled.", "TEXT", Color.cyan);
    addMsg ("", "TEXT", Color.cyan);
    addMsg ("Meanwhile, from the makers of OWM2.0,", "TEXT", Color.orange);
    addMsg ("here is wishing you good PKI 'Mojo'.", "TEXT", Color.orange);
    addMsg ("", "TEXT", Color.cyan);
    addMsg ("OWM 2.0", "HEAD", Color.magenta);
    addMsg ("Design & Development:", "HEAD", Color.yellow);
    addMsg ("    Pat \"Ace\" Sample", "TEXT", Color.cyan);
    addMsg ("    Lee \"Blue Cap\" Example", "TEXT", Color.cyan);
    addMsg ("", "TEXT", Color.cyan);
    addMsg ("Documentation:", "HEAD", Color.yellow);
    addMsg ("    Sam \"Scribe\" Placeholder", "TEXT", Color.cyan);
    addMsg ("Testing:", "HEAD", Color.yellow);
    addMsg ("    Kim \"Checker\" Tester", "TEXT", Color.cyan);
    addMsg ("OWM 3.0", "HEAD", Color.magenta);
    addMsg ("Fixing 2.0 \"features\" for 3.0:", "HEAD", Color.orange);
    addMsg ("    Jo \"Patch\" Fixer", "TEXT", Color.cyan);

    // The three lists stay index-aligned, because addMsg appends to all of them together.
    fooPane = new AdminInfoScrollPane(
                    msgholder.msgList,
                    msgholder.tagList, 
                    msgholder.colorList,
                    new Font ("Arial",Font.PLAIN,12), 
                    new Font ("Helvetica",Font.PLAIN,14),
                    Color.green, 
                    Color.black );

    return controlPanel;
  }


  /**
   * Relies on controlPanel having been created by createControlPanel, and assigns the infoPane
   * field that keyPressed later removes.
   */
  public void windowOpened (WindowEvent e)
  {
      // Display the "About XYZ" info.
      infoPane = createInfoPane();

      controlPanel.setLayout (new GridBagLayout());

      // Layout and set constraints.
      setGBC (infoPane);
      this.validate();
  }
  
  /**
   * Adds comp as a single row that fills all free space; the cast requires controlPanel to already
   * use GridBagLayout, as set in windowOpened.
   */
  void setGBC (Component comp)
  {
      GridBagConstraints gbcTmp;
 
      gbcTmp = new GridBagConstraints();
      gbcTmp.gridwidth = GridBagConstraints.REMAINDER;
      gbcTmp.weightx = 1.0;
      gbcTmp.weighty = 1.0;
      gbcTmp.anchor = GridBagConstraints.NORTH;
      gbcTmp.fill = GridBagConstraints.BOTH;
      gbcTmp.insets = new Insets (5, 5, 5, 5);
    ((GridBagLayout)controlPanel.getLayout()).setConstraints (comp, gbcTmp);
      controlPanel.add (comp);
  }
  

  // ==== Query the KeyEvent ====
  // The sequence Ctrl, '+', 1, 2, 3 swaps the info pane for the scrolling credits.
  public void keyPressed(KeyEvent e)
  {
    // Ctrl and the digits are matched by key code and '+' by the typed character. Any press that
    // does not advance the sequence, including a modifier pressed along the way, resets state to
    // 0, so Ctrl, '+', 1, 2, 3 must arrive as consecutive presses.
    if (0 == state && KeyEvent.VK_CONTROL == e.getKeyCode())
    {
      state = 1;
    }
    else if (1 == state && '+' == e.getKeyChar())
    {
      state = 2;
    }
    else if (2 == state && KeyEvent.VK_1 == e.getKeyCode())
    {
      state = 3;
    }
    else if (3 == state && KeyEvent.VK_2 == e.getKeyCode())
    {
      state = 4;
    }
    else if (4 == state && KeyEvent.VK_3 == e.getKeyCode())
    {
      try
      {
        state = 5;
        // Puts the scroll pane into the same full-size slot the info pane used, revalidates, then
        // starts it; any exception is caught and ignored, leaving the panel as it was when the
        // failure occurred.
        controlPanel.remove(infoPane);
        setGBC (fooPane);
        controlPanel.validate();
        fooPane.start();
      }
      catch (Exception evt)
      {
      }
    }
    else
    {
      state = 0;
    }
  }


    /**
     * Appends one entry to each of the holder's three lists at the same index; with no holder it
     * prints a message to standard output instead.
     */
    private void addMsg (String item, String txn, Color color)
    {
        if (msgholder == null)
        {
            System.out.println ("msgholder is null");
        }
        else
            {
                msgholder.msgList.addElement (item);
                msgholder.tagList.addElement (txn);
                msgholder.colorList.addElement (color);
            }
    }

  // ==== Default Overrides for Focus ====

  public void windowActivated(WindowEvent e)
  {
    // Each activation sets the hidden status text to the same fixed text as the label and moves
    // focus to the confirm button.
    setHiddenStatusText(
      "Oracle Wallet Manager(TM)\nVersion 10.2.0.1.0 Production\n" 
      + "\nCopyright (c)  1997, 2005, Oracle.\nAll rights " 
      + "reserved.");
    confirmButton.requestFocus();
  }
}
