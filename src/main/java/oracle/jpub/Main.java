/*
 * Entry point that passes the command-line arguments unchanged to the publish tool's main.
 */
package oracle.jpub;

public class Main {
    
    public static void main(String[] args) {
        oracle.jpub.publish.Main.main(args);
    }

}
