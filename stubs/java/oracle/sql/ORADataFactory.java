/*
 * Stand-in for the database vendor's ORADataFactory interface (outside runtime code, not
 * available here). The type publisher only checks that this runtime is present
 * (Options.getCompatibility) before it generates ORAData classes; generated code is not compiled here.
 */
package oracle.sql;

/**
 * Declares no members, unlike the driver's interface, which declares create(Datum, int) returning
 * an ORAData.
 */
public interface ORADataFactory
{
}
