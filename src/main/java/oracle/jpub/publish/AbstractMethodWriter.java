/*
 * Generates Java method declarations for SQL methods and keeps registries that give each generated
 * Java method a name unique within its SQL type. Subclasses supply methodDeclaration for the base
 * class. userMethodDeclarations drives userMethodDeclaration, which emits subclass methods that
 * delegate to super.<base name> after a rewriter chain adjusts parameters, return value and body
 * fragments. Base names must be recorded through newBaseJavaMethodName, or addAccessorMethods for
 * accessors, before the user pass runs, because the user pass looks them up by SQL method. The
 * registries are parallel static Vectors shared by every writer instance and keep their entries
 * until initStaticVariables replaces them.
 */
package oracle.jpub.publish;

import java.util.Hashtable;
import java.util.Vector;

import oracle.jpub.JpubErrorLog;
import oracle.jpub.Options;
import oracle.jpub.j2j.OutHolderSqlMethodRewriter;
import oracle.jpub.j2j.OutReturnSqlMethodRewriter;
import oracle.jpub.j2j.ParamMethodRewriter;
import oracle.jpub.j2j.SqlMethodRewriter;
import oracle.jpub.javarefl.SimpleJavaMethod;
import oracle.jpub.javarefl.SqlJavaMethod;
import oracle.jpub.mesg.JPubMessages;
import oracle.jpub.sqlrefl.Accessor;
import oracle.jpub.sqlrefl.CursorMethod;
import oracle.jpub.sqlrefl.Map;
import oracle.jpub.sqlrefl.Method;
import oracle.jpub.sqlrefl.Name;
import oracle.jpub.sqlrefl.SqlName;
import oracle.jpub.sqlrefl.SqlReflector;
import oracle.jpub.sqlrefl.SqlType;
import oracle.jpub.sqlrefl.Type;
import oracle.jpub.util.JavaUtil;
import oracle.jpub.util.Util;

/**
 * Subclasses implement methodDeclaration. Instance state is the reflector, its options, the
 * connection writer and the cached rewriter chain, while the name registries are static.
 */
public abstract class AbstractMethodWriter implements MethodWriter {
  /**
   * Rewriter chain built on the first getUserMethodRewriter call and reused for every later user
   * declaration made by this writer.
   */
  protected SqlMethodRewriter m_umr = null;
  
  /**
   * Base registry: index i of m_sqlNames, m_sqlMethods, m_javaMethods, m_javaMethodRenamed and
   * m_isAccessor describes one generated Java method, so every add must append to all five
   * together; accessor entries store a null SQL method.
   */
  protected static Vector m_sqlNames = new Vector();
  protected static Vector m_sqlMethods = new Vector();
  protected static Vector m_javaMethods = new Vector();
  protected static Vector m_javaMethodRenamed = new Vector();
  protected static Vector m_isAccessor = new Vector();
  /**
   * User-subclass registry, parallel in the same way for SQL names, Java methods and accessor
   * flags; it is checked separately, so a subclass method name only has to be unique among
   * subclass methods of its SQL type.
   */
  protected static Vector m_userSqlNames = new Vector();
  protected static Vector m_userSqlMethods = new Vector();
  protected static Vector m_userJavaMethods = new Vector(); 
  protected static Vector m_userIsAccessor = new Vector();

  /**
   * Templates with {0} as type, {1} as name and {2} as suffix; the first parameter of a list uses
   * parameter0 and each later one uses parameterN, which adds the separating comma.
   */
  protected final String parameter0 = "\n    {0} {1}{2}";
  protected final String parameterN = ",\n    {0} {1}{2}";
  
  // Mode types
  protected final static int MODE_IN2   = 0;
  protected final static int MODE_IN    = 1;
  /**
   * Parameter modes returned by getParamModes index the modeString arrays directly, so they must
   * lie in 0..3; modes 2 and 3 are also tested by number in userMethodDeclaration.
   */
  protected final static int MODE_OUT   = 2;
  protected final static int MODE_INOUT = 3;
  
  protected final static String PACKAGE_METHOD_SEPARATOR = "$";
  
  protected final static String TEMP_SUFFIX = "_";
  protected final static String TEMP_SELF = "SELF_";
  protected final static String RENAME_PREFIX = "_";
  
  protected final static String DEFAULT_EXCEPTION = "java.sql.SQLException";
  /**
   * Local that holds the super call's result in generated user methods; it is also compared with
   * the rewritten return name to decide whether a cursor result must be closed.
   */
  public final static String DEFAULT_RETURN_NAME = "__jRt_0";

  protected SqlReflector m_reflector;
  protected Options m_options;
  protected ConnectionWriter m_connectionWriter;
  protected String m_beginPrototype;
  protected static Hashtable m_wrapper_methods = new Hashtable();
  protected boolean m_namedMethodsOnly;
  //locale specific stuff
  JPubMessages m_mesg;

  // Per-mode text fragments, indexed by parameter mode
  protected final String[] modeString1 = {"", "", "[]", "[]"};
  /**
   * These arrays, like modeString1, are indexed by parameter mode and are empty for modes 0 and 1;
   * modeString1 turns an OUT or INOUT type into a holder array such as int[], and modeString1bis
   * suffixes the name, so P in OUT mode becomes P_out.
   */
  protected final String[] modeString1bis = {"", "", "_out", "_inout"};
  protected final String[] modeString2 = {"", "", "OUT (", "INOUT ("};
  protected final String[] modeString3 = {"", "", "[0])", "[0])"};
  protected final String[] modeString4 = {"", "", "OUT ", "INOUT "};
  protected final String[] modeString5 = {"", "", "OUT ", "IN OUT "};
  protected final String[] modeString6 = {"", "", "[0]", "[0]"};

