/*
 * Stand-in for the SQLJ translator (an outside program, not available here), which turns .sqlj
 * files into .java files for the type publisher's compile step. It takes the files and the
 * pass-through arguments the publisher hands it, translates nothing and says so.
 */
package stubs.sqlj;

public class Translator
{
  /** args: translator options (-d=..., -C-classpath=..., ...) and .sqlj files; returns 1. */
  public static int translate(String[] args)
  {
    StringBuilder files = new StringBuilder();
    StringBuilder options = new StringBuilder();
    for (String a : args)
      (a.endsWith(".sqlj") ? files : options).append(' ').append(a);
    System.out.println("SQLJ translator not available: nothing translated (files:" + files
                       + "; arguments:" + options + ")");
    return 1;
  }
}
