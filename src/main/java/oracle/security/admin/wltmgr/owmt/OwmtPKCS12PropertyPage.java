/*
 * Builds a property page that offers to convert the open wallet to a PKCS#11 wallet and runs that
 * conversion. onCreatePage lays out a header built by createControlPanel (an image, a message
 * label and a convert button) above an empty summary panel that takes the remaining space.
 * Pressing the button reaches onConvert through actionPerformed. onConvert prompts for a library
 * name and password in a dialog, asks the command handler's client object to convert, and
 * refreshes the application tree on success. The message bundle is static and shared by every
 * instance, and each constructor points it at the same resource package.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import oracle.ewt.EwtContainer;
import oracle.ewt.button.PushButton;
import oracle.ewt.imageCanvas.ImageCanvas;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.security.admin.util.AdminImage;
import oracle.security.admin.wltmgr.owma.OwmaCommandHandler;
import oracle.security.admin.wltmgr.owma.OwmaDetailComponent;
import oracle.security.admin.wltmgr.owmo.OwmoClient;
import oracle.security.wallet.NZException;
import oracle.sysman.emSDK.adminObj.client.PropertyPage;
import oracle.sysman.emSDK.common.nls.MessageBundle;

public class OwmtPKCS12PropertyPage extends PropertyPage implements ActionListener
{
      /**
       * Scratch holder for localized text; it is overwritten with each message fetched, so after
       * createControlPanel it holds the button label.
       */
      protected String          m_nslString;
      private AdminImage          m_imgBundle;
      /**
       * Shared across all instances; the constructor sets its resource package before any page
       * code fetches messages.
       */
      protected static MessageBundle   owmMsgBundle = new MessageBundle("Owm");

      /**
       * Client passed in by the constructor; onConvert converts through the command handler's
       * client object instead.
       */
      OwmoClient m_client = null;
      private MultiLineLabel    m_convertLabel;
      private PushButton  m_convertButton;
      /**
       * Owning application component; it supplies the root frame for the password dialog, the
       * command handler for errors and conversion, and the tree refresh.
       */
      private OwmaDetailComponent m_app;

      public OwmtPKCS12PropertyPage(String title, OwmoClient client, OwmaDetailComponent app)
      {
         super(title);
         m_imgBundle = new AdminImage("Owm");
         owmMsgBundle.setPackage("oracle.security.resources");
         m_client = client;
         m_app = app;
      }

      /**
       * Called at the end of createControlPanel, after the label and button exist, so an override
       * can adjust them.
       */
      protected void   initializePage()
      {
         // Hook for subclasses - not propagated to PropertyPage
      }

      protected Image   getImage(String imgStr)
      {
         return m_imgBundle.getImage(imgStr);
      }

      /**
       * The no-argument variant returns null; real image lookups go through getImage(String),
       * which reads the bundle.
       */
      protected Image   getImage()
         {
                return null;
         }

      /**
       * Adds a bundle image on a row of its own to a panel whose layout must be a GridBagLayout,
       * or the cast throws ClassCastException; the internal padding makes the image 22 pixels
       * wider and taller than its minimum size.
       */
      protected void addPSImage(EwtContainer panel, String image)
      {
         GridBagLayout layout = (GridBagLayout) panel.getLayout();
         GridBagConstraints cons;

         //get product-specific Image from image bundle
         Image psImage = m_imgBundle.getImage(image);
         ImageCanvas psIce = new ImageCanvas(psImage);

         //add Image Panel to summary content
         cons = new GridBagConstraints();

         cons.anchor = GridBagConstraints.NORTHWEST;
         cons.fill = GridBagConstraints.NONE;
         cons.insets = new Insets(20, 20, 0, 5);
         cons.ipadx = 22;
         cons.ipady = 22;

         cons.weightx = 0;
         cons.weighty = 0.8;
         cons.gridwidth = GridBagConstraints.REMAINDER;
         ((GridBagLayout)panel.getLayout()).setConstraints(psIce,
                                                            cons);
         panel.add(psIce);
      }

        protected void onCreatePage()
        {
                // The header row fills the width but keeps its natural height (weighty 0), while
                // the summary panel below, with both weights at 1, absorbs all extra width and
                // height.
                setLayout(new GridBagLayout());

                GridBagConstraints cons;

                //retrieve and add Header Panel
                EwtContainer headerPanel = createControlPanel();
                cons = new GridBagConstraints();
                cons.anchor = GridBagConstraints.NORTHWEST;
                cons.fill = GridBagConstraints.HORIZONTAL;
                cons.gridwidth = GridBagConstraints.REMAINDER;
                cons.weightx = 1; // let it grow wide across container
                cons.weighty = 0;      // prevent it from growing tall
                cons.insets = new Insets(10, 5, 5, 5); //  top, left, bottom, right

                ((GridBagLayout)getLayout()).setConstraints(headerPanel, cons);
                add(headerPanel);

                //retrieve and add Summary Panel
                EwtContainer summaryPanel = new EwtContainer();
                // The summary panel sets no gridwidth, yet it still lands below the header because
                // the header ended its row with REMAINDER.
                cons = new GridBagConstraints();
                cons.anchor = GridBagConstraints.NORTHWEST;
                cons.fill = GridBagConstraints.BOTH;
                cons.weightx = 1; // let it grow wide across container
                cons.weighty = 1; // let it grow tall
                cons.insets = new Insets(5, 5, 5, 5); //  top, left, bottom, right

                ((GridBagLayout)getLayout()).setConstraints(summaryPanel, cons);
                add(summaryPanel);

       }

  /**
   * Applies the state to this page and to each of its direct child components, the header and
   * summary panels.
   */
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    for (int i = 0; i < getComponentCount(); i++)
      getComponent(i).setEnabled(enabled);
  }

  protected EwtContainer createControlPanel()
         {
                EwtContainer controlPanel = new EwtContainer();
                controlPanel.setLayout(new GridBagLayout());
                GridBagConstraints cons;

                //get product-specific Image
                Image psImage = this.getImage("1038");
                // Image key 1038 comes from the same bundle as addPSImage, and REMAINDER puts it
                // on its own row above the message label.
                ImageCanvas psIce = new ImageCanvas(psImage);

                //add product-specific features Image to summary content
                cons = new GridBagConstraints();
                cons.anchor = GridBagConstraints.NORTHWEST;
                cons.fill = GridBagConstraints.NONE;
                cons.insets = new Insets(0, 20, 0, 5);

                cons.weightx = 0;
                cons.weighty = 0.8;
                cons.gridwidth = GridBagConstraints.REMAINDER;
                ((GridBagLayout)controlPanel.getLayout()).setConstraints(psIce,
                                                                                                                                                   cons);
                controlPanel.add(psIce);

        //add conversion message label
        m_nslString = owmMsgBundle.getMessage("1836", false);
           // A word-wrapping label breaks a long message across lines instead of widening the
           // header.
           m_convertLabel = new MultiLineLabel(WordWrapper.getTextWrapper(),
                                                          m_nslString);
        cons = new GridBagConstraints();
        cons.anchor = GridBagConstraints.NORTHWEST;
        cons.gridwidth = GridBagConstraints.REMAINDER;
        cons.weightx = 1;
        cons.fill = GridBagConstraints.HORIZONTAL;
        cons.insets = new Insets(5, 20 , 0, 5);

        ((GridBagLayout)controlPanel.getLayout()).setConstraints(m_convertLabel,
                                                                 cons);
        controlPanel.add(m_convertLabel);

        //add convert button
        m_convertButton = new PushButton();
        m_convertButton.setLeftmost(true);
        m_convertButton.setRightmost(true);
        m_nslString = owmMsgBundle.getMessage("1834", false);
        m_convertButton.setLabel(m_nslString);
        m_convertButton.addActionListener(this);
        cons = new GridBagConstraints();
        cons.fill = GridBagConstraints.NONE;
        // Anchored northeast with no fill, so the button keeps its natural size at the right edge
        // of its own row.
        cons.anchor = GridBagConstraints.NORTHEAST;
        cons.gridwidth = GridBagConstraints.REMAINDER;
        cons.insets = new Insets(4, 5, 0, 14); //  top, left, bottom, right

        ((GridBagLayout)controlPanel.getLayout()).setConstraints(m_convertButton,
                                                                 cons);
        controlPanel.add(m_convertButton);


                //initialize any page-specific widgets
                initializePage();

                return controlPanel;
        }

        public void actionPerformed(ActionEvent evt)
        {
           // The source check ensures only the convert button starts a conversion from this
           // listener.
           if (evt.getSource() == m_convertButton)
                onConvert();
        }

  /**
   * Loops until the conversion succeeds, the user cancels, an error other than 43000 or 43002
   * occurs, or three 43002 errors have been counted. For example, two 43002 failures and then a
   * 43000 failure leave fails at 2 and the dialog reappears; one more 43002 ends the method.
   */
  public void onConvert()
  {
    String s = owmMsgBundle.getMessage("1822", false);
    OwmtNewPKCS11WalletDialog dlg = new OwmtNewPKCS11WalletDialog(m_app.getRootFrame(), s);

    int fails = 0;

    int iOrapki = 0;

    OwmaCommandHandler commandHandler = m_app.getCommandHandler();
    while (true) {
      dlg.show();

      // Re-shows the dialog until the user either cancels or enters a non-empty password,
      // reporting message 1596 each time the password is left empty.
      while (true)
      {
        if ((dlg.isCanceled()) || (!dlg.getPassword().equals("")))
        {
          break;
        }
        if ((!dlg.isCanceled()) && (dlg.getPassword().equals("")))
        {
          commandHandler.showErrorMessage( owmMsgBundle.getMessage("1596", false) );
        }
        dlg.show();
      }

      // A cancel from the first show or from any re-prompt ends the method without converting.
      if (dlg.isCanceled()) {
        return;
      }

      try
      {
        commandHandler.getClientObject().convertToPKCS11(dlg.getLibraryName(),
        dlg.getPassword());

        // The tree is refreshed only after a successful conversion, so the new wallet state is
        // displayed before returning.
        m_app.refreshTree();

        return;
      }
      catch (NZException nzex)
      {
        if (43002 == nzex.error)
        {
          commandHandler.showErrorMessage(owmMsgBundle.getMessage("1823", false));

          fails++;
        }
        else if (43000 == nzex.error)
        {
          // Code 43000 is reported but not counted toward the limit, so the user may retry it any
          // number of times.
          commandHandler.showErrorMessage(owmMsgBundle.getMessage("1824", false));
        }
        else {
          // Any other error code ends the attempt after a single message.
          commandHandler.showErrorMessage(owmMsgBundle.getMessage("1833", false));
          return;
        }

        if (fails >= 3)
          return;
      }
    }
  }
}
