/*
 * Reads compiled class files directly from their bytes and turns each into a JavaBaseClass held by
 * the Resolver base. getClass first asks the base for a stored class; otherwise it maps the name
 * to a relative file path, opens it and hands the stream to putClass. putClass runs the one shared
 * ClassFileReader over the stream and builds the JavaBaseClass from the reader's getters, which
 * report only the most recently parsed class. The reader walks the class-file layout in order. It
 * keeps the constant pool's UTF-8 strings and class-name indexes so later sections can resolve
 * names, and it collects methods, constructors, interfaces, thrown exceptions and inner-class
 * links.
 */
package oracle.jpub.javarefl;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import oracle.jpub.JPubException;
import oracle.jpub.publish.Publisher;

/** Default implementation of Resolver using class files from the file
   system and/or CLASSPATH. */

public class ClassFileResolver extends Resolver
{
  /**
   * Single parser shared by every putClass call; each describeClass resets and overwrites its
   * state, so its getters must be read before the next parse.
   */
  private ClassFileReader m_cfr;

  /**
   * Lazily filled Class caches, one for the no-argument constructor and one for the reflective
   * lookups of the String-taking ClassPath members.
   */
  static Class classFileResolverClass;
  static Class stringClass;

  public ClassFileResolver(Class c)
  {
    super(c);
    m_cfr = new ClassFileReader(c);
  }

  public ClassFileResolver()
  {
    // Passes this class's own Class, found once and kept in the static field; the reader uses it
    // only for resource lookups in getInputStream.
    this(classFileResolverClass != null ? classFileResolverClass : (classFileResolverClass = classForName("oracle.jpub.javarefl.ClassFileResolver")));
  }

  
  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError so the lookup can sit
   * inside expressions that cannot catch it, such as the this(...) call above.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public JavaClass getClass(String name) throws ClassNotFoundException
  {
    // check for repeat request
    JavaClass res = super.getClass(name);

    // On a miss the name becomes a path relative to the working directory: with '/' as separator,
    // "a.b.C" and "a.b.C.class" both give "a/b/C.class", because the suffix is stripped first so
    // its dot is not turned into a separator.
    if (res == null)
    {
      if (name.endsWith(".class"))
        name = name.substring(0, name.length()-(".class").length()).replace('.', File.separatorChar)+".class";
      else
        name = name.replace('.', File.separatorChar)+".class";

      InputStream is = null;
      try
      {
        is = new FileInputStream(new File(name));
      }
      catch(Exception e)
      {
        System.out.println("Cannot find class "+name);
        Publisher.getPublisher().handleException(
          new JPubException("Cannot find class "+name+": "+e.getMessage()));
      }
      // The class is stored under the path-form name and then read back under that same name, so
      // the result comes from the base store.
      putClass(name, is);
      res = super.getClass(name);
    }
    
    return res;
  }

  /**
   * Debug entry: for each argument, resolves the class and prints a skeleton with its superclass
   * and the string form of each declared method.
   */
  public static void main(String[] argv) throws Exception
  {
    Resolver r = new ClassFileResolver();
    for (int i=0; i<argv.length; i++)
    {
      JavaClass c = r.getClass(argv[i]);
      System.out.println("class "+c+" extends "+c.getSuperclass());
      System.out.println("{");
      JavaMethod[] methods = c.getDeclaredMethods();
      for (int j=0; j<methods.length; j++)
        System.out.println("   "+methods[j]);
      System.out.println("}");
    }
  }

  /**
   * Stores the JavaBaseClass under the given name only when parsing and construction succeed; any
   * Throwable is printed with its stack trace and nothing is stored, for example a
   * ClassFormatError from describeClass or an IllegalArgumentException from an unknown constant
   * tag.
   */
  public void putClass(String name, InputStream stream)
  {
    JavaClass res = null;
    if (res == null)
    {
      try
      {
        m_cfr.describeClass(name, stream);
        // The getters read what describeClass just collected, so this must follow it with no other
        // parse in between.
        res =new JavaBaseClass(this, name, 
                            m_cfr.getSuperclassName(), 
                            m_cfr.getModifiers(), 
                            m_cfr.getDeclaredMethods(), 
                            m_cfr.getDeclaredConstructors(), 
                            m_cfr.getInterfaces());
      }
      catch(Throwable t)
      {
        System.out.println("Problem with: "+name+" error: "+t);
        t.printStackTrace(System.out);
      }
    
      if (res != null)
        super.putClass(name, res);
    }
  }

  public static class ClassFileReader
  {
    private DataInputStream m_in;
  
    /**
     * Indexed by constant-pool slot: m_cpStrings holds UTF-8 entries, and m_cpClassNames holds,
     * for Class entries, the slot of their name; other slots stay null or 0.
     */
    private String[] m_cpStrings            = null;
    private int   [] m_cpClassNames         = null;
    private String   m_className            = null;
    