  public AbstractMethodWriter(boolean namedMethodsOnly,
                      SqlReflector reflector, 
                      ConnectionWriter connWriter) 
  { 
    m_namedMethodsOnly = namedMethodsOnly;
    m_reflector = reflector; 
    m_options = reflector.getOptions();
    // Prototype template for base declarations: {0} is the return type and {1} the method name,
    // placed after the access modifier taken from the options.
    m_beginPrototype =  "\n  " + m_options.getJavaAccess() + "{0} {1} ("; 
    m_connectionWriter = connWriter;
    //locale specific
    m_mesg = new JPubMessages(JpubErrorLog.getDefaultAbstractMessages());
  }

  /**
   * Treats two type names as equal when they are identical or when one has no dot and matches the
   * part after the other's last dot, e.g. String and java.lang.String match, while a.String and
   * b.String do not because both are qualified; a name ending in a dot never gives a simple-name
   * match.
   */
  protected static boolean _equal(String type1, String type2) {
    if (type1.equals(type2))
      return true;
    int idx1 = type1.indexOf('.');
    int idx2 = type2.lastIndexOf('.');
    if (idx1 == -1 && (idx2 > -1 && idx2 < type2.length()-1) ) {
        if (type1.equals(type2.substring(idx2+1)))
          return true;
    }
    idx1 = type1.lastIndexOf('.');
    idx2 = type2.indexOf('.');
    if (idx2 == -1 && (idx1 > -1 && idx1 < type1.length()-1) ) {
        if (type2.equals(type1.substring(idx1+1)))
          return true;
    }
    return false;
  }
  
  
  // ACCESSOR
  static void addAccessorMethods(Name name, Accessor[] accs) {
    Vector v = new java.util.Vector();

    // Registers every accessor signature in both registries; each row holds the Java method name
    // at index 0 and the parameter types after it, e.g. {getX, int} registers getX(int) with a
    // null return type, and rows of length zero are skipped.
    for (int i = 0; i < accs.length; i++) {
      String[][] sigs1 = accs[i].getDeclarationSigArr(); 
      String[][] sigs2 = accs[i].getDeclarationSig2Arr(); 
      // Joins both signature arrays, the first set ahead of the second, so both kinds are
      // registered.
      String[][] sigs = new String[sigs1.length+sigs2.length][];
      for (int j = 0; j < sigs1.length; j++) 
        sigs[j] = sigs1[j]; 
      for (int j = 0; j < sigs2.length; j++) 
        sigs[j+sigs1.length] = sigs2[j]; 
      for (int j = 0; (sigs!=null) && (j<sigs.length); j++) {
        if (sigs[j].length>=1)  {
          String paramTypes[] = new String[sigs[j].length-1];
          for (int jj=1; jj<sigs[j].length; jj++) 
            paramTypes[jj-1] = sigs[j][jj];
          m_sqlNames.addElement(name);
          m_sqlMethods.addElement(null);
          m_isAccessor.addElement(Boolean.TRUE);
          m_javaMethods.addElement(new SimpleJavaMethod(sigs[j][0],paramTypes,null));
          m_javaMethodRenamed.addElement(Boolean.FALSE);
          m_userSqlNames.addElement(name);
          m_userJavaMethods.addElement(new SimpleJavaMethod(sigs[j][0],paramTypes,null));
          m_userIsAccessor.addElement(Boolean.TRUE);
        }
      }
    }
  }
      
  protected static String changeComments(String sql) {
    int pos = sql.indexOf("/*");
    while (pos >= 0) { 
      String m = sql.substring(pos+2);
      int pos2 = m.indexOf("*/");
      // unterminated comment: leave the SQL as is
      if (pos2 < 0)
        return sql;
      String b = m.substring(pos2+2);
      sql = sql.substring(0,pos) + "--" + m.substring(0,pos2) + "\n" + b;
      pos = sql.indexOf("/*");
    }
    return sql;
  }

