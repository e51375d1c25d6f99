package oracle.security.admin.wltmgr.owmt;

/**
 * Exception class for GUI components. These exceptions
 * could be server service related or GUI management related.
 * The exception codes are as follows:
 *
 * OWMT_SUCCESS        0  Success
 * OWMT_UNKNOWN       -1  Default exception
 * OWMT_SERVER_ERROR   1  Server side errors
 * OWMT_GUI_MGMT_ERROR 2  GUI management errors
 * OWMT_DATA_ERROR     3  Data errors
 */
public class OwmtDataException extends Exception
{


  //
  // Define constant codes for hinting general exceptions
  //
  public static int OWMT_SUCCESS     = 0;
  /**
   * The codes are plain static ints, not final, so any caller can reassign them; m_hint copies the
   * value current at construction.
   */
  public static int OWMT_UNKNOWN     = -1;
  public static int OWMT_SERVER_ERROR = 1;
  public static int OWMT_GUI_MGMT_ERROR = 2;
  public static int OWMT_DATA_ERROR = 3;


  //
  // Instance variable to hold the hint code
  //
  public int m_hint             = -1;
  /**
   * Holds the same text passed to the superclass, so toString can show it even though getMessage
   * is not overridden.
   */
  public String m_reason        = null;


  /**
   * Constructor. Default constructor
   */
  public OwmtDataException()
  {


  }


  /**
   * Constructor to take in an exception reason.
   * The hint is defaulted
   */
  public OwmtDataException(String reason)
  {


    // The one-argument form always records OWMT_UNKNOWN as the hint.
    super(reason);
    m_hint = OWMT_UNKNOWN;
    m_reason = reason;


  }


  /**
   * Constructor to take in an exception reason
   * and also the hint code.
   */
  public OwmtDataException(String reason, int hint)
  {


    // The hint is stored as given; no check ties it to the listed codes.
    super(reason);
    m_hint = hint;
    m_reason = reason;


  }


  /**
   * Method to generate a string equivalent
   * of the exception.
   */
  public String toString()
  {


    // With the default constructor both fields keep their initial values, so this prints code -1
    // and the word null.
    return("OwmtDataException: GUI Data Exception"                      +
            "\n[ Code: "               + m_hint                 + "] "  +
            m_reason);


  }


}
