package oracle.jpub.sqlrefl;

/**
 * A PL/SQL package, or the top-level subprograms of a schema: a type with methods only.
 */
public class SqlPackageType extends SqlObjectType
{
  public SqlPackageType(SqlName name, Method[] methods, SqlReflector reflector)
  {
    super(name, null, reflector);
    setMethods(methods);
  }

  /**
   * Not a struct; addSqlUserType accepts a package before any struct check.
   */
  public boolean isStruct()
  {
    return false;
  }
}
