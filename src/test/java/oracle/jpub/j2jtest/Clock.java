package oracle.jpub.j2jtest;

import java.util.Calendar;
import java.util.Locale;

/** A class translated by JPubJ2JTest: a calendar and a locale in, a class of its own out. */
public class Clock
{
  private Calendar m_start;

  public Clock(Calendar start)
  {
    m_start = start;
  }

  public Alarm alarm()
  {
    return new Alarm();
  }

  public String greet(Locale where, String name)
  {
    // For an English locale and name Ann this gives "en:Ann". A null locale throws
    // NullPointerException.
    return where.getLanguage() + ":" + name;
  }
}
