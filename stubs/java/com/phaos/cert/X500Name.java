/*
 * Stand-in for the certificate library's X500Name, a distinguished name as a list of relative
 * distinguished names in the order of its text form ("CN=..., O=..., C=...").
 */
package com.phaos.cert;

import java.util.List;
import java.util.Vector;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

import com.phaos.utils.OIDManager;

public class X500Name
{
  private final Vector m_rdns = new Vector();

  public X500Name()
  {
  }

  /** Parses the text form; an ill-formed name gives an IllegalArgumentException. */
  public X500Name(String name)
  {
    List<Rdn> rdns;
    try
    {
      rdns = new LdapName(name).getRdns();
    }
    catch (InvalidNameException e)
    {
      throw new IllegalArgumentException(e.getMessage());
    }
    // LdapName keeps the right-most RDN first.
    for (int i = rdns.size() - 1; i >= 0; i--)
    {
      Rdn rdn = rdns.get(i);
      m_rdns.addElement(new X500RDN(OIDManager.getOIDManager().getAttributeType(rdn.getType()),
                                    String.valueOf(rdn.getValue())));
    }
  }

  /** The relative distinguished names themselves, in text order; changes to it change the name. */
  public Vector getComponents()
  {
    return m_rdns;
  }

  /** The first relative distinguished name of the given type, or null. */
  public X500RDN getAttribute(String type)
  {
    for (int i = 0; i < m_rdns.size(); i++)
    {
      X500RDN rdn = (X500RDN)m_rdns.elementAt(i);
      if (rdn.getType().getName().equalsIgnoreCase(type))
        return rdn;
    }
    return null;
  }
}
