/*
 * Starts the program by passing the command-line arguments unchanged to Doit.main.
 */
package oracle.jpub.java;

import oracle.jpub.Doit;

public class Main
{
    public static void main(String[] argv)
    {
        Doit.main(argv);
    }
}
