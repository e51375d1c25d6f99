/*
 * Stand-in for the GUI toolkit's LookAndFeel: the keys of the dark and light colours of the look.
 */
package oracle.ewt;

public class LookAndFeel
{
  public static final Object DARK_LOOK = "DarkLook";
  public static final Object LIGHT_LOOK = "LightLook";
}
