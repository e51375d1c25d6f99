/*
 * Parses command-line arguments into the option fields inherited from Options, with processOptions
 * as the hub. On the first call per instance it reads jpub.-prefixed defaults from a class-path
 * resource, then walks the argument array through one lower-cased prefix chain. -props files and
 * styles feed their lines back into processOptions recursively, and options that overlap the later
 * translation step are also queued in the shared m_sqljArgs list. After each loop, cross-option
 * checks set m_badOption and reconcile data-source, dbjava, migration and codegen settings.
 * explain prints the usage text, and typeifyTypes and typeifySqlStatement rewrite -types and -sql
 * statement strings into declaration text.
 */
package oracle.jpub.publish;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jpub.JPubException;
import oracle.jpub.Options;
import oracle.jpub.mesg.AbstractMessages;
import oracle.jpub.mesg.JPubMessages;
import oracle.jpub.mesg.Messages;
import oracle.jpub.util.Util;

/**
 * This class processes the command-line options of the Java publisher.
 **/
public class JavaOptions extends Options {
  /**
   * Message bundle loaded by printHeading and used by the error branches of processOptions and the
   * setters. initStaticVariables resets it to null, so printHeading must run before any of those
   * branches is reached.
   */
  private static JPubMessages m_messages;
  /**
   * Set on the first processOptions call so the bundled jpub.properties defaults are read at most
   * once per instance, even though processOptions recurses for -props files and styles.
   */
  private boolean m_readConfig = false;

  /**
   * Static cache of the ConnectionContext class, loaded lazily by setContext the first time a
   * custom context class is checked and then shared by all instances.
   */
  static Class connectionContextClass;

  /**
   * Passes the fixed values 4 and 10 to the Options constructor together with the message sink.
   */
  public JavaOptions(AbstractMessages amessages) {
    super(4, 10, amessages);
  }

  /**
   * Same fixed values as the other constructor, plus the argument array; any JPubException comes
   * from the Options constructor.
   */
  public JavaOptions(String args[], AbstractMessages amessages) throws JPubException {
    super(args, 4, 10, amessages);
  }

  /**
   * Strips flagName from the front of given and merges the rest into oldSetting as a comma list,
   * while an empty value clears the setting to null. Example: appendValue("-java=", "-java=B",
   * "A") returns "A,B", and "-java=" alone returns null. given must start with flagName, since
   * only its length is skipped.
   */
  private String appendValue(String flagName, String given, String oldSetting) {
    String val = given.substring(flagName.length());
    String result;

    if (val.equals("")) {
      result = null; // null out the option string
    }
    else if (oldSetting == null) {
      result = val;
    }
    else {
      result = oldSetting + "," + val;
    }

    return result;
  }

  /**
   * Loads the named class, turning a missing class into a
   * NoClassDefFoundError.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      // Rethrowing as an unchecked Error lets setContext call this inside an expression;
      // setContext's catch of Throwable still turns it into a badContext message.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Prints the whole usage text through printError in a fixed order: the required option, then
   * input, types, mappings, Java and proxy options, and general options. It uses only static
   * JPubMessages calls and never m_messages, so it works before printHeading has run.
   */
  public void explain() {
    m_amessages.printError(JPubMessages.version());
    m_amessages.printError("");
    m_amessages.printError(JPubMessages.typeDotJava());
    m_amessages.printError(JPubMessages.refDotJava());
    m_amessages.printError("");
    m_amessages.printError(JPubMessages.invocation());
    m_amessages.printError(JPubMessages.jpubOptions());
    m_amessages.printError("");
    m_amessages.printError(JPubMessages.requiredOption());
    m_amessages.printError(JPubMessages.user());
    m_amessages.printError("");
    m_amessages.printError(JPubMessages.otherOptions());
    m_amessages.printError(JPubMessages.inputfile());
    m_amessages.printError(JPubMessages.inputfile2());
    m_amessages.printError(JPubMessages.inputfile3());
    m_amessages.printError(JPubMessages.inputfile4());
    m_amessages.printError(JPubMessages.inputfile5());
    m_amessages.printError("");
    m_amessages.printError(JPubMessages.types());
    m_amessages.printError(JPubMessages.types2());
    m_amessages.printError(JPubMessages.types3());
    m_amessages.printError(JPubMessages.types4());
    m_amessages.printError(JPubMessages.types5());
    m_amessages.printError(JPubMessages.types6());
    m_amessages.printError(JPubMessages.sqlstatement_class());
    m_amessages.printError(JPubMessages.sqlstatement_method());
    m_amessages.printError(JPubMessages.sqlstatement_return());
    m_amessages.printError(JPubMessages.querytimeout());
    m_amessages.printError("");
    m_amessages.printError(JPubMessages.mappings());
    m_amessages.printError(JPubMessages.mappings2());
    m_amessages.printError(JPubMessages.usertypes());
    m_amessages.printError(JPubMessages.numbertypes());
    m_amessages.printError(JPubMessages.lobtypes());
    m_amessages.printError(JPubMessages.builtintypes());
    m_amessages.printError(JPubMessages.addTypeMapOpaque());
    m_amessages.printError(JPubMessages.addTypeMapPLSQL());
    m_amessages.printError(JPubMessages.plsqlMap());
    m_amessages.printError(JPubMessages.plsqlFile());
    m_amessages.printError(JPubMessages.plsqlPackage());
    m_amessages.printError(JPubMessages.plsqlLoad());
    m_amessages.printError("");
    m_amessages.printError(JPubMessages.javaClasses());
    m_amessages.printError(JPubMessages.dbJava());
    m_amessages.printError(JPubMessages.proxyClasses());
    m_amessages.printError(JPubMessages.proxyClassesAtServer());
    m_amessages.printError(JPubMessages.proxyWsdl());
    m_amessages.printError(JPubMessages.proxyOptions());
    m_amessages.printError(JPubMessages.proxyLoadLog());
    m_amessages.printError(JPubMessages.plsqlGrant());
    m_amessages.printError(JPubMessages.sysuser());
    m_amessages.printError("");
    m_amessages.printError(JPubMessages.caise());
    m_amessages.printError(JPubMessages.dir());
    m_amessages.printError(JPubMessages.driver());
    m_amessages.printError(JPubMessages.defaultDriver());
    m_amessages.printError(JPubMessages.encoding());
    // A few usage lines are literal strings rather than bundle entries; this one lists the values
    // setGenerateSubclass accepts.
    m_amessages.printError("   -gensubclass=true|force|call-super|false");
    m_amessages.printError(JPubMessages.methods());
    m_amessages.printError(JPubMessages.omitSchemaNames());
    m_amessages.printError(JPubMessages.pakkage());
    m_amessages.printError(JPubMessages.access());
    m_amessages.printError(JPubMessages.compatibility());
    m_amessages.printError(JPubMessages.context());
    m_amessages.printError("   -serializable=true|false");
    m_amessages.printError("   -tostring=true|false");
    m_amessages.printError(JPubMessages.props());
    m_amessages.printError(JPubMessages.url());
    m_amessages.printError(JPubMessages.defaultUrl());
    m_amessages.printError(JPubMessages.style());
    m_amessages.printError(JPubMessages.out());
    m_amessages.printError(JPubMessages.typemaplog());
    m_amessages.printError(JPubMessages.stmtcache());
    m_amessages.printError(JPubMessages.overwritedbtypes());
    m_amessages.printError(JPubMessages.sqlj());
    m_amessages.printError(JPubMessages.compile());
    m_amessages.printError(JPubMessages.d());
    m_amessages.printError(JPubMessages.classpath());
    m_amessages.printError(JPubMessages.compilerExecutable());
    m_amessages.printError(JPubMessages.plsqlindextable());
    m_amessages.printError(JPubMessages.nomain());
    m_amessages.printError(JPubMessages.datasource());
    m_amessages.printError(JPubMessages.jndiprefix());
    m_amessages.printError(JPubMessages.connscope());
    m_amessages.printError(JPubMessages.aqconnlocation());
    m_amessages.printError(JPubMessages.aqconnfactorylocation());
    m_amessages.printError(JPubMessages.defaultTypeLen());
    m_amessages.printError("");
    m_amessages.printError("");
  }

  public static void initStaticVariables() {
    // After this, printHeading must run again before any processOptions error branch, because
    // those branches call m_messages.
    m_messages = null;
  }

  /**
   * This method recognizes "false", "f", "no", "n", "off", "0", "-" as false
   * values with case insensitivity.
   * 
   * <p>
   * 
   */
  private static boolean isFalse(String s) {
    // Word values compare case-insensitively, but "0" and "-" must match exactly. A string that is
    // neither true nor false makes both tests fail, which is how callers detect bad values. A null
    // argument throws NullPointerException.
    return s.equalsIgnoreCase("false") || s.equalsIgnoreCase("f") || s.equalsIgnoreCase("no")
        || s.equalsIgnoreCase("n") || s.equalsIgnoreCase("off") || s.equals("0") || s.equals("-");
  }