    private Vector       m_declaredClasses       = new Vector();
    private Vector       m_declaredClassNames    = new Vector();
    private String       m_declaringClassName    = null;
    private String       m_declaringClass        = null;
    private boolean      m_declaringDirty        = false;
    private boolean      m_declaredDirty         = false;
    private String       m_class                 = null;
    private int          m_modifiers             = 0;
    private Object       m_classPath             = null;
    private Class        m_resolvingClass        = null;

    public ClassFileReader(Class c)
    {
      m_resolvingClass = c;
    }

    private Vector       m_sclassMethods;
    private Vector       m_sclassConstructors;
    private int          m_sclassModifiers;
    private String       m_sclassSuperclass;
    private String[]     m_sclassInterfaces;

    /**
     * Reads one attribute header, a name index and then a length. It decodes only InnerClasses at
     * class level and Exceptions at method level, and skips every other attribute by its length,
     * including all field attributes. Returns the attribute's name.
     */
    public String attribute_info(int attributeType) throws IOException
    {
      int ndx    = u2();
      int length = u4();
      
      // Each InnerClasses entry is four u2 values; an outer-class index of 0 resolves to null
      // through className, which the null checks below allow for.
      if (attributeType == CLASS_ATTRIBUTE && m_cpStrings[ndx].equals("InnerClasses"))
      {
        int count =  u2();
        for (int i=0; i<count; i++)
        {
          int  innerClassNdx  = u2();
          int  outerClassNdx  = u2();
          int  innerNameNdx   = u2();
          int  mods           = u2();
          
          String innerClass = className(innerClassNdx);
          String outerClass = className(outerClassNdx);
          
          // If this class is the inner one, its enclosing class is recorded and the entry's flags
          // are ORed into m_modifiers; if it is the outer one, the inner class joins the declared
          // names.
          if (innerClass != null && innerClass.equals(m_className))
          {
            m_declaringClassName = outerClass;
            m_modifiers |= mods;
          }
          else if (outerClass != null && outerClass.equals(m_className))
          {
            m_declaredClassNames.addElement(innerClass);
          }
        }
      }
      else if (attributeType == METHOD_ATTRIBUTE && m_cpStrings[ndx].equals("Exceptions"))
      {
        int numOfExceptions = u2();
        for (int i=0; i < numOfExceptions; i++)
        {
          int classNdx = u2();
          // Index 0 names no class and is skipped; other names are added in dotted form to the
          // list method_info created for the current method.
          if (classNdx != 0)
          {
            m_methodExceptions.addElement(className(classNdx).replace('/','.'));
          }
        }
      }
      else
        m_in.skipBytes(length);
      
      return m_cpStrings[ndx];
    }
  
    /**
     * Non-Class slots keep index 0 in m_cpClassNames, and slot 0 of m_cpStrings is never filled,
     * so such an index yields null instead of a name.
     */
    public String className(int ndx)
    {
      return m_cpStrings[m_cpClassNames[ndx]];
    }
  
    public String[] cpClassNames()
    {
      Vector namesV = new Vector();
      // The null test keeps only slots that hold Class entries, by the rule in className.
      for (int i=0; i<m_cpClassNames.length; i++)
        if (className(i) != null)
          namesV.addElement(className(i));
        
      String[] names = new String[namesV.size()];
      for (int i=0; i<names.length; i++)
        names[i] = (String)namesV.elementAt(i);
      return names;
    }
  
    /**
     * Reads one constant-pool entry into slot ndx and returns the next slot to read. Only UTF-8
     * and Class entries are kept; the rest are skipped by their fixed size of 2, 3, 4 or 8 bytes
     * after the tag.
     */
    public int cp_info(int ndx) throws IOException
    {
      int tag = u1();
      switch (tag)
      {
        case 1://CONSTANT_TAG_UTF8:
          // readUTF reads a two-byte length followed by modified UTF-8, the same layout as a
          // class-file UTF-8 entry.
          m_cpStrings[ndx] = m_in.readUTF();
          break;
          
        case 7://CONSTANT_TAG_CLASS:
          m_cpClassNames[ndx] = u2();
          break;
  
        case 3://CONSTANT_TAG_INTEGER:
        case 4://CONSTANT_TAG_FLOAT:
        case 9://CONSTANT_TAG_FIELDREF:
        case 10://CONSTANT_TAG_METHODREF:
        case 11://CONSTANT_TAG_INTERFACEMETHODREF:
        case 12://CONSTANT_TAG_NAMEANDTYPE:
        case 17://CONSTANT_TAG_DYNAMIC:
        case 18://CONSTANT_TAG_INVOKEDYNAMIC:
          m_in.skipBytes(4);
          break;
  
        case 8://CONSTANT_TAG_STRING:
        case 16://CONSTANT_TAG_METHODTYPE:
        case 19://CONSTANT_TAG_MODULE:
        case 20://CONSTANT_TAG_PACKAGE:
          m_in.skipBytes(2);
          break;

        case 15://CONSTANT_TAG_METHODHANDLE:
          m_in.skipBytes(3);
          break;
  
        case 5://CONSTANT_TAG_LONG:
        case 6://CONSTANT_TAG_DOUBLE:
          m_in.skipBytes(8);
          // Long and double entries take two slots, so a long at slot 5 makes the next read start
          // at slot 7.
          ndx++;
          break;

        default:
          // With an unknown tag the size of the entry is unknown, so parsing cannot go on.
          throw new IllegalArgumentException("tag "+tag+" at ndx "+ndx);
      }
      
      return ndx+1;
    }

