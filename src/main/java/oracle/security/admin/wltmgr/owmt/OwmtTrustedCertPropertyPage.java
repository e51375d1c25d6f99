package oracle.security.admin.wltmgr.owmt;

import java.awt.Image;

import oracle.security.admin.wltmgr.owmo.OwmoClient;
import oracle.sysman.emSDK.common.nls.MessageBundle;

/**
 *  OwmtTrustedCertPropertyPage - Implementation of Property Page for an Trusted
 *  Cert object.
 */
public class OwmtTrustedCertPropertyPage extends OwmtBaseCertPropertyPage {
  protected String m_nslString;
  protected static MessageBundle owmMsgBundle = new MessageBundle("Owm");

  /**
   ** Constructor OwmtTrustedCertPropertyPage
   * @param cli OwmoClient pointer
   * @param str Page name
   * @param index Page index
   */
  public OwmtTrustedCertPropertyPage(OwmoClient cli, String str, int index) {
    // The base class keeps cli and index as m_clientObj and m_index, which initializePage uses.
    super(cli, str, index);
    owmMsgBundle.setPackage("oracle.security.resources");
  }


  /**
   * initialize page
   */
  protected void initializePage() {
    // Loads the certificate at m_index from the client into the page.
    initCertPage(m_clientObj.getTrustedCert(m_index));

  }

  /**
   * get this certification image
   * @return Image
   */
  protected Image getImage() {
    return super.getImage("1034");
  }

}
