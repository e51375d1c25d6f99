/*
 * Parses a method list such as "foo(NUMBER,DATE),bar%" into entries, each holding an upper-cased
 * name pattern and an optional list of parameter type names, and accepts a method when any entry
 * accepts it. An entry answers only "accept" or "no opinion", so the order of entries never
 * changes the result, and a method that no entry accepts is rejected. In pre-approval mode only
 * the name is compared; otherwise a given parameter list must also match in count and in type
 * names.
 */
package oracle.jpub.publish;

import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jpub.sqlrefl.Method;
import oracle.jpub.sqlrefl.SqlType;
import oracle.jpub.sqlrefl.Type;

public class MethodSignatureFilter extends MethodFilter
{

  /**
   * Leaves no entries and no signature, so acceptMethod rejects every method until addEntry is
   * called.
   */
  public MethodSignatureFilter()
  {
  }
  
  /**
   * sig must not be null; getSignature later returns it unchanged.
   */
  public MethodSignatureFilter(String sig)
  {
    m_signature = sig;
    // methods are separated by the commas outside a parameter list
    String[] tokens = sig.split(",(?![^(]*\\))");
    
    // The split pattern treats a comma as a separator only if no ')' follows it before the next
    // '('. So "foo(NUMBER,DATE),bar%" gives the tokens "foo(NUMBER,DATE)" and "bar%".
    for (int t = 0; t < tokens.length; t++)
    {
      String token = tokens[t];
      String name = token;
      String[] params = null;
      
      if ( token.indexOf("(") > -1 )
      {
        name = token.substring(0, token.indexOf("("));
        // Drops the last character on the assumption that it is ')'. An empty list, as in "foo()",
        // gives a non-null params array of length 0, so the entry then requires a method with zero
        // parameters.
        token = token.substring(token.indexOf("(")+1, token.length() - 1);
        StringTokenizer stn2 = new StringTokenizer(token, ",");
        Vector v = new Vector();
        while ( stn2.hasMoreTokens() )
        {
          v.addElement(stn2.nextToken());
        }
        params = (String[])v.toArray(new String[0]);
      }
      
      // A token without '(' keeps params null, which makes the entry match on its name alone.
      addEntry(name, params);
    }    
  }
  
  
  /**
   * Because each entry returns true or null and never false, the result is true exactly when at
   * least one entry accepts the method.
   */
  public boolean acceptMethod(Method method, boolean preApprove)
  {
    if (m_filterEntries != null && m_filterEntries.size()>0)
    {
      for(int i=m_filterEntries.size()-1; i>=0; i--)
      {
        Boolean accepted = ((Entry)m_filterEntries.elementAt(i)).acceptMethod(method, preApprove);
	      if (accepted != null)
			    return accepted.booleanValue();
      }
      // default return is false
      return false;  
    }
    return false;
  }
  
  
  public void addEntry(String methodName, String[] paramTypeNames)
  {
    if (m_filterEntries == null)
      m_filterEntries = new Vector();
      
    m_filterEntries.addElement(new Entry(methodName, paramTypeNames));
  }
  
  /** The method list this filter was made from. */
  public String getSignature()
  {
    return m_signature;
  }

  private String m_signature;

  /* Method/type tuples to filter */
  private Vector m_filterEntries = null;
  
  class Entry
  {
    public Entry(String methodName, String[] paramTypeNames)
    {
      // Only the pattern is upper-cased and the method name is compared with equals, so a method
      // whose name is not upper case never matches.
      m_methodName = methodName.toUpperCase();
      m_paramTypeNames = paramTypeNames;
    }
    
    public Boolean acceptMethod(Method method, boolean preApprove)
    {
      String  methodName = method.getName();
      Type[] paramTypes = method.getParamTypes();
      
      if (m_methodName == null)
        return null;
      
      // A trailing "%" turns the pattern into a prefix test, e.g. "GET%" matches GET_SAL and also
      // GET itself.
      boolean methodMatched = methodName.equals(m_methodName) ||
                                (m_methodName.endsWith("%") &&
                                  methodName.startsWith(
                                    m_methodName.substring(0, m_methodName.length()-1)));
      
      // Pre-approval decides on the name alone and ignores any parameter list.
      if (preApprove && methodMatched)
        return new Boolean(true);
      
      if (preApprove)
        return null;
      
      if (m_paramTypeNames == null && methodMatched)
        return new Boolean(true);
      
      if (m_paramTypeNames == null && !methodMatched)
        return null;
      
      // A different parameter count, or null parameter types, gives no opinion.
      if (methodMatched && paramTypes!= null && paramTypes.length == m_paramTypeNames.length) 
      {
        for (int i=0; i<m_paramTypeNames.length; i++)
        {
          String filterName = m_paramTypeNames[i].replace('.', '_');
          // Each parameter type must be a SqlType, otherwise the cast throws ClassCastException.
          String paramName = ((SqlType)paramTypes[i]).getSqlName().getTypeName().replace('.', '_');
          
          // With filter "EMP_T" and parameter type "SCOTT.EMP_T", the name becomes "SCOTT_EMP_T"
          // and subidx is 6. The 5-character tail "EMP_T" equals the filter, so the parameter
          // matches as a suffix.
          int subidx = paramName.length() - filterName.length();
          
          if ( !paramName.equalsIgnoreCase(filterName) && 
              !(subidx>0 && paramName.substring(subidx).equalsIgnoreCase(filterName)))
            return null;
        }
        // parameter number and parameter types matched
        return new Boolean(true);
      }
      
      return null;  
    }
    
    private String   m_methodName = null;
    private String[] m_paramTypeNames = null;
  }
  
}
