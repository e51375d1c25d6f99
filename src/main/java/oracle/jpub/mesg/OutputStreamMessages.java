package oracle.jpub.mesg;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes each message as one line to a stream, using the platform default charset.
 */
public class OutputStreamMessages implements AbstractMessages {
  private OutputStream m_out;

  /**
   * Normal constructor used to set an output stream.
   * To print on command line use class System.out
   */
  public OutputStreamMessages(OutputStream os) {
    m_out = os;
  }

  /**
   * Constructor writing messages to the given file
   * @param file path of the output file
   */
  public OutputStreamMessages(String file) throws IOException {
    m_out = new FileOutputStream(file);
  }

  public void handleException(Exception e) {
    try {
      m_out.write((e.toString() + "\n").getBytes());
    } catch (IOException ex) {
      // A write failure is reported on standard output and is not rethrown.
      System.out.println(ex.getMessage());
    }
  }

  public void printError(String s) {
    try {
      m_out.write((s + "\n").getBytes());
    } catch (IOException ex) {
      System.out.println(ex.getMessage());
    }
  }
}