    /**
     * Clears all per-class results, so the reader can be reused, then parses one class from the
     * stream. The stream is always closed. An IOException becomes a ClassFormatError naming the
     * class; other exceptions pass through unchanged.
     */
    public void describeClass(String cls, InputStream is) throws SecurityException
    {
      m_class                 = cls;
      m_declaredDirty         = true;
      m_declaringDirty        = true;
      m_sclassMethods         = new Vector();
      m_sclassConstructors    = new Vector();
      m_sclassModifiers       = 0;
      m_sclassSuperclass      = null;
      boolean findDeclaring   = true;
      m_declaringClass        = null;
      m_declaredClasses.removeAllElements();
      m_declaredClassNames.removeAllElements();
      m_declaringClassName    = null;
      m_className             = null;
      m_modifiers             = 0;
      
      try
      {
        m_in = new DataInputStream(is);
        try
        {
          readClass();
        }
        catch (IOException e)
        {
          e.printStackTrace();
          throw new ClassFormatError(m_class);
        }
        finally
        {
          try
          {
            m_in.close();
          }
          catch (IOException e)
          {}
        }
      }
      finally
      {
        // A ClassPath object opened by getInputStream is closed reflectively and dropped, so a
        // later lookup creates a fresh one; close failures are ignored.
        if (m_classPath != null)
        {
          try
          {
            Class.forName("sun.tools.java.ClassPath").getDeclaredMethod("close").invoke(m_classPath);
          }
          catch (Exception e)
          {}
          m_classPath = null;
        }
      }
      
      // The dirty flags are true only while parsing; an exception skips these resets and leaves
      // them set.
      m_declaredDirty   = false;
      m_declaringDirty  = false;
    }
    
    /**
     * Skips the access flags, name index and descriptor index, two bytes each, then hands each
     * field attribute to attribute_info, which skips it.
     */
    public void field_info() throws IOException
    {
      m_in.skipBytes(6);
      int count = u2();
      for (int i=0; i<count; i++)
        attribute_info(FIELD_ATTRIBUTE);
    }

    public String getClassName()
    {
      return m_className;
    }

    /**
     * Both getters copy into a new array, so callers can change the result without touching the
     * reader.
     */
    public JavaMethod[] getDeclaredConstructors()
    {
      JavaMethod[] sm = new JavaMethod[m_sclassConstructors.size()];
      m_sclassConstructors.copyInto(sm);
      return sm;
    }
    
    public JavaMethod[] getDeclaredMethods()
    {
      JavaMethod[] sm = new JavaMethod[m_sclassMethods.size()];
      m_sclassMethods.copyInto(sm);
      return sm;
    }

    /**
     * Finds the bytecode for a dotted class name. It first looks for the absolute resource
     * "/a/b/C.class" through the resolving class. Failing that, it searches the java.class.path
     * property through reflection on sun.tools.java.ClassPath. If neither yields a stream, it
     * throws SecurityException.
     */
    protected DataInputStream getInputStream(String cls) throws SecurityException
    {
      String filename = "/"+cls.replace('.', '/')+".class";
      InputStream is = null;

      try
      {
        is = m_resolvingClass.getResourceAsStream(filename);
      }
      catch (SecurityException e)
      {}
      catch (IllegalArgumentException e)
      {}

      if (is == null)
      {
        try // try the class path
        {
          // The class-path lookup takes a file-system path, so the separator is the platform's
          // rather than the '/' used for resources.
          filename = cls.replace('.', File.separatorChar)+".class";
          if (m_classPath == null)
          {
            try
            {
              m_classPath = Class.forName("sun.tools.java.ClassPath").getConstructor(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))).newInstance(System.getProperty("java.class.path"));
            }
            catch (Exception e)
            {
              // This error is caught by the outer handler below, so is stays null and the final
              // check throws SecurityException.
              throw new NoClassDefFoundError();
            }
          }

          Object cf = null;
          try
          {
          cf = Class.forName("sun.tools.java.ClassPath").getDeclaredMethod("getFile", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))).invoke(m_classPath, filename);
          }
          catch (Exception e)
          {
            throw new IOException(e.getMessage());
          }

