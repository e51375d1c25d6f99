package oracle.security.ols.policy;

/**
 * Carries a message only; getMessage() stays null, so callers must use toString() to see the text.
 */
public class LbacException extends Exception {

  private String m_errorString = null;

  public LbacException(String errorString) {
    m_errorString = errorString;
  }
    
  public String toString() {
    return "LbacException: " + m_errorString;
  }
  
}
