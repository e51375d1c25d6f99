package oracle.security.admin.util;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.textWrapper.WordWrapper;

/**
 * Modal dialog that shows a busy circle next to a message.
 */
public class AdminBusyMessageBox
  extends Dialog
  implements ActionListener, FocusListener
{
  /* Constructors */

  public AdminBusyMessageBox(Frame parent, String title, String message)
  {
    // true makes the dialog modal.
    super(parent, title, true);
    addFocusListener(this);
    m_message   = message;
    createControls();
    // center the dialog on the screen
    centerDialog(true);
    setResizable(true);
  }

  /**
   * type is accepted but not used.
   */
  public AdminBusyMessageBox(Frame parent, String title, String message, 
    int type)
  {
    this(parent, title, message);
  }

  private oracle.security.admin.util.AdminBusyCircle busyCircle;

  /* Private functions */
  private void createControls()
  {
    // setup layout manager
    setLayout(new GridBagLayout());

    // Create the circle
    busyCircle = new AdminBusyCircle(300, 45);
    // The animation thread starts as soon as the dialog is built. dispose stops it, and showing
    // the dialog again starts it again.
    busyCircle.start();

    // Setup the bag constraints for the infinite progress "busy circle"
    GridBagConstraints busyCircle_bag_constraints = new GridBagConstraints();
    busyCircle_bag_constraints.anchor   = GridBagConstraints.CENTER;
    // NONE keeps the circle at its 30x30 preferred size.
    busyCircle_bag_constraints.fill     = GridBagConstraints.NONE;
    busyCircle_bag_constraints.insets   = new Insets(10,10,10,10);

    ((GridBagLayout)getLayout()).setConstraints(busyCircle, busyCircle_bag_constraints);
    // Add it to the dialog
    add(busyCircle);

    //create the Label object to display the message
      MultiLineLabel helpStatement = new MultiLineLabel(WordWrapper.getTextWrapper(),m_message);

      // Setup the bag constraints for the help statement
      GridBagConstraints helpStatement_bag_constraints = new GridBagConstraints();
      // REMAINDER ends the row after the label. The weights give the label all the spare space.
      helpStatement_bag_constraints.gridwidth    = GridBagConstraints.REMAINDER;
      helpStatement_bag_constraints.weightx      = 1.0D;
      helpStatement_bag_constraints.weighty      = 1.0D;
      helpStatement_bag_constraints.anchor       = GridBagConstraints.CENTER;
      helpStatement_bag_constraints.fill         = GridBagConstraints.BOTH;
      helpStatement_bag_constraints.insets       = new Insets(15,5,5,10);

      ((GridBagLayout)getLayout()).setConstraints(helpStatement,helpStatement_bag_constraints);
      // Add it to the dialog
      add(helpStatement);
  }

  // Computes a reasonable size for the dialog from the length of the message
  protected void setDlgSize()
  {
    FontMetrics fm = getFontMetrics(getFont());
    // The side of a square with the text's area, halved. A 600-pixel line 15 high gives
    // sqrt(9000)/2 = 47, so the dialog is 294 x 122.
    int size = (int)(Math.sqrt(fm.stringWidth(m_message) * fm.getHeight())/2);
    // Add the size of the Circle to this size
    setSize(size * 2 + 200, size + 75);
  }

  public void focusGained(FocusEvent e)
  {
    // Every focus gain recomputes the size, replacing any size the user dragged to.
    setDlgSize();
  }

  public void focusLost(FocusEvent e) { }

  private void centerDialog(boolean on_screen)
  {
    // Centering uses whatever size the dialog has at this moment.
    Rectangle dialog_bounds = getBounds();

    if(on_screen == true)
    {
      Toolkit toolkit    = Toolkit.getDefaultToolkit();
      Dimension screen   = toolkit.getScreenSize();

      setLocation(screen.width/2 - dialog_bounds.width/2,
        screen.height/2 - dialog_bounds.height/2);
    }
    else
    {
      setLocation((getParent().getBounds().width/2 - dialog_bounds.width/2),
        (getParent().getBounds().height/2 - dialog_bounds.height/2));
    }
  }

  public void actionPerformed(ActionEvent e) { }
  private String m_message;

  public void addNotify() {
   super.addNotify();
   if (busyCircle != null) {
    busyCircle.start();
   } //end-if
  }

  public void dispose() {
   if (busyCircle != null) {
    busyCircle.stop();
   } //end-if
   super.dispose();
  }

  /**
   * stop only clears the thread reference. The circle's thread ends after its next tick.
   */
  public void finalize() {
   if (busyCircle != null) {
    busyCircle.stop();
   } //end-if
  }

}
