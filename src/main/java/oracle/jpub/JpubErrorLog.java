package oracle.jpub;

import oracle.jpub.mesg.AbstractMessages;
import oracle.jpub.util.Util;

/*
 * <p>Creates an errorlog element which implements ErrorLog 
 * interface so it can be used with SqlType methods which
 * take errlog elements.</p>
 */
public class JpubErrorLog
  implements sqlj.framework.error.ErrorLog
{
  //defines default error-print stuff (for command line)
  private static AbstractMessages m_am_default =
  new AbstractMessages()
  {
    public void handleException(Exception e)
    {
      if (Util.DEBUG())
        e.printStackTrace();
      printError( e.toString() );
    }
    public void printError( String emsg )
    {
      System.out.println(emsg);
    }
  };

  //defines an object to print error mesgs to
  private AbstractMessages m_am;

  int m_errorCount = 0;
  int m_warningCount = 0;
  String m_fileName = null;

  //constructor
  public JpubErrorLog()
  {
    this(m_am_default);
  }

  //constructor
  public JpubErrorLog(AbstractMessages am)
  {
    // A null argument falls back to the shared default printer, so m_am is never null.
    m_am = (am==null) ? m_am_default : am;
  }

  //interface method- add entry to log (and print to screen)
  public void addEntry(sqlj.framework.error.LogEntry entry)
  {
    incErrorCount();
    m_am.printError( entry.toString() );
  }

  //interface method- add entry to log (and print to screen)
  public void addEntry(sqlj.framework.error.LogEntry entry,
                       int line,int col)
  {
    addEntry(entry);
  }

  //interface method- add entry to log (and print to screen)
  public void addEntryRegion(sqlj.framework.error.LogEntry entry,
                             int startline,int startcol,
                             int endline,int endcol)
  {
    addEntry(entry);
  }

  //get error count
  public int errorCount()
  {
    return m_errorCount;
  }

  public static AbstractMessages getDefaultAbstractMessages()
  {
    return m_am_default;
  }

  /**
   * No source position is tracked, so callers always get null.
   */
  public sqlj.framework.error.Position getDefaultRegion()
  {
    return null;
  }

  public String getFileName()
  {
    return m_fileName;
  }

  public void incErrorCount()
  {
    ++m_errorCount;
  }

  public void incWarningCount()
  {
    ++m_warningCount;
  }

  public void setFileName(String s)
  {
    m_fileName = s;
  }

  //get warning count
  public int warningCount()
  {
    return m_warningCount;
  }
}
