/*
 * Filters trace output against one global numeric level, which is read once at class load from a
 * system property whose name matches trace.level ignoring case. A message of level L prints only
 * when the current level is at most L, so lower settings print more. Printed messages go to
 * standard output.
 */
package oracle.security.admin.util;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Central class for output.
 *
*/

public class AdminTRACE
{
	/**
	 * DEV/DBG is 0 and ADM/INF is 1, so each pair is interchangeable. USR and CRT are both 4. At
	 * NON (5), every out call is filtered.
	 */
	public final static int USR=4;
	public final static int ADM=1;
	public final static int DEV=0;
	public final static int DBG=0;
	public final static int INF=1;
	public final static int WRN=2;
	public final static int ERR=3;
	public final static int CRT=4;
	public final static int NON=5;

	private static int m_CurrentTraceLevel = DBG;
	private static String m_traceProperty = "trace.level";
	static
	{
		String s1 = null;
		try
		{
			Properties sysprops = System.getProperties();
			if(sysprops != null)
			{
				Enumeration eprops = sysprops.propertyNames();
				if(eprops != null)
				{
					while(eprops.hasMoreElements())
					{
						String aPropName = (String)eprops.nextElement();
						// getProperty is case-sensitive, so every name is scanned to accept any
						// casing, such as TRACE.LEVEL.
						if(aPropName.equalsIgnoreCase(m_traceProperty))
						{
							s1 = System.getProperty(aPropName, "5");
							break;
						}
					}
				}
			}
		}
		catch(SecurityException sEx)
		{
			sEx.printStackTrace();
		}
		// With no matching property, tracing is off.
		if(s1 == null)
			m_CurrentTraceLevel = NON;
		else
		{
			// A non-numeric value throws NumberFormatException here, so class initialization
			// fails.
			m_CurrentTraceLevel= Integer.parseInt(s1);
			// A level above CRT also replaces the standard streams with streams that discard output.
			if (m_CurrentTraceLevel > CRT) {
			  PrintStream discard = new PrintStream(new OutputStream() {
			    public void write(int b) {}
			  });
			  System.setErr(discard);
			  System.setOut(discard);
			}
		}
	} // static

	public static void setTraceLevel(int level)
	{
		m_CurrentTraceLevel = level;
		System.out.println("New trace level: "+m_CurrentTraceLevel);
	}

	public static int getTraceLevel()
	{
		return m_CurrentTraceLevel;
	}
	public static void out(Object o)
	{
		out(o.toString());
	}


	public static void out(String s)
	{
		out(DBG, s);
	}

	public static void out(int level, String s)
	{
        // Example: with the current level at WRN (2), out(INF, s) is skipped because 2 <= 1 is
        // false, while out(ERR, s) prints.
        if(m_CurrentTraceLevel <= level)
		{
			internalOut(level, s);
		}

	}

	public static void out(Exception e)
	{
		// Above WRN, the fallback is routed at DBG level, which those settings filter out.
		if (m_CurrentTraceLevel <= WRN)
			e.printStackTrace();
		else
			out(e.toString());
	}


	private static void internalOut(int level, String s)
	{
		System.out.println(s);
	}


}
