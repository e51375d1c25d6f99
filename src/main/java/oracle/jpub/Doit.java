package oracle.jpub;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import oracle.jpub.genproxy.GenProxy;
import oracle.jpub.j2j.J2JRewriter;
import oracle.jpub.mesg.AbstractMessages;
import oracle.jpub.mesg.JPubMessages;
import oracle.jpub.mesg.Messages;
import oracle.jpub.mesg.OutputStreamMessages;
import oracle.jpub.publish.AbstractMethodWriter;
import oracle.jpub.publish.IntypeParser;
import oracle.jpub.publish.JavaOptions;
import oracle.jpub.publish.JavaPublisher;
import oracle.jpub.publish.MethodModeFilter;
import oracle.jpub.publish.MethodTypeFilter;
import oracle.jpub.publish.ParseException;
import oracle.jpub.publish.Publisher;
import oracle.jpub.publish.StyleMap;
import oracle.jpub.sqlrefl.SqlReflector;

/**
 * The publisher's command: reads the options, connects to the database, parses the intype text
 * of -input, -types, -sql and -sqlstatement.*, publishes the types it names and reports the
 * files written.
 */
public class Doit
{
  /** The SQLJ translator the compile step hands .sqlj files to, loaded by name. */
  private static final String SQLJ_TRANSLATOR = "stubs.sqlj.Translator";

  public static void main(String[] argv)
  {
    // shared state of an earlier run in this JVM is reset; the style maps before the options,
    // which may load styles
    Publisher.initStaticVariables();
    AbstractMethodWriter.initStaticVariables();
    StyleMap.initStaticVariables();
    JavaOptions.initStaticVariables();
    Konnection.resetRegisteredDrivers();
    // These fields are static, so without this they would keep the values of an earlier run in
    // this JVM.
    Options.directory = "";
    Options.justd = "";

    // JavaOptions reports through the JPubMessages set here
    AbstractMessages sink = JpubErrorLog.getDefaultAbstractMessages();
    Messages.setMessages(new JPubMessages(sink));
    JavaOptions options;
    try
    {
      options = new JavaOptions(argv, sink);
    }
    catch (JPubException e)
    {
      // An option error prints only its message, and nothing is connected or published.
      sink.printError(e.getMessage());
      return;
    }
    if (options.isFatal())
      return;
    if (options.getErrFname() != null)
    {
      try
      {
        // If the file cannot be opened the assignment never happens, so the error goes to the old
        // sink and Messages keeps wrapping it.
        sink = new OutputStreamMessages(options.getErrFname());
        Messages.setMessages(new JPubMessages(sink));
      }
      catch (IOException e)
      {
        sink.printError(Messages.getMessages().cantOpenForOutput(options.getErrFname()));
      }
    }
    // The style maps are set up again now that the options are known.
    StyleMap.initStaticVariables(options);
    Messages mesg = Messages.getMessages();

    Konnection konnection = null;
    Connection conn = null;
    // Without a user no connection is made, and conn stays null for the reflector.
    if (!options.getUser().equals(""))
    {
      try
      {
        konnection = new Konnection(options.getUrl() + options.getDatabase(), options.getUser(),
                                    options.getPassword(), options.getDriver());
        conn = konnection.getConnection();
      }
      catch (SQLException e)
      {
        // Both the driver's message and the publisher's own are printed, then the run ends with
        // nothing published.
        mesg.printError(e.getMessage());
        mesg.printError(mesg.cantConnect(options.getUser()));
        return;
      }
    }

    try
    {
      SqlReflector reflector = new SqlReflector(conn, options);
      options.getTypeMap(reflector);
      JavaPublisher publisher = new JavaPublisher(options, reflector);
      // Filters are registered before any intype text is parsed, so every published method passes
      // through them.
      addMethodFilters(options.getFilterModes(), false);
      addMethodFilters(options.getFilterTypes(), true);

      // With a fatal intype error nothing is parsed, but publish, the Java publishing and the
      // compile step still run.
      if (!options.isIntypeFatal())
      {
        if (options.getInputfile() != null)
        {
          // If the file is missing, in stays null. The error is reported and the other sources are
          // still parsed.
          Reader in = null;
          try
          {
            in = new InputStreamReader(new LFInputStream(new FileInputStream(options.getInputfile())),
                                       options.getEncoding());
          }
          catch (FileNotFoundException e)
          {
            mesg.printError(mesg.inputfileNotFound(options.getInputfile()));
          }
          if (in != null)
          {
            parse(in, publisher, mesg);
            in.close();
          }
        }
        // The order of sources is -input, then -types, -sql and -sqlstatement.*. An empty string
        // parses to nothing.
        parse(new StringReader(options.getTypes()), publisher, mesg);
        parse(new StringReader(options.getSql()), publisher, mesg);
        parse(new StringReader(options.getSqlStatements()), publisher, mesg);
      }

      // The written file names are listed through printError, on the same stream as the messages.
      String[] files = publisher.publish(false);
      for (int i = 0; i < files.length; i++)
        mesg.printError(files[i]);
      String[] kept = publisher.getUnOverwrittenFiles();
      // kept may be null, and the loop guard allows for it.
      for (int i = 0; kept != null && i < kept.length; i++)
        mesg.printError(kept[i]);
      if (options.outfname != null)
        publisher.writeOutTypes(options.outfname);
      // The Java publishing and J2J run after the SQL publishing. The compile step comes last, and
      // it gets only the files of publish(false).
      publishJava(options, reflector, sink);
      if (options.getJ2JClasses() != null)
        new J2JRewriter(options, mesg).generate();
      compile(options, files, mesg);
    }
    catch (Exception e)
    {
      // Any exception ends the run here. The finally block still closes the connection.
      mesg.handleException(e);
    }
    finally
    {
      if (konnection != null)
        konnection.close();
    }
  }

