package oracle.jpub.j2jtest;

/** Returns a two-dimensional array of Alarm, translated as an array of AlarmJPub. */
public class Schedule
{
  public Alarm[][] alarms()
  {
    // A 1 by 1 array holding a single Alarm.
    return new Alarm[][] { { new Alarm() } };
  }
}
