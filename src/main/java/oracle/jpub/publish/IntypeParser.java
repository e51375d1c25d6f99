/*
 * A hand-written scanner feeds a recursive-descent parser. nextToken keeps one current token in
 * m_kind and m_image, with its start in m_tokLine and m_tokCol, and builds it from characters that
 * read and peek pull through a single pushed-back slot, m_next. Each entry method starts on its
 * leading keyword and returns with the token after the entry current, so parse can dispatch on it.
 * Failures reported by the Publisher are printed through m_messages and parsing goes on. Syntax
 * errors throw from error and end parsing.
 */
package oracle.jpub.publish;

import java.io.IOException;
import java.io.Reader;
import java.sql.SQLException;

import oracle.jpub.JPubException;
import oracle.jpub.mesg.Messages;
import oracle.jpub.sqlrefl.SqlName;
import oracle.jpub.sqlrefl.SqlType;

/**
 * Parser of the intype language, the text of an -input file and the form JavaOptions gives the
 * -sql, -types and -sqlstatement options. Tokens are those of IntypeParserConstants; keywords
 * are recognized in any case. The entries are
 *
 * <pre>
 *   SQL|TYPE TOPLEVEL|name[(methods)] [GENERATE class [IMPLEMENTS itf]] [AS class [IMPLEMENTS itf]]
 *            [VERSION id] [TRANSLATE member AS javaName {, member AS javaName}]
 *   SQLSTATEMENTS_TYPE class {SQLSTATEMENTS_METHOD "statement" AS method}
 * </pre>
 *
 * Each entry is handed to the Publisher as soon as it is read; an entry the database does not
 * have is reported and skipped. A syntax error ends parsing with a ParseException.
 */
public class IntypeParser implements IntypeParserConstants
{
  private Reader m_in;
  private Publisher m_publisher;
  private Messages m_messages;
  /**
   * -2 means no character is buffered; -1 cannot serve, since it is the Reader's end-of-input
   * value and may itself be buffered.
   */
  private int m_next = -2;
  /**
   * Position of the last character read; the column is 0 at a line start, so the next character
   * sits at column m_col + 1.
   */
  private int m_line = 1, m_col = 0;

  // the current token
  private int m_kind;
  private String m_image;
  /**
   * Start of the current token, used only in error messages.
   */
  private int m_tokLine, m_tokCol;

  public IntypeParser(Reader in, Publisher publisher, Messages messages)
  {
    m_in = in;
    m_publisher = publisher;
    m_messages = messages;
  }

  /** Parses all entries of the input. */
  public void parse() throws ParseException, IOException
  {
    // Primes the first token, since every production tests the current token before consuming it.
    nextToken();
    while (m_kind != EOF)
    {
      if (m_kind == SQL || m_kind == TYPE)
        typeEntry();
      else if (m_kind == SQLSTATEMENTS_TYPE)
        statementsEntry();
      else
        error("SQL, TYPE or SQLSTATEMENTS_TYPE");
    }
  }

