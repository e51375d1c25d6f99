package oracle.jpub.publish;

import oracle.jpub.sqlrefl.Method;

public class MethodModeFilter extends MethodFilter
{
  /**
   * Construct a mode filter
   *
   * @param modes         Method modes (IN, OUT, IN/OUT, etc.)    to filter
   * @param turnedOns     do or don't filter names matching modes
   * @param theDefault    do or don't filter names matching no modes
   */
  public MethodModeFilter(String[] modes,
                          boolean[] turnedOns,
                          Boolean   theDefault)
  {
    if (modes != null)
    {
      m_modes = new int[modes.length];
      for (int i=0; i<modes.length; i++)
      {
        // The checks are independent and later matches win; a string matching none of them leaves
        // the slot 0, which matches no parameter mode.
        if ( modes[i].equalsIgnoreCase("IN") )
          m_modes[i] = 1;
        if ( modes[i].equalsIgnoreCase("INOUT") )
          m_modes[i] = 3;
        if ( modes[i].equalsIgnoreCase("OUT") )
          m_modes[i] = 2;
        if ( modes[i].equalsIgnoreCase("RETURN") )
          m_modes[i] = Method.RETURN;
      }
    }
    m_ons = turnedOns;
    m_default = (theDefault == null) ? false : theDefault.booleanValue();
  }

  public boolean acceptMethod(Method method, boolean preApprove)
  {
    // With no modes configured every method gets the default, even one without parameters.
    if (m_modes == null || m_modes.length == 0)
      return m_default;

    int[] paramModes = method.getParamModes();

    // A method with no parameters always passes, whatever the default.
    if (paramModes == null || paramModes.length <= 0)
      return true;

    boolean ok = true;
    int j;
    // Stops at the first rejected parameter, so one rejected mode rejects the whole method.
    for (int i=0; ok && i<paramModes.length; i++)
    {
      // Scans from the end, so the last listed mode wins when a mode appears more than once; m_ons
      // must be at least as long as m_modes.
      for (j=m_modes.length-1; j>=0; j--)
        if ( paramModes[i] == m_modes[j] )
          break;
      ok = (j >= 0) ? m_ons[j] : m_default;
    }

    return ok;
  }



  private int[]   m_modes = null;
  
  /* On/off flags for modes */
  private boolean[] m_ons = null;
  
  /* Default on/off flag */
  private boolean m_default = true;
}