  /**
   * Produces the next candidate name in a renaming loop; suffix1 and suffix2 are one-element
   * holders the caller keeps across calls. The first call appends the initials of the simple
   * return type name and of each parameter type, with parameters counted only when a return type
   * is present; later calls append 1 and then bump that trailing counter.
   */
  protected static String createJavaMethodName(String javaMethodName, 
                                               String[] paramTypes, 
                                               String returnType, 
                                               String[] suffix1,
                                               int[] suffix2) {
    // java method name validation
    if (suffix1[0]==null) {
      // E.g. foo with return type java.lang.String and parameters int and java.math.BigDecimal
      // gives fooSiB; with a null return type the suffix stays empty and the name comes back
      // unchanged, so the next call supplies the numbered form.
      suffix1[0]="";
      if (returnType!=null && returnType.length()>0) {
        if (returnType.lastIndexOf(".")>0 && returnType.lastIndexOf(".")<returnType.length()-1)
          suffix1[0]+=returnType.charAt(returnType.lastIndexOf(".")+1);
        else
          suffix1[0]+=returnType.charAt(0);
      }
      for (int i=0; i<paramTypes.length; i++) {
        if(paramTypes!=null && paramTypes[i].length()>0 && returnType!=null && returnType.length()>0) {
          if (paramTypes[i].lastIndexOf(".")>0 && paramTypes[i].lastIndexOf(".")<paramTypes[i].length()-1)
            suffix1[0]+=paramTypes[i].charAt(paramTypes[i].lastIndexOf(".")+1);
          else 
            suffix1[0]+=paramTypes[i].charAt(0);
        }
      }
      return javaMethodName+suffix1[0];
    } else {
      // First numeric retry appends 1, e.g. fooSiB becomes fooSiB1.
      if (suffix2[0]==-1) {
        suffix2[0]=1;
        return javaMethodName+suffix2[0];
      }
      // Strips as many trailing characters as the old counter has digits before appending the
      // incremented counter, so fooSiB9 becomes fooSiB10 and then fooSiB11.
      javaMethodName = javaMethodName.substring(0, javaMethodName.length()-String.valueOf(suffix2[0]).length());
      suffix2[0]++;
      return javaMethodName+suffix2[0];
    }
  }

  /**
   * Returns the Java name recorded by newBaseJavaMethodName for this SQL method, or null if none
   * was recorded; lookup uses Vector.indexOf, so the first entry equal to the method wins.
   */
  public static String getBaseJavaMethodName(Method method) {
    String javaMethodName = null;
    int index = m_sqlMethods.indexOf(method);
    if (index>-1 && m_sqlMethods.size()>index)
      javaMethodName = ((SimpleJavaMethod)m_javaMethods.elementAt(index)).getName();
    return javaMethodName;
  }

  /**
   * Copies the used style map entries into an array and lets the JDBC_TO_SUBCLASS style map
   * generate the matching helper method definitions.
   */
  protected String getDefineMethods(Vector v) {
    StyleMapEntry arg[] = new StyleMapEntry[v.size()];
    for(int i=0; i<v.size(); i++)
      arg[i] = (StyleMapEntry)v.elementAt(i);
    return (StyleMap.JDBC_TO_SUBCLASS()).getDefineMethods(arg, m_options);
  }
  
  /**
   * Maps each SQL type to its Java name through the Map, keeping order and length.
   */
  protected static String[] getJavaTypeNames(Type[] types, Map map) {
    String[] names = new String[types.length];
    for (int i = 0; i < types.length; i++)
      names[i] = map.writeTypeName (types[i]);
    return names;
  }

  /**
   * Returns Java type names for the parameters, dropping a leading parameter named exactly SELF
   * when instance methods are possible and reporting that through isInstanceMethod[0], which is
   * otherwise left unchanged; e.g. (SELF, AMOUNT NUMBER) yields one name, and a null method name
   * yields null.
   */
  protected static String[] getParamJavaTypeNames(Method method, 
                                           boolean instanceMethodsPossible, 
                                           Map map,
                                           boolean[] isInstanceMethod) {
    String sqlMethodName = method.getName();
    if (sqlMethodName == null)
      return null;
    Type[] paramType   = method.getParamTypes();
    String[] paramName = method.getParamNames();

    // the first parameter is SELF?
    int firstParam = instanceMethodsPossible && (paramName.length > 0) && paramName[0].equals("SELF") ? 1: 0;
    if (firstParam == 1)
      isInstanceMethod[0] = true;
    int numParams = paramType.length;
    String[] paramTypes = new String[numParams-firstParam];
    for (int i = firstParam; i < numParams; i++) {
      String paramTypeName = map.writeTypeName (paramType[i]);
      paramTypes[i-firstParam] = paramTypeName;
    }
    return paramTypes;
  }

  /**
   * Builds the rewriter chain once: ParamMethodRewriter at the core, wrapped by
   * OutReturnSqlMethodRewriter and then by OutHolderSqlMethodRewriter when JavaPublisher enables
   * those modes. Because the chain is cached in m_umr, the sqlName given on the first call is the
   * one the OutReturn rewriter keeps.
   */
  protected SqlMethodRewriter getUserMethodRewriter(SqlName sqlName) {
    if (m_umr==null) {
      m_umr = new ParamMethodRewriter(null, m_options, m_mesg);
      if (JavaPublisher.outReturn())
        m_umr = new OutReturnSqlMethodRewriter(sqlName, m_reflector, m_umr, m_options, m_mesg);
      if (JavaPublisher.outHolder())
        m_umr = new OutHolderSqlMethodRewriter(m_umr, m_options, m_mesg);
    }
    return m_umr;
  }

  /**
   * Replaces every shared registry with a new empty one; because the fields are static, entries
   * otherwise persist across writer instances and would make later names look taken.
   */
  public static void initStaticVariables() {
    /* Resets all static variables */
    m_wrapper_methods = new Hashtable();
    m_sqlNames = new Vector();
    m_sqlMethods = new Vector();
    m_javaMethods = new Vector();
    m_javaMethodRenamed = new Vector();
    m_isAccessor = new Vector();
    m_userSqlNames = new Vector();
    m_userSqlMethods = new Vector();
    m_userJavaMethods = new Vector(); 
    m_userIsAccessor = new Vector();
  }
  