  private void typeEntry() throws ParseException, IOException
  {
    // A TYPE entry may name only a type; a SQL entry may name a type or a package.
    int whatIsIt = (m_kind == TYPE) ? Publisher.IS_TYPE : Publisher.IS_TYPE_OR_PACKAGE;
    nextToken();
    String first;
    if (m_kind == TOPLEVEL)
    {
      // the top-level subprograms of the schema, published under the Java name of TOPLEVEL
      whatIsIt = Publisher.IS_TOPLEVEL;
      // The keyword's image is kept as written, so "toplevel" in lower case is passed on in lower
      // case.
      first = m_image;
      nextToken();
    }
    else
      first = name(false);
    String schema = null, sqlName = first;
    // After TOPLEVEL a dot is not consumed here; it stays current and parse then reports it as an
    // error.
    if (m_kind == DOT && whatIsIt != Publisher.IS_TOPLEVEL)
    {
      nextToken();
      schema = first;
      sqlName = name(false);
    }
    MethodFilter filter = null;
    // methodList consumes the whole parenthesized list, both parentheses included.
    if (m_kind == LPAREN)
      filter = new MethodSignatureFilter(methodList());
    String declName = null, declItf = null, useName = null, useItf = null, version = null;
    if (m_kind == GENERATE)
    {
      nextToken();
      declName = name(true);
      if (m_kind == IMPLEMENTS)
      {
        nextToken();
        declItf = name(true);
      }
    }
    if (m_kind == AS)
    {
      nextToken();
      useName = name(true);
      if (m_kind == IMPLEMENTS)
      {
        nextToken();
        useItf = name(true);
      }
    }
    if (m_kind == VERSION)
    {
      nextToken();
      version = name(false);
    }
    SqlType type = null;
    try
    {
      // If this throws, type stays null. The GENERATE, AS and VERSION settings are then dropped,
      // but the TRANSLATE clause below is still parsed so the token stream stays in step.
      type = m_publisher.addTypeOrPackage(schema, sqlName, whatIsIt, filter);
      if (declName != null || useName != null)
      {
        // without GENERATE the class written is the use class, which takes the interface
        if (declName == null)
        {
          // For example, "SQL EMP AS Emp IMPLEMENTS EmpItf" gives declName null, so EmpItf moves
          // to declItf and useItf becomes null.
          declItf = useItf;
          useItf = null;
        }
        type.getSqlName().setJavaNames(declName, useName, declItf, useItf,
                                       oracle.jpub.sqlrefl.JavaName.getDefaultPackage());
      }
      // The version is keyed by the simple SQL name without the schema.
      if (version != null)
        m_publisher.setVersion(sqlName, version);
    }
    catch (JPubException e)
    {
      m_messages.printError(e.getMessage());
    }
    catch (SQLException e)
    {
      m_messages.printError(m_messages.internalError(e));
    }
    if (m_kind == TRANSLATE)
    {
      do
      {
        nextToken();
        String member = name(false);
        expect(AS, "AS");
        String javaName = name(true);
        // Members of a type that could not be added are parsed but not recorded.
        if (type != null)
          addAttribute(member, javaName);
      } while (m_kind == COMMA);
    }
  }

  private void addAttribute(String member, String javaName)
  {
    try
    {
      m_publisher.addAttribute(member, javaName);
    }
    catch (Exception e)
    {
      m_messages.printError(e.getMessage());
    }
  }

  private void statementsEntry() throws ParseException, IOException
  {
    nextToken();
    String className = name(true);
    try
    {
      // A failure here is only printed, so the SQLSTATEMENTS_METHOD clauses that follow are still
      // parsed.
      m_publisher.addTypeOrPackage(null, className, Publisher.IS_SQLSTATEMENTS, null);
    }
    catch (Exception e)
    {
      m_messages.printError(e.getMessage());
    }
    while (m_kind == SQLSTATEMENTS_METHOD)
    {
      nextToken();
      if (m_kind != STRING_LITERAL)
        error("<STRING_LITERAL>");
      // Strips the surrounding quotes, so "\"select 1 from dual\"" becomes select 1 from dual. The
      // scanner has no escapes, so the statement cannot contain a double quote or a line break.
      String stmt = m_image.substring(1, m_image.length() - 1);
      nextToken();
      expect(AS, "AS");
      String method = name(true);
      try
      {
        m_publisher.addSqlStatement(method, stmt);
      }
      catch (Exception e)
      {
        m_messages.printError(e.getMessage());
      }
    }
  }

  /**
   * A name: an identifier, or a quoted one (kept in its quotes); a Java name may be qualified
   * with dots.
   */
  private String name(boolean qualified) throws ParseException, IOException
  {
    if (m_kind != IDENTIFIER && m_kind != STRING_LITERAL)
      error("<IDENTIFIER>");
    // Only the first part may be quoted; every later part after a dot must be a plain identifier.
    StringBuffer sb = new StringBuffer(m_image);
    nextToken();
    while (qualified && m_kind == DOT)
    {
      nextToken();
      if (m_kind != IDENTIFIER)
        error("<IDENTIFIER>");
      sb.append('.').append(m_image);
      nextToken();
    }
    return sb.toString();
  }

  /** The text inside "( ... )" after a type name: the methods to publish. */
  private String methodList() throws ParseException, IOException
  {
    StringBuffer sb = new StringBuffer();
    // Called with the opening parenthesis current; depth counts parentheses still open.
    int depth = 0;
    do
    {
      if (m_kind == EOF)
        error("\")\"");
      if (m_kind == LPAREN)
        depth++;
      if (m_kind == RPAREN)
        depth--;
      // Skips only the outer opening parenthesis. Token images are joined without the white space
      // between them.
      if (sb.length() > 0 || m_kind != LPAREN)
        sb.append(m_image);
      nextToken();
    } while (depth > 0);
    // Drops the outer closing parenthesis. For example, the tokens ( f ( x ) , g ) append f(x),g)
    // and return f(x),g.
    return sb.substring(0, sb.length() - 1);
  }

