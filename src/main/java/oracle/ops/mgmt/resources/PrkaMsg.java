package oracle.ops.mgmt.resources;

import java.util.ListResourceBundle;

/**
 * Node application and VIP messages, in English.
 */
public class PrkaMsg extends ListResourceBundle
{
  /**
   * Keys are the message ids as strings, such as "2005"; none of these patterns takes an argument.
   */
  public Object[][] getContents()
  {
    // The shared array itself is returned, so a change to an entry changes it for every caller.
    return contents;
  }

  /**
   * Key and MessageFormat pattern pairs; a doubled quote in a pattern with {n} arguments gives
   * one apostrophe.
   */
  static final Object[][] contents =
  {
    {"2005", "The start and end addresses of a VIP range have different netmasks"},
    {"2006", "The start and end addresses of a VIP range are in different networks"},
    {"2007", "The VIP range holds no addresses"},
    {"2008", "No unused VIP is left in the VIP ranges"},
    {"2012", "Failed to get the VIP range configuration"},
    {"2013", "Failed to add the VIP range configuration"},
    {"2014", "Failed to remove the VIP range configuration"},
    {"2017", "The start address of a VIP range is greater than its end address"},
    {"2018", "This operation needs root privilege"},
  };
}
