/*
 * Stand-in for the database vendor's STRUCT class (outside runtime code, not available here):
 * the attribute values of one object instance. The type publisher only checks that the runtime
 * is present (Options.getCompatibility), so the class has no members.
 */
package oracle.sql;

public class STRUCT
{
}
