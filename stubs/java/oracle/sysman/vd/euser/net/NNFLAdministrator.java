// Stand-in for the outside directory client that keeps a user's encrypted wallet in an LDAP
// directory, over JNDI: the wallet is the userPKCS12 attribute of the user's entry. SSL logins
// use the JDK's default trust store (the wallet location is not read).
package oracle.sysman.vd.euser.net;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;

import oracle.sysman.vd.euser.directory.Wallet;

public class NNFLAdministrator
{
  private static final String ATTR = "userPKCS12";
  private DirContext ctx;

  public void initializeDirectory(NNFLLogin login) throws NamingException
  {
    Hashtable<String, String> env = new Hashtable<>();
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
    env.put(Context.PROVIDER_URL, (login.ssl ? "ldaps://" : "ldap://") + login.host + ":" + login.port);
    env.put("java.naming.ldap.attributes.binary", ATTR);
    if (login.userDN != null)
    {
      env.put(Context.SECURITY_AUTHENTICATION, "simple");
      env.put(Context.SECURITY_PRINCIPAL, login.userDN);
      env.put(Context.SECURITY_CREDENTIALS, login.password == null ? "" : login.password);
    }
    ctx = new InitialDirContext(env);
  }

  public void setEnterpriseUserEncryptedWallet(String dn, Wallet w) throws NamingException
  {
    ctx.modifyAttributes(dn, new ModificationItem[] {
        new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute(ATTR, w.getPKCS12Wallet())) });
  }

  public Wallet getEnterpriseUserEncryptedWallet(String dn) throws NamingException
  {
    Attribute a = ctx.getAttributes(dn, new String[] { ATTR }).get(ATTR);
    if (a == null)
      throw new NamingException("no wallet stored for " + dn);
    Wallet w = new Wallet();
    w.setPKCS12Wallet((byte[]) a.get());
    return w;
  }

  public void disconnect() throws NamingException
  {
    if (ctx != null)
      ctx.close();
    ctx = null;
  }
}
