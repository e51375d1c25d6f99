/*
 * Accessor whose factory method newAccessor ignores every argument except options and returns an
 * OpaqueAccessor built from empty strings and nulls, so no element type, array name or index
 * carries over to an accessor it creates.
 */
package oracle.jpub.publish;

import oracle.jpub.Options;
import oracle.jpub.sqlrefl.Accessor;

public class OpaqueAccessor extends Accessor {

    OpaqueAccessor(int mapping, Options options)
    {
      super("", "", "", null, "", "", null, "", options);
    }

    public OpaqueAccessor(Options options)
    {
      super(options);
    }

    protected Accessor newAccessor(String eltType,
                                   int typecode,
                                   String javaArrayName,
                                   String javaArrayElementName,
                                   int mapping,
                                   int index,
                                   String renameJavaMethodPrefix,
                                   Options options)
    {
      return new OpaqueAccessor(mapping, options);
    }
}
