/*
 * Stand-in for the database vendor's ARRAY class (outside runtime code, not available here):
 * the elements of one collection instance, a JDBC Array. The wrapper classes of the proxy
 * generator take and return it and read the elements (getArray of java.sql.Array).
 */
package oracle.sql;

public abstract class ARRAY implements java.sql.Array
{
}
