package oracle.jpub.j2jtest;

/** Returned by Alarm and left unchanged; translated only when named itself. */
public class Note
{
  public String text()
  {
    // Always the empty string.
    return "";
  }
}
