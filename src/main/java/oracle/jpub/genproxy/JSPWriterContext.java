package oracle.jpub.genproxy;

import java.util.Hashtable;
import java.util.Vector;

import oracle.jpub.Options;
import oracle.jpub.mesg.AbstractMessages;
import oracle.jpub.sqlrefl.SqlReflector;

/**
 * What the writers of one published class share: the buffers of the generated Java code, PL/SQL
 * package declaration and body, SQL type declarations and drops and the table functions with
 * their row types; the Java class to JSPClass registry with its declared and incomplete marks;
 * the method signatures already taken; and the class, package and name being generated.
 * A copy (see the copy constructor) gets empty buffers but shares everything else, so one
 * method's code can be built apart and merged only when it is complete.
 */
public class JSPWriterContext
{
  private SqlReflector m_reflector;
  private Resolver m_resolver;
  private GenProxy m_genProxy;
  private String m_suffix;
  private boolean m_genJavaClient;
  private AbstractMessages m_mesg;

  private SClass m_implClass;
  private String m_generatedName;
  private String m_package;

  /** Java class name to JSPClass, and the classes in the order they were registered. */
  private Hashtable m_java2JSPClass;
  private Vector m_classes;
  /**
   * Both tables are keyed by SQL type name, not Java name.
   */
  private Hashtable m_declared;
  private Hashtable m_declaredIncomplete;
  /** Method name with its argument types ("foo,int,String") to the name given to it. */
  private Hashtable m_methodSigs;

  /**
   * Field initializers give every context, copies included, empty buffers.
   */
  private StringBuffer m_javaCode = new StringBuffer();
  private StringBuffer m_plsqlDecl = new StringBuffer();
  private StringBuffer m_plsqlBody = new StringBuffer();
  private StringBuffer m_sqlDecl = new StringBuffer();
  private StringBuffer m_sqlDrop = new StringBuffer();
  private StringBuffer m_tabfunDecl = new StringBuffer();
  private StringBuffer m_tabfunBody = new StringBuffer();
  private StringBuffer m_tabGraphDecl = new StringBuffer();
  private StringBuffer m_tabGraphDrop = new StringBuffer();

  public JSPWriterContext(SqlReflector reflector, Resolver resolver, GenProxy genProxy,
                          String suffix, boolean genJavaClient, AbstractMessages mesg)
  {
    m_reflector = reflector;
    m_resolver = resolver;
    m_genProxy = genProxy;
    m_suffix = suffix;
    m_genJavaClient = genJavaClient;
    m_mesg = mesg;
    m_java2JSPClass = new Hashtable();
    m_classes = new Vector();
    m_declared = new Hashtable();
    m_declaredIncomplete = new Hashtable();
    m_methodSigs = new Hashtable();
  }

  /** A context with empty buffers that shares the registries and settings of context. */
  public JSPWriterContext(JSPWriterContext context)
  {
    // The registries are shared by reference, so a class registered or a method name taken through
    // a copy is seen by the original. The implementation class, name and package are copied, so
    // setting them on a copy leaves the original unchanged.
    m_reflector = context.m_reflector;
    m_resolver = context.m_resolver;
    m_genProxy = context.m_genProxy;
    m_suffix = context.m_suffix;
    m_genJavaClient = context.m_genJavaClient;
    m_mesg = context.m_mesg;
    m_implClass = context.m_implClass;
    m_generatedName = context.m_generatedName;
    m_package = context.m_package;
    m_java2JSPClass = context.m_java2JSPClass;
    m_classes = context.m_classes;
    m_declared = context.m_declared;
    m_declaredIncomplete = context.m_declaredIncomplete;
    m_methodSigs = context.m_methodSigs;
  }

  public SqlReflector getReflector() { return m_reflector; }
  public Resolver getResolver() { return m_resolver; }
  public GenProxy getGenProxy() { return m_genProxy; }
  /**
   * The options are read through GenProxy and are not held here.
   */
  public Options getOptions() { return m_genProxy.getOptions(); }
  public AbstractMessages getMessages() { return m_mesg; }
  public String getSuffix() { return m_suffix; }
  public boolean genJavaClient() { return m_genJavaClient; }

  public SClass getImplClass() { return m_implClass; }
  public void setImplClass(SClass implClass) { m_implClass = implClass; }
  public String getGeneratedName() { return m_generatedName; }
  public void setGeneratedName(String name) { m_generatedName = name; }
  public String getPackage() { return m_package; }
  public void setPackage(String pakkage) { m_package = pakkage; }