  /**
   * Reports whether newBaseJavaMethodName had to rename this method to make it unique; false when
   * the method was never registered.
   */
  public static boolean javaMethodRenamed(Method method) {
    int index = m_sqlMethods.indexOf(method);
    if (index>-1 && m_sqlMethods.size()>index)
      return ((Boolean)m_javaMethodRenamed.elementAt(index)).booleanValue();
    return false;
  } 

  /**
   * Implemented by subclasses to emit one base-class method declaration and append its prototype
   * to signature[0]; the subclass counterpart is userMethodDeclaration.
   */
  protected abstract String methodDeclaration(SqlName sqlName, 
                                              Method method,
                                              boolean instanceMethodsPossible, 
                                              Map map, 
                                              String[] signature);
  
  /**
   * Concatenates one declaration per method, taken from methodDeclaration for the base class or
   * from userMethodDeclaration in subclass mode; in subclass mode the helper definitions for the
   * used JDBC_TO_SUBCLASS style map entries are appended, even when the method list is null or
   * empty.
   */
  protected String methodDeclarations(Name name, 
                                      Method[] methods, 
                                      boolean instanceMethodsPossible, 
                                      Map map,
                                      boolean subclassDecl,
                                      String[] signature) {
    if (methods == null || methods.length == 0) {
    if (subclassDecl &&  (StyleMap.JDBC_TO_SUBCLASS()).usedEntries()!=null)
      return getDefineMethods((StyleMap.JDBC_TO_SUBCLASS()).usedEntries()); 
    else 
      return "";
    }
    SqlName sqlName = (SqlName) name;

    int length = methods.length;
    String[] methodDecls = new String[length];
    for (int i=0; i<length; i++) methodDecls[i] = "";

    // Declarations append prototypes with +=, so a null slot is started as an empty string.
    if (signature[0] == null) signature[0] = "";
    for (int i=0; i<length; i++) {
      if (!subclassDecl)
        methodDecls[i] = methodDeclaration (sqlName, 
                                            methods[i],
                                            instanceMethodsPossible,
                                            map,
                                            signature);
      else
        methodDecls[i] = userMethodDeclaration (sqlName, 
                                                methods[i],
                                                instanceMethodsPossible,
                                                map,
                                                signature); 
    }
    return Util.concat(methodDecls)+
      (subclassDecl && (StyleMap.JDBC_TO_SUBCLASS()).usedEntries()!=null ? 
       getDefineMethods((StyleMap.JDBC_TO_SUBCLASS()).usedEntries()) : 
       "");  
  }

  /**
   * Base-class entry point; userMethodDeclarations is the subclass counterpart.
   */
  public String methodDeclarations(Name name, 
                                   Method[] methods, 
                                   boolean instanceMethodsPossible, 
                                   Map map,
                                   String[] signature) {
    return methodDeclarations(name,
                              methods,
                              instanceMethodsPossible,
                              map,
                              false,
                              signature);
  }

  /**
   * Derives the base Java name, makes it unique among methods of the same SQL type and records it
   * in the base registry, on which getBaseJavaMethodName, javaMethodRenamed and the user pass
   * depend.
   */
  protected String newBaseJavaMethodName (SqlName    sqlName, 
                                          Method     method,
                                          String        returnType, 
                                          Map        map,
                                          boolean      instanceMethodsPossible,
                                          boolean      namedMethodsOnly) {
    String  javaMethodName;
    String  sqlMethodName = method.getName();
  
    // Cursor methods returning beans get a separate name: Beans is appended when the SQL name is
    // kept as is, _beans when the name still goes through the Map.
    if (method instanceof CursorMethod && ((CursorMethod)method).returnBeans())
      if (method.keepMethodName())
         sqlMethodName += "Beans";
      else
        sqlMethodName += "_beans";
    if (method.keepMethodName())
      javaMethodName = sqlMethodName;
    else {
      // Otherwise the Map chooses the member name, and JavaUtil.getIdentifier turns it into a Java
      // identifier.
      javaMethodName = map.getMemberName(sqlMethodName, false, namedMethodsOnly);
      javaMethodName = JavaUtil.getIdentifier(javaMethodName);
    }
    // The SQL type's rename prefix becomes part of the stored name; newUserJavaMethodName strips
    // it again for the subclass.
    javaMethodName = sqlName.renameJavaMethodPrefix() + javaMethodName;
    boolean[] isInstanceMethod = new boolean[1];
    String paramTypes[] = getParamJavaTypeNames(method, 
                                                instanceMethodsPossible, 
                                                map, 
                                                isInstanceMethod);
    
    // Stays FALSE unless the renaming loop runs at least once.
    Boolean javaMethodRenamed = Boolean.FALSE;
    boolean isUnique = validateMethodName(sqlName, 
                                          javaMethodName,
                                          paramTypes,
                                          returnType,
                                          m_sqlNames,
                                          m_javaMethods);
    
    // Holders shared by the successive createJavaMethodName calls, e.g. getX with return type
    // java.lang.String and parameter int tries getX, then getXSi, getXSi1, getXSi2 until
    // validateMethodName accepts one.
    final String[] suffix1={null};
    final int[] suffix2={-1};
    
    while(!isUnique) {
      javaMethodRenamed = Boolean.TRUE;
      javaMethodName = createJavaMethodName(javaMethodName, 
                                            paramTypes,
                                            returnType,
                                            suffix1,
                                            suffix2);
      isUnique = validateMethodName(sqlName, 
                                    javaMethodName,
                                    paramTypes,
                                    returnType,
                                    m_sqlNames,
                                    m_javaMethods);
    }  
    // All five base vectors are appended together so their indexes stay aligned.
    m_sqlNames.addElement(sqlName);
    m_sqlMethods.addElement(method);
    m_javaMethods.addElement(new SimpleJavaMethod(javaMethodName, paramTypes, returnType));
    m_javaMethodRenamed.addElement(javaMethodRenamed);
    m_isAccessor.addElement(Boolean.FALSE);

    return javaMethodName;
  }

