/*
 * Generates wrapper classes, and optionally interfaces, for the Java classes listed in the
 * options. Each wrapper keeps the wrapped object in a public m_instance field and gets a
 * constructor that takes that object. It forwards every declared constructor and method through
 * JavaMethodWriter, after J2JParamMethodRewriter has had a chance to replace each one. The
 * m_generated table is shared by nested generate calls so each class name is settled once per
 * rewriter. The single WriteFile collects every file written, so the public generate can report
 * all of them at the end.
 */
package oracle.jpub.j2j;

import java.lang.reflect.Modifier;
import java.util.Hashtable;

import oracle.jpub.JPubException;
import oracle.jpub.Options;
import oracle.jpub.genproxy.WriteFile;
import oracle.jpub.javarefl.JavaArrayClass;
import oracle.jpub.javarefl.JavaClass;
import oracle.jpub.javarefl.JavaClassFactory;
import oracle.jpub.javarefl.JavaMethod;
import oracle.jpub.mesg.Messages;
import oracle.jpub.publish.ConnectionWriter;
import oracle.jpub.publish.ConnectionWriterFactory;
import oracle.jpub.publish.StyleMap;
import oracle.jpub.util.Util;

public class J2JRewriter 
{
  private Options          m_options;
  private Messages         m_mesg;
  private WriteFile        m_writer;
  private J2JParamMethodRewriter m_methodRewriter;
  private JavaMethodWriter m_methodWriter;
  private ConnectionWriter m_connectionWriter;
  /**
   * Maps a source class name to a Boolean: FALSE while the class is being generated or when it
   * came out unchanged, otherwise the changed flag recorded at the end of generate.
   */
  private Hashtable        m_generated;
  private JavaClassFactory m_javaClassFactory;

  /**
   * Name of the generated field that holds the wrapped object; it is also the call target for
   * forwarded instance methods.
   */
  public static final String _VALUE = "m_instance";
   
  public J2JRewriter(Options options, Messages amessages)
  {
    m_options  = options;
    m_mesg     = amessages;
    // One writer serves the whole run, so getFiles in generate also returns files written by
    // nested generate calls.
    m_writer   = new WriteFile(null,m_options,m_mesg);
    m_generated = new Hashtable();
    m_javaClassFactory = new JavaClassFactory(m_mesg);
    m_methodRewriter = new J2JParamMethodRewriter(m_options, m_mesg);
    m_connectionWriter = ConnectionWriterFactory.getJdbcConnectionWriter(options);  
    m_methodWriter = new JavaMethodWriter(m_connectionWriter, m_options, m_mesg);
  }

  /**
   * An explicit package option wins, and an empty option means no package statement at all; only
   * when the option is null is the package taken from the given type name through Util.getPackage.
   * A blank line follows in every case.
   */
  private void emitPackage(StringBuffer cb, String itsName)
  {
    if (m_options.getPackage() != null)
    {
      if (!m_options.getPackage().equals(""))
        cb.append("package " + m_options.getPackage() + ";\n");
    }
    else
    {
      String pak = Util.getPackage(itsName);
      if (pak!=null)
        if (!pak.equals(""))
          cb.append("package " + pak + ";\n");
    }
    cb.append("\n");
  }
   
  /**
   * Every configured class is loaded before any is generated, and each is then generated with
   * output forced and interface generation on. The written file names, one per line, are reported
   * through the message channel and returned.
   */
  public String[] generate() throws JPubException
  {
    String[] classNames = m_options.getJ2JClasses();
    JavaClass[] javaClasses = new JavaClass[classNames.length];
    for (int i = 0; i<classNames.length; i++)
      javaClasses[i] = m_javaClassFactory.newInstance(classNames[i]);
   
    for (int i=0;i<javaClasses.length; i++)
      generate(javaClasses[i],true,true);
         
    String[] files = m_writer.getFiles();
    String fileList = "";
    for (int i=0;i<files.length;i++)
      fileList = fileList + files[i] + "\n";
    m_mesg.printError(fileList);
    return files;
  }

