/*
 * Shows a dialog for choosing a Windows registry key: a list filled from NZWinRegistry's key list,
 * plus a text field holding the chosen name. Picking a list item copies it, upper-cased and
 * trimmed, into the field. On confirm, onSelectedKeyName checks that the key exists and, if
 * setCreateAllowed(true) was called beforehand, offers to create a missing key. The dialog closes
 * through onConfirm only when a key is then available, and callers read the result with
 * getSelectedRegistryKey.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import oracle.ewt.EwtContainer;
import oracle.ewt.alert.Alert;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.LWList;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.security.wallet.NZException;
import oracle.security.wallet.NZWallet;
import oracle.security.wallet.NZWinRegistry;

public class OwmtSelectRegistryKeyDialog extends OwmtBaseDialog
    implements ItemListener
{
  private MultiLineLabel choosekeyLabel;
  private LWLabel regkeyLabel;
  private LWList keyList;
  private LWTextField selectedkeyname;
  private  BufferedFrame       m_frame;
  /**
   * False by default, so a missing key is rejected unless the caller enables creation before the
   * user confirms.
   */
  private boolean m_isCreateAllowed = false;

  public OwmtSelectRegistryKeyDialog(BufferedFrame frame, String title)
  {
    super(frame, title);
    this.m_frame = frame;
  }

  public void setCreateAllowed(boolean val)
  {
    m_isCreateAllowed = val;
  }

  protected EwtContainer createControlPanel()
  {
    setSize( 500, 230 );

    EwtContainer controlPanel = new EwtContainer();

    controlPanel.setLayout( new GridBagLayout() );

    //create choose key label
    GridBagConstraints cons = new GridBagConstraints();

    m_nslString = owmMsgBundle.getMessage("1802", false);
    choosekeyLabel = new MultiLineLabel(m_nslString);
    cons.weightx = 1; // let it grow wide across container
    cons.fill = GridBagConstraints.BOTH;
    cons.gridwidth = GridBagConstraints.REMAINDER;
    cons.anchor = GridBagConstraints.NORTHWEST;
    ((GridBagLayout)controlPanel.getLayout()).setConstraints(choosekeyLabel, cons);
    controlPanel.add(choosekeyLabel);

    NZWinRegistry reg = new NZWinRegistry();
    Vector regkeylist = reg.getRegKeyList();

    // Stays null, with count at 0, when the registry returns no list, which leaves the list widget
    // empty.
    String keyList2[] = null;
    int count = 0;
    if (regkeylist != null)
    {
      count = regkeylist.size();
      keyList2 = new String[count];
      regkeylist.copyInto(keyList2);
    }

    keyList = new LWList(count);
    for (int i = 0; i < count; i++)
    {
      keyList.addItem(keyList2[i]);
    }

    // Both listeners call onChoice, so a selection change and an action on an item each copy that
    // item into the text field.
    keyList.addActionListener(this);
    keyList.addItemListener(this);

    cons.gridwidth = GridBagConstraints.REMAINDER;
    cons.weightx = 1;
    cons.weighty = 1; // let it grow
    ((GridBagLayout)controlPanel.getLayout()).setConstraints(keyList,cons);
    controlPanel.add(keyList);

    //create registry key label
    m_nslString = owmMsgBundle.getMessage("1801", false);
    regkeyLabel = new LWLabel(m_nslString);
    cons.weightx = 1;
    cons.weighty = 0; // don't grow on y
    cons.fill = GridBagConstraints.BOTH;
    // RELATIVE makes the label the second-to-last cell of its row, so the text field that ends the
    // row with REMAINDER sits beside it.
    cons.gridwidth = GridBagConstraints.RELATIVE; // next item on same row
    ((GridBagLayout)controlPanel.getLayout()).setConstraints(regkeyLabel, cons);
    controlPanel.add(regkeyLabel);

    //get the default registry key name
    String defaultkeyname ="";
    try
    {
      defaultkeyname = NZWallet.getDefaultWindowsRegistryWRL();
      // A name starting with the letters reg loses its first four characters and is then
      // upper-cased and trimmed; other names are kept as returned.
      if (defaultkeyname.startsWith("reg"))
      {
        defaultkeyname = defaultkeyname.substring(4).toUpperCase().trim();
      }
    }
    catch (NZException nzex)
    {
      // A failed lookup leaves a null default, which is used only when the registry list is empty.
      defaultkeyname = null;
    }

    //create key name control
    selectedkeyname = new LWTextField();

    // An existing key is preferred over the default name: the first list entry is selected and
    // copied into the field.
    if(keyList2 != null && keyList2.length > 0)
    {
      keyList.select(0);
      selectedkeyname.setText(keyList2[0]);

    }
    else
    {
      selectedkeyname.setText(defaultkeyname);
    }
    cons.weightx = 1;
    cons.weighty = 0; // don't grow on y
    cons.gridwidth = GridBagConstraints.REMAINDER; // last item on row
    cons.fill = GridBagConstraints.HORIZONTAL;
    ((GridBagLayout)controlPanel.getLayout()).setConstraints(selectedkeyname, cons);
    controlPanel.add(selectedkeyname);

    regkeyLabel.setLabelFor(selectedkeyname);

    return controlPanel ;
  }

  /**
   * Returns true only when runAlert reports 1; any other result counts as declining to create the
   * key.
   */
  protected boolean showCreateRegKeyConfirmMessage(String errMsg)
  {
    boolean retBool = false;

    Alert alert = new Alert(m_frame, errMsg, 0, 3);
    alert.setTitle(null);
    if(alert.runAlert() == 1)
      retBool = true;

    return retBool;
  }

  protected void showErrorMessage(String errMsg)
  {
    Alert alert =  new Alert(m_frame, errMsg, 0, 1);
    alert.setTitle(null);
    alert.runAlert();
  }

  /**
   * Rewrites the field in upper case without surrounding spaces, so the user sees the exact name
   * that is checked. Returns true if the key exists or was created after the user confirmed; each
   * failure shows its own message and returns false.
   */
  protected boolean onSelectedKeyName()
  {
    selectedkeyname.setText(selectedkeyname.getText().toUpperCase().trim());

    this.show();

    String keyName =  selectedkeyname.getText();
    NZWinRegistry reg = new NZWinRegistry(keyName);
    if(!reg.isExists())
    {
      if(!m_isCreateAllowed)
      {
        showErrorMessage(owmMsgBundle.getMessage("1807", false) + keyName
          + owmMsgBundle.getMessage("1811", false));
        return false;
      }

      if(!showCreateRegKeyConfirmMessage(owmMsgBundle.getMessage("1807", false) + keyName + owmMsgBundle.getMessage("1808", false))) return false;

      if(!reg.createKey())
      {
        showErrorMessage(owmMsgBundle.getMessage("1809", false) + keyName
          + owmMsgBundle.getMessage("1810", false));
        return false;
      }
    }
    return true;
  }

  protected void onChoice()
  {
    selectedkeyname.setText(keyList.getSelectedItem().
      toUpperCase().trim());

    this.show();
  }

  public void actionPerformed(ActionEvent ae)
  {
    if (ae.getSource() == keyList)
    {
      onChoice();
    }
    else if( ae.getSource() == confirmButton )
    {
      // A false result keeps the dialog open so the user can correct the name.
      if(onSelectedKeyName() == true)
      {
        super.onConfirm();
      }
      else
      {
        this.show();
      }
    }
    else
    {
      super.actionPerformed( ae );
    }
  }

  public void itemStateChanged(ItemEvent ie)
  {
    if (ie.getSource() == keyList)
    {
      onChoice();
    }
  }

  /**
   * Normalizes again, so text typed after the last check still comes back upper-cased and trimmed,
   * for example " abc " as "ABC".
   */
  public String getSelectedRegistryKey()
  {
    return selectedkeyname.getText().toUpperCase().trim();
  }
  public void windowOpened( WindowEvent evt )
  {
    selectedkeyname.requestFocus();
  }

  public void windowActivated(WindowEvent evt)
  {
    setHiddenStatusText(owmMsgBundle.getMessage("1802", false));
  }
}
