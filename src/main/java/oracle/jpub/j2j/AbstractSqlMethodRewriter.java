package oracle.jpub.j2j;

import oracle.jpub.JpubErrorLog;
import oracle.jpub.Options;
import oracle.jpub.javarefl.SqlJavaMethod;
import oracle.jpub.mesg.AbstractMessages;
import oracle.jpub.mesg.JPubMessages;
import oracle.jpub.mesg.Messages;
import oracle.jpub.publish.StyleMap;

/**
 * This abstract class is the base class of a set of methods performing the
    translation from methods (in pre-defined JavaClass or SqlJavaClass format)
    to again SqlJavaMethods, but more 'far-reaching'. The methods must know
    about at least Options, as has been (abstracted) in its base classes.
*/
public abstract class AbstractSqlMethodRewriter implements SqlMethodRewriter
{

  /**
   * The mode values double as indexes into the modeString arrays, so their order must stay as it
   * is; MODE_IN2 and MODE_IN map to the same empty strings.
   */
  public static final int MODE_IN2 = 0;
  public static final int MODE_IN = 1;
  public static final int MODE_OUT = 2;
  public static final int MODE_INOUT = 3;

  static final String[] modeString1 = {"", "", "[]", "[]"};
  static final String[] modeString1bis = {"", "", "_out", "_inout"};
  static final String[] modeString2 = {"", "", "OUT (", "INOUT ("};
  static final String[] modeString3 = {"", "", "[0])", "[0])"};
  static final String[] modeString4 = {"", "", "OUT ", "INOUT "};
  static final String[] modeString5 = {"", "", "OUT ", "IN OUT "};

  /**
   * Starts at 2 because __jRt_0 and __jRt_1 are written directly as the call result and the
   * wrapped return value.
   */
  protected int m_tempCount = 2;

  protected Options m_options;
  protected Messages m_mesg;
  protected AbstractSqlMethodRewriter m_prevUmr;
  protected String m_tempFix = "x";

  /**
   * This constructor does nothing but initialize its protected fields.
      @param umr   previous <code>SqlMethodRewriter</code>
      @param options j2j command-line options.
     */
  public AbstractSqlMethodRewriter(
    SqlMethodRewriter umr,
    Options options, Messages mesg)
  {
    m_options = options;
    m_prevUmr = (AbstractSqlMethodRewriter) umr;
    m_mesg = mesg;

    // Each rewriter in the chain adds one more underscore to its predecessor's fix, for example
    // "x", "_x", "__x", so temp names from different layers do not clash.
    if (m_prevUmr != null)
      m_tempFix = "_" + m_prevUmr.getTempFix();
  }

  /**
   * <b>errorCheck</b><br>
      which tests whether a type is truly "first-class", looking at the IN_ERROR and OUT_ERROR properties in the appropriate StyleMap.
   */
  public static boolean errorCheck(
    String method,
    String paramType,
    int paramMode,
    boolean report,
    boolean isConnScopeMethod
  )
  {
    StyleMap styleMap = StyleMap.JDBC_TO_SUBCLASS ();
    String inError;
    String outError;
    if (paramMode == MODE_IN  ||  paramMode == MODE_INOUT)
    {
      inError = styleMap.findProp (paramType, StyleMap.IN_ERROR, null, null, null, isConnScopeMethod);
      // An IN_ERROR value of an empty quoted string "" does not count as an error, but for OUT it
      // does; RETURN_ERROR "" still marks an error but is not reported.
      if (inError != null  &&  !inError.equals ("\"\""))
      {
        if (report)
        {
            AbstractMessages m_amessages = JpubErrorLog.getDefaultAbstractMessages();
            m_amessages.printError(JPubMessages.inError(method, inError));
        }
        return true;
      }
    }
    if (paramMode == MODE_OUT  ||  paramMode == MODE_INOUT)
    {
      outError = styleMap.findProp (paramType, StyleMap.OUT_ERROR, null, null, null, isConnScopeMethod);
      if (outError != null)
      {
        if (report)
        {
            AbstractMessages m_amessages = JpubErrorLog.getDefaultAbstractMessages();
            m_amessages.printError(JPubMessages.outError(method, outError));
        }
        return true;
      }
    }
    return false;
  }

  /**
   * <b>errorCheck</b><br>
      which tests whether the return type (if any) is truly "first-class", looking at the RETURN_ERROR property in the appropriate StyleMap.
   */
  public static boolean errorCheck(
    String method,
    String returnType,
    boolean report,
    boolean isConnScopeMethod
  )
  {
    // A null or void return type never counts as an error.
    if (returnType != null  &&  !returnType.equals ("void"))
    {
      StyleMap styleMap = StyleMap.JDBC_TO_SUBCLASS ();
      String returnError = styleMap.findProp (returnType, StyleMap.RETURN_ERROR, null, null, null, isConnScopeMethod);
      if (returnError != null)
      {
        if (report && !returnError.equals ("\"\""))
        {
            AbstractMessages m_amessages = JpubErrorLog.getDefaultAbstractMessages();
            m_amessages.printError(JPubMessages.returnError(method, returnType, returnError));
        }
        return true;
      }
      return false;
    }
    return false;
  }

  /**
   * Passes the type down the whole chain of predecessors; this base class itself never changes it.
   */
  String getTargetType(String p_type, int typeMode)
  {
    String type = p_type;

    if (m_prevUmr != null)
      type = m_prevUmr.getTargetType(type, typeMode);

    return type;
  }

  //Here are a few support methods that can be used by rewriters derived
  //from this class and implementing methods like rewrite.

  protected String getTempFix()
  {
    return m_tempFix;
  }

  /**
   * Each call gives a new name, such as __jRt_2, then __jRt_3.
   */
  protected String getTempName()
  {
    return "__jRt_" + (m_tempCount++);
  }

  /**
   * Wraps the name in this rewriter's fix on both sides; for example, with fix "_x", name p
   * becomes "_xp_x".
   */
  public String getTempName(String tempName)
  {
    return m_tempFix + tempName + m_tempFix;
  }

  /**
  * Rewrite a method. This is the default version, effectively
  * doing nothing but passing on the call to its 'ancestor'.
  @param javaMethod
  the JavaMethod that represents the method to be possibly rewriten.
  */
  public SqlJavaMethod
  rewrite(
           SqlJavaMethod javaMethod,
           boolean isConnScopeMethod
         )
  {
    // Without a predecessor, or with a null method, the method is returned unchanged.
    if (m_prevUmr != null)
    {
      if (javaMethod != null)
      {
        javaMethod = m_prevUmr.rewrite(javaMethod, isConnScopeMethod);
      }
    }

    return javaMethod;
  }
}
