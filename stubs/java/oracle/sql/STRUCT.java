/*
 * Stand-in for the database vendor's STRUCT class (outside runtime code, not available here):
 * the attribute values of one object instance, a JDBC Struct. The type publisher checks that the
 * runtime is present (Options.getCompatibility), and the wrapper classes of the proxy generator
 * read the attributes (getAttributes of java.sql.Struct).
 */
package oracle.sql;

public abstract class STRUCT implements java.sql.Struct
{
}