  /**
   * Picks the subclass name: with no name given it reuses the base name without the rename prefix
   * and returns null if the method has no base entry; a given name loses its first prefix-length
   * characters when the prefix occurs in it. The name is then made unique against the user
   * registry with the same renaming loop and recorded there.
   */
  public static String newUserJavaMethodName (SqlName sqlName, 
                                              Method     method,
                                              String[] paramTypes,
                                              String        returnType, 
                                              String      javaMethodName) {
    if (javaMethodName==null) {
      int index = m_sqlMethods.indexOf(method);
      if (index>-1 && m_sqlMethods.size()>index) {
        javaMethodName = ((SimpleJavaMethod)m_javaMethods.elementAt(index)).getName();
        javaMethodName = javaMethodName.substring(sqlName.renameJavaMethodPrefix().length());
      } else
        return null;
    } else
      if (sqlName.renameJavaMethodPrefix().length()!=0 && javaMethodName.indexOf(sqlName.renameJavaMethodPrefix())>-1) 
        javaMethodName = javaMethodName.substring(sqlName.renameJavaMethodPrefix().length());
    boolean isUnique = validateMethodName(sqlName, 
                                          javaMethodName,
                                          paramTypes,
                                          returnType,
                                          m_userSqlNames,
                                          m_userJavaMethods);
    final String[] suffix1={null};
    final int[] suffix2={-1};
    
    while(!isUnique) {
      javaMethodName = createJavaMethodName(javaMethodName, 
                                            paramTypes,
                                            returnType,
                                            suffix1,
                                            suffix2);
      isUnique = validateMethodName(sqlName, 
                                    javaMethodName,
                                    paramTypes,
                                    returnType,
                                    m_userSqlNames,
                                    m_userJavaMethods);
      
    }
    m_userSqlNames.addElement(sqlName);
    m_userJavaMethods.addElement(new SimpleJavaMethod(javaMethodName, paramTypes, returnType));
    m_userIsAccessor.addElement(Boolean.FALSE);
    return javaMethodName;
  }

  // Replaces the first occurrence of oldStr by newStr in text
  protected static String substitute(String text, String oldStr, String newStr) {
    // Cuts at the first match and rebuilds the text as prefix, newStr, rest, e.g.
    // substitute("a.b.c", ".", "::") gives a::b.c; the prefix before the first match holds no
    // further match, so the loop ends after one pass.
    String newText = "";
    int idx = text.indexOf(oldStr);
    if (idx < 0)
      return text;
    while (idx >= 0) {
      newText = text.substring(idx + oldStr.length(), text.length()) + newText;
      newText = newStr + newText;
      text = text.substring(0, idx); 
      idx = text.indexOf(oldStr);
    }
    return text + newText;
  }

  /**
   * StringBuffer form; returns a new buffer and leaves intext unchanged.
   */
  protected static StringBuffer substitute(StringBuffer intext, String oldStr, String newStr) {
    return new StringBuffer(substitute(intext.toString(), oldStr, newStr));
  }

  /**
   * Emits one subclass method per JDBC_TO_SUBCLASS style map entry registered for the return type
   * in the RETURN direction, concatenated, or a single method with no entry when none exist; e.g.
   * two entries for one return type produce two variants of the method.
   */
  String userMethodDeclaration(SqlName      sqlName, 
                               Method       method,
                               boolean      instanceMethodsPossible, 
                               Map          map, 
                               String[]     signature) {
      
    Type returnType = method.getReturnType(); 
    String  returnTypeName = null;
    
    returnTypeName = map.writeTypeName (returnType);
     
    StyleMapEntry[] smEntries = (StyleMap.JDBC_TO_SUBCLASS()).getEntries(returnTypeName, StyleMap.RETURN);
    if (smEntries==null) {
      return userMethodDeclaration(sqlName, method, instanceMethodsPossible, map, signature, null);
    }
    String umd = "";
    for (int  i=0; i<smEntries.length; i++) {
      if (Util.DEBUG()) 
        System.out.println("abstract.method.writer.sm.entry: "+smEntries.length+" "+
                         i+" "+returnTypeName+" "+method.getName()+" "+smEntries[i].getTargetType(returnTypeName));
      umd += userMethodDeclaration(sqlName, method, instanceMethodsPossible, map, signature, smEntries[i]);  
    }
    return umd;
  }