  /**
   * This method return <i>true </i> if the options preclude the processing of
   * SQLJ or Java files.
   * 
   * <p>
   * 
   */
  public boolean isFatal() {
    // All four must hold, so a bad option alone is not fatal while -types, -sql or -input still
    // gives work to do. Example: a misspelled flag together with -types=FOO returns false.
    return m_badOption && m_typesString == null && m_sqlString == null && m_inputfile == null;
  }

  /**
   * This method returns <i>true </i> if a bad option was given.
   * 
   * <p>
   * 
   */
  public boolean isIntypeFatal() {
    // Unlike isFatal, this ignores whether any types, SQL or input file was given.
    return m_badOption;
  }

  /**
   * This method recognizes if the passed in string is enclosed in double
   * quotes or not.
   * 
   * <p>
   * 
   */
  private static boolean isQuoted(String s) {
    // Null and strings shorter than two characters are never quoted, so a lone double quote does
    // not count as both the opening and the closing quote.
    if (s == null || s.length() < 2) return false;
    return s.charAt(0) == '"' && s.charAt(s.length() - 1) == '"';
  }

  /**
   * This method recognizes "true", "t", "yes", "y", "1", "+","on" as true
   * values with case insensitivity.
   * 
   * <p>
   * 
   */
  private static boolean isTrue(String s) {
    // Mirrors isFalse: "1" and "+" must match exactly, and null throws.
    return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("t") || s.equalsIgnoreCase("yes")
        || s.equalsIgnoreCase("y") || s.equalsIgnoreCase("on") || s.equals("1") || s.equals("+");
  }

  /**
   * This method loads the message bundle and returns the arguments unchanged.
   * 
   * <p>
   * 
   */
  public String[] printHeading(String args[]) throws JPubException {
    // Must run before processOptions reaches any error branch, because those branches dereference
    // m_messages; the cast assumes the shared bundle is a JPubMessages.
    m_messages = (JPubMessages) Messages.getMessages();
    return args;
  }

