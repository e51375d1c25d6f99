package oracle.jpub.javarefl;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Vector;

import oracle.jpub.publish.StyleMapEntry;
import oracle.jpub.reflect.Client;
import oracle.jpub.sqlrefl.Type;
import oracle.jpub.util.Util;

public class JavaMethod extends SimpleJavaMethod
{
  protected int                 m_modifiers;
  protected Type                 m_returnType;
  protected String[]    m_throws;
  protected String              m_signature="";
  protected String              m_basePrefix = "";
  private boolean               m_isUserMethod = false;
  protected boolean             m_isConstructor = false;
  protected String              m_declaringClass;
  protected static String[] EMPTY_SIG = new String[0];


  // method attributes for the observer:
  protected int[] m_paramModes;                // parameter modes, 1 is IN.
  protected String m_bodyDeclReturn = ""; // template for the return declaration.
  protected String m_bodyBeforeCall = ""; // code statements
    //        preceding the actual method call in the method body.
  protected String m_bodyAfterCall = "";  //  code statements after the call
    //        in the method body.
  protected String m_bodyBeforeReturn = "";  // code statements before the return.
  protected String[] m_bodyCallParamNames; // names of parameters to use in the call.
  String m_callResultName; // name of the call result. If null, the return name is used.
  String[] m_paramNames;

  protected String      m_returnName;

    // StyleMapEntry for return type (may be null):
  StyleMapEntry m_returnStyleMap;
  protected String[] m_paramBaseTypes = null;

  protected JavaMethod()
  {
  }

  /**
   * Constructs a method from a JVM method descriptor.
   */
  public JavaMethod(int modifiers,String name,String sig,String[] xcpt,String declaringClass)
  {
    m_modifiers=modifiers;
    m_name=name;
    descParamTypes(sig);
    m_throws=xcpt;
    m_signature=Client.getSignature(m_paramTypes);
    m_isConstructor = "<init>".equals( m_name );
    m_declaringClass = declaringClass;
  }

  /**
   * Constructs a method from its parts.
   */
  public JavaMethod(int modifiers, String returnTypeName,  String name,
    String[] paramTypes,  String[] paramNames, String[] xcpt, String basePrefix,
    String declaringClass)
  {
    m_modifiers=modifiers;
    m_name=name;
    m_returnTypeName=returnTypeName;
    // Only non-void methods get a return variable name. Void and null return types leave it null.
    if (m_returnTypeName != null && !m_returnTypeName.equals("void"))
      m_returnName = "__jRt_0";
    m_paramTypes = paramTypes;
    m_paramNames=paramNames;
    m_throws=xcpt;
    m_signature=Client.getSignature(paramTypes);
    // Every parameter starts in mode 1 (IN), and its base type starts as its declared type.
    if (m_paramTypes != null) {
      m_paramModes = new int[m_paramTypes.length];
      m_paramBaseTypes = new String[m_paramTypes.length];
      for (int i = 0; i < m_paramTypes.length; i++) {
        m_paramModes[i] = 1;
        m_paramBaseTypes[i] = m_paramTypes[i];
      }
    }
    m_basePrefix = basePrefix;
    m_isConstructor = "<init>".equals( m_name );
    m_declaringClass = declaringClass;
  }

  /**
   * Constructs a method from a textual definition such as "name(args)ret throws exc".
   * A leading "*" marks a non-static method.
   *
   * @param s method definition
   * @param declaringClass declaring class
   */
  JavaMethod(String s,String declaringClass)
  {
    String jmethodName=s;
    String jname;
    String ret;
    String argType;
    String xcpt;
    boolean bool;
    int start;
    int end;
    int spc;
    int tpos;

    // A leading "*" clears the static flag. For all other definitions the method is public static.
    bool = true;
    if (jmethodName.startsWith("*"))
    {
      bool = false;
      jmethodName=jmethodName.substring(1);
    }
    start = jmethodName.indexOf("(");
    end   = jmethodName.indexOf(")");
    spc   = jmethodName.indexOf(" ");
    tpos  = jmethodName.indexOf(" throws ");
    // This assumes "(" and ")" are both present. Without them, substring throws
    // StringIndexOutOfBoundsException.
    argType = jmethodName.substring(start+1, end);
    // The return type runs from ")" to the first space, or to the end if there is no space. For
    // "f(int)long throws E" it is "long".
    ret=spc<0?jmethodName.substring(end+1):jmethodName.substring(end+1,spc);
    xcpt = tpos<0?"":jmethodName.substring(tpos+" throws ".length());

    // The value 1 is Modifier.PUBLIC.
    m_modifiers= 1 + (bool?Modifier.STATIC:0);
    m_name = jmethodName.substring(0,start);
    m_returnTypeName = ret.equals("")?"void":ret;
    m_paramTypes =Util.getClasses((String) argType);
    m_throws=Util.getClasses((String)xcpt);
    m_signature=Client.getSignature(m_paramTypes);
    // A name equal to the declaring class, or to its simple name after the last ".", marks a
    // constructor, as does "<init>".
    m_isConstructor=(m_name.equals(declaringClass)
       || declaringClass.endsWith(new StringBuffer(".").append(m_name).toString())
       || m_name.equals("<init>"));
    m_declaringClass = declaringClass;
  }

