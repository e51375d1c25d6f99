/*
 * Stand-in for the publisher's runtime class MutableStruct (outside runtime library, not available
 * here), which generated ORAData classes use. The type publisher checks that this constructor
 * exists (Options.getCompatibility) before it generates ORAData classes.
 */
package oracle.jpub.runtime;

import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

public class MutableStruct
{
  private final Object[] m_attributes;
  private final int[] m_sqlTypes;
  private final ORADataFactory[] m_factories;

  public MutableStruct(STRUCT struct, int[] sqlTypes, ORADataFactory[] factories)
  {
    m_attributes = struct == null ? new Object[sqlTypes.length] : struct.getAttributes();
    m_sqlTypes = sqlTypes;
    m_factories = factories;
  }
}