  /**
   * Applies arguments in order, so later ones override earlier ones and the bundled defaults come
   * first. The recursive calls for defaults, -props files and styles share the same fields and
   * m_sqljArgs. The post-loop checks run at the end of every call, nested ones included.
   */
  public void processOptions(String args[]) throws JPubException {
    // Records whether a -compile= argument appeared in this call.
    boolean compileSelected = false;

    // The flag is set before the recursive call, so the nested processOptions skips this block
    // instead of reading the resource again.
    if (!m_readConfig) {
      // read the default options from jpub.properties on the class path once
      m_readConfig = true;
      String config_props = "oracle/jpub/mesg/jpub.properties";
      // Falls back to the system loader when getClassLoader returns null, which happens for
      // classes loaded by the bootstrap loader.
      ClassLoader loader = getClass().getClassLoader();
      InputStream is = loader != null ? loader.getResourceAsStream(config_props)
          : ClassLoader.getSystemResourceAsStream(config_props);
      // A missing resource is skipped silently, so the defaults are optional.
      if (is != null) {
        try {
          LineNumberReader lis = new LineNumberReader(new InputStreamReader(is));
          String line = null;
          Vector lvec = new Vector();
          while ((line = lis.readLine()) != null) {
            line.trim();

            // Only lines starting with jpub. become options, so "jpub.package=x" turns into
            // "-package=x" and other keys are dropped. Unlike the -props reader, this one does not
            // join continuation lines.
            if (!line.equals("") && line.startsWith("jpub.")) {
              line = "-" + line.substring("jpub.".length());
              lvec.addElement(line);
            }
          }

          lis.close();

          is.close();

          String[] props_options = new String[lvec.size()];
          for (int ii = 0; ii < lvec.size(); ii++) {
            props_options[ii] = (String) lvec.elementAt(ii);
          }

          // This nested call applies the defaults before the explicit arguments, so command-line
          // values win.
          if (props_options.length > 0) {
            processOptions(props_options);
          }
        }
        catch (IOException e) {
        }
      }
    }

    // Created only once, so nested calls keep appending to the one list shared across the
    // recursion.
    if (m_sqljArgs == null) m_sqljArgs = new Vector();

    String migCodegen = null; // codegen specified with some migration method
    // Both locals are read only after the loop: migrate in the -codegen=jdbc check, and migCodegen
    // in the -codegen fill-in.
    boolean migrate = false; // has any migration method been invoked?

    // Several branches consume the next element by advancing i, so one pass can move past two
    // array entries. Branch order matters wherever one option name is a prefix of another, as with
    // -generatebean= and -generatebean, or -sqlstatement.class and -sqlstatement.
    for (int i = 0; i < args.length; i++) {
      if (Util.DEBUG()) System.out.println("[JavaOptions] Processing: \"" + args[i] + "\"");

      // convert arg to all lower case
      String arg = (args[i]).toLowerCase();
      // equality process in following order
      if (arg.startsWith("-user=")) {
        // The value is cut from args[i] rather than the lower-cased arg, so the user string keeps
        // its case; this branch passes false, the -sysuser branches pass true.
        processUser((args[i]).substring("-user=".length()), false);
      }
      else if (arg.equals("-u") || arg.equals("-user")) {
        // The value is the next array element; a -u given as the last argument is consumed with no
        // effect.
        if (++i < args.length) processUser(args[i], false);
      }
      else if (arg.startsWith("-input=")) {
        this.m_inputfile = (args[i]).substring("-input=".length());
      }
      else if (arg.equals("-i") || arg.equals("-input")) {
        if (++i < args.length) this.m_inputfile = args[i];
      }
      else if (arg.startsWith("-types=")) {
        // this needs to handle the special case of -types= which leaves no
        // name for the parameter
        if (arg.equals("-types=")) {
          // An empty -types= clears everything collected so far, including values from earlier
          // arguments, defaults or -props files.
          this.m_typesString = null;
        }
        else {
          // Repeated values accumulate as a comma list: -types=A then -types=B gives "A,B", which
          // typeifyTypes later splits into separate SQL entries.
          this.m_typesString = (this.m_typesString == null ? ""
              : (this.m_typesString + ",")) + (args[i]).substring("-types=".length());
        }
      }
      else if (arg.startsWith("-sql=")) {
        // this needs to handle the special case of -sql= which leaves no
        // name for the parameter
        if (arg.equals("-sql=")) {
          this.m_sqlString = null;
        }
        else {
          // Accumulates exactly like -types, and an empty -sql= clears the list.
          this.m_sqlString = (this.m_sqlString == null ? "" : (this.m_sqlString + ","))
              + (args[i]).substring("-sql=".length());
        }
      }
      else if (arg.equals("-sql") || arg.equals("-s")) {
        // The space-separated form appends too; a -sql with no following element is dropped.
        if (++i < args.length) {
          this.m_sqlString = (this.m_sqlString == null ? "" : (this.m_sqlString + ","))
              + args[i];
        }
      }
      // == other args
      else if (arg.startsWith("-genpattern=")) {
        // The prefix "-genPattern=" has the same length as the lower-case spelling, so the value
        // keeps its original case. A value with two or more colons is a bad option: "a:b" passes,
        // "a:b:c" fails.
        m_genPattern = (args[i]).substring("-genPattern=".length());
        if (m_genPattern != null && m_genPattern.indexOf(":") != m_genPattern.lastIndexOf(":")) {
          m_amessages.printError(m_messages.badOption(arg));
          m_badOption = true;
        }
      }
      else if (arg.startsWith("-filtermodes=")) {
        m_filtermodes = (args[i]).substring("-filtermodes=".length());
      }
      else if (arg.startsWith("-generatebean=")) {
        String generatebean = args[i].substring("-generatebean=".length());
        // Only "true" or "1" enable bean generation; every other value, including "yes", disables
        // it.
        if (generatebean.equalsIgnoreCase("true") || generatebean.equalsIgnoreCase("1"))
          StyleMap.setGenerateBean(true);
        else StyleMap.setGenerateBean(false);
      }
      else if (arg.startsWith("-generatebean")) {
        // Reached by any argument that begins with -generatebean but has no '=', so the bare flag
        // enables bean generation.
        StyleMap.setGenerateBean(true);
      }
      else if (arg.startsWith("-filtertypes=")) {
        m_filtertypes = (args[i]).substring("-filtertypes=".length());
      }
      else if (arg.startsWith("-encoding=")) {
        m_encoding = (args[i]).substring("-encoding=".length());
      }
      else if (arg.startsWith("-compatible=")) {
        setCompatibility(args[i].substring("-compatible=".length()));
      }
      else if (arg.startsWith("-context=")) {
        setContext(args[i].substring("-context=".length()));
      }
      else if (arg.startsWith("-genconn=")) {
        setGenConn(args[i].substring("-genconn=".length()));
      }
      else if (arg.startsWith("-genconnection=")) {
        // -genconnection= is an alias handled the same way as -genconn=.
        setGenConn(args[i].substring("-genconnection=".length()));
      }
      else if (arg.startsWith("-outtypes=")) {
        outfname = (args[i]).substring("-outtypes=".length());
      }
      else if (arg.startsWith("-props=") || ((arg.equals("-p") || arg.equals("-props")) && i + 1 < args.length)) {

        // Both -props=file and -props file are accepted. The separate form matches only when a
        // file name follows; otherwise it falls through to the bad-option branch.
        String props_fname = null;
        if (arg.startsWith("-props=")) {
          props_fname = (args[i]).substring("-props=".length());
        }
        else {
          props_fname = args[++i];
        }

        // The file is read line by line: a trailing backslash continues the entry, a leading -- is
        // stripped, and each complete jpub.name=value becomes -name=value. The collected array is
        // then fed back through processOptions.
        File conffile = new File(props_fname);

        try {
          LineNumberReader lis = new LineNumberReader(new InputStreamReader(new FileInputStream(
              conffile)));
          String line = null;
          Vector lvec = new Vector();
          String toBeContinued = null;
          while ((line = lis.readLine()) != null) {
            // Continuation is judged on the raw line, before its backslash is removed.
            boolean isContinuation = line.endsWith("\\");
            boolean inSQLComment = false;

            if (isContinuation) line = line.substring(0, line.length() - 1);

            line.trim();

            // Stripping -- lets an option live inside a SQL comment, so "-- jpub.package=x" is
            // read as "jpub.package=x".
            if (line.startsWith("--")) {
              inSQLComment = true;
              line = line.substring(2).trim();
            }

            if (toBeContinued != null) {
              toBeContinued += line; // don't trim, may be parts of SQL query

              // end of continuation
              if (!isContinuation) {
                // The joined text keeps its first line's jpub. prefix, so dropping that length
                // yields the option. Example: "jpub.sql=a\" followed by "b" becomes "-sql=ab".
                toBeContinued = "-" + toBeContinued.substring("jpub.".length()).trim();
                lvec.addElement(toBeContinued);
                toBeContinued = null;
              }
            }
            else {
              // Outside a continuation, any line that does not start with jpub. after trimming is
              // ignored.
              if (line.trim().startsWith("jpub.")) {
                if (isContinuation) {
                  toBeContinued = line; // begin of continuation
                }
                else {
                  line = line.trim();
                  line = "-" + line.substring("jpub.".length()).trim();
                  lvec.addElement(line);
                }
              }
            }
          }
          // make sure the last line is processed
          if (toBeContinued != null) {
            // A file whose last line ends in a backslash still yields its pending option.
            toBeContinued = "-" + toBeContinued.substring("jpub.".length()).trim();
            lvec.addElement(toBeContinued);
          }

          String[] props_options = new String[lvec.size()];
          for (int ii = 0; ii < lvec.size(); ii++) {
            props_options[ii] = (String) lvec.elementAt(ii);
          }

          // Recurses with the file's options; a -props inside the file is read at that point in
          // the same way.
          processOptions(props_options);
        }
        catch (IOException exn) {
          // Read failures are reported but do not set m_badOption, so parsing goes on with the
          // next argument.
          m_amessages.handleException(exn);
          m_amessages.printError(m_messages.propRead(props_fname));
        }

      }
      else if (arg.startsWith("-style=") || ((arg.equals("-style")) && i + 1 < args.length)) {

        String styleName = null;
        if (arg.startsWith("-style=")) {
          styleName = (args[i]).substring("-style=".length());
        }
        else {
          styleName = args[++i];
        }

        // StyleMap.processStyle supplies the style's option list, and the processStyle helper
        // below applies it at this point in the argument order.
        processStyle(styleName, m_amessages);
      }
      else if (arg.startsWith("-package=")) {
        pakkage = (args[i]).substring("-package=".length());
      }
      else if (arg.startsWith("-errors=")) {
        errfname = args[i].substring("-errors=".length());
      }
      else if (arg.startsWith("-case=")) {
        setCase(args[i].substring("-case=".length()));
      }
      else if (arg.startsWith("-access=")) {
        setAccess(args[i].substring("-access=".length()));
      }
      else if (arg.equals("-omit_schema_names") || arg.equals("-omit-schema-names")) {
        // Both the underscore and hyphen spellings also set m_schemaNames to 4.
        omitSchemaNames = true;
        m_schemaNames = 4;
      }
      else if (arg.startsWith("-driver=")) {
        driver = (args[i]).substring("-driver=".length());
      }
      /*
       * pre-process methods
       */
      else if (arg.startsWith("-methods=")) {
        // Takes a comma list and rebuilds m_methods from zero, so it replaces any earlier -methods
        // value. Each item ORs in one bit, and noretry and paramclass clear theirs. Example:
        // "named,overload,retry" gives 2|0x10|0x40 = 0x52.
        String methodsString = (args[i]).substring("-methods=".length());
        m_methods = 0;
        boolean more = true;
        // Each pass splits at the first comma; the last piece runs with more false, which ends the
        // loop.
        while (more) {
          more = false;
          String methodsString1 = methodsString;
          int index = -1;
          if ((index = methodsString.indexOf(",")) > -1) {
            methodsString1 = methodsString.substring(0, index);
            methodsString = methodsString.substring(index + 1);
            more = true;
          }
          // "all" or any true word sets bit 4, and "none" or any false word sets bit 1. Unknown
          // items print an error but do not set m_badOption.
          if (methodsString1.equalsIgnoreCase("all") || isTrue(methodsString1))
            m_methods |= 4;
          else if (methodsString1.equalsIgnoreCase("always")) m_methods |= 8;
          else if (methodsString1.equalsIgnoreCase("named") || methodsString1.equalsIgnoreCase("some"))
            m_methods |= 2;
          else if (methodsString1.equalsIgnoreCase("none") || isFalse(methodsString1)) m_methods |= 1;
          else if (methodsString1.equalsIgnoreCase("overload")) m_methods |= 0x10;
          else if (methodsString1.equalsIgnoreCase("unique")) m_methods |= 0x20;
          else if (methodsString1.equalsIgnoreCase("retry")) m_methods |= 0x40;
          else if (methodsString1.equalsIgnoreCase("noretry")) m_methods &= ~0x40;
          else if (methodsString1.equalsIgnoreCase("paramclass")) m_methods &= ~0x80;
          else if (methodsString1.equalsIgnoreCase("paraminterface")) m_methods |= 0x80;
          else m_amessages.printError(m_messages.badMethods(methodsString1));
        }
      }
      else if (arg.startsWith("-url=")) {
        this.url = args[i].substring("-url=".length());
      }
      else if (arg.startsWith("-mapping=")) {
        String mappingString = (args[i]).substring("-mapping=".length());
        // The four names set the whole m_mapping to 10, 0, 9 or 11, overwriting bits set by
        // earlier -numbertypes, -lobtypes, -builtintypes or -usertypes. An unknown value leaves it
        // unchanged.
        if (mappingString.equalsIgnoreCase("objectjdbc")) m_mapping = 10;
        else if (mappingString.equalsIgnoreCase("oracle")) m_mapping = 0;
        else if (mappingString.equalsIgnoreCase("jdbc")) m_mapping = 9;
        else if (mappingString.equalsIgnoreCase("bigdecimal")) m_mapping = 11;
        else m_amessages.printError(m_messages.badMapping(mappingString));
      }
      else if (arg.startsWith("-numbertypes=")) {
        // -numbertypes owns the low two bits of m_mapping (mask 3) and leaves the other bits
        // alone.
        String numberString = (args[i]).substring("-numbertypes=".length());
        int numberTypes;
        if (numberString.equalsIgnoreCase("objectjdbc")) numberTypes = 2;
        else if (numberString.equalsIgnoreCase("oracle")) numberTypes = 0;
        else if (numberString.equalsIgnoreCase("jdbc")) numberTypes = 1;
        else if (numberString.equalsIgnoreCase("bigdecimal")) numberTypes = 3;
        else {
          m_amessages.printError(m_messages.badNumberTypes(numberString));
          numberTypes = (m_mapping & 3); // keep the current setting
        }
        // Example: m_mapping 10 with -numbertypes=jdbc becomes (10 & ~3) | 1 = 9.
        m_mapping = (m_mapping & ~3) | numberTypes;
      }
      else if (arg.startsWith("-lobtypes=")) {
        // -lobtypes controls bit 4 only: jdbc sets it, oracle clears it, and a bad value keeps it.
        String lobString = (args[i]).substring("-lobtypes=".length());
        int lobTypes;
        if (lobString.equalsIgnoreCase("oracle")) lobTypes = 0;
        else if (lobString.equalsIgnoreCase("jdbc")) lobTypes = 4;
        else {
          m_amessages.printError(m_messages.badLobTypes(lobString));
          lobTypes = (m_mapping & 4); // keep the current setting
        }
        m_mapping = (m_mapping & ~4) | lobTypes;
      }
      else if (arg.startsWith("-builtintypes=")) {
        // -builtintypes controls bit 8 in the same way.
        String builtinString = (args[i]).substring("-builtintypes=".length());
        int builtinTypes;
        if (builtinString.equalsIgnoreCase("oracle")) builtinTypes = 0;
        else if (builtinString.equalsIgnoreCase("jdbc")) builtinTypes = 8;
        else {
          m_amessages.printError(m_messages.badBuiltinTypes(builtinString));
          builtinTypes = (m_mapping & 8); // keep the current setting
        }
        m_mapping = (m_mapping & ~8) | builtinTypes;
      }
      else if (arg.startsWith("-usertypes=")) {
        // -usertypes controls bit 0x10 in the same way.
        String userString = (args[i]).substring("-usertypes=".length());
        int userTypes;
        if (userString.equalsIgnoreCase("oracle")) userTypes = 0;
        else if (userString.equalsIgnoreCase("jdbc")) userTypes = 16;
        else {
          m_amessages.printError(m_messages.badUserTypes(userString));
          userTypes = (m_mapping & 0x10); // keep the current setting
        }
        // Example: m_mapping 9 with -usertypes=jdbc becomes (9 & ~16) | 16 = 25.
        m_mapping = (m_mapping & ~0x10) | userTypes;
      }
      else if (arg.startsWith("-defaulttypemap=")) {
        // Replaces the whole default type map, while -adddefaulttypemap appends to it.
        String defaulttypemap = (args[i]).substring("-defaulttypemap=".length());
        m_defaulttypemap = defaulttypemap;
      }
      else if (arg.startsWith("-adddefaulttypemap=")) {
        String add = (args[i]).substring("-adddefaulttypemap=".length());
        // An empty map takes the trimmed addition directly, with no leading comma; otherwise it is
        // comma-appended. equals is called on the field, so it must not be null here.
        m_defaulttypemap = m_defaulttypemap.equals("") ? add.trim() : m_defaulttypemap + ","
            + add.trim();
      }
      else if (arg.startsWith("-typemap=")) {
        String typemap = (args[i]).substring("-typemap=".length());
        m_typemap = typemap;
      }
      else if (arg.startsWith("-addtypemap=")) {
        String addtypemap = (args[i]).substring("-addtypemap=".length());
        // Same append rule as -adddefaulttypemap, applied to m_typemap.
        m_typemap = m_typemap.equals("") ? addtypemap.trim() : m_typemap + ","
            + addtypemap.trim();
      }
      else if (arg.startsWith("-typemaplog=")) {
        // A trailing '+' means append: "-typemaplog=map.txt+" gives m_typemaplog "map.txt" and
        // m_typemaplogAppend true. The flag is reset first, so a later value without '+' turns
        // appending off.
        m_typemaplog = (args[i]).substring("-typemaplog=".length()).trim();
        m_typemaplogAppend = false;
        if (m_typemaplog.length() > 0 && m_typemaplog.charAt(m_typemaplog.length() - 1) == '+') {
          m_typemaplog = m_typemaplog.substring(0, m_typemaplog.length() - 1);
          m_typemaplogAppend = true;
        }
      }
      else if (arg.startsWith("-plsqlfile=")) {
        // -plsqlfile=wrapper[,dropper]. Without a dropper name, one is derived by inserting _drop
        // before the first dot. Example: "w.sql" gives "w_drop.sql", "w" gives "w_drop", and
        // "w.sql,d.sql" uses "d.sql".
        String wrapper = (args[i]).substring("-plsqlfile=".length());
        String dropper = null;
        int idx = -1;
        if ((idx = wrapper.indexOf(",")) > -1) {
          // A trailing comma with nothing after it, as in "w.sql,", leaves dropper null, so the
          // derived name is used.
          if (idx < wrapper.length() - 1) {
            dropper = wrapper.substring(idx + 1);
          }
          wrapper = wrapper.substring(0, idx);
        }
        if (dropper == null) {
          if ((idx = wrapper.indexOf(".")) > -1) {
            dropper = wrapper.substring(0, idx) + "_drop" + wrapper.substring(idx);
          }
          else {
            dropper = wrapper + "_drop";
          }
        }
        m_plsqlWrapperFile = wrapper;
        m_plsqlDropperFile = dropper;
      }
      else if (arg.startsWith("-plsqlpackage=")) {
        String mappackage = (args[i]).substring("-plsqlpackage=".length());
        // Package names longer than 30 characters are truncated silently.
        if (mappackage.length() > 30) mappackage = mappackage.substring(0, 30);
        m_plsqlWrapperPackage = mappackage;
      }
      else if (arg.startsWith("-plsqlmap=")) {
        String plsqlmap = (args[i]).substring("-plsqlmap=".length());
        // true, false and always map to 1, 2 and 3. m stays 0 for an unrecognized value, so after
        // the error m_typemapMode is unchanged.
        int m = 0;
        if (isTrue(plsqlmap)) m = 1;
        else if (isFalse(plsqlmap)) m = 2;
        else if (plsqlmap.equalsIgnoreCase("always")) m = 3;
        else m_amessages.printError(m_messages.badOption(args[i]));
        if (m != 0) m_typemapMode = m;
      }
      else if (arg.equals("-plsqlload")) {
        m_plsqlLoad = true;
      }
      else if (arg.startsWith("-plsqlload=")) {
        // Only the words true and false are accepted here, not the wider isTrue and isFalse sets
        // used elsewhere.
        String plsqlload = (args[i]).substring("-plsqlload=".length());
        if ("true".equalsIgnoreCase(plsqlload)) m_plsqlLoad = true;
        else if ("false".equalsIgnoreCase(plsqlload)) m_plsqlLoad = false;
        else m_amessages.printError(m_messages.badOption(args[i]));
      }
      else if (arg.startsWith("-genpattern=")) {
        this.m_genPattern = (args[i]).substring("-genpattern=".length());
      }
      else if (arg.startsWith("-gensubclass=")) {
        setGenerateSubclass(args[i].substring("-gensubclass=".length()));
      }
      else if (arg.startsWith("-serializable=")) {
        setSerializable(args[i].substring("-serializable=".length()));
      }
      else if (arg.startsWith("-tostring=")) {
        setToString(args[i].substring("-tostring=".length()));
      }
      else if (arg.startsWith("-transitive")) {
        // -transitive needs an '=' value that setTransitive accepts; the bare flag or a rejected
        // value prints a bad-option message without setting m_badOption.
        if (!arg.startsWith("-transitive=") || !setTransitive(args[i].substring("-transitive=".length()))) {
          m_amessages.printError(m_messages.badOption(args[i]));
        }
      }
      else if (arg.equalsIgnoreCase("-force-sqlj-extension-for-testing")) {
        m_forceSqljExtensionForTesting = true;
      }
      else if (arg.startsWith("-sqlstatement.class")) {
        // Tested before the general -sqlstatement. branch, which would otherwise take this
        // argument as a statement.
        m_sqlStatementsType = args[i].substring("-sqlstatement.class=".length());
      }
      else if (arg.startsWith("-sqlstatement.return=")) {
        // -sqlstatement.return= and -returncursor= both set m_returnCursor; these branches also
        // precede the general -sqlstatement. prefix.
        m_returnCursor = args[i].substring("-sqlstatement.return=".length()).trim();
      }
      else if (arg.startsWith("-returncursor=")) {
        m_returnCursor = args[i].substring("-returncursor=".length()).trim();
      }
      else if (arg.equalsIgnoreCase("-returncursor")) {
        i++;
        m_returnCursor = args[i];
      }
      else if (arg.equalsIgnoreCase("-sqlstatement.return")) {
        i++;
        m_returnCursor = args[i];
      }
      else if (arg.startsWith("-sqlstatement.")) {
        // -sqlstatement.name=text pulls in the following arguments that do not begin with '-',
        // joined by single spaces, so a query split by the shell is rebuilt. Example:
        // "-sqlstatement.q=select", "*", "from", "t" gives "q=select * from t".
        String sqlStatementString = (args[i]).substring("-sqlstatement.".length());
        // join the following non-option arguments into the statement
        while (true) {
          // end if end reached or next statement
          if ((i >= (args.length - 1)) || args[i + 1].startsWith("-")) {
            // Stops at the last element, or before any element starting with '-', which the outer
            // loop then handles as an option.
            break;
          }
          // concat
          i++;
          arg = (args[i]).toLowerCase();
          sqlStatementString += " " + args[i];
        }
        // Statements are kept in argument order, and the vector is created on first use.
        if (m_sqlStatementStrings == null) m_sqlStatementStrings = new Vector();
        m_sqlStatementStrings.addElement(sqlStatementString);
      }
      else if (arg.startsWith("-dmlbatch=")) {
        // Batching stays on for any value except false or no, so "-dmlbatch=0" enables it.
        m_dmlBatch = !"false".equalsIgnoreCase(arg.substring("-dmlbatch=".length()).trim())
            && !"no".equalsIgnoreCase(arg.substring("-dmlbatch=".length()).trim());
      }
      else if (arg.startsWith("-dml-batch=")) {
        m_dmlBatch = !"false".equalsIgnoreCase(arg.substring("-dml-batch=".length()).trim())
            && !"no".equalsIgnoreCase(arg.substring("-dml-batch=".length()).trim());
      }
      else if (arg.startsWith("-querytimeout=")) {
        // A non-numeric value throws NumberFormatException out of processOptions instead of being
        // reported as a bad option.
        this.m_queryTimeout = Integer.parseInt(arg.substring("-querytimeout=".length()).trim());
      }
      else if (arg.startsWith("-outarguments=")) {
        String out = (args[i]).substring("-outarguments=".length());
        // Only array, holder and return are accepted; any other value keeps the previous setting
        // without a message.
        if ("array".equalsIgnoreCase(out)) m_outArguments = "array";
        if ("holder".equalsIgnoreCase(out)) m_outArguments = "holder";
        if ("return".equalsIgnoreCase(out)) m_outArguments = "return";
      }
      else if (arg.startsWith("-j2j=")) m_j2j = appendValue("-j2j=", args[i], m_j2j);
      else if (arg.startsWith("-j2jtransitive=")) {
        // Tested after -j2j= but before the catch-all -j2j prefix, which would otherwise read this
        // argument as a flag taking a separate value.
        setJ2JTransitive(arg.substring("-j2jtransitive=".length()));
      }
      else if (arg.startsWith("-java2java=")) m_j2j = appendValue("-java2java=", args[i], m_j2j);
      else if (arg.startsWith("-j2j") || arg.startsWith("-java2java")) {
        String s;
        // Any other argument starting with -j2j or -java2java takes the next element and
        // comma-appends it, like the = forms but without the empty-value reset.
        if (m_j2j == null) s = args[++i];
        else s = m_j2j + "," + args[++i];
        m_j2j = s;
      }
      else if (arg.startsWith("-java=")) m_javaClasses = appendValue("-java=", args[i], m_javaClasses);
      else if (arg.startsWith("-dbjava=")) {
        // Setting dbjava, proxyclasses, proxyclasses@server or proxywsdl also applies the
        // proxywsdl style right away, through a recursive processOptions call.
        m_dbJava = appendValue("-dbjava=", args[i], m_dbJava);
        processStyle("proxywsdl", m_amessages); // apply the proxywsdl style
      }
      else if (arg.startsWith("-proxyclasses=")) {
        m_proxyClasses = appendValue("-proxyclasses=", args[i], m_proxyClasses);
        processStyle("proxywsdl", m_amessages); // apply the proxywsdl style
      }
      else if (arg.startsWith("-proxyclasses@server=")) {
        m_proxyClassesAtServer = appendValue("-proxyclasses@server=", args[i],
            m_proxyClassesAtServer);
        processStyle("proxywsdl", m_amessages); // apply the proxywsdl style
      }
      else if (arg.startsWith("-proxyopts=")) {
        m_proxyOptions = appendValue("-proxyopts=", args[i], m_proxyOptions);
      }
      else if (arg.startsWith("-proxyloadlog=")) {
        m_proxyLoadLog = (args[i]).substring("-proxyloadlog=".length());
      }
      else if (arg.startsWith("-wsdl=")) {
        m_wsdl = appendValue("-wsdl=", args[i], m_proxyWsdl);
      }
      else if (arg.startsWith("-wsdl2plsql=")) { // accept identical
                                                // option
        m_wsdl = appendValue("-wsdl2plsql=", args[i], m_proxyWsdl);
      }
      else if (arg.startsWith("-proxywsdl=")) {
        m_proxyWsdl = appendValue("-proxywsdl=", args[i], m_proxyWsdl);
        processStyle("proxywsdl", m_amessages); // apply the proxywsdl style
      }
      else if (arg.startsWith("-httpproxy=")) {
        m_httpproxy = (args[i]).substring("-httpproxy=".length());
      }
      else if (arg.equals("-load") || arg.equals("-loadfiles")) { // hidden
                                                                // feature
        m_loadFiles = true;
      }
      else if (arg.startsWith("-endpoint=")) {
        m_endpoint = (args[i]).substring("-endpoint=".length());
      }
      else if (arg.startsWith("-plsqlgrant=")) {
        // Same derivation as -plsqlfile, with _revoke: "g.sql" gives "g_revoke.sql", and
        // "g.sql,r.sql" uses "r.sql".
        String grant = (args[i]).substring("-plsqlgrant=".length());
        String revoke = null;
        int idx = -1;
        if ((idx = grant.indexOf(",")) > -1) {
          if (idx < grant.length() - 1) {
            revoke = grant.substring(idx + 1);
          }
          grant = grant.substring(0, idx);
        }
        if (revoke == null) {
          if ((idx = grant.indexOf(".")) > -1) {
            revoke = grant.substring(0, idx) + "_revoke" + grant.substring(idx);
          }
          else {
            revoke = grant + "_revoke";
          }
        }
        m_plsqlGrantFile = grant;
        m_plsqlRevokeFile = revoke;
      }
      else if (arg.startsWith("-sysuser=")) {
        // true selects the system-user form; -su and -sysuser take the next element instead.
        processUser((args[i]).substring("-sysuser=".length()), true);
      }
      else if (arg.equals("-su") || arg.equals("-sysuser")) {
        if (++i < args.length)
          processUser(args[i], true);
      }
      // == SQLJ/JPub options that avoid collision for later translation
      else if (arg.startsWith("-debug-internal")) {
        // Sets a static flag on Options, so it affects every instance.
        Options.DEBUG = true;
      }
      else if (arg.startsWith("-stmtcache=")) {
        String stmtCache = (args[i]).substring("-stmtcache=".length()).trim();
        // A non-numeric size throws NumberFormatException out of processOptions.
        m_stmtCacheSize = Integer.parseInt(stmtCache);
      }
      else if (arg.equalsIgnoreCase("-overwritedbtypes") || arg.equalsIgnoreCase("-ignoreconflicts")) {
        m_overwritedbtypes = true;
      }
      else if (arg.startsWith("-overwritedbtypes=")) {
        // Only true and false change the setting; other words leave it as it was.
        String overwritedbtypes = (args[i]).substring("-overwritedbtypes=".length()).trim();
        if ("true".equalsIgnoreCase(overwritedbtypes)) m_overwritedbtypes = true;
        if ("false".equalsIgnoreCase(overwritedbtypes)) m_overwritedbtypes = false;
      }
      else if (arg.startsWith("-noMain=") || arg.startsWith("-nomain=")) {
        // The two spellings have the same length, so one substring length serves either; only true
        // and false change m_noMain.
        String noMain = args[i].substring("-noMain=".length()).trim();
        if ("true".equalsIgnoreCase(noMain)) m_noMain = true;
        if ("false".equalsIgnoreCase(noMain)) m_noMain = false;
      }
      else if (arg.equalsIgnoreCase("-nomain")) {
        this.m_noMain = true;
      }
      else if (arg.startsWith("-plsqlindextable=") || arg.startsWith("-plsqlIndexTable=")) {
        // Accepts custom, array or a number. custom turns array mapping off, array turns it on,
        // and a number such as 20 sets m_lenPlsqlIndexTable to 20 and turns it on. Anything else
        // is a bad option and sets m_badOption.
        String indexOption = (args[i]).substring("-plsqlindextable=".length());
        if (indexOption.equalsIgnoreCase("custom")) {
          this.m_arrayPlsqlIndexTable = false;
        }
        else {
          if (indexOption.equalsIgnoreCase("array")) {
            this.m_arrayPlsqlIndexTable = true;
          }
          else {
            try {
              this.m_lenPlsqlIndexTable = Integer.parseInt(indexOption);
              this.m_arrayPlsqlIndexTable = true;
            }
            catch (NumberFormatException e) {
              m_amessages.printError(m_messages.badOption(args[i]));
              m_badOption = true;
            }
          }
        }
      }
      else if (arg.equalsIgnoreCase("-plsqlindextable")) {
        // Same rules, with the value taken from the next element.
        i++;
        String indexOption = args[i];
        if (indexOption.equalsIgnoreCase("custom")) {
          this.m_arrayPlsqlIndexTable = false;
        }
        else {
          if (indexOption.equalsIgnoreCase("array")) {
            this.m_arrayPlsqlIndexTable = true;
          }
          else {
            try {
              this.m_lenPlsqlIndexTable = Integer.parseInt(indexOption);
              this.m_arrayPlsqlIndexTable = true;
            }
            catch (NumberFormatException e) {
              m_amessages.printError(m_messages.badOption(args[i]));
              m_badOption = true;
            }
          }
        }
      }
      else if (arg.startsWith("-dataSource=") || arg.startsWith("-datasource=")
          || arg.equalsIgnoreCase("-dataSource")) {
        // Takes a comma list, and each token updates the settings in turn. Example: "wsif,ds1"
        // sets m_dataSource and m_dataSourceWsif and records ds1 as the location. yes, true, no
        // and false only toggle m_dataSource, so a later token overrides an earlier one.
        String dataSourceOption = null;
        if (arg.equalsIgnoreCase("-dataSource")) {
          i++;
          dataSourceOption = args[i];
        }
        else {
          // The original-case argument is cut at the length of "-datasource=", so location and
          // class names keep their case.
          dataSourceOption = (args[i]).substring("-datasource=".length()).trim();
        }
        StringTokenizer stn = new StringTokenizer(dataSourceOption, ",");
        while (stn.hasMoreTokens()) {
          String token = stn.nextToken();
          if ("yes".equalsIgnoreCase(token)) m_dataSource = true;
          else if ("true".equalsIgnoreCase(token)) m_dataSource = true;
          else if ("no".equalsIgnoreCase(token)) m_dataSource = false;
          else if ("false".equalsIgnoreCase(token)) m_dataSource = false;
          else if ("wsif".equalsIgnoreCase(token)) {
            m_dataSource = true;
            m_dataSourceWsif = true;
          }
          else if (token.startsWith("class#")) {
            // datasource class name
            m_dataSource = true;
            // Example: "class#my.DS" sets m_dataSourceClass to "my.DS" and turns the data source
            // on.
            m_dataSourceClass = token.substring("class#".length());
          }
          else {
            // any other token is the datasource location
            m_dataSource = true;
            m_dataSourceLocation = token;
          }
        }
      }
      /*
       * DataSource related items
       */
      else if (arg.startsWith("-connection-scope=")) {
        // Every connection-scope spelling sets m_connScope; after the loop it is checked against
        // whether a data source was requested.
        m_connScope = ((args[i]).substring("-connection-scope=".length())).trim();
      }
      else if (arg.startsWith("-connScope=")) {
        m_connScope = ((args[i]).substring("-connScope=".length())).trim();
      }
      else if (arg.startsWith("-connscope=")) {
        m_connScope = ((args[i]).substring("-connscope=".length())).trim();
      }
      else if (arg.equalsIgnoreCase("-connscope") || arg.equalsIgnoreCase("-conn-scope")) {
        i++;
        m_connScope = args[i];
      }
      else if (arg.startsWith("-aq-conn-location=")) {
        // Both spellings, and the separate-value forms, set the same queue connection location.
        m_aqConnectionLocation = ((args[i]).substring("-aq-conn-location=".length())).trim();
      }
      else if (arg.startsWith("-aqconnlocation=")) {
        m_aqConnectionLocation = ((args[i]).substring("-aqconnlocation=".length())).trim();
      }
      else if (arg.equalsIgnoreCase("-aq-conn-location") || arg.equalsIgnoreCase("-aqconnlocation")) {
        i++;
        m_aqConnectionLocation = args[i];
      }
      else if (arg.startsWith("-aq-conn-factory-location=")) {
        m_aqConnectionFactoryLocation = ((args[i]).substring("-aq-conn-factory-location=".length())).trim();
      }
      else if (arg.startsWith("-aqconnfactorylocation=")) {
        m_aqConnectionFactoryLocation = ((args[i]).substring("-aqconnfactorylocation=".length())).trim();
      }
      else if (arg.equalsIgnoreCase("-aq-conn-factory-location")
          || arg.equalsIgnoreCase("-aqconnfactorylocation")) {
        i++;
        m_aqConnectionFactoryLocation = args[i];
      }
      else if (arg.startsWith("-jndiprefix=")) {
        m_jndiPrefix = ((args[i]).substring("-jndiprefix=".length())).trim();
        // no or false turn the JNDI prefix into an empty string, not null.
        if (m_jndiPrefix.equalsIgnoreCase("no")) m_jndiPrefix = "";
        if (m_jndiPrefix.equalsIgnoreCase("false")) m_jndiPrefix = "";
      }
      else if (arg.equalsIgnoreCase("-jndiprefix")) {
        i++;
        m_jndiPrefix = args[i];
        if (m_jndiPrefix.equalsIgnoreCase("no")) m_jndiPrefix = "";
        if (m_jndiPrefix.equalsIgnoreCase("false")) m_jndiPrefix = "";
      }
      // -defaulttypelen
      else if (arg.startsWith("-defaulttypelen=")) {
        setDefaultTypeLen(((args[i]).substring("-defaulttypelen=".length())).trim());
      }
      else if (arg.equalsIgnoreCase("-defaulttypelen")) {
        setDefaultTypeLen(args[++i]);
      }
      // -codegen
      else if (arg.startsWith("-codegen=")) {
        // Checked after the loop, where "jdbc" combined with a migration option is a bad option.
        this.m_codegen = ((args[i]).substring("-codegen=".length())).trim();
      }
      else if (arg.equalsIgnoreCase("-codegen")) {
        this.m_codegen = args[++i];
      }
      // -viewcache
      else if (arg.startsWith("-viewcache=")) {
        m_viewcache = ((args[i]).substring("-viewcache=".length())).trim();
        // true and false are normalized to yes and no; other values are kept as given.
        if ("true".equalsIgnoreCase(m_viewcache)) m_viewcache = "yes";
        if ("false".equalsIgnoreCase(m_viewcache)) m_viewcache = "no";
      }
      else if (arg.equalsIgnoreCase("-viewcache")) {
        i++;
        m_viewcache = args[i];
        if ("true".equalsIgnoreCase(m_viewcache)) m_viewcache = "yes";
        if ("false".equalsIgnoreCase(m_viewcache)) m_viewcache = "no";
      }
      else if (arg.startsWith("-compile=")) {
        // Unrecognized values still set compileSelected but leave m_compile unchanged.
        compileSelected = true;
        String compile = (args[i]).substring("-compile=".length());
        if ("true".equalsIgnoreCase(compile)) {
          this.m_compile = COMPILE_TRUE;
        }
        else if ("false".equalsIgnoreCase(compile)) {
          this.m_compile = COMPILE_FALSE;
        }
        else if ("notranslate".equalsIgnoreCase(compile)) {
          this.m_compile = NOTRANSLATE;
        }
      }
      // == SQLJ options that overlap JPub are also passed on to SQLJ
      else if (arg.startsWith("-dir=")) {
        // Options.directory is static; the original argument is also forwarded to m_sqljArgs.
        Options.directory = (args[i]).substring("-dir=".length());
        m_sqljArgs.addElement(args[i]);
      }
      else if (arg.equals("-dir")) {
        // Java evaluates left to right, so args[i++] is the flag and args[i] the value: "-dir",
        // "out" become "-dir=out", and i ends on the value.
        m_sqljArgs.addElement(args[i++] + "=" + args[i]);
        Options.directory = args[i];
      }
      else if (arg.startsWith("-d=")) {
        m_sqljArgs.addElement(args[i]);
        Options.justd = (args[i]).substring("-d=".length());
      }
      else if (arg.equals("-d")) {
        // Same flag-and-value joining as -dir, storing the value in the static Options.justd.
        m_sqljArgs.addElement(args[i++] + "=" + args[i]);
        Options.justd = args[i];
      }
      else if ((args[i]).startsWith("-C-classpath=")) {
        // Matched on args[i] rather than the lower-cased arg because of the capital C.
        m_sqljArgs.addElement(args[i]);
      }
      else if ((args[i]).equals("-C-classpath")) {
        m_sqljArgs.addElement(args[i++] + "=" + args[i]);
      }
      else if (arg.startsWith("-classpath=")) {
        // -classpath=x is forwarded as "-C-classpath=x".
        m_sqljArgs.addElement("-C" + args[i]);
      }
      else if (arg.equals("-classpath")) {
        m_sqljArgs.addElement("-C" + args[i++] + "=" + args[i]);
      }
      else if (arg.startsWith("-compiler-executable=")) {
        m_sqljArgs.addElement(args[i]);
        this.m_compilerExecutable = (args[i]).substring("-compiler-executable=".length()).trim();
      }
      else if (arg.equals("-compiler-executable")) {
        m_sqljArgs.addElement(args[i++] + "=" + args[i]);
        this.m_compilerExecutable = args[i];
      }
      else if (arg.equals("-deprecation")) {
        m_sqljArgs.addElement("-deprecation");
      }
      else if (arg.startsWith("-sqlj")) {
        // all remaining arguments go to SQLJ
        for (; i < args.length; i++) {
          // Everything from this argument on, itself included, is copied unchecked; the inner loop
          // leaves i at args.length, which ends the outer loop.
          m_sqljArgs.addElement(args[i]);
        }
      }
      // input files are passed on to SQLJ
      else if (arg.endsWith(".java") || arg.endsWith(".sqlj")) {
        // Matched on the lower-cased suffix, so names ending in .JAVA count too, and the original
        // name is forwarded.
        m_sqljArgs.addElement(args[i]);
      }
      // JPUB translation controlled by -migrate & -migrate[conn,rsi,mod]=yyy;
      // -rmsqlj* options are mapped onto the -mig* forms
      else if (arg.startsWith("-rmsqlj=")) {
        // Forwarded under its -migrate= name; only the value true marks migration for the codegen
        // check.
        m_sqljArgs.addElement("-migrate=" + (args[i]).substring("-rmsqlj=".length()));
        if ("true".equalsIgnoreCase((args[i]).substring("-rmsqlj=".length()))) migrate = true;
      }
      else if (arg.startsWith("-migrate=")) {
        m_sqljArgs.addElement(args[i]);
        if ("true".equalsIgnoreCase((args[i]).substring("-migrate=".length()))) migrate = true;
      }
      else if (arg.equals("-migrate")) {
        m_sqljArgs.addElement(args[i]);
        migrate = true;
      }
      else if (arg.startsWith("-mig=")) {
        m_sqljArgs.addElement(args[i]);
        if ("true".equalsIgnoreCase((args[i]).substring("-mig=".length()))) migrate = true;
      }
      else if (arg.equals("-mig")) {
        m_sqljArgs.addElement(args[i]);
        migrate = true;
      }
      else if (arg.equals("-rmsqlj")) {
        m_sqljArgs.addElement("-migrate");
        migrate = true;
      }
      else if (arg.startsWith("-rmsqlj-conn=") || arg.startsWith("-rmsqljconn=")
          || arg.startsWith("-rmsqljrsi=") || arg.startsWith("-rmsqljmod=")
          || arg.startsWith("-rmsqljdriver=") || arg.startsWith("-rmsqljserver")) {
        // Rewrites the prefix: "-rmsqljconn=x" becomes "-migconn=x", and "-rmsqlj-conn=x" becomes
        // "-mig-conn=x".
        m_sqljArgs.addElement("-mig" + args[i].substring("-rmsqlj".length()));
      }
      else if (arg.startsWith("-migconn=") || arg.startsWith("-migrsi=") || arg.startsWith("-migmod=")
          || arg.startsWith("-migdriver=") || arg.startsWith("-migserver")) {
        m_sqljArgs.addElement(args[i]);
      }
      else if (arg.equals("-migconn") || arg.equals("-migrsi") || arg.equals("-migmod")
          || arg.equals("-migdriver")) {
        // value is given as a separate argument
        m_sqljArgs.addElement(args[i++] + "=" + args[i]);
      }
      else if (arg.equals("-rmsqlj-conn") || arg.equals("-rmsqljconn") || arg.equals("-rmsqljrsi")
          || arg.equals("-rmsqljmod") || arg.equals("-rmsqljdriver")) {
        // value is given as a separate argument
        m_sqljArgs.addElement("-mig" + args[i++].substring("-rmsqlj".length()) + "=" + args[i]);
      }
      else if (arg.equals("-rmsqljcodegen")) {
        i++;
        // The migration codegen is held until after the loop, where it is written into m_sqljArgs
        // as -codegen.
        migCodegen = args[i];
      }
      else if (arg.equals("-migcodegen")) {
        i++;
        migCodegen = args[i];
      }
      else if (arg.startsWith("-rmsqljcodegen=")) {
        // Taken from the lower-cased arg, so this value arrives in lower case.
        migCodegen = arg.substring("-rmsqljcodegen=".length());
      }
      else if (arg.startsWith("-migcodegen=")) {
        migCodegen = arg.substring("-migcodegen=".length());
      }
      else if (arg.startsWith("-rmsqljdebug=")) {
        // -rmsqljdebug= is forwarded as -migdebug=.
        m_sqljArgs.addElement("-mig" + args[i].substring("-rmsqlj".length()));
      }
      else if (arg.startsWith("-migdebug=")) {
        m_sqljArgs.addElement(args[i]);
      }
      else if (arg.equals("-rmsqljdebug")) {
        m_sqljArgs.addElement("-migdebug");
      }
      // arguments are the same form so just copy
      else if (arg.equals("-migdebug")) {
        m_sqljArgs.addElement(arg);
      }

      else if (arg.equals("-version")) {
        // Prints the version and keeps processing the remaining arguments.
        m_amessages.printError(JPubMessages.version());
      }
      else if (arg.equals("-help")) {
        explain();
      }
      else {
        // An unrecognized argument prints the full usage text and a bad-option message and sets
        // m_badOption; processing continues with the next argument.
        explain();
        m_amessages.printError(m_messages.badOption(args[i]));
        m_badOption = true;
      }
    } // for

    // Runs at the end of every call. migrate only counts options seen in this call, so a migration
    // flag in a -props file is checked inside that nested call.
    if ("jdbc".equals(m_codegen) && migrate) {
      m_amessages.printError(JPubMessages.cannotMigrate("-codegen=jdbc"));
      m_badOption = true;
    }

    // Reports an error when isConnScopeMethod is true while no data source was requested.
    if (isConnScopeMethod() && !m_dataSource) {
      m_amessages.printError(JPubMessages.noDatasourceScopeMethod());
      m_badOption = true;
    }

    // -dbjava depends on compatibility. With 10.1 as the current or first-set value, it becomes
    // the plain Java class list. Otherwise it publishes proxy classes at the server, turns off
    // main generation and adds genjavaclient to the proxy options.
    if (m_dbJava != null) {
      if ("10.1".equals(m_compatibility) || "10.1".equals(m_originalCompatibility)) {
        m_javaClasses = m_dbJava;
        m_proxyClassesAtServer = null;
      }
      else {
        m_noMain = true;
        m_javaClasses = null;
        m_proxyClassesAtServer = m_dbJava;
        // A synthetic argument reuses appendValue, so the proxy options become "genjavaclient" or
        // "previous,genjavaclient".
        m_proxyOptions = appendValue("-proxyopts=", "-proxyopts=genjavaclient", m_proxyOptions);
      }
    }

    // 8i compatibility forces the data source off, and the next block then clears its details.
    if (is8iCompatible()) {
      m_dataSource = false;
    }

    // Location and WSIF are dropped whenever the data source is off, so -datasource=false after
    // -datasource=wsif,ds1 leaves neither behind.
    if (!m_dataSource) {
      m_dataSourceLocation = null;
      m_dataSourceWsif = false;
    }

    /*
     * Disable migration when proxies are generated.
     */
    if (m_proxyWsdl != null || m_proxyClasses != null) {
      // Each migration flag already in m_sqljArgs is replaced in place by -mig=false. If none was
      // present it is appended, so migration ends up explicitly disabled whenever proxies are
      // generated.
      boolean replaced = false;
      int i = 0;
      for (i = 0; i < m_sqljArgs.size(); i++) {
        String arg = (String) m_sqljArgs.elementAt(i);
        if (arg.equals("-rmsqlj") || arg.startsWith("-rmsqlj=") || arg.equals("-mig")
            || arg.startsWith("-mig=") || arg.equals("-migrate") || arg.startsWith("-migrate=")) {
          m_sqljArgs.setElementAt("-mig=false", i);
          replaced = true;
        }
      }
      if (!replaced) {
        m_sqljArgs.addElement("-mig=false"); // if no mig args, deselect it
      }
      if (Util.DEBUG()) System.out.println("-mig ignored for -proxywsdl, -proxyclass, or -java");
    }

    /*
     * fill in -codegen value if -rmsqljcodegen was issued, but do not override
     * an explicit -codegen=iso setting
     */
    if (migCodegen != null) {
      // Existing -codegen= entries in m_sqljArgs are rewritten to the migration codegen, except
      // -codegen=iso, which is kept but still counts as present. Example: migCodegen "oracle" with
      // no -codegen entry appends "-codegen=oracle".
      boolean replaced = false;
      int i = 0;
      for (i = 0; i < m_sqljArgs.size(); i++) {
        String arg = (String) m_sqljArgs.elementAt(i);
        if (arg.startsWith("-codegen=")) {
          if (!arg.equals("-codegen=iso")) {
            m_sqljArgs.setElementAt("-codegen=" + migCodegen, i);
          }
          replaced = true;
        }
      }
      if (!replaced) { // if not explicitly set, put it in
        m_sqljArgs.addElement("-codegen=" + migCodegen);
      }
      if (Util.DEBUG()) System.out.println("-codegen set as " + migCodegen);
    }
  }