  /**
   * Constructs a method from a reflected constructor.
   *
   * @param constructor
   */
  JavaMethod(Constructor constructor)
  {
    m_modifiers=constructor.getModifiers();
    m_name=constructor.getName();
    m_returnTypeName="void";
    m_paramTypes =Util.getClasses(constructor.getParameterTypes());
    if (m_paramTypes != null) {
      m_paramModes = new int[m_paramTypes.length];
      m_paramNames = new String[m_paramTypes.length];
      m_paramBaseTypes = new String[m_paramTypes.length];
      for (int i = 0; i < m_paramTypes.length; i++) {
        m_paramModes[i] = 1;
        m_paramBaseTypes[i] = m_paramTypes[i];
        // Generated names are "_jPt_a_0", "_jPt_a_1", and so on, by position.
        m_paramNames[i] = new StringBuffer("_jPt_a_").append(i).toString();
      }
    }
    m_throws=Util.getClasses(constructor.getExceptionTypes());
    m_signature=Client.getSignature(constructor.getParameterTypes());
    m_isConstructor=true;
    m_declaringClass = constructor.getDeclaringClass().getName();
  }

  /**
   * Constructs a method from a reflected method.
   *
   * @param method
   */
  JavaMethod(Method method)
  {
    m_modifiers=method.getModifiers();
    m_name=method.getName();
    m_returnTypeName=Util.printClass(method.getReturnType());
    m_paramTypes =Util.getClasses(method.getParameterTypes());
    if (m_paramTypes != null) {
      m_paramModes = new int[m_paramTypes.length];
      m_paramNames = new String[m_paramTypes.length];
      m_paramBaseTypes = new String[m_paramTypes.length];
      for (int i = 0; i < m_paramTypes.length; i++) {
        m_paramModes[i] = 1;
        m_paramBaseTypes[i] = m_paramTypes[i];
        m_paramNames[i] = new StringBuffer("_jPt_a_").append(i).toString();
      }
    }
    m_throws=Util.getClasses(method.getExceptionTypes());
    m_signature=Client.getSignature(method.getParameterTypes());
		m_isConstructor=false;
		m_declaringClass = method.getDeclaringClass().getName();
  }
  /**
   * The copy shares the arrays and style map of m, so a change to an element shows up in both.
   */
  public JavaMethod(JavaMethod m)
  {
    m_modifiers = m.getModifiers();
    m_name = m.getName();
    m_returnTypeName = m.getReturnTypeName();
    m_paramTypes = m.getParamTypes();
    m_paramBaseTypes = m.getParamBaseTypes();
    m_paramNames = m.getParamNames();
    m_throws = m.getThrows();
    m_signature = m.getSignature();
      // This replaces the shared static EMPTY_SIG for every instance. Methods built earlier keep
      // the old array.
      EMPTY_SIG = new String[0];
      m_paramModes = m.getParamModes();
      m_bodyDeclReturn = m.getBodyDeclReturn();
      m_bodyBeforeCall = m.getBodyBeforeCall();
      m_bodyAfterCall = m.getBodyAfterCall();
      m_bodyBeforeReturn = m.getBodyBeforeReturn();
      m_bodyCallParamNames = m.getBodyCallParamNames();
      m_returnName = m.getReturnName();
      m_callResultName = m.getCallResultName();
      m_returnStyleMap = m.getReturnStyleMap();
      m_basePrefix = m.getBasePrefix();
      m_isConstructor = m.isConstructor();
      m_declaringClass = m.getDeclaringClass();
  }

  public void
    appendBodyAfterCall(String bac)
    { m_bodyAfterCall += bac; }

  public void
    appendBodyBeforeCall(String bbc)
    { m_bodyBeforeCall += bbc; }

  public void
    appendBodyBeforeReturn(String bbr)
    { m_bodyBeforeReturn += bbr; }

  public void
    appendBodyDeclReturn(String bdr)
    { m_bodyDeclReturn += bdr; }

  /**
   * Checks the return, parameter and exception types.
   * @throws ClassNotFoundException
   */
  public void checkParameterClasses()
    throws ClassNotFoundException
  {
    Util.checkClass(m_returnTypeName);
    // This assumes m_paramTypes and m_throws are non-null, otherwise it throws
    // NullPointerException.
    for (int i=0; i<m_paramTypes.length; i++)
      Util.checkClass(m_paramTypes[i]);
    for (int i=0; i<m_throws.length; i++)
      Util.checkClass(m_throws[i]);
  }

