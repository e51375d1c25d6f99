/*
 * Holds one SMethod, fixed at construction and returned as given by getSMethod.
 */
package oracle.jpub.genproxy;

public class JSPMethod
{
    private SMethod m_smethod;

    public JSPMethod(SMethod s)
    {
        m_smethod = s;
    }

    SMethod getSMethod()
    {
        return m_smethod;
    }
}