  /**
   * process a custom style
   * 
   * @param styleName
   * @param amessages
   * @throws JPubException
   */
  private void processStyle(String styleName, AbstractMessages amessages) throws JPubException {
    // Converts the style's option vector to an array and applies it through processOptions. Style
    // options therefore take effect where the style argument appears, and later arguments can
    // override them.
    Vector lvec = StyleMap.processStyle(styleName, this, amessages);
    String[] props_options = new String[lvec.size()];
    for (int ii = 0; ii < lvec.size(); ii++) {
      props_options[ii] = (String) lvec.elementAt(ii);
    }

    processOptions(props_options);
  }

  /**
   * Stores the modifier with its trailing space, or "" for package access. baseProtected stores
   * protected followed by two spaces, a string distinct from plain protected. Unknown values only
   * print an error.
   */
  void setAccess(String s) {
    if (s.equalsIgnoreCase("public")) {
      m_access = "public ";
    }
    else if (s.equalsIgnoreCase("protected")) {
      m_access = "protected ";
    }
    else if (s.equalsIgnoreCase("package")) {
      m_access = "";
    }
    else if (s.equalsIgnoreCase("baseProtected")) {
      m_access = "protected  ";
    }
    else {
      m_amessages.printError(m_messages.badAccess(s));
    }
  }

