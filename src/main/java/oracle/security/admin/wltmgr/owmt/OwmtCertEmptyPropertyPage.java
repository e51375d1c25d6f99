package oracle.security.admin.wltmgr.owmt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;

import oracle.ewt.imageCanvas.ImageCanvas;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.sysman.emSDK.common.nls.MessageBundle;

/**
 *  This page is displayed when there is no certificate or certificate request to show
 */
public class OwmtCertEmptyPropertyPage extends OwmtBaseCertPropertyPage
{
  protected String m_nslString;
  protected static MessageBundle owmMsgBundle = new MessageBundle("Owm"); //* i18n-ok:p

  private MultiLineLabel emptyCertInfoLabel;

  /**
   * Constructs the page.
   *
   * @param   label - The label of this property page
   */
  public OwmtCertEmptyPropertyPage(String label)
  {
    super(label);
    // The bundle is static, so every new page sets the package again on the shared instance.
    owmMsgBundle.setPackage("oracle.security.resources"); 
  }
  
  /**
   * Nothing to load, since this page holds no certificate data.
   */
  protected void initializePage()
  {
  }
  
  protected void onCreatePage()
  {
    setLayout(new GridBagLayout());

    Image image = super.getImage("1031");

    // Add the image on top of the UI
    ImageCanvas descImage = new ImageCanvas(image);
    
    // add the image to UI
    GridBagConstraints c = new GridBagConstraints();
    c.anchor=GridBagConstraints.NORTHWEST;
    c.fill=GridBagConstraints.NONE;
    c.insets=new Insets(0,20,0,5);
    // REMAINDER puts the image on its own row above the message.
    c.gridwidth=GridBagConstraints.REMAINDER;
    ((GridBagLayout)getLayout()).setConstraints(descImage, c);
    add(descImage);

    // Label describing the empty certificate
    m_nslString = owmMsgBundle.getMessage("1086", false);
    emptyCertInfoLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), m_nslString);
    
    // Constraints for the description label
    GridBagConstraints gc = new GridBagConstraints();
    gc.anchor=GridBagConstraints.NORTHWEST;
    // BOTH with both weights set to 1 lets the wrapped message take all the remaining space, so it
    // stays at the top left as the page grows.
    gc.fill=GridBagConstraints.BOTH;
    gc.gridwidth=GridBagConstraints.REMAINDER;
    gc.weightx=1;
    gc.weighty=1;
    gc.insets=new Insets(5,20,15,15);
    ((GridBagLayout)getLayout()).setConstraints(emptyCertInfoLabel, gc);
    add(emptyCertInfoLabel);
  }

}