  public JSPClass getJava2JSPClass(String javaName)
  {
    return (JSPClass) m_java2JSPClass.get(javaName);
  }

  public void putJava2JSPClass(String javaName, JSPClass cls)
  {
    // Registration order is kept. If cls is already listed, the class it replaces is dropped and
    // cls keeps its place. If only the replaced class is listed, cls takes its place. Otherwise
    // cls is appended. For example, [A, B] with A's name put to C gives [C, B], and put to B gives
    // [B].
    Object old = m_java2JSPClass.put(javaName, cls);
    // by identity: JSPClass.equals takes classes of one SQL type for the same
    for (int i = 0; i < m_classes.size(); i++)
      if (m_classes.elementAt(i) == cls)
      {
        // the class it replaces is no longer registered
        for (int j = 0; old != cls && j < m_classes.size(); j++)
          if (m_classes.elementAt(j) == old)
            m_classes.removeElementAt(j);
        return;
      }
    for (int i = 0; i < m_classes.size(); i++)
      if (m_classes.elementAt(i) == old)
      {
        m_classes.setElementAt(cls, i);
        return;
      }
    m_classes.addElement(cls);
  }

  /** The registered classes, in the order they were first registered. */
  Vector getClasses()
  {
    // This is the live vector, so callers see later registrations.
    return m_classes;
  }

  /** Declarations go by SQL type name: Java classes of one SQL type share its declaration. */
  public void markDeclared(JSPClass cls) { m_declared.put(cls.getSqlTypeName(), Boolean.TRUE); }
  public boolean isDeclared(JSPClass cls) { return m_declared.get(cls.getSqlTypeName()) != null; }
  public void setDeclaredIncomplete(JSPClass cls)
  {
    m_declaredIncomplete.put(cls.getSqlTypeName(), Boolean.TRUE);
  }
  public boolean isDeclaredIncomplete(JSPClass cls)
  {
    return m_declaredIncomplete.get(cls.getSqlTypeName()) != null;
  }

  public String getMethodSig(String sig) { return (String) m_methodSigs.get(sig); }
  public void putMethodSig(String sig, String name) { m_methodSigs.put(sig, name); }

  public StringBuffer getJavaCode() { return m_javaCode; }
  public void appendJavaCode(String s) { m_javaCode.append(s); }
  public void appendJavaCode(StringBuffer s) { m_javaCode.append(s); }
  /**
   * Inserted at 0, ahead of everything appended so far.
   */
  public void prependJavaCode(String s) { m_javaCode.insert(0, s); }

  public StringBuffer getPlsqlDecl() { return m_plsqlDecl; }
  public void appendPlsqlDecl(String s) { m_plsqlDecl.append(s); }
  public void appendPlsqlDecl(StringBuffer s) { m_plsqlDecl.append(s); }
  public StringBuffer getPlsqlBody() { return m_plsqlBody; }
  public void appendPlsqlBody(String s) { m_plsqlBody.append(s); }
  public void appendPlsqlBody(StringBuffer s) { m_plsqlBody.append(s); }

  public StringBuffer getSqlDecl() { return m_sqlDecl; }
  public void appendSqlDecl(String s) { m_sqlDecl.append(s); }
  public void appendSqlDecl(StringBuffer s) { m_sqlDecl.append(s); }
  public StringBuffer getSqlDrop() { return m_sqlDrop; }
  public void appendSqlDrop(String s) { m_sqlDrop.append(s); }
  public void appendSqlDrop(StringBuffer s) { m_sqlDrop.append(s); }

  public StringBuffer getTabfunDecl() { return m_tabfunDecl; }
  public void appendTabfunDecl(String s) { m_tabfunDecl.append(s); }
  public StringBuffer getTabfunBody() { return m_tabfunBody; }
  public void appendTabfunBody(String s) { m_tabfunBody.append(s); }

  public StringBuffer getTabGraphDecl() { return m_tabGraphDecl; }
  public void appendTabGraphDecl(String s) { m_tabGraphDecl.append(s); }
  public void appendTabGraphDecl(StringBuffer s) { m_tabGraphDecl.append(s); }
  public StringBuffer getTabGraphDrop() { return m_tabGraphDrop; }
  public void appendTabGraphDrop(StringBuffer s) { m_tabGraphDrop.append(s); }
}