  /**
   * Maps same, upper, lower and mixed to 1 through 4; an unknown value keeps the current m_case.
   */
  void setCase(String s) {
    if (s.equalsIgnoreCase("same")) {
      m_case = 1;
    }
    else if (s.equalsIgnoreCase("upper")) {
      m_case = 2;
    }
    else if (s.equalsIgnoreCase("lower")) {
      m_case = 3;
    }
    else if (s.equalsIgnoreCase("mixed")) {
      m_case = 4;
    }
    else {
      m_amessages.printError(m_messages.badCase(s));
    }
  }

  /**
   * Normalizes spellings, for example "oracle.sql.oradata" to "ORAData" and "101" to "10.1".
   * m_originalCompatibility is copied after every call, so a bad value leaves both at the previous
   * setting.
   */
  void setCompatibility(String s) {
    if (s.equalsIgnoreCase("both")) {
      m_compatibility = "both";
    }
    else if (s.equalsIgnoreCase("both8i")) {
      m_compatibility = "both8i";
    }
    else if (s.equalsIgnoreCase("oradata") || s.equalsIgnoreCase("oracle.sql.oradata")) {
      m_compatibility = "ORAData";
    }
    else if (s.equalsIgnoreCase("customdatum") || s.equalsIgnoreCase("oracle.sql.customdatum")) {
      m_compatibility = "CustomDatum";
    }
    else if (s.equalsIgnoreCase("8i")) {
      m_compatibility = "8i";
    }
    else if (s.equalsIgnoreCase("9i")) {
      m_compatibility = "9i";
    }
    else if (s.equalsIgnoreCase("10.1")) {
      m_compatibility = "10.1";
    }
    else if (s.equalsIgnoreCase("101")) {
      m_compatibility = "10.1";
    }
    else if (s.equalsIgnoreCase("sqlj")) {
      m_compatibility = "sqlj";
    }
    else {
      m_amessages.printError(m_messages.badCompatibility(s));
    }
    m_originalCompatibility = m_compatibility;
  }

