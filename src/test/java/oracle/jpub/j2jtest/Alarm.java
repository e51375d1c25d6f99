package oracle.jpub.j2jtest;

import java.util.Calendar;

/** Returned by Clock; translated with it. */
public class Alarm
{
  private Calendar m_at;

  public void set(Calendar at)
  {
    m_at = at;
  }

  /** Comes after set, and changes nothing. */
  public Note tag()
  {
    // Reads no state, so calling it after set leaves the alarm as it was.
    return new Note();
  }
}
