package oracle.jpub.publish;

import oracle.jpub.sqlrefl.Map;
import oracle.jpub.sqlrefl.SqlReflector;
import oracle.jpub.sqlrefl.Type;

/**
 * The mapping of a Java bean type made by JPub (the OUT arguments of a method returned as one
 * object): its fields already carry Java names, which are kept as they are.
 */
public class JavaMap extends Map
{
  public JavaMap(Type type, SqlReflector reflector)
  {
    super(type, reflector);
  }

  /**
   * Fields already carry Java names, so a member name is returned unchanged.
   */
  public String getMemberName(String name)
  {
    return name;
  }
}
