// Stand-in for the outside directory client's login settings (host, port, user, password, SSL).
package oracle.sysman.vd.euser.net;

public class NNFLLogin
{
  String host;
  String port;
  String userDN;
  String password;
  boolean ssl;
  int sslAuthLevel;
  String sslWalletLocation;
  String sslWalletPassword;

  public void setSSLAuthenticationLevel(int level) { sslAuthLevel = level; }
  public void setSSLWalletLocation(String loc) { sslWalletLocation = loc; }
  public void setSSLWalletPassword(String pwd) { sslWalletPassword = pwd; }
  public void setSSLEnabled(boolean on) { ssl = on; }
  public void setUserDN(String dn) { userDN = dn; }
  public void setPassword(String pwd) { password = pwd; }
  public void setHost(String h) { host = h; }
  public void setPort(String p) { port = p; }
}