  /**
   * Publishes the Java classes of -proxyclasses, -proxyclasses@server, -proxywsdl and -java:
   * writes the wrapper classes and scripts, then loads them unless -proxyopts=noload.
   */
  private static void publishJava(JavaOptions options, SqlReflector reflector, AbstractMessages sink)
    throws JPubException
  {
    // With none of the four options set, no GenProxy is built.
    if (options.getProxyClasses() == null && options.getProxyClassesAtServer() == null
        && options.getProxyWsdl() == null && options.getJavaClasses() == null)
      return;
    GenProxy genProxy = new GenProxy(options, reflector, sink);
    genProxy.generateProxy();
    genProxy.loadProxy();
  }

  /**
   * Adds the method filter of -filtermodes or -filtertypes: a comma list of modes (IN, OUT, INOUT,
   * RETURN) or type names (".CLOB", "oracle.sql.CLOB", ...), each ending in "-" to filter out the
   * methods matching it, or in "+" (or nothing) to keep them; a lone "-" or "+" is the default for
   * methods matching none.
   */
  private static void addMethodFilters(String spec, boolean types)
  {
    if (spec == null || spec.trim().equals(""))
      return;
    Vector names = new Vector();
    Vector ons = new Vector();
    Boolean theDefault = null;
    StringTokenizer st = new StringTokenizer(spec, ",");
    while (st.hasMoreTokens())
    {
      String term = st.nextToken().trim();
      // The sign is read before it is stripped. A term without one keeps its methods.
      boolean on = !term.endsWith("-");
      if (term.endsWith("-") || term.endsWith("+"))
        term = term.substring(0, term.length() - 1).trim();
      // A lone "-" or "+" sets the default, and a later lone sign overrides an earlier one. For
      // example, "IN+,OUT-,-" gives names [IN, OUT], ons [true, false] and default false.
      if (term.equals(""))
        theDefault = Boolean.valueOf(on);
      else
      {
        names.addElement(term);
        ons.addElement(Boolean.valueOf(on));
      }
    }
    String[] nameArr = new String[names.size()];
    names.copyInto(nameArr);
    boolean[] onArr = new boolean[nameArr.length];
    for (int i = 0; i < onArr.length; i++)
      onArr[i] = ((Boolean) ons.elementAt(i)).booleanValue();
    // With no lone sign, methods matching no term are kept.
    if (theDefault == null)
      theDefault = Boolean.TRUE;
    if (types)
      Publisher.addMethodFilter(new MethodTypeFilter(nameArr, onArr, new int[nameArr.length], theDefault));
    else
      Publisher.addMethodFilter(new MethodModeFilter(nameArr, onArr, theDefault));
  }

