/*
 * Stand-in for the publisher's runtime class MutableStruct (outside runtime library, not available
 * here), which generated ORAData classes use. The type publisher checks only that this constructor
 * exists (Options.getCompatibility) before it generates ORAData classes; nothing here builds one.
 */
package oracle.jpub.runtime;

import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

public class MutableStruct
{
  public MutableStruct(STRUCT struct, int[] sqlTypes, ORADataFactory[] factories)
  {
  }
}