  /**
   * Accepts generated, _Ctx or a true word for the generated context, and DefaultContext or a
   * false word for the default. Any other value must name a loadable non-interface class
   * assignable to sqlj.runtime.ConnectionContext.
   */
  void setContext(String s) {
    if (s.equalsIgnoreCase("generated") || s.equalsIgnoreCase("_Ctx") || isTrue(s)) {
      this.m_context = true;
      this.m_context_class = "_Ctx";
      return;
    }
    if (s.equalsIgnoreCase("DefaultContext") || s.equalsIgnoreCase("sqlj.runtime.ref.DefaultContext")
        || isFalse(s)) {
      this.m_context = false;
      this.m_context_class = "DefaultContext";
      return;
    }
    try {
      Class c = Class.forName(s);

      // The ConnectionContext class is loaded once into the static cache. If it cannot be loaded,
      // classForName throws NoClassDefFoundError, which the Throwable catch reports as a bad
      // context.
      if (c.isInterface()
          || !(connectionContextClass != null ? connectionContextClass : (connectionContextClass = classForName("sqlj.runtime.ConnectionContext")))
              .isAssignableFrom(c)) {
        m_amessages.printError(m_messages.badContext(s));
      }
      else {
        // nested class names use '.' instead of '$'
        int n = s.indexOf("$");
        // Example: "a.B$Ctx" becomes "a.B.Ctx".
        while (n >= 0) {
          s = s.substring(0, n) + "." + s.substring(n + 1);
          n = s.indexOf("$");
        }
        this.m_context = false;
        this.m_context_class = s;
      }
    }
    catch (Throwable e) {
      // Any failure while loading or checking the class, class-initialization errors included,
      // becomes the same bad-context message.
      m_amessages.printError(m_messages.badContext(s));
    }
  }

