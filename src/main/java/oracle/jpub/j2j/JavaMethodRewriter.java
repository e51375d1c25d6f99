/*
 * Declares one rewrite step that maps a reflected method to a possibly different method.
 */
package oracle.jpub.j2j;

import oracle.jpub.javarefl.JavaMethod;

public interface JavaMethodRewriter 
{
   JavaMethod rewrite(JavaMethod javaMethod, boolean writeIt);
}