  /**
   * Builds one subclass method that delegates to super.<base name>: it assembles the signature
   * from the SQL parameters, lets the rewriter chain adjust names, types and body fragments,
   * optionally opens a connection for the call, and wraps the call in a try/catch.
   */
  protected String userMethodDeclaration(SqlName      sqlName, 
                               Method       method,
                               boolean      instanceMethodsPossible, 
                               Map          map, 
                               String[]     signature,
                                         StyleMapEntry returnSMEntry) {
    boolean isConnScopeMethod = ConnectionWriter.isConnScopeMethod(sqlName, method,m_options.isConnScopeMethod());
    
    String sqlMethodName = method.getName();
    String quotedSqlName = sqlName.getQuotedSimpleName();
    Type[] paramType   = method.getParamTypes();
    String[] paramName = method.getParamNames();
    String[] jParamName = new String[paramName.length];
    int[] paramMode = method.getParamModes();
    int numParams = paramType.length;
  
    // the first parameter is SELF?
    int firstParam = instanceMethodsPossible && (paramName.length > 0) && paramName[0].equals("SELF") ? 1: 0;
    String unsupportedType = null;
    String unsupportedMode = null;
    
    String generateName = "";
    String useName = "";
    String tempThisName = "";
    int extraArg = 0;

    // SELF in OUT (2) or INOUT (3) mode means the call changes the object, so the changed object
    // has to come back to the caller.
    boolean thisInOut = (firstParam==1) && (paramMode[0]==2 || paramMode[0]==3);
    SqlType thisType = null;
    
    // generateName is the declared class of the SELF type and useName its Java type name from the
    // Map.
    if (firstParam==1) {
      thisType = (SqlType) paramType[0];
      generateName = thisType.getSqlName().getDeclClass();
      useName  = map.writeTypeName (thisType);
      tempThisName = thisInOut ? useName : generateName;
    }

    // Extract the return-type if it is not void
    Type returnType = method.getReturnType(); 
    String  returnTypeName = null;
    
    if (returnType==null) {
      returnTypeName = thisInOut ? useName : "void";
      // the changed object is the result, of the SELF type (-outarguments=return keeps it)
      if (thisInOut)
        returnType = thisType;
      unsupportedType = null;
    } else {
      // The second writeTypeName argument is passed unless pre102Compatible or useParamClass is
      // set; parameter types make the same choice below.
      if (!(m_options.pre102Compatible() || m_options.useParamClass()))
        returnTypeName = map.writeTypeName(returnType, true);
      else
        returnTypeName = map.writeTypeName(returnType);
      
      // A JDBC typecode of 1997 marks the type as unsupported; the method is still generated but
      // wrapped in a block comment at the end.
      if (returnType.getJdbcTypecode()==1997)
        unsupportedType = "return "+returnType.getName(); 
      else
        unsupportedType = null;
      // With both a return value and a changed SELF, the changed object comes back through an
      // extra OUT argument instead.
      if (thisInOut) extraArg = 1;
    }

    // Build the signature parameters
    int x = 1;
    String sigParamBaseTypes[];
    String sigParamTypes[];
    String sigParamNames[];
    int sigParamModes[];
    
    // extraArg is 1 only when firstParam is 1, so the arrays then hold numParams slots and the
    // extra argument takes the last one, e.g. (SELF INOUT, A IN) returning NUMBER puts A at 0 and
    // __jPt_out at 1.
    sigParamBaseTypes = new String[numParams-firstParam+extraArg];
    sigParamTypes = new String[numParams-firstParam+extraArg];
    sigParamNames = new String[numParams-firstParam+extraArg];
    sigParamModes = new int[numParams-firstParam+extraArg];
    
    for (int i=firstParam; i<numParams; i++) {
      // Mode suffix keeps OUT and INOUT names apart, e.g. P in INOUT mode becomes P_inout.
      jParamName[i] =  SqlName.sqlIdToJavaId(paramName[i], false) + modeString1bis[paramMode[i]];

      String sigParamType = null; 
      if (!(m_options.pre102Compatible() || m_options.useParamClass()))
        sigParamType = map.writeTypeName (paramType[i], true);
      else
        sigParamType = map.writeTypeName (paramType[i]);
      String sigParamName = jParamName[i];
      if (paramType[i].getJdbcTypecode()==1997) {
        String msg = paramName[i]+" "+paramType[i].toString();
        unsupportedType = unsupportedType==null ? msg : unsupportedType+", "+msg;
      } else
        map.writeTypeName (paramType[i]);
      
      sigParamBaseTypes[i-firstParam] = sigParamType;
      // OUT and INOUT types become one-element holder arrays, e.g. int[]; the base type without []
      // is kept separately for the rewriters.
      sigParamTypes[i-firstParam] = sigParamBaseTypes[i-firstParam] + modeString1[paramMode[i]];
      sigParamNames[i-firstParam] = sigParamName;
      sigParamModes[i-firstParam] = paramMode[i];
    }
    // The extra OUT argument is a holder array of the SELF Java type.
    if (extraArg==1) {
      sigParamBaseTypes[numParams-extraArg] = useName;
      sigParamTypes[numParams-extraArg] = useName + modeString1[2];
      sigParamNames[numParams-extraArg] = "__jPt_out";
      sigParamModes[numParams-extraArg] = 2;
    }

    String  bodyDeclReturn = "";
    String  bodyBeforeCall = "";
    String  bodyAfterCall = "";
    String  bodyBeforeReturn = "";
    String  returnName = null;
    String[] bodyCallParamNames = null;
    String    bodyCall = "";
    
    // A non-void method stores the super call's result in __jRt_0, which the generated body
    // returns unless the rewriter changes the return name.
    if (! returnTypeName.equals("void")) {
      returnName = DEFAULT_RETURN_NAME;
      bodyCall = returnName + " = " + bodyCall;
    }
    SqlJavaMethod javaMethod, userJavaMethod;
    // Requires newBaseJavaMethodName to have registered this method; a recorded name spelled null
    // suppresses the subclass method and leaves only a comment.
    String javaMethodName = getBaseJavaMethodName(method);
    String prefix = sqlName.renameJavaMethodPrefix();
    if (javaMethodName.equals("null"))
      return "\n/* " + sqlMethodName + ": no method generation per user's request */\n";
    String baseJavaMethodName = javaMethodName;
    // Describes the method before rewriting; baseJavaMethodName is kept aside because the super
    // call must use the base name even if the rewriter renames the method.
    javaMethod = new SqlJavaMethod(1,
                                   returnType, returnTypeName, returnName, returnSMEntry, 
                                   sqlMethodName, 
                                   javaMethodName, 
                                   sigParamTypes, 
                                   sigParamBaseTypes, 
                                   sigParamNames, 
                                   sigParamModes,
                                   new String[]{DEFAULT_EXCEPTION}, 
                                   prefix, 
                                   sqlName.getDeclClass());
    javaMethod.appendBodyDeclReturn(bodyDeclReturn);
    SqlMethodRewriter umr = getUserMethodRewriter(sqlName);
    // A null result from the rewriter drops the method from the output entirely.
    userJavaMethod = umr.rewrite(javaMethod, isConnScopeMethod);
    if (userJavaMethod==null) 
      return "";

    // From here on the rewritten names, types and body fragments replace the originals.
    bodyDeclReturn = userJavaMethod.getBodyDeclReturn();
    bodyBeforeCall = userJavaMethod.getBodyBeforeCall();
    bodyAfterCall = userJavaMethod.getBodyAfterCall();
    bodyBeforeReturn = userJavaMethod.getBodyBeforeReturn();
    bodyCallParamNames = userJavaMethod.getBodyCallParamNames();
    javaMethodName = userJavaMethod.getName();
    returnType = userJavaMethod.getReturnType();
    returnTypeName = userJavaMethod.getReturnTypeName();
    returnName = userJavaMethod.getReturnName();
    sigParamTypes = userJavaMethod.getParamTypes();
    sigParamNames = userJavaMethod.getParamNames();
    sigParamBaseTypes = userJavaMethod.getParamBaseTypes();
    
    // Connection-scoped methods open a Connection (JDBC) or DefaultContext (SQLJ) from the data
    // source before the call; the try opened here is closed by the finally appended to
    // bodyBeforeReturn, so both must change together.
    if (isConnScopeMethod && m_options.jdbcCodegen())
      bodyBeforeCall  = "    java.sql.Connection " + m_connectionWriter.CONNECTION(isConnScopeMethod) + " = " + 
                        m_connectionWriter.DATA_SOURCE() + ".getConnection();\n    try {\n"+bodyBeforeCall;
    else if (isConnScopeMethod) 
      bodyBeforeCall  = "    sqlj.runtime.ref.DefaultContext "+ 
                        ((SqljConnectionWriter)m_connectionWriter).CONTEXT(isConnScopeMethod) + " = " + 
                        "new sqlj.runtime.ref.DefaultContext("+ 
                        m_connectionWriter.DATA_SOURCE() + ".getConnection());\n    try {\n"+bodyBeforeCall;
      
    bodyCall = "    "+bodyCall;
    // The call always targets the base name with the rewritten argument names, e.g. super.getX(a,
    // b).
    bodyCall += "super."+baseJavaMethodName+"(";
    for (int i=0; bodyCallParamNames !=null && i<bodyCallParamNames.length; i++) {
      if (i!=0)
        bodyCall += ", ";
      bodyCall += bodyCallParamNames[i];
    }
    // The per-call connection or context goes last, without a comma when there are no other
    // arguments.
    if (isConnScopeMethod && m_options.jdbcCodegen())
      bodyCall += (bodyCall.endsWith("(") ? "" : ", ") + 
                  m_connectionWriter.CONNECTION(isConnScopeMethod);
    else if (isConnScopeMethod) 
      bodyCall += (bodyCall.endsWith("(") ? "" : ", ") + 
                  ((SqljConnectionWriter)m_connectionWriter).CONTEXT(isConnScopeMethod);
    bodyCall += ");\n";
      
    // When the rewriter returns something other than __jRt_0 from a cursor method without beans,
    // the raw cursor in __jRt_0 is no longer handed out, so it and its statement are closed here,
    // with close errors ignored.
    if (method instanceof CursorMethod && 
        !((CursorMethod)method).returnBeans() && 
        !DEFAULT_RETURN_NAME.equals(returnName)) {
      bodyBeforeReturn += "    try { " + 
        DEFAULT_RETURN_NAME + ".close(); } catch (Exception __ignore) { } \n";
      bodyBeforeReturn += "    try { " + 
        DEFAULT_RETURN_NAME + ".getStatement().close(); } catch (Exception __ignore) { } \n";
    }
    if (isConnScopeMethod && m_options.jdbcCodegen())
      bodyBeforeReturn += "    } finally {\n    " + m_connectionWriter.CONNECTION(isConnScopeMethod) + ".close();\n    }\n";
    else if (isConnScopeMethod) 
      bodyBeforeReturn += "    } finally {\n    " + ((SqljConnectionWriter)m_connectionWriter).CONTEXT(isConnScopeMethod) + ".close();\n    }\n";
 
    // generate java-id for method 
    javaMethodName = newUserJavaMethodName(sqlName, 
                                           method, 
                                           sigParamTypes, 
                                           returnTypeName, 
                                           javaMethodName);
    
    // define method header
    String sig;
    // When the rewriter kept the Map's type name for the return type, it is written again in the
    // same option-dependent form as above; otherwise the rewritten name is used as given.
    if (returnTypeName.equals(map.writeTypeName(returnType))) {
      if (!(m_options.pre102Compatible() || m_options.useParamClass()))
        sig = 
          "  "+m_options.getJavaUserAccess()+map.writeTypeName(returnType,true)+" "+
          javaMethodName+"(";
      else
        sig = 
          "  "+m_options.getJavaUserAccess()+map.writeTypeName(returnType)+" "+
          javaMethodName+"(";
    } else
      sig = 
        "  "+m_options.getJavaUserAccess()+returnTypeName+" "+
        javaMethodName+"(";
    
    for (int i=0; i<sigParamTypes.length; i++) {
      if (i>0)
        sig += ", ";
      sig += sigParamTypes[i]+" "+sigParamNames[i];
    }
    // Put "throws <exception>" if an exception remains after renaming; otherwise no throws clause
    String[] userExceptions = Util.renameUserExceptions(javaMethodName, sigParamTypes, new String[]{DEFAULT_EXCEPTION});
    // renameUserExceptions decides the throws clause; only the first exception it returns is
    // declared.
    if (userExceptions.length > 0)
      sig += ") throws " + userExceptions[0];
    else
      sig += ")";
      
    String reThrowTry = "";
    String reThrowCatch = "";
    // With no declared exception the SQLException is printed and swallowed and execution continues
    // to the return; otherwise it is rethrown as the declared exception, built from the class name
    // and message.
    if (userExceptions.length==0) {
      reThrowTry = "    try {\n";
      reThrowCatch = 
        "\n    }  \n"+
        "    catch (java.sql.SQLException except) {\n" +
        "        except.printStackTrace();\n"+
        "    }\n";
    } else {
      reThrowTry = "    try {\n";
      reThrowCatch = 
        "\n    }  \n"+
        "    catch (java.sql.SQLException except) {\n" +
        "        except.printStackTrace();\n"+ 
        "        throw new "+userExceptions[0]+"(except.getClass().getName() + \": \" + except.getMessage()); \n"+
        "    }\n";
    }
    // Body order: return declaration, try, connection setup and pre-call code, call, post-call
    // code, cleanup and finally, catch, then the return.
    String body = "  { \n"+bodyDeclReturn+
      reThrowTry+bodyBeforeCall+bodyCall+bodyAfterCall+bodyBeforeReturn+
      reThrowCatch+
      (returnName==null ? "" : "    return "+returnName+";\n")+
      "  }";
    String result;
    String resclose;
    // Unsupported types turn the whole method into a block comment that lists them.
    if (unsupportedType!=null) {
      result = "/* unsupported types: "+unsupportedType+"\n";
      resclose = "\n */";
    } else {
      result = "";
      resclose = "";
    }
    // Only the header, ended by a semicolon, joins the accumulated prototypes.
    signature[0] += sig+";\n";
    return result+sig+"\n"+body+resclose+"\n";
  }
 