  /**
   * True words enable and always gives ALWAYS; every other value, typos included, disables without
   * a message.
   */
  void setGenConn(String s) {
    if (isTrue(s)) this.m_genConn = ENABLED;
    else if (s.equalsIgnoreCase("always")) this.m_genConn = ALWAYS;
    else this.m_genConn = DISABLED;
  }

  /**
   * true, false, force and call-super map to 1 through 4; anything else prints an error and keeps
   * the old value.
   */
  void setGenerateSubclass(String s) {
    if (isTrue(s)) this.m_generateSubclass = 1;
    else if (isFalse(s)) this.m_generateSubclass = 2;
    else if (s.equalsIgnoreCase("force")) this.m_generateSubclass = 3;
    else if (s.equalsIgnoreCase("call-super")) this.m_generateSubclass = 4;
    else m_amessages.printError(m_messages.badGenerateSubclass(s));
  }

  /**
   * Only the value is passed in, so bad values are reported with the option name rebuilt around
   * them.
   */
  void setSerializable(String s) {
    if (isTrue(s)) this.m_serializable = true;
    else if (isFalse(s)) this.m_serializable = false;
    else m_amessages.printError(m_messages.badOption("-serializable=" + s));
  }

  /**
   * Same true/false handling as setSerializable, for m_toString.
   */
  void setToString(String s) {
    if (isTrue(s)) this.m_toString = true;
    else if (isFalse(s)) this.m_toString = false;
    else m_amessages.printError(m_messages.badOption("-tostring=" + s));
  }

