/*
 * Stand-in for the certificate library's attribute type of a distinguished name (e.g. CN, the
 * object identifier 2.5.4.3), as OIDManager gives it.
 */
package com.phaos.utils;

public class AttributeType
{
  private final String m_name;
  private final String m_oid;

  AttributeType(String name, String oid)
  {
    m_name = name;
    m_oid = oid;
  }

  /** The short name, e.g. CN. */
  public String getName()
  {
    return m_name;
  }

  /** The object identifier in dotted form, e.g. 2.5.4.3. */
  public String getOID()
  {
    return m_oid;
  }
}