  //
  // Generate a SubJava equivalent from the JavaClass object..
  // generateMe means that even if the class is unchanged, write it out.
  boolean generate(JavaClass javaClass, boolean generateMe, boolean generateIntf)
  {
    // A null class produces nothing and counts as unchanged.
    if (javaClass == null) return false;

    if (javaClass instanceof JavaArrayClass)
    {
       if (Util.DEBUG())
         System.out.println("j2j.rewriter.generate.array.class: " + javaClass.getName());
       // For an array type, the element class is what gets generated.
       javaClass = ((JavaArrayClass)javaClass).getBase();
    }

    if (Util.DEBUG())
      System.out.println("j2j.rewriter.generate.class: " + javaClass.getName() +
        ", wouldbe name: " + javaClass.getTargetName(m_options.getPackage()));

    // A class already entered returns its recorded result; this also stops recursion, because the
    // entry is set to FALSE before its methods are rewritten. One entered unchanged, thus not
    // written, is generated again when named itself (generateMe).
    if (m_generated.get(javaClass.getName()) != null &&
        !(generateMe && Boolean.FALSE.equals(m_generated.get(javaClass.getName()))))
      return ((Boolean)m_generated.get(javaClass.getName())).booleanValue(); 
       
    // The marker is set before any method is rewritten, so a nested call for the same class
    // returns FALSE at once.
    m_generated.put(javaClass.getName(), Boolean.FALSE);
    boolean changed = false;

    StringBuffer cb = new StringBuffer(); // class definition code
    StringBuffer ib = new StringBuffer(); // interface code
    boolean needConn = false; // if class needs to get a connection

    emitPackage(cb, javaClass.getTargetName(m_options.getPackage()));
    //
    // Create the class definition ..
    //
    cb.append("public class " + 
      Util.getClassName(javaClass.getTargetName(m_options.getPackage())));
         
    //
    // Interface Declaration here
    //
    if (javaClass.getTargetInterface() != null && generateIntf)
    {
      cb.append(" implements "+ javaClass.getTargetInterface());
      emitPackage(ib, javaClass.getTargetInterface());
      ib.append("public interface " + 
                    Util.getClassName(javaClass.getTargetInterface()) + "\n");
    }
    // A subclass interface from the style map is added to every generated class, after the target
    // interface when there is one.
    String subclassInterface = StyleMap.JDBC_TO_SUBCLASS().getSubclassInterface();
    if (subclassInterface != null)
    {
      cb.append((javaClass.getTargetInterface() != null)? ", ": " implements ");
      cb.append(subclassInterface);
    }
    cb.append("\n");
         
    JavaMethod[] sc = javaClass.getDeclaredConstructors();
    JavaMethod[] sm = javaClass.getDeclaredMethods();
         
    // class body
    cb.append("{\n");
       
    // constructor wrapping an existing instance
    String lastTerm = javaClass.getTargetName(m_options.getPackage());
    // Cuts the target name down to its last segment for use as the constructor name; for example
    // "a.b.Foo" gives "Foo", and a name without a dot is used as is.
    if (lastTerm.indexOf(".")>-1)
    {
      lastTerm = lastTerm.substring(lastTerm.lastIndexOf(".")+1);
    }
    cb.append("   public " + lastTerm + 
             "(" + javaClass.getName() + " _instance) \n");
    cb.append("   { m_instance = _instance; } \n");
       
    // interface body
    if (generateIntf) ib.append("{\n");
    //
    // Constructor methods //
    //
    if (sc.length>0)
    {
      for (int i=0; i < sc.length; i++)
      {
        if (Util.DEBUG())
          System.out.println("j2j.rewriter.java.method.pre: " + 
             m_methodWriter.getHeader(sc[i]));
         
        // The rewriter returns the same object when nothing needed changing, so the reference
        // comparison below tells whether this class differs from its source.
        JavaMethod newSC = m_methodRewriter.rewrite(sc[i],this,generateMe);
        changed |= (newSC != sc[i]);
        if (Util.DEBUG())
          System.out.println("j2j.rewriter.java.method.post: " + 
            m_methodWriter.getHeader(sc[i])+", changed: "+changed);
        // For constructors the target name is passed as the caller, and JavaMethodWriter turns it
        // into the constructor's name.
        m_methodWriter.userMethodDeclaration(newSC, cb, ib, javaClass.getTargetName(m_options.getPackage()),
          generateIntf, false);
      }
    }
    //
    // Non-constructor Methods //
    //
    if (sm.length>0)
    {
      // Methods are forwarded through the wrapped object, but when the class itself carries the
      // static modifier the calls go through the class name instead.
      String caller = _VALUE;
      if (Modifier.isStatic(javaClass.getModifiers()))
        caller = javaClass.getName();
      for (int i=0; i < sm.length; i++)
      {

        JavaMethod newSM = m_methodRewriter.rewrite(sm[i],this,generateMe);
        m_methodWriter.userMethodDeclaration(newSM, cb, ib, 
                     caller, generateIntf, false);
        changed |= (newSM != sm[i]);
      }
    }
    if (sm.length == 0 && sc.length == 0)
    {
      cb.append("   // No publishable methods in class\n");
    }
    //
    // Close Class Definition by writing in connection
    // pool and other redundant methods...
    //
                  
    // If we want to generate the connection, or, if connection is needed
    // and we want contected mode, move on.
    // 
    if (m_options.getGenConn() == Options.ALWAYS ||
       (m_options.getGenConn() == Options.ENABLED && needConn))
    {
           
      // These constructors use the simple target name, the same as the wrapping constructor.
      cb.append("   public " + lastTerm +
                 "(java.sql.Connection conn) throws java.sql.SQLException\n");
      // The constructors emitted in this block set only m_ctx, so m_instance stays null unless it
      // is assigned later.
      cb.append("   { m_ctx = new sqlj.runtime.ref.DefaultContext(conn); }\n\n");
      cb.append("   public " + lastTerm + 
        "(sqlj.runtime.ref.DefaultContext ctx)\n"); 
      cb.append("   { m_ctx = ctx; }\n\n");
      cb.append("   public " + lastTerm + 
                 "() throws java.sql.SQLException\n" +
                 "   {} \n\n");
      // _setConnectionContext, _context and _close all share m_ctx, so _close needs a context
      // constructor or _setConnectionContext to have run first.
      cb.append("   public void _setConnectionContext(sqlj.runtime.ref.DefaultContext ctx)\n");
      cb.append("   { m_ctx = ctx; }\n\n");
      cb.append("   protected sqlj.runtime.ref.DefaultContext _context()\n");
      cb.append("   { return m_ctx; }\n\n");
      cb.append("   public void _close(boolean closeJdbcConnection) throws java.sql.SQLException\n");
      cb.append("   { m_ctx.close(closeJdbcConnection); }\n");
      cb.append("   private sqlj.runtime.ref.DefaultContext m_ctx;\n\n");
    }
           
    // Declared last; the wrapping constructor and every forwarded instance call refer to it
    // through _VALUE.
    cb.append("   public " + javaClass.getName() + " "+ _VALUE + "; \n");
    cb.append("}\n");
    // The interface body is closed only when it was opened, which happens when generateIntf is
    // set.
    if (generateIntf)
      ib.append("}\n");
       
    // Files are written when any rewrite changed something or the caller forces output with
    // generateMe.
    if (changed || generateMe)
    {
      // The class file is named by the target name. The interface file is written only when an
      // interface is configured and interface generation was requested.
      m_writer.writeJavaFile(javaClass.getTargetName(m_options.getPackage()),
                                  cb, null, m_options.getPackage(), true);
      if (javaClass.getTargetInterface() != null && generateIntf)
        m_writer.writeJavaFile(javaClass.getTargetInterface(), ib,
                                    null, m_options.getPackage(), true);
    }
    // Replaces the FALSE marker, so later lookups for this class return the real outcome.
    m_generated.put(javaClass.getName(), new Boolean(changed));
    return changed;
  }


}