  /**
   * Sets the return and parameter type names from a JVM method descriptor.
   *
   * @param descriptor
   */
  private void descParamTypes(String descriptor)
  {
    // A descriptor has the form "(params)return", so the return type starts right after ")". For
    // "(I)V" the return is "void".
    int rParentPos = descriptor.indexOf(")");
    m_returnTypeName=getType(new String[] {descriptor.substring(rParentPos+1)});
    // A ")" at index 1 means "()", which has no parameters, so the shared empty array is used.
    if (rParentPos != 1) {
      String[] sign = new String[]{descriptor.substring(1,rParentPos)};
      Vector paramTypes = new Vector();
      String param;
      // getType drops each parsed type from sign[0] and returns null once it is empty. For
      // "ILjava/lang/String;" it yields "int", then "java.lang.String".
      while ((param=getType(sign))!=null)
        paramTypes.addElement(param);
      m_paramTypes=new String[paramTypes.size()];
      paramTypes.copyInto(m_paramTypes);
    }
    else
      m_paramTypes=EMPTY_SIG;
  }

  /**
   * @return String basePrefix
   */
  public String getBasePrefix()
  { return m_basePrefix; }

  /**
   * @return String code statements after the call
   */
  public String getBodyAfterCall()
  { return m_bodyAfterCall; }

  /**
   * @return String code statements before the call
   */
  public String getBodyBeforeCall()
  { return m_bodyBeforeCall; }

  /**
   * @return String code statements before the return
   */
  public String getBodyBeforeReturn()
  { return m_bodyBeforeReturn; }

  /**
   * @return String[] names of parameters used in the arguments in the method call.
   */
  public String[] getBodyCallParamNames()
  { return m_bodyCallParamNames; }

  /**
   * @return String the template for decl and return
   */
  public String getBodyDeclReturn()
  { return m_bodyDeclReturn; }

  /**
   * @return String the call result name, or the return name if none is set.
   */
  public String getCallResultName()
  { return m_callResultName==null? getReturnName(): m_callResultName; }

  /**
   * @param constructors
   */
  public static JavaMethod[] getConstructors(Constructor[] constructors)
  {
    if (constructors == null || constructors.length == 0)
      return new JavaMethod[0];
    JavaMethod[] ret = new JavaMethod[constructors.length];
    for (int i=0; i<constructors.length; i++) {
      ret[i] = new JavaMethod(constructors[i]);
    }
    return ret;
  }

  /**
   * @return declaringClass name
   */
  public String getDeclaringClass()
  {
    return m_declaringClass;
  }

  /**
   * @return array of exception type names
   */
  public String[] getExceptionTypes()
  {
    return m_throws;
  }

  /**
   * @param methods
   */
  public static JavaMethod[] getMethods(Method[] methods)
  {
    if (methods == null || methods.length == 0)
      return new JavaMethod[0];
    JavaMethod[] ret = new JavaMethod[methods.length];
    for (int i=0; i<methods.length; i++) {
      ret[i] = new JavaMethod(methods[i]);
    }
    return ret;
  }

  /**
   * @return int
   */
  public int getModifiers()
  {
    return m_modifiers;
  }

  /**
   * @return String
   */
  public String getName()
  {
    return m_name;
  }

  public String[] getParamBaseTypes()
  {
    return m_paramBaseTypes;
  }

  /**
   * @return int[] parameter modes
   */
  public int[] getParamModes()
  {
    return m_paramModes;
  }

  /**
   * @return String[]
   */
  public String[] getParamNames()
  {
    return m_paramNames;
  }

  /**
   * @return String[]
   */
  public String[] getParamTypes()
  {
    return m_paramTypes;
  }

  /**
   * @return String the return name, or a default one for non-void methods
   */
  public String getReturnName()
  {
    // The default "__jRt_0" matches the name that the parts constructor gives to non-void methods.
    if (m_returnName == null && !(m_returnTypeName==null || m_returnTypeName.equals("void")))
      return "__jRt_0";
    return m_returnName;
  }

  /**
   * @return StyleMapEntry
   */
  public StyleMapEntry getReturnStyleMap()
  {
    return m_returnStyleMap;
  }

  /**
   * @return String
   */
  public String getSignature()
  {
    return m_signature;
  }