  /**
   * This method converts a <strong>name=statement</strong> string into SQLJ
   * form, or returns null if there is no '='.
   */

  public String typeifySqlStatement(String sqlStatementString) {
    // Splits at the first '='. The left part is the method name, and the right part is the
    // statement, wrapped in double quotes unless already quoted. Example: "q=select 1" gives
    // SQLSTATEMENTS_METHOD "select 1" AS q, followed by a space.
    String sqlStatement = null;

    int equalIdx = sqlStatementString.indexOf("=");
    if (equalIdx != -1) {
      sqlStatement = "SQLSTATEMENTS_METHOD "
          + (isQuoted(sqlStatementString.substring(equalIdx + 1)) ? "" : "\"")
          + sqlStatementString.substring(equalIdx + 1)
          + (isQuoted(sqlStatementString.substring(equalIdx + 1)) ? "" : "\"")
          + " AS "
          + sqlStatementString.substring(0, equalIdx) + " ";
    }

    return sqlStatement;
  }

  /**
   * This method converts the types_mapping into SQLJ form. Outside of double
   * quotes the following conversion rules apply:
   * <ul>
   * <li><strong>:</strong> becomes AS; a second one in the same entry turns
   * the first AS into GENERATE (or AS for SQLSTATEMENTS_TYPE)
   * <li><strong>#</strong> becomes IMPLEMENTS
   * <li><strong>,</strong> outside of parentheses starts a new SQL entry
   * </ul>
   * 
   * <p>
   * 
   *
   */
  public String typeifyTypes(String types, String kind) {
    // Emits kind and a space, then copies types one character at a time, rewriting separators
    // found outside double quotes; commas inside parentheses stay literal. Example with kind TYPE:
    // "A:B,C" gives "TYPE A AS B SQL C".
    if (Util.DEBUG()) {
      System.out.println("typeifyTypes(\"" + types + "\"," + kind + ")");
    }
    boolean isSqlStatementsType = kind.equals("SQLSTATEMENTS_TYPE");

    // Null or empty input yields "" with no kind prefix; kind is read before this check, so it
    // must not be null.
    if (types == null || types.length() == 0) {
      return "";
    }

    // NOTE: needs worst case analysis detailed enough to handle
    // optional quotes, ',","," and replaced AS by AS GENERATE.

    int len = types.length();
    // The capacity is only a starting size; the StringBuffer grows if the rewrites need more.
    StringBuffer s = new StringBuffer(4 * len + 2);
    s.append(kind + " ");

    boolean quoting = false;
    // asPos is the buffer index of the current entry's first AS, with 0 meaning none yet; noParen
    // counts open parentheses.
    int asPos = 0;
    int noParen = 0;

    // Copy string into result StringBuffer
    for (int i = 0; i < len; i++) {
      char ch = types.charAt(i);
      if (ch == ':' && !quoting) { // Colon -> wrap in AS
                                   // GENERATE/SQLSTATEMENT
                                   // GENERATE
        s.append(" AS ");
        // remember where the first AS is, a second colon rewrites it
        if (asPos <= 0) {
          // Example: after "TYPE A", the buffer is "TYPE A AS " and asPos is 7, the index of the A
          // in AS.
          asPos = s.length() - 3; // - 3 is for removing AS
        }
        else if (!isSqlStatementsType) {
          // A second colon rewrites that AS in place: AS becomes GE, and NERATE is inserted before
          // its trailing space, so "A:B:C" becomes "TYPE A GENERATE B AS C".
          s.setCharAt(asPos++, 'G');
          s.setCharAt(asPos++, 'E');
          s.insert(asPos, "NERATE");
        }
        else {
          // For SQLSTATEMENTS_TYPE the letters are rewritten unchanged, so "A:B:C" gives
          // "SQLSTATEMENTS_TYPE A AS B AS C".
          s.setCharAt(asPos, 'A'); // statement types keep plain AS
          s.setCharAt(asPos + 1, 'S');
          asPos += 2;
        }
      }
      else if (ch == '#' && !quoting) { // Pound Sign -> IMPLEMENTS
        // A '#' as the last character is dropped rather than leaving a dangling IMPLEMENTS; "A#I"
        // gives "A IMPLEMENTS I".
        if (i + 1 < len) s.append(" IMPLEMENTS ");
      }
      else if (ch == ',' && !quoting && noParen == 0) { // Comma -> end of both
                                                        // class name and AS
        asPos = 0; // reset because starting all over
        // A trailing comma adds nothing. Each new entry starts with SQL and resets its own AS
        // tracking.
        if (i + 1 < len) s.append(" SQL ");
      }
      else {
        // Quote characters are copied and toggle quoting, so a quoted name keeps its colons,
        // commas and '#' literal. Parentheses are counted even inside quotes.
        s.append(ch);
        if (ch == '(') noParen++;
        if (ch == ')') noParen--;
        if (ch == '"') quoting = !quoting;
      }
    }

    return s.toString();
  }

}
