/*
 * Stand-in for the SQLJ translator's source position (outside code, not available here). The
 * type publisher only names it as the return type of JpubErrorLog.getDefaultRegion, which
 * tracks no position.
 */
package sqlj.framework.error;

public class Position
{
}
