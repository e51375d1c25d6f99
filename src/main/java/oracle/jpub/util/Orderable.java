package oracle.jpub.util;

import java.util.Hashtable;

/**
 * Something that has to be declared after the things it depends on.
 */
public interface Orderable
{
  /** True if this depends on other; checked holds the items already visited. */
  boolean dependsOn(Orderable other, Hashtable checked);
}
