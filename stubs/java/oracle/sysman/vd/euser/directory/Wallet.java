// Stand-in for the outside directory client's wallet entry: the PKCS#12 bytes of a user's
// wallet as kept in the directory.
package oracle.sysman.vd.euser.directory;

public class Wallet
{
  private byte[] pkcs12;

  public void setPKCS12Wallet(byte[] b)
  {
    pkcs12 = b;
  }

  public byte[] getPKCS12Wallet()
  {
    return pkcs12;
  }
}