  /**
   * @return String[]
   */
  public String[] getThrows()
  {
    return m_throws;
  }

/**
 * @return null if the descriptor in [0] is null or empty.
 * Otherwise, the Java name of the first type in the descriptor; that type
 * is removed from [0].
 */
  private static String getType(String[] descriptor)
  {
    if(descriptor[0]==null||descriptor[0].equals(""))
      return null;
    String apex = "";
    String javaName;
    // Each leading "[" adds one array dimension. For "[[I" this gives "int[][]".
    while(descriptor[0].startsWith("[")) {
      apex += "[]";
      descriptor[0] = descriptor[0].substring(1);
    }
    int semi = 0;
    if((descriptor[0].startsWith("L")))
    { 
      semi = descriptor[0].indexOf(";");
      // Without a ";", the rest of the string is taken as the class name and the descriptor is set
      // to null, so the next getType call returns null.
      if (semi < 0) { // descriptor ends without the semicolon.
          javaName = descriptor[0].substring(1).replace('/','.');
          descriptor[0] = null;
      }
      else {
          javaName = descriptor[0].substring(1, semi).replace('/','.');
          descriptor[0] = descriptor[0].substring(semi+1);
      }
    }
    else
    {
      // Any letter not matched below is read as "float".
      char d0char = descriptor[0].charAt(0);
      javaName = d0char== 'V' ? "void" :
         d0char== 'Z' ? "boolean" :
         d0char== 'C' ? "char" :
         d0char== 'B' ? "byte" :
         d0char== 'S' ? "short" :
         d0char== 'I' ? "int" :
         d0char== 'J' ? "long" :
         d0char== 'D' ? "double" :
         "float" ;
      descriptor[0] = descriptor[0].substring(1);
    }
    return javaName + apex;
  }

  /**
   * @return String the name without the base prefix
   */
  public String getUserName()
  { return (m_basePrefix == null || m_basePrefix.equals("")) ?
           m_name : m_name.substring(m_basePrefix.length()); }

  /**
   * @return boolean
   */
  public boolean isConstructor()
  {
    return m_isConstructor;
  }

  /**
   * @return boolean
   */
  public boolean isPublic()
  {
    return Modifier.isPublic(getModifiers());
  }

  /**
   * @return boolean
   */
  public boolean isStatic()
  {
    return Modifier.isStatic(getModifiers());
  }

  /**
   * @return boolean
   */
  public boolean isUserMethod()
  {
    return m_isUserMethod;
  }

  /**
   * prepend the str to the code after the call.
   */
  public void
    prependBodyAfterCall( String str )
  {
    m_bodyAfterCall = str + m_bodyAfterCall;
  }

  /**
   * prepend the str to the code before the call.
   */
  public void
    prependBodyBeforeCall( String str )
  {
    m_bodyBeforeCall = str + m_bodyBeforeCall;
  }

  /**
   * set the name of the i-th parameter used in the method call.
   */
  public void
    setBodyCallParamNames( String bcp, int i )
  {
    // m_bodyCallParamNames must already be set and have more than i entries.
    m_bodyCallParamNames[i] = bcp;
  }

  /**
   * @param bcp names of parameters used in the arguments in the method call.
   */
public void
    setBodyCallParamNames( String[] bcp )
  {
    m_bodyCallParamNames = bcp;
  }

  /**
   * remember the call result name.
   */
  public void
    setCallResultName( String rn )
  {
    m_callResultName = rn;
  }

  /**
   * @param string
   */
  public void setName(String string)
  {
    m_name = string;
  }

  public void setParamBaseTypes( String[] pbt)
  {
    m_paramBaseTypes = pbt;
  }

  /**
   * @param paramModes
   */
  public void setParamModes(int[] paramModes)
  {
    m_paramModes = paramModes;
  }

  /**
   * @param paramNames
   */
  public void setParamNames(String[] paramNames)
  {
    m_paramNames = paramNames;
  }

  /**
   * @param paramTypes
   */
  public void setParamTypes(String[] paramTypes)
  {
    m_paramTypes = paramTypes;
  }

  /**
   * remember the return name.
   */
  public void
    setReturnName( String rn )
  {
    m_returnName = rn;
  }

  /**
   * remember the style map of the return type.
   */
  public void
    setReturnStyleMap( StyleMapEntry sm )
  {
    m_returnStyleMap = sm;
  }

  /**
   * @return String
   */
  public String toString()
  {
    // The capacity is only a starting size, and StringBuffer grows as needed.
    StringBuffer sb=new StringBuffer(6+2*getParamTypes().length);
    sb.append(Modifier.toString(m_modifiers));
    sb.append(" ");
    sb.append(getReturnTypeName());
    sb.append(" ");
    sb.append(m_name);
    sb.append("(");
    // A comma goes between parameters only, never after the last one.
    for(int i=0;i<m_paramTypes.length;)
    {
      sb.append(m_paramTypes[i++]);
      if(i<m_paramTypes.length)
	sb.append(",");
    }
    sb.append(")");
    return sb.toString();
  }
}