  /**
   * The compile step: under -compile=true or notranslate the files just written, and in any case
   * but -compile=false the .java and .sqlj files named on the command line. The .sqlj files go
   * to the SQLJ translator (not under notranslate) with the pass-through arguments, the .java
   * files to the Java compiler (-compiler-executable, else the JDK's) with -d and -classpath.
   */
  private static void compile(JavaOptions options, String[] written, Messages mesg)
    throws Exception
  {
    // Under -compile=false not even the files named on the command line are compiled.
    if (options.noCompile())
      return;
    Vector sqlj = new Vector(), java = new Vector(), args = new Vector();
    Vector files = new Vector();
    // The files just written take part only under -compile=true or notranslate.
    if (options.doCompile() || options.noTranslate())
      for (int i = 0; i < written.length; i++)
        files.addElement(written[i]);
    String classpath = null;
    Vector passed = options.sqljArgs();
    for (int i = 0; i < passed.size(); i++)
    {
      String a = (String) passed.elementAt(i);
      // File arguments are kept out of the translator options, and "-sqlj" itself is dropped. A
      // -C-classpath= argument stays among the options and also becomes javac's classpath.
      if (a.endsWith(".java") || a.endsWith(".sqlj"))
        files.addElement(a);
      else if (!a.equals("-sqlj"))
        args.addElement(a);
      if (a.startsWith("-C-classpath="))
        classpath = a.substring("-C-classpath=".length());
    }
    for (int i = 0; i < files.size(); i++)
    {
      String f = (String) files.elementAt(i);
      (f.endsWith(".sqlj") ? sqlj : java).addElement(f);
    }
    // Under notranslate, .sqlj files are neither translated nor compiled.
    if (sqlj.size() > 0 && !options.noTranslate())
    {
      args.addAll(sqlj);
      try
      {
        // The translator is looked up by name. Only a missing class is reported here; other
        // reflection failures propagate to main's catch.
        Class.forName(SQLJ_TRANSLATOR).getMethod("translate", new Class[] { String[].class })
          .invoke(null, new Object[] { args.toArray(new String[0]) });
      }
      catch (ClassNotFoundException e)
      {
        mesg.printError("SQLJ translator " + SQLJ_TRANSLATOR + " not found: " + sqlj
                        + " not translated");
      }
    }
    if (java.size() == 0)
      return;
    Vector javac = new Vector();
    if (!Options.getD().equals(""))
    {
      // The directory is created first so -d names an existing directory.
      new File(Options.getD()).mkdirs();
      javac.addElement("-d");
      javac.addElement(Options.getD());
    }
    if (classpath != null)
    {
      javac.addElement("-classpath");
      javac.addElement(classpath);
    }
    javac.addElement("-encoding");
    javac.addElement(options.getEncoding());
    // Of the pass-through arguments only -deprecation reaches javac.
    if (args.contains("-deprecation"))
      javac.addElement("-deprecation");
    javac.addAll(java);
    String[] argv = (String[]) javac.toArray(new String[0]);
    JavaCompiler jdk = ToolProvider.getSystemJavaCompiler();
    // The in-process compiler is used only when the executable is "javac" and the runtime has one;
    // getSystemJavaCompiler gives null otherwise.
    if (options.getCompilerExecutable().equals("javac") && jdk != null)
      jdk.run(null, null, null, argv);
    else
    {
      javac.insertElementAt(options.getCompilerExecutable(), 0);
      // The executable becomes argv[0]. Its output goes to this process's streams, and the run
      // waits for it to end.
      new ProcessBuilder((String[]) javac.toArray(new String[0])).inheritIO().start().waitFor();
    }
  }

  /** Parses one piece of intype text; a syntax error is reported with its position. */
  private static void parse(Reader in, Publisher publisher, Messages mesg) throws IOException
  {
    try
    {
      new IntypeParser(in, publisher, mesg).parse();
    }
    catch (ParseException e)
    {
      // A syntax error ends only this piece of text, and the remaining sources are still parsed.
      mesg.printLocError(e.getMessage());
    }
  }
}
