/*
 * Stand-in for the certificate library's attribute type of a distinguished name (e.g. CN), as
 * OIDManager gives it.
 */
package com.phaos.utils;

public class AttributeType
{
  private final String m_name;

  AttributeType(String name)
  {
    m_name = name;
  }

  /** The short name, e.g. CN. */
  public String getName()
  {
    return m_name;
  }
}