          // A null file means the class was not found on the class path; is then stays null and
          // the check below reports it.
          if (cf != null)
          {
            try
            {
              is = (InputStream)Class.forName("sun.tools.java.ClassFile").getDeclaredMethod("getInputStream").invoke(cf);
            }
            catch (Exception e)
            {
              throw new IOException(e.getMessage());
            }
          }
        }
        catch (IOException e)
        {
           throw new SecurityException(e.getMessage());
        }
        catch (NoClassDefFoundError e)
        {}
      }

      if (is == null)
        throw new SecurityException("unable to load bytecode for "+cls);

      return new DataInputStream(is);
    }

    public String[] getInterfaces()
    {
      return m_sclassInterfaces;
    }
    
    public int getModifiers()
    {
      return m_sclassModifiers;
    }
    
    public String getSuperclassName()
    {
      return m_sclassSuperclass;
    }

    /**
     * Exceptions thrown by the method being read; method_info replaces it for each method before
     * reading that method's attributes.
     */
    private Vector m_methodExceptions;
    
    /**
     * Reads the access flags, name and descriptor indexes, and attributes of one method. It files
     * the method as a constructor when the name is "<init>" and as a method otherwise, so a
     * "<clinit>" static initializer lands among the methods. The descriptor is kept raw, e.g.
     * "(ILjava/lang/String;)V".
     */
    public void method_info() throws IOException
    {
      int access     = u2();
      int name       = u2();
      int descriptor = u2();
      m_methodExceptions = new Vector();
      int count      = u2();
      for (int i=0; i<count; i++)
        attribute_info(METHOD_ATTRIBUTE);

      String [] exceptions = new String[m_methodExceptions.size()];
      m_methodExceptions.copyInto(exceptions);

      if (m_cpStrings[name].equals("<init>"))
        m_sclassConstructors.addElement(
          new JavaMethod(access, m_cpStrings[name], m_cpStrings[descriptor], exceptions, m_declaringClassName));
      else
        m_sclassMethods.addElement(
          new JavaMethod(access, m_cpStrings[name], m_cpStrings[descriptor], exceptions, m_declaringClassName));
    }
    
    public void readClass() throws IOException
    {
      // Skips the header: four bytes of magic number, then two each for the minor and major
      // version.
      m_in.skipBytes(8);
      
      int count = u2();
      
      m_cpStrings    = new String[count];
      m_cpClassNames = new int   [count];
      

      // Slot 0 is not stored in the file, so a count of 10 means slots 1 to 9; the step comes from
      // cp_info so that long and double entries advance by two.
      for (int i=1; i<count; i=cp_info(i));
      
      m_sclassModifiers = u2();
      
      int ndx = u2();
      // Internal names use '/' and are turned into dotted names; a missing superclass (as for
      // java.lang.Object) has index 0 and leaves the superclass name null.
      m_className = className(ndx).replace('/','.');

      ndx  = u2();
      if (ndx != 0)
        m_sclassSuperclass  = className(ndx).replace('/','.');

      count = u2();
      Vector v = new Vector(); 
      for (int i=0; i<count; i++)
      {
        ndx  = u2();
        v.addElement(className(ndx).replace('/','.'));
      }
      
      m_sclassInterfaces = new String[v.size()];
      v.copyInto(m_sclassInterfaces);

      count = u2();
      for (int i=0; i<count; i++)
        field_info();


      count = u2();
      for (int i=0; i<count; i++)
        method_info();

      // Class attributes come last, so InnerClasses is read only after m_className has been set,
      // which its comparisons need.
      count = u2();
      for (int i=0; i<count; i++)
        attribute_info(CLASS_ATTRIBUTE);
    }

    /**
     * DataInputStream reads big-endian, as the class-file format requires; u1 and u2 are unsigned,
     * while u4 is a signed int.
     */
    public int u1() throws IOException 
    {
      return m_in.readUnsignedByte();
    }
  
    public int u2() throws IOException 
    {
      return m_in.readUnsignedShort();
    }
  
    public int u4() throws IOException 
    {
      return m_in.readInt();
    }
  
    /**
     * Tell attribute_info which context an attribute comes from, since each attribute name is
     * decoded only in its own context.
     */
    private static final int CLASS_ATTRIBUTE  = 1;
    private static final int FIELD_ATTRIBUTE  = 2;
    private static final int METHOD_ATTRIBUTE = 3;
  }
}