  private void expect(int kind, String what) throws ParseException, IOException
  {
    if (m_kind != kind)
      error(what);
    nextToken();
  }

  private void error(String expected) throws ParseException
  {
    // Reports the start of the offending token; at end of input it shows <EOF> instead of the
    // empty image.
    throw new ParseException("Encountered \"" + (m_kind == EOF ? "<EOF>" : m_image)
                             + "\" at line " + m_tokLine + ", column " + m_tokCol + ".\n"
                             + "Was expecting:\n    " + expected + " ...");
  }

  // ---- tokens ----

  private int read() throws IOException
  {
    // A character buffered by peek is consumed before any new read from the Reader.
    int c = (m_next != -2) ? m_next : m_in.read();
    m_next = -2;
    if (c == '\n')
    {
      m_line++;
      m_col = 0;
    }
    else if (c != -1)
      m_col++;
    return c;
  }

  private int peek() throws IOException
  {
    if (m_next == -2)
      m_next = m_in.read();
    return m_next;
  }

  private static boolean isIdentPart(int c)
  {
    // Digits count too, so a token that starts with a digit is scanned as an identifier.
    return Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '#';
  }

  private void nextToken() throws ParseException, IOException
  {
    int c;
    // white space and comments
    while (true)
    {
      c = peek();
      if (c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f')
        read();
      else if (c == '/')
      {
        // Records the slash's position, so errors for a lone slash or an unclosed comment point at
        // the slash.
        m_tokLine = m_line;
        m_tokCol = m_col + 1;
        read();
        if (peek() == '/')
          while ((c = read()) != '\n' && c != -1)
            ;
        else if (peek() == '*')
        {
          read();
          int prev = 0;
          while ((c = read()) != -1 && !(prev == '*' && c == '/'))
            prev = c;
          if (c == -1)
          {
            m_kind = EOF;
            error("*/");
          }
        }
        else
        {
          // A slash that does not start a comment is not a token of this language.
          m_kind = -1;
          m_image = "/";
          error("<IDENTIFIER>");
        }
      }
      else
        break;
    }
    m_tokLine = m_line;
    m_tokCol = m_col + 1;
    c = read();
    if (c == -1)
    {
      m_kind = EOF;
      m_image = "";
      return;
    }
    StringBuffer sb = new StringBuffer();
    sb.append((char) c);
    if (c == '"')
    {
      // A string may not span lines or run to end of input; there is no escape for an embedded
      // quote.
      while ((c = read()) != '"')
      {
        if (c == -1 || c == '\n')
        {
          m_kind = -1;
          m_image = sb.toString();
          error("<STRING_LITERAL>");
        }
        sb.append((char) c);
      }
      sb.append('"');
      m_kind = STRING_LITERAL;
      m_image = sb.toString();
      return;
    }
    if (isIdentPart(c))
    {
      while (isIdentPart(peek()))
        sb.append((char) read());
      m_image = sb.toString();
      // Keywords are matched in upper case, but m_image keeps the case as written.
      m_kind = keyword(m_image.toUpperCase());
      return;
    }
    m_image = sb.toString();
    switch (c)
    {
      case '=': m_kind = ASSIGN; break;
      case '.': m_kind = DOT; break;
      case ',': m_kind = COMMA; break;
      case '+': m_kind = PLUS; break;
      case '(': m_kind = LPAREN; break;
      case ')': m_kind = RPAREN; break;
      case '%': m_kind = PERCENT; break;
      default:
        // Any other character is rejected, with m_image holding that one character for the
        // message.
        m_kind = -1;
        error("<IDENTIFIER>");
    }
  }

  private static int keyword(String s)
  {
    // Relies on the keyword kinds lying between AS and VERSION, each shown in tokenImage either as
    // <NAME> or as "NAME".
    for (int k = AS; k <= VERSION; k++)
      if (tokenImage[k].equals("<" + s + ">") || tokenImage[k].equals("\"" + s + "\""))
        return k;
    return IDENTIFIER;
  }
}
