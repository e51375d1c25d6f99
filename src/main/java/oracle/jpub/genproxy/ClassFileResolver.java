/*
 * Builds SClass descriptions by parsing compiled class bytes directly rather than loading the
 * classes. putClass hands a stream to the nested ClassFileReader, whose describeClass resets its
 * state and runs readClass. readClass walks the class-file layout in order: constant pool, access
 * flags, this and super class, interfaces, fields, methods and class attributes. It fills fields
 * that getSuperclassName, getModifiers, getDeclaredMethods and getInterfaces then return. Because
 * each describeClass overwrites that state, the getters must be read before the next class is
 * described. A class that fails to parse is still registered as a bare SClass, so it is not parsed
 * again.
 */
package oracle.jpub.genproxy;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import oracle.jpub.util.Util;

public class ClassFileResolver extends Resolver {
    /**
     * One reader is shared by every putClass call on this resolver; its state belongs to whichever
     * class was described last.
     */
    private ClassFileReader m_cfr;
    public ClassFileResolver() {
        // The Class object for this type is cached in a static field on first use and becomes the
        // class that resource names are resolved against.
        this(classFileResolverClass != null ? classFileResolverClass : (classFileResolverClass = classForName("oracle.jpub.genproxy.ClassFileResolver")));
    }
    public ClassFileResolver(Class resolvingClass) {
        super(resolvingClass);
        // The reader gets the same class, so getInputStream resolves resource names against it.
        m_cfr = new ClassFileReader(resolvingClass);
    }
    /**
     * Lazily filled caches of Class objects, each set the first time it is needed.
     */
    static Class classFileResolverClass;
    static Class stringClass;
    /**
     * Rethrows ClassNotFoundException as the unchecked NoClassDefFoundError, so it can be called
     * inside constructor arguments and expressions without a try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch(ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
    public void putClass(String name,InputStream is) {
        // Only unknown names are parsed; a name already present keeps its existing SClass.
        SClass res = getClass(name);
        if (res == null) {
            try {
                // describeClass must run before the getters below, since they return what this
                // call just read.
                m_cfr.describeClass(name,is);
                res = new SClass(this,
                                 name,
                                 m_cfr.getSuperclassName(),
                                 m_cfr.getModifiers(),
                                 m_cfr.getDeclaredMethods(),
                                 m_cfr.getInterfaces());
            }
            catch(Throwable t) {
                // Any Throwable is printed and replaced by a name-only SClass, for example an
                // IllegalArgumentException from an unknown constant-pool tag or a ClassFormatError
                // from a truncated stream.
                System.out.println("Problem with: " + name + " error: " + t);
                t.printStackTrace(System.out);
                res = new SClass(this,name);
            }
            // The placeholder is registered too, so a failing name is not read again on later
            // calls.
            super.putClass(name,res);
        }
    }
    /**
     * Class-file reader that keeps only constant-pool UTF8 strings and class entries and steps
     * over every other entry and attribute body by its size.
     */
    public static class ClassFileReader {
        private DataInputStream m_in;
        /**
         * Both arrays are indexed by constant-pool slot. m_cpStrings holds UTF8 text and
         * m_cpClassNames holds the UTF8 slot a Class entry points to. Slot 0 and slots of other
         * kinds stay null or 0, so className on them yields null.
         */
        private String[] m_cpStrings = null;
        private int[] m_cpClassNames = null;
        private String m_className = null;
        /**
         * Nested and enclosing class names, filled from the InnerClasses attribute while the class
         * is read.
         */
        private Vector m_declaredClasses = new Vector();
        private Vector m_declaredClassNames = new Vector();
        private String m_declaringClassName = null;
        private String m_declaringClass = null;
        private boolean m_declaringDirty = false;
        private boolean m_declaredDirty = false;
        private String m_class = null;
        private int m_modifiers = 0;
        private Object m_classPath = null;
        private Class m_resolvingClass;
        /**
         * These values tell attribute_info which structure owns an attribute: InnerClasses is only
         * parsed on the class, and Exceptions only on a method.
         */
        private static final int CLASS_ATTRIBUTE = 1;
        private static final int FIELD_ATTRIBUTE = 2;
        private static final int METHOD_ATTRIBUTE = 3;
        public ClassFileReader(Class resolvingClass) {
            m_resolvingClass = resolvingClass;
        }
        /**
         * Reads one attribute_info structure and returns its name. Each branch must consume
         * exactly the attribute's length, or every later read is misaligned. The two parsed
         * branches read their tables field by field, and all other attributes are skipped by
         * length.
         */
        public String attribute_info(int attributeType) throws IOException {
            int ndx = u2();
            int length = u4();
            if (attributeType == CLASS_ATTRIBUTE && // we're in class attr
                m_cpStrings[ndx].equals("InnerClasses")) { // and we're looking at innerclasses
                // Each InnerClasses entry is four u2 values: inner class, outer class, inner
                // simple name (ignored here), and access flags.
                int count = u2();
                for (int i=0;i<count;++i) {
                    int innerClassNdx = u2();
                    int outerClassNdx = u2();
                    u2();
                    int mods = u2();
                    String innerClass = className(innerClassNdx);
                    String outerClass = className(outerClassNdx);
                    // An entry naming this class records its enclosing class and merges its flags
                    // into m_modifiers. An entry whose outer class is this one lists a nested
                    // member. An outer index of 0 gives null from className and matches neither
                    // case.
                    if (innerClass != null && innerClass.equals(m_className)) {
                        m_declaringClassName = outerClass;
                        m_modifiers |= mods;
                    }
                    else {
                        if (outerClass != null && outerClass.equals(m_className)) {
                            m_declaredClassNames.addElement(innerClass);
                        }
                    }
                }
            }
            else if (attributeType == METHOD_ATTRIBUTE && m_cpStrings[ndx].equals("Exceptions")) {
                int numOfExceptions = u2();
                for (int i=0;i<numOfExceptions;++i) {
                    int classNdx = u2();
                    // Index 0 has no class entry and is skipped; named exceptions are kept in
                    // dotted form for method_info.
                    if (classNdx != 0) {
                        m_methodExceptions.addElement(className(classNdx).replace('/','.'));
                    }
                }
            }
            else {
                m_in.skipBytes(length);
            }
            return m_cpStrings[ndx];
        }
        /**
         * Two-step lookup from class slot to name slot to text. Slot 0 and non-class slots map to
         * slot 0, whose string is never filled, so they return null.
         */
        public String className(int ndx) {
            return m_cpStrings[m_cpClassNames[ndx]];
        }
        /**
         * Lists the class names in the pool in slot order, dropping the nulls that non-class slots
         * give.
         */
        public String[] cpClassNames() {
            Vector namesV = new Vector();
            for (int i=0;i<m_cpClassNames.length;++i)
            if (className(i) != null)
                namesV.addElement(className(i));
            String[] names = new String[namesV.size()];
            for (int i=0;i<names.length;++i)
                names[i] = (String)namesV.elementAt(i);
            return names;
        }
        /**
         * Reads one constant-pool entry at slot ndx and returns the next slot to read. Entries
         * other than UTF8 and Class are skipped by their fixed body size. An unknown tag throws,
         * since its body length cannot be known.
         */
        public int cp_info(int ndx) throws IOException {
            int tag = u1();
            switch (tag) {
            case 1:  // utf8
                // Class files store UTF8 entries as a u2 length followed by modified UTF-8, which
                // is the format readUTF reads.
                m_cpStrings[ndx] = m_in.readUTF();
                break;
            case 5:  // long
            case 6:  // double
                {
                    m_in.skipBytes(8);
                    // Long and double entries take two pool slots, so this increment plus the one
                    // at return skips the unused slot: a long at slot 5 returns 7.
                    ++ndx;
                }
                break;
            case 7:  // class             
                m_cpClassNames[ndx] = u2();
                break;
            case 8:  // string
            case 16: // method type
            case 19: // module
            case 20: // package
                {
                    m_in.skipBytes(2);
                }
                break;
            case 15: // method handle
                m_in.skipBytes(3);
                break;
            case 17: // dynamic
            case 18: // invoke dynamic
            case 3: //integer
            case 4: //float
            case 9: // fieldref
            case 10: // methodref
            case 11: // intf meth ref
            case 12: // name and type
                m_in.skipBytes(4);                    
                break;
            default:
                throw new IllegalArgumentException("tag " + tag + " at ndx " + ndx);
            }
            return ++ndx;
        }
        /**
         * Resets all per-class state, then parses the stream. An IOException from a short or bad
         * stream becomes a ClassFormatError naming the class. The input is closed in every case,
         * and any ClassPath opened by getInputStream is closed and dropped.
         */
        public void describeClass(String cls,
                                  InputStream is) 
        throws SecurityException {
            if (Util.DEBUG()) 
                Util.DEBUG("sclass.decribe.class: " + cls);
            m_class = cls;
            m_declaredDirty = m_declaringDirty = true;
            m_sclassMethods = new Vector();
            m_sclassModifiers = 0;
            m_sclassSuperclass = null;
            m_declaredDirty = m_declaringDirty = true;
            m_declaringClass = null;
            m_declaredClasses.removeAllElements();
            m_declaredClassNames.removeAllElements();
            m_declaringClassName = null;
            m_className = null;
            m_modifiers = 0;
            try {
              m_in = new DataInputStream(is);
              try {
                  readClass();
              }
              catch(IOException e) {
                  e.printStackTrace();
                  throw new ClassFormatError(m_class);
              }
              finally {
                  try {
                      m_in.close();
                  }
                  catch (IOException e2) { }
              }
            }
            finally {
                if (m_classPath != null) {
                    try {
                        Class.forName("sun.tools.java.ClassPath").getDeclaredMethod("close").invoke(m_classPath);
                    }
                    catch(Exception e) { }
                    m_classPath = null;
                }
            }
            // The dirty flags stay raised while a class is read and are cleared only after
            // readClass returns normally; a thrown error leaves them set.
            m_declaredDirty = m_declaringDirty = false;
        }
        public void field_info() throws IOException {
            // Skips access flags, name index and descriptor index (three u2 values), then reads
            // each field attribute only to step past it.
            m_in.skipBytes(6);
            int count = u2();
            for (int i = 0; i < count; ++i)
                attribute_info(2);
        }
        public String getClassName() {
            return m_className;
        }
        public SMethod[] getDeclaredMethods() {
            // Copies the methods gathered by method_info into a new array.
            SMethod[] sm = new SMethod[m_sclassMethods.size()];
            m_sclassMethods.copyInto(sm);
            return sm;
        }
        /**
         * Opens class bytes for a dotted name. A leading slash makes the resource path absolute; a
         * name containing ':' gets none, so getResourceAsStream resolves it relative to the
         * resolving class's package. If nothing is found, it falls back through reflection to
         * sun.tools.java.ClassPath built from java.class.path, which is cached in m_classPath.
         */
        protected DataInputStream getInputStream(String cls) throws SecurityException {
            String filename = null;
            if (cls.indexOf(":") > -1) {
                filename = cls.replace('.','/') + ".class";
            }
            else {
                filename = "/" + cls.replace('.','/') + ".class";
            }
            InputStream is = null;
            try {
                is = m_resolvingClass.getResourceAsStream(filename);
            }
            catch(SecurityException e) { /* no worries */ }
            catch(IllegalArgumentException iae) { /* no worries */ }
            if (Util.DEBUG()) 
                Util.DEBUG("Class file resolver: " + cls + ", " + filename + ", getResourceAsStream: " + is);
            if (is == null) {
                try {
                    filename = cls.replace('.',File.separatorChar) + ".class";
                    if (m_classPath == null) {
                        try {
                            m_classPath = Class.forName("sun.tools.java.ClassPath").getConstructor(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))).newInstance(System.getProperty("java.class.path"));
                        }
                        catch(Exception e) {
                            // A missing ClassPath class ends the fallback quietly through the
                            // NoClassDefFoundError catch below, so the final SecurityException
                            // reports the failure.
                            throw new NoClassDefFoundError();
                        }
                    }
                    Object cf = null;
                    try {
                        cf = Class.forName("sun.tools.java.ClassPath").getDeclaredMethod("getFile",stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))).invoke(m_classPath,filename);
                    }
                    catch (Exception e) {
                        // Reflective failures become IOException, which the outer catch turns into
                        // SecurityException.
                        throw new IOException(e.getMessage());
                    }
                    if (Util.DEBUG()) 
                        Util.DEBUG("Class file resolver: " + cls + ", " + filename + ", getFile: " + cf);
                    if (cf != null) {
                        try {
                            is = (InputStream)Class.forName("sun.tools.java.ClassFile").getDeclaredMethod("getInputStream").invoke(cf);
                        }
                        catch (Exception e) {
                            throw new IOException(e.getMessage());
                        }
                    }
                }
                catch (IOException e1){
                    throw new SecurityException(e1.getMessage());
                }
                catch (NoClassDefFoundError ie1) { }
            }
            // Both lookups found nothing, so this reports it with the same exception type used for
            // lookup errors.
            if (is == null) {
                throw new SecurityException("unable to load bytecode for " + cls);
            }
            return new DataInputStream(is);
        }
        public String[] getInterfaces() {
            return m_sclassInterfaces;
        }
        public int getModifiers() {
            return m_sclassModifiers;
        }
        public String getSuperclassName() {
            return m_sclassSuperclass;
        }
        /**
         * Reads one method_info structure: access flags, name and descriptor indices, then its
         * attributes. m_methodExceptions is replaced before the attribute loop, so an Exceptions
         * attribute fills it only for this method. The method is stored with its raw descriptor
         * text.
         */
        public void method_info() throws IOException {
            int access = u2();
            int name = u2();
            int descriptor = u2();
            m_methodExceptions = new Vector();
            int count = u2();
            for (int i = 0; i < count; ++i)
                attribute_info(3);
            String[] exceptions = new String[m_methodExceptions.size()];
            m_methodExceptions.copyInto(exceptions);
            m_sclassMethods.addElement(new SMethod(access,m_cpStrings[name],m_cpStrings[descriptor],exceptions));
        }
        public void readClass() throws IOException {
            // Skips the four-byte magic number and the minor and major versions, two u2 values.
            m_in.skipBytes(8);
            // The pool count is one more than the number of entries because slots start at 1. The
            // arrays are sized by it, so slot numbers index them directly.
            int count = u2(); //const pool count
            m_cpStrings = new String[count];
            m_cpClassNames = new int[count];
            // cp_info advances ndx itself, by two after a long or double entry.
            for (int ndx = 1; ndx < count; ndx = cp_info(ndx)); //read the const pool
            
            m_sclassModifiers = u2(); //access flags
            // This-class index, read from the constant pool in internal form with slashes, then
            // turned into a dotted name.
            int ndx = u2(); //this class
            
            m_className = className(ndx).replace('/','.');
            ndx  = u2(); //super class
            // java.lang.Object has super index 0 and no superclass name.
            if (ndx != 0)
                m_sclassSuperclass = className(ndx).replace('/','.');
            // Interface indices follow, one u2 per interface, each resolved to a dotted name.
            count = u2(); //interface count
            Vector v = new Vector();
            for (int i = 0; i < count; ++i) {
                ndx = u2();            //interface ndx's
                v.addElement(className(ndx).replace('/','.'));
            }
            m_sclassInterfaces = new String[v.size()];
            v.copyInto(m_sclassInterfaces);
            
            // Fields are read only to move the stream past them to the methods.
            count = u2();
            for (int i = 0; i < count; ++i)
                field_info();
            count = u2();
            for (int i = 0; i < count; ++i)
                method_info();
            // Class attributes come last; this is where InnerClasses is read.
            count = u2();
            for (int i = 0; i < count; ++i)
                attribute_info(1);
        }
        /**
         * These read the class-file u1, u2 and u4 types big-endian. u4 gives a signed int and is
         * used here only as a length.
         */
        public int u1() throws IOException {
            return m_in.readUnsignedByte();
        }
        public int u2() throws IOException {
            return m_in.readUnsignedShort();
        }
        public int u4() throws IOException {
            return m_in.readInt();
        }

        /**
         * Results of the last readClass, returned by the getters above.
         */
        private Vector m_sclassMethods;
        private int m_sclassModifiers;
        private String m_sclassSuperclass;
        private String[] m_sclassInterfaces;

        //for exceptions
        private Vector m_methodExceptions;
    }
}
