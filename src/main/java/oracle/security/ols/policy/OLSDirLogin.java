/*
 * Opens and closes an authenticated LDAP DirContext through JNDI, which the managers in this
 * package take as their ctx argument.
 */
package oracle.security.ols.policy;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

public class OLSDirLogin {

  private static ResourceBundle m_msgBundle =
    ResourceBundle.getBundle("oracle.security.ols.resources.LbacMsg",
			     Locale.getDefault());

  public OLSDirLogin() {}

  public DirContext initOIDContext(String host, String port, String username,
				   String passwd) throws NamingException,
				   LbacException {

    DirContext dirctx = null;
    Hashtable h = new Hashtable();

    // All four arguments must be non-null, and this is checked before any connection attempt;
    // empty strings still pass.
    if (host == null || port == null ||
	username == null || passwd == null) {

      throw new LbacException(m_msgBundle.getString("MISSING_ARGUMENTS"));

    }

    h.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
    h.put(Context.PROVIDER_URL, "ldap://" + host + ":" + port);
    h.put(Context.SECURITY_PRINCIPAL, username);
    h.put(Context.SECURITY_CREDENTIALS, passwd);

    dirctx = new InitialDirContext(h);

    return(dirctx);

  }
        
  /**
   * The caller owns the context returned by initOIDContext and must close it here once it is done.
   */
  public void destroyContext(DirContext dirctx) throws NamingException{

    dirctx.close();
  }

}
