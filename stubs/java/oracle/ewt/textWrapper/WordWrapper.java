/*
 * Stand-in for the GUI toolkit's WordWrapper, the text wrapper that breaks lines between words.
 * The toolkit's text wrapper type is represented by this class itself.
 */
package oracle.ewt.textWrapper;

public class WordWrapper
{
  private static final WordWrapper s_wrapper = new WordWrapper();

  public static WordWrapper getTextWrapper()
  {
    return s_wrapper;
  }
}