  /**
   * Subclass entry point: runs methodDeclarations in subclass mode.
   */
  public String userMethodDeclarations(Name name, 
                                       Method[] methods, 
                                       boolean instanceMethodsPossible, 
                                       Map map,
                                       String[] signature) {
    return methodDeclarations(name,
                              methods,
                              instanceMethodsPossible,
                              map,
                              true,
                              signature);
  }

  /**
   * Returns false when the name would clash with a method already registered for the same SQL type
   * object, compared with == so other types never clash. A clash needs the same name and, unless
   * methods flag 0x20 forbids overloading, the same parameter count with every type pair matching
   * under _equal; return types are not compared, so foo(int) and foo(java.lang.String) coexist
   * while foo(String) clashes with foo(java.lang.String).
   */
  protected static boolean validateMethodName(SqlName        sqlName,
                                              String      javaMethodName, 
                                              String[]    paramTypes,
                                              String         returnType,
                                              Vector         sqlNames,
                                              Vector         javaMethods) {
    boolean signatureMatch = false;
    SimpleJavaMethod tmpJavaMethod;

    for (int i = 0; i < sqlNames.size(); i++) {
      if (sqlName == (SqlName) sqlNames.elementAt(i)) {
        // if sqlName is different from before we don't need to check/rename the java method name
        tmpJavaMethod = (SimpleJavaMethod)javaMethods.elementAt(i);
        if (javaMethodName.equals(tmpJavaMethod.getName())) {
          // methods flag 0x20: any name clash counts, overloading is not allowed
          if ((Publisher.getMethods() & 0x20) > 0)
            return false;
          if(paramTypes.length == tmpJavaMethod.getParamTypes().length) {
            boolean paramMatch = true;
            for (int ii=0; ii<paramTypes.length; ii++)
              if (!_equal(paramTypes[ii], tmpJavaMethod.getParamTypes()[ii])) {
                paramMatch = false;
                break;
              }
            if (paramMatch) {
              signatureMatch = true;
              break;
            }
          }
        }
      }
    }
    return !signatureMatch;
  }
  
}
