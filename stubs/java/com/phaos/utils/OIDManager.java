/*
 * Stand-in for the certificate library's OIDManager: the attribute types of distinguished names by
 * their short names (CN, OU, O, L, ST, C, E, DC, UID, STREET, T, SN), ignoring case.
 */
package com.phaos.utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class OIDManager
{
  private static final OIDManager s_manager = new OIDManager();

  private final Map<String, AttributeType> m_types = new HashMap<String, AttributeType>();

  private OIDManager()
  {
    String[] known = { "CN", "SN", "C", "L", "ST", "STREET", "O", "OU", "T", "E", "DC", "UID" };
    for (int i = 0; i < known.length; i++)
      m_types.put(known[i], new AttributeType(known[i]));
  }

  public static OIDManager getOIDManager()
  {
    return s_manager;
  }

  /** The attribute type of a short name; an unknown name gives an IllegalArgumentException. */
  public AttributeType getAttributeType(String name)
  {
    AttributeType t = m_types.get(name.toUpperCase(Locale.ROOT));
    if (t == null)
      throw new IllegalArgumentException("unknown attribute type: " + name);
    return t;
  }
}
