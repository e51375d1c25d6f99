/*
 * Command-line entry point that passes its arguments to Doit.main.
 */
package oracle.jpub.publish;

import oracle.jpub.Doit;

public class Main {
  public static void main(String[] argv) {
    Doit.main(argv);
  }
}
