package oracle.jpub.util;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

/**
 * This class is a collection of static utility methods
 * for dealing with Jar files.
 */
public class JarUtil {

    /**
     * Adds entries to Jar file.
     * @param jarFileName jar file to which new entries are added
     * @param base name of the new entry
     * @param newEntryFile new entry
     * @exception IOException
     */
    public static void addJar(File jarFileName, String[] base, File[] newEntryFile) throws IOException
    {
      JarEntry[] je = new JarEntry[base.length];
      for(int i=0; i<base.length; i++) {
        // A blank or whitespace-only base gives just the file name; otherwise one '/' is
        // added unless base already ends with it.
        String b = base[i].replace(File.separatorChar, '/');
        if(!b.endsWith("/") && b.trim().length()!=0)
          je[i] = new JarEntry(b + "/" + newEntryFile[i].getName());
        else
          je[i] = new JarEntry(b + newEntryFile[i].getName());
      }
      // base and newEntryFile must be at least as long as each other pairwise; a shorter
      // newEntryFile throws ArrayIndexOutOfBoundsException.
      addJar( jarFileName, je,  newEntryFile);
    }

    /**
     * Adds entries to Jar file.
     * @param jarFileName jar file to which new entries are added
     * @param je - new entries
     * @param newEntryFile - content for the new entry
     * @exception IOException
     */
    public static void addJar(File jarFileName, JarEntry[] je, File[] newEntryFile) throws IOException
    {
        JarFile jarFile = null;
        JarOutputStream tempJarOs = null;
        InputStream is = null;
        boolean jarUpdated = false;
        File tempJarFile = null;

        try {
            // The jar is rebuilt into a "_tmp" sibling file and swapped in only if every copy
            // succeeds; otherwise the original jar stays as it was.
            jarFile = new JarFile(jarFileName.getAbsolutePath());
            tempJarFile = new File(jarFileName.getAbsolutePath()+"_tmp");

            tempJarOs = new JarOutputStream(new FileOutputStream(tempJarFile));

            // New entries are written before the old ones; an old entry with the same name as a
            // new one makes putNextEntry throw a duplicate-entry ZipException, which leaves the
            // jar unchanged.
            for(int i=0; i<je.length; i++){

                is = new FileInputStream(newEntryFile[i]);
                tempJarOs.putNextEntry(je[i]);
                JarUtil.pipe(is, tempJarOs);
                is.close();

            }

            Enumeration entries = jarFile.entries();
            while (entries.hasMoreElements())
            {
                JarEntry entry = (JarEntry)entries.nextElement();
                  is = jarFile.getInputStream(entry);
                  tempJarOs.putNextEntry(entry);
                  JarUtil.pipe(is, tempJarOs);
                  is.close();
            }
            jarUpdated=true;
        }
        catch (Exception e)
        {
            // Errors are printed and then thrown as IOException, so a failed add reaches the
            // caller.
            System.out.println("Error adding Jar file entries: "+e.getMessage());
            if (Util.DEBUG())
            {
                e.printStackTrace();
            };
            throw new IOException("Error adding Jar file entries: "+e.getMessage());
        }
        finally
        {
            // The output is closed before the rename, because the file must be complete and
            // released first.
            if ( tempJarOs != null )
                tempJarOs.close();
            if ( is != null )
              is.close();
            if ( jarFile != null  )
                jarFile.close();

            if (jarUpdated)
            {
               // The old jar is deleted before the rename, since renameTo may fail when the target
               // exists; if the rename then fails, only the "_tmp" file is left.
               if (!jarFileName.delete())
               { throw new IOException("could not delete old jar file"); };

               if (!tempJarFile.renameTo(jarFileName))
               { throw new IOException("could not rename temporary file"); };
            }
            else if (tempJarFile != null)
            {
                tempJarFile.delete();
            };
        }
    }

    /**
     * Utility method to add a set of seeds to given classesV.
     * @param classesV - List of classes reached from the starting seeds (result)
     * @param classesResources - Maps each added class to its source ("seed" or the jar path).
     */
    private static void addSeed(Vector seed, Vector classesV,
                            Hashtable classesResources, File classDir) throws IOException
    {
      for (int i = 0; i < seed.size(); i++)
      {
          String item = (String) seed.elementAt(i);

          // A seed not ending in ".jar" is a class name turned into slash form; a jar is extracted
          // into classDir and each class in it becomes a seed.
          if (!item.endsWith(".jar"))
          {
              item = item.replace('.', '/');
              classesV.addElement(item);
              classesResources.put(item, "seed");
              if (Util.DEBUG()) System.out.println("Add seed class ..."+item);
          }
          else if (item.endsWith(".jar"))
          {
              extract(new File(item), classDir);

              // This JarFile is never closed here.
              JarFile seedJar = new JarFile(item);

              Enumeration entries = seedJar.entries();
              while (entries.hasMoreElements())
              {
                  JarEntry entry = (JarEntry) entries.nextElement();
                  String eName = entry.getName();
                  if (eName.endsWith(".class"))
                  {
                      // The ".class" suffix is dropped, e.g. "a/b/C.class" becomes "a/b/C"; entry
                      // names already use '/', so the replace only touches dots inside names.
                      eName = eName.substring(0, eName.length() - ".class".length()); // remove the extension
                      eName = eName.replace('.', '/');
                      classesV.addElement(eName);
                      classesResources.put(eName, item);

                      if (Util.DEBUG()) System.out.println("Add seed class ..."+eName);
                  }
              }
          }
      }
    }

    /**
     * parse an attribute_info structure
     * @param attributeType the type of attribute
     * @return the String that names the attribute
     * @exception IOException if there is a problem reading the
     *                        class file
     */
    public String attribute_info(int attributeType)
        throws IOException
    {
        int ndx = u2();
        // length is needed only for the skip below; the two parsed attributes consume their bodies
        // field by field instead.
        int length = u4();

        // ndx is resolved as a Utf8 name before any bounds check; a malformed index throws
        // ArrayIndexOutOfBoundsException.
        if (attributeType == CLASS_ATTRIBUTE &&
            m_cpStrings[ndx].equals("InnerClasses"))
        {
            // parse InnerClass info
            int count = u2();
            for (int i = 0; i < count; i++)
            {
                int innerClassNdx = u2();
                int outerClassNdx = u2();
                u2();                   // ignore name
                int mods = u2();

                String innerClass = className(innerClassNdx);
                String outerClass = className(outerClassNdx);
                // In InnerClasses, an entry naming this class as inner gives its enclosing class
                // and extra modifiers; an entry naming it as outer lists a class it declares.
                if (innerClass != null && innerClass.equals(m_className))
                {
                    // we only need the immediate parent
                    m_declaringClassName = outerClass;
                    // Modifiers are ORed in, so the flags recorded in InnerClasses add to those
                    // already held in m_modifiers.
                    m_modifiers |= mods;
                }
                else if (outerClass != null && outerClass.equals(m_className))
                {
                    m_declaredClassNames.addElement(innerClass);
                }
            }
        }
        else if (attributeType == METHOD_ATTRIBUTE &&
                 m_cpStrings[ndx].equals("Exceptions"))
        {
            // parse checked exceptions information
            int numOfExceptions = u2();
            for (int i = 0; i < numOfExceptions; i++)
            {
                int classNdx = u2();
                // A class index of 0 marks an empty slot and is not resolved, because className(0)
                // gives null.
                if (classNdx != 0)
                {   // skip empty entries
                    // Exception names are stored in dotted form, the same as the class names
                    // filled in by readClass.
                    m_methodExceptions.addElement(className(classNdx).
                                                   replace('/','.'));
                }
            }
        }
        else
        {
            m_in.skipBytes(length);
        }
        return m_cpStrings[ndx];
    }

    /**
     * wraps a call to forName that's guaranteed to succeed
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // A missing class is raised as an Error, so callers do not have to handle a checked
            // exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * return the class name at the given index
     * @param ndx the index into the constant pool
     * @return the name of the class corresponding to the CONSTANT_Class
     *         entry in the constant pool
     */
    public String className(int ndx)
    {
        // Entries that are not CONSTANT_Class hold 0 here, and slot 0 of m_cpStrings is never set,
        // so those indices give null.
        return m_cpStrings[m_cpClassNames[ndx]];
    }

    /**
     * Copies src to dest
     * @param src - source
     * @param dest - destination
     * @exception IOException
     */
    public static void copyFile(File src, File dest) throws IOException,
                                                            FileNotFoundException
    {
        FileOutputStream fout = null;
        FileInputStream fin = null;

        // Copy src to dest
        try
        {
            fout = new FileOutputStream(dest);
            fin = new FileInputStream(src);
            JarUtil.pipe(fin, fout);
        }
        finally
        {
           if ( fout != null )
               fout.close();
           if ( fin != null )
               fin.close();
        }
    }

    /**
     * Copies classes or jars to destination directories. Source can be a
     * file or a directory. If a directory is provided, all its children are
     * copied recursively, with the package taken from their path relative
     * to the directory.
     *
     * Jars containing META-INF/ejb-jar.xml or META-INF/application-client.xml
     * and war files are copied to workDir, other jars to destLib. Ear files
     * are extracted to workDir. Other files are copied below destClasses
     * in the directory of their package.
     * @param src - file or directory to be copied
     * @param packageName - package of src, or null to derive it from the path
     * @param destClasses - destination directory for classes
     * @param destLib - destination directory for jars
     * @param workDir - work area directory
     */
    public static void copyResource(File    src,
                                     String packageName,
                                     File    destClasses,
                                     File    destLib,
                                     File    workDir) throws IOException
    {
        if ( !src.exists() )
        {
            // A missing source is reported as NullPointerException carrying the path, not as an
            // IOException.
            throw new NullPointerException(String.valueOf(src)
                                          +" doesn't exist");
        }

        if ( src.isDirectory() )
        {
            // getFiles walks the tree recursively, so each file is reached here directly, not
            // through a nested call on its directory.
            File[] files = getFiles(src, "*");

            for (int i=0; i<files.length; i++) {
                String tempPack = packageName;

                if (packageName == null) {
                    // With no package given, the package is the path between src and the file's
                    // parent directory: src "/s", file "/s/a/b/X.class" gives "/a/b".
                    int start = src.getAbsolutePath().length();
                    int end =
                    files[i].getAbsolutePath().length()-(files[i].getName().length()+1);

                    tempPack = files[i].getAbsolutePath().substring(start,end);
                }
                copyResource(files[i], tempPack, destClasses, destLib,workDir);
            }
        }
        else
        {
            // copy resource, jars and classes
            //
            // Jars with an ejb-jar.xml or application-client.xml go to the
            // workarea directory
            //

            File newDest = null;

            if (src.getName().endsWith(".jar") )
            {
               JarFile jf = new JarFile(src);
               try {
                 // Only jars with neither descriptor go to destLib; one descriptor is enough to
                 // send the jar to workDir.
                 if ( jf.getEntry("META-INF/ejb-jar.xml") == null && jf.getEntry("META-INF/application-client.xml") == null)
                    newDest = destLib;
                 else
                    newDest = workDir; // package has a ejb-jar.xml
               }
               finally {
                 if ( jf!= null )
                   jf.close();
               }
            }
            else if (src.getName().endsWith(".war")) {
              newDest = workDir;
            }
            else if (src.getName().endsWith(".ear")) {
              // newDest stays null for an ear, so the copy below puts the ear file itself in the
              // current directory as well as extracting it.
              extract(src, workDir);
            }
            else
            {
               newDest = destClasses;

               if ( packageName != null )
               {
                  if ( packageName.indexOf(".") != -1 )
                       packageName = packageName.replace('.',File.separatorChar);
                  // An empty package, e.g. a file right under src, keeps the file directly in
                  // destClasses.
                  if ( packageName.length() != 0 )
                       newDest = new File(newDest, packageName);
                  if ( !newDest.exists() )
                       newDest.mkdirs();
               }
            }

            copyFile(src, new File(newDest, src.getName()));
        }
    }

    public static void copySourcePathElement(Vector sourcePath, File classDir,
                                             File workDir,      File libDir)
                                             throws IOException
    {
        // copy source-path files/jar to appropriate destinations.
        int lim = sourcePath.size();
        for (int x = 0; x < lim; x++)
        {
          String source = (String) sourcePath.elementAt(x);
          // Empty path elements are skipped, because new File("") would not exist and copyResource
          // would throw.
          if (!source.equals(""))
          {
            copyResource( new File(source), null,
                          classDir, libDir, workDir);
          }
        }
    }

    /**
     * get the names of all classes in the constant pool.
     */
    public String[] cpClassNames()
    {
        Vector namesV = new Vector();

        for (int i=0; i<m_cpClassNames.length; i++)
        {
            // Relies on the rule above: only CONSTANT_Class slots give a non-null name, so the
            // result holds just the class names, in pool order.
            if (className(i) != null)
            {
                namesV.addElement(className(i));
            }
        }
        String[] names = new String[namesV.size()];
        for (int i=0; i<names.length; i++)
        {
            names[i] = (String) namesV.elementAt(i);
        }

        return names;
    }

    /**
     * Parse a constant pool entry
     * @param ndx the index into the constant pool
     * @return returns the next index (usually ndx+1, but not always)
     * @exception IOException if there is a problem reading the
     *                        class file
     */
    public int cp_info(int ndx)
        throws IOException
    {
        int tag = u1();
        switch (tag)
        {
        case 1:   // CONSTANT_Utf8
            m_cpStrings[ndx] = m_in.readUTF();
            break;
        case 3:   // CONSTANT_Integer
            m_in.skipBytes(4);
            break;
        case 4:   // CONSTANT_Float
            m_in.skipBytes(4);
            break;
        case 5:   // CONSTANT_Long
            m_in.skipBytes(8);
            // Long and Double constants take two constant pool slots, so the index skips one
            // extra; the slot after them stays null in m_cpStrings and 0 in m_cpClassNames.
            ndx++;
            break;
        case 6:   // CONSTANT_Double
            m_in.skipBytes(8);
            ndx++;
            break;
        case 7:   // CONSTANT_Class
            // This stores the pool index of the Utf8 name, not the name itself; className()
            // follows this index into m_cpStrings.
            m_cpClassNames[ndx] = u2();
            break;
        case 8:   // CONSTANT_String
        case 16:  // CONSTANT_MethodType
        case 19:  // CONSTANT_Module
        case 20:  // CONSTANT_Package
            m_in.skipBytes(2);
            break;
        case 15:  // CONSTANT_MethodHandle
            m_in.skipBytes(3);
            break;
        case 9:   // CONSTANT_Fieldref
        case 10:  // CONSTANT_Methodref
        case 11:  // CONSTANT_InterfaceMethodref
        case 12:  // CONSTANT_NameAndType
        case 17:  // CONSTANT_Dynamic
        case 18:  // CONSTANT_InvokeDynamic
            m_in.skipBytes(4);
            break;
        default:
            // An unknown tag stops parsing, because its size is unknown and the following entries
            // could not be found.
            throw new IllegalArgumentException("tag "+tag+" at ndx "+ndx);
        }
        return ndx+1;
    }

    /**
     * Creates a Jar file containing all the contents of the input directory
     * @param file  Input directory that is to be jared
     * @param destnJar name of the jar file to be created
     */
    public static void createNewJar(File    file,
                                    String  base,
                                    File    destnJar,
                                    boolean noManifest) throws IOException
    {
        createNewJar(file, base, destnJar, false, null, noManifest);
    }

    /**
     * Creates a Jar file containing all the contents of the input directory
     * @param file  Input directory that is to be jared
     * @param destnJar name of the jar file to be created
     * @param noManifest Do not add a manifest file
     */
    public static void createNewJar(File    file,
                                    String  base,
                                    File    destnJar,
                                    boolean delete,
                                    String  suffix, boolean noManifest)
                                    throws IOException, FileNotFoundException
    {
      FileOutputStream fout = null;
      JarOutputStream out = null;
      try
      {
         fout = new FileOutputStream(destnJar);

         // new File(null, ...) is accepted here, so a null file is not an error until the checks
         // below.
         File manifest = new File(file, "META-INF"+File.separator+"MANIFEST.MF");

         // A default manifest is added only when the directory has none and it is wanted; an
         // existing MANIFEST.MF is copied as an ordinary file.
         if (!manifest.exists() && !noManifest)
           out = new JarOutputStream(fout, new java.util.jar.Manifest());
         else
           out = new JarOutputStream(fout);

          if (file != null && file.isDirectory())
          {
            File[] files = file.listFiles();
            for (int i=0; i<files.length; i++)
            {
               putFileToJar(files[i], base, out, delete, suffix);
            }
            return;
          }

          //  Handle source being a single file.
          if ( file != null)
            putFileToJar(file, base, out, delete, suffix);
        }
        finally
        {
          if ( out != null)
           out.close();
          if ( fout != null )
            fout.close();
        }
    }

    /**
     * Parses the class file of the given class from the given stream.
     * @param cls    name of class to be profiled
     * @param is     stream with the class file
     */
    public void describeClass(String cls, InputStream is)
        throws SecurityException
    {
        m_class=cls;
        m_declaredDirty = true;
        m_declaringDirty = true;

        m_sclassModifiers = 0;
        m_sclassSuperclass = null;

        boolean findDeclaring = true;
        m_declaringClass = null;
        m_declaredClasses.removeAllElements();
        // State from the previous describeClass call is cleared first, so one instance can be
        // reused for many classes.
        m_declaredClassNames.removeAllElements(); // Vector of String
        m_declaringClassName = null;


        m_className = null;
        m_modifiers = 0;

        try
        {
            m_in = new DataInputStream(is);

            // get class name, modifiers, etc.
            try
            {
                readClass();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // Any read error turns into ClassFormatError for the named class; the stream is
                // closed in every case.
                throw new ClassFormatError(m_class);
            }
            finally
            {
                try
                {
                    m_in.close();
                }
                catch (IOException e) {}
            }
        }
        finally
        {
            // A class path object built by getInputStream is closed through reflection and
            // dropped, so the next lookup builds a new one.
            if (m_classPath != null)
            {
                try
                {
                    Class.forName("sun.tools.java.ClassPath").
                        getDeclaredMethod("close").invoke(m_classPath);
                }
                catch (Exception e) {}

                m_classPath = null;
            }
        }
        // The dirty flags stay true only while parsing runs; they are cleared only when no
        // exception escapes.
        m_declaredDirty = false;
        m_declaringDirty = false;
    }

    /**
     * Extracts from jarFile to destnArea.
     *
     * Parent directories of the entries are created as needed. Entries
     * whose names contain no '.' are treated as directories and are not
     * written.
     *
     * @param jarFile Jar file to use
     * @param destnArea Destination area
     * @exception IOException
     */
    public static void extract(File jarFile, File destnArea)
        throws IOException
    {
        JarFile jar     = null; // The jar file
        FileOutputStream fileOut = null;

        try
        {
            jar  = new JarFile(jarFile);

            Enumeration enumeration = jar.entries();
            while(enumeration.hasMoreElements())
            {

                JarEntry entry = (JarEntry) enumeration.nextElement();

                InputStream entryStream = jar.getInputStream(entry);

                try
                {
                    boolean isDir = true;
                    String fname=entry.getName().replace('/', File.separatorChar);
                    File file = new File(destnArea,  fname);

                    // Canonical paths resolve ".." and links, so an entry name such as "../x" that
                    // lands outside destnArea is rejected before any directory or file is created
                    // for it.
                    if (!isWithinDir(destnArea, file))
                       throw new IOException("Entry is outside of the target directory: "+entry.getName());

                    // Parent directories are created before the entry is written; if mkdirs fails
                    // and the directory still does not exist, extraction stops with an
                    // IOException.
                    File pFile = file.getParentFile();
                    if ( !pFile.exists() && !pFile.mkdirs() )
                       throw new IOException("Unable to create directory: "+file.getPath());

                    // The file/directory decision rests only on a '.' anywhere in the path:
                    // "a.b/c" counts as a file and "bin/run" counts as a directory, so dot-free
                    // file entries are not extracted.
                    if (fname.indexOf(".") != -1)
                        isDir = false;

                    if (!isDir)
                    {
                        fileOut = new FileOutputStream(file);
                        JarUtil.pipe(entryStream, fileOut);
                        fileOut.close();
                    }
                }
                catch (IOException e)
                {
                    throw new IOException("JarUtilities.extract() could not extract "+jarFile+" "+e.getMessage());
                }
                finally
                {
                    if ( fileOut != null )
                        fileOut.close();

                    if ( entryStream != null )
                        entryStream.close();
                }
            }
        }
        catch (IOException e)
        {
            throw new IOException("JarUtilities :extract() could not extract "+jarFile+" "+e.getMessage());
        }
        finally
        {
            if ( jar != null )
               jar.close();
        }
    } /* public static void extract( File jarFile, File destnArea ) */

    /**
     * Tells whether file resolves to dir or to a location below it.
     */
    private static boolean isWithinDir(File dir, File file) throws IOException
    {
        String dirPath  = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (filePath.equals(dirPath))
            return true;
        // Without the trailing separator, a sibling such as "/tmp/outdir" would pass as lying
        // inside "/tmp/out" because its path starts with the same characters.
        if (!dirPath.endsWith(File.separator))
            dirPath = dirPath + File.separator;
        return filePath.startsWith(dirPath);
    }

    /**
     * parse a field_info structure
     * @exception IOException if there is a problem reading the
     *                        class file
     */
    public void field_info()
        throws IOException
    {
        // access_flags, name_index and descriptor_index are two bytes each, 6 in all; only the
        // attributes after them are parsed.
        m_in.skipBytes(6);      // flags, name_index, descriptor_index

        int count = u2();

        // attributes[]
        for (int i = 0; i < count; i++)
        {
            attribute_info(FIELD_ATTRIBUTE);
        }
    }

    /**
     * get the name of the this class
     * @return a dot-separated name
     */
    public String getClassName()
    {
        return m_className;
    }

    /** get all files in a directory with given extension
     *  @param directory the directory to be searched
     *  @param endsWith the extension to search for
     */
    public static Vector getFileList(File directory, String endsWith)
    {
                                        // The output;
       Vector fileList = new Vector();
                                        // An array of files to process
       if ( endsWith != null )
       {
           // The filter always accepts directories, so every subtree is searched; "*" accepts
           // every file.
           File[] fileArray = directory.listFiles(new FileFilterImpl(endsWith));
           for( int i = 0; i < fileArray.length; i++ )
           {
                                        // Directories are searched recursively,
                                        // files are simply added.
              if ( fileArray[i].isDirectory())
              {
                 Vector files = getFileList(fileArray[i], endsWith);
                 fileList.addAll(files);
                                      }
              else
              {
                 fileList.add( fileArray[i] );
                                      }
                                    }
                                    // Return the output
           return fileList;
                              }
       return fileList;
     }

    /** get all files in a directory with given extension
     *  @param directory the directory to be searched
     *  @param endsWith the extension to search for
     */
    public static File[] getFiles(File directory, String endsWith)
    {
       Vector v = getFileList(directory, endsWith);
       return (File[])v.toArray(new File[0]);
     }

    /**
     * return a DataInputStream to the specified class file (appending
     * ".class" to cls and using the file separator to resolve directory levels)
     * @param cls the fully qualified class name
     * @return a DataInputStream on the class file whose class is given
     * @exception SecurityException if the class can't be resolved or
     *                              is illegal
     */
    protected DataInputStream getInputStream(String cls)
        throws SecurityException
    {
        // The class loader is tried first with an absolute resource path, e.g. "a.b.C" becomes
        // "/a/b/C.class".
        String filename = "/" + cls.replace('.', '/') + ".class";
        InputStream is = null;
        try
        {
            // attempt to get resource with cls loader
            is = m_resolvingClass.getResourceAsStream(filename);
        } catch (SecurityException e) {
            // Just treat as if class can't be found
        } catch (IllegalArgumentException iae) {
            // treat just as if class can't be  found
        }

        // Only if the loader gives nothing is the java.class.path lookup tried, with a path that
        // uses the platform separator.
        if (is == null)
        {
            try
            {
                // attempt to get resource from the class path
                filename = cls.replace('.', File.separatorChar) + ".class";

                if ( m_classPath == null )
                {
                   try
                   {
                      m_classPath =
                         Class.forName("sun.tools.java.ClassPath").
                                      getConstructor( stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))
                                                    ).
                                      newInstance(System.getProperty("java.class.path"));
                   }
                   catch (Exception e) {
                     // class path lookup is not available
                     throw new NoClassDefFoundError();
                   }
                }

                Object cf = null;

                try
                {
                   cf = Class.forName("sun.tools.java.ClassPath").
                        getDeclaredMethod("getFile", stringClass !=null ? stringClass : (stringClass = classForName("java.lang.String"))
                                         ).invoke(m_classPath, filename);
                }
                catch (Exception e)
                {
                  throw new IOException(e.getMessage());
                }

                if (cf != null)
                {
                   try
                   {
                     is = (InputStream) Class.forName("sun.tools.java.ClassFile").
                          getDeclaredMethod("getInputStream").
                          invoke(cf);
                   }
                   catch (Exception e)
                   {
                     throw new IOException(e.getMessage());
                   }
                }
              }
              catch (IOException e) {
                // A failure inside the reflective lookup is reported as SecurityException, the
                // only checked signal this method declares.
                throw new SecurityException(e.getMessage());
              }
              catch (NoClassDefFoundError error) {
                // class path lookup is not available; treat as not found
              }
        }

        if (is != null)
        {
            return new DataInputStream(is);
        }
        else
        {
            throw new SecurityException("unable to load bytecode for "+cls);
        }
    }

    /**
     * get the interfaces directly implemented by this class
     * @return the dot-separated interface names
     */
    public String[] getInterfaces()
    {
        return m_sclassInterfaces;
    }

    /**
     * get the modifiers of the class
     * @return a bit-mask of access modifiers
     * @see    java.lang.reflect.Modifier
     */
    public int getModifiers()
    {
        return m_sclassModifiers;
    }

    /** Get a dir that has a 'random' name in it (to be used to unjar stuff to)
     * @param rootDir get the random dir off of the directory.
     */
    public static File getRandomDir(File rootDir)
    {
      // Seeded with the current millisecond, so two calls in the same millisecond give the same
      // directory name.
      Random r = new Random(  System.currentTimeMillis() );
      String random = String.valueOf( r.nextDouble() );

      return new File(rootDir, random);
    }

    /**
     * get the superclass of the class
     * @return the dot-separated name of the superclass
     */
    public String getSuperclassName()
    {
        return m_sclassSuperclass;
    }

    /**
     * parse a method_info structure
     * @exception IOException if there is a problem reading the
     *                        class file
     */
    public void method_info()
        throws IOException
    {
        u2(); // access_flags
        u2(); // name_index
        u2(); // descriptor_index

        // A fresh Vector for every method keeps one method's checked exceptions from mixing with
        // the next.
        m_methodExceptions = new Vector();

        int count = u2();
        //attributes[count]
        for (int i = 0; i < count; i++)
        {
            attribute_info(METHOD_ATTRIBUTE);
        }

        String[] exceptions = new String[m_methodExceptions.size()];
        m_methodExceptions.copyInto(exceptions);
    }

    /** pipe one stream to another*/
    public static void pipe(InputStream in, OutputStream out) throws IOException
    {
      pipe( in, out, 10 * 1024); // default to 10k buffers
    }

    /** pipe one stream to another*/
     public static void pipe( InputStream in,
                              OutputStream out,
                              int bufferSize) throws IOException
    {
       byte[] buffer = new byte[bufferSize];

       int lengthRead;
       // read returns -1 only at end of stream; a read of 0 bytes writes nothing and the loop goes
       // on.
       while ((lengthRead = in.read(buffer)) >= 0)
       {
         out.write(buffer, 0, lengthRead);
       }
     }

     public static void printReferenceStack(String name, Hashtable classResources)
     {
       String parent;

       System.out.println( name );
       // Follows the chain of referrers until a name has none; a map that leads back to an earlier
       // name would loop forever.
       while( (parent=(String)classResources.get(name)) != null )
       {
          System.out.println( "Referenced by: " + parent);
          name = parent;
       }
     }

    /**
     * Puts contents of the input file into a given jar.
     * @param file  Input file that is to be jared
     * @param base relative name of the input file in the jar.
     * @param destnJar jar file to be created
     * @param delete If input file should be deleted after add.
     */
    public static void putFileToJar(File  file,
                                    String base,
                                    File  destnJar,
                                    boolean delete) throws IOException
    {
       putFileToJar(file, base, destnJar, delete, null);
    }

    /**
     * Puts contents of the input file into a given jar.
     * @param file  Input file that is to be jared
     * @param base relative name of the input file in the jar.
     * @param destnJar jar file to be created
     * @param delete If input file should be deleted after add.
     * @param suffix suffix to filter files that are to be added to the jar.
     */
    public static void putFileToJar(File  file,
                                    String base,
                                    File  destnJar,
                                    boolean delete,
                                    String suffix)
                                    throws IOException, FileNotFoundException
    {
         FileOutputStream fout = null;
         JarOutputStream  out  = null;
         try
         {
            fout = new FileOutputStream(destnJar);

            out = new JarOutputStream(fout);

            // Each child is added under base directly, so the name of the given directory itself
            // is not part of the entry names.
            File[] files = file.listFiles( );
            for( int i=0; i<files.length; i++)
            {
               putFileToJar(files[i], base, out, delete, suffix);
            }
         }
         finally
         {
            if ( out  != null )
               out.close();
            if ( fout != null )
               fout.close();
         }
    }

    /**
     *  puts off input file into open jar
     *  @param base relative name base used in the jar (can be used to
     *  specify Directory paths
     *  @param out jar stream
     *  @param delete At the end of this call file (rescursively) will be deleted
     *  @param suffix suffix to filter files that are to be added to the jar.
     */
    public static void putFileToJar(File            file,
                                    String          base,
                                    JarOutputStream out,
                                    boolean         delete,
                                    String          suffix)
                                    throws IOException, FileNotFoundException
    {
      String newBase;

      // Entry names always use '/', whatever the platform separator, e.g. base "a" and file
      // "B.class" give "a/B.class".
      if (base.length() > 0)
         newBase = base + '/' + file.getName();
      else
         newBase = file.getName();

      if (file.isDirectory())
      {
         File[] files = file.listFiles();
         for ( int i=0; i< files.length; i++)
         {
           putFileToJar(files[i], newBase, out, delete, suffix);
         }

         // The directory is deleted after its children, because a non-empty directory cannot be
         // deleted.
         if (delete)
           file.delete();
      }
      else
      {
         if ( suffix == null  || file.getName().endsWith(suffix))
         {
           out.putNextEntry(new JarEntry(newBase));

           FileInputStream fin = new FileInputStream(file);
           JarUtil.pipe(fin, out);
           fin.close();

           if (delete)
             file.delete();
         }
         else if ( delete )
           file.delete();
      }
    }

    /**
     * parse the class file
     */
    public void readClass()
        throws IOException
    {
        // 4 bytes of magic plus 2 each for minor and major version give the 8 bytes skipped; none
        // of them is checked.
        m_in.skipBytes(8); // magic, minor_version, major_version
        int count = u2();
        m_cpStrings = new String[count];
        m_cpClassNames = new int[count];
        // constant_pool[]
        for (int i = 1; i < count; i=cp_info(i));

        m_sclassModifiers = u2();
        // The this_class and super_class indices are resolved through the pool and turned from
        // slash form to dotted names.
        int ndx = u2();
        m_className = className(ndx).replace('/', '.');
        ndx = u2();

        // super_class is 0 for java.lang.Object; className(0) is null there, so no superclass
        // name is recorded.
        m_sclassSuperclass = (ndx == 0) ? null : className(ndx).replace('/', '.');
        count = u2();
        Vector v = new Vector();
        for (int i = 0; i < count; i++)
        {
            ndx = u2();
            v.addElement(className(ndx).replace('/', '.'));
        }
        m_sclassInterfaces = new String[v.size()];
        v.copyInto(m_sclassInterfaces);

        // parse fields info
        count = u2();
        for (int i=0; i<count; i++)
        {
            field_info();
        }

        // parse methods info
        count = u2();
        for (int i=0; i<count; i++)
        {
            method_info();
         }

        // parse class-level attributes info
        count = u2();
        for (int i=0; i<count; i++)
            attribute_info(CLASS_ATTRIBUTE);
    }

    public static void rmDir(File dir)
    {
       File [] elems = dir.listFiles();

       // listFiles gives null when dir is not a directory or cannot be read; then only dir itself
       // is deleted.
       if ( elems != null )
       {
         for (int i = 0; i < elems.length; ++i)
         {
           if ( elems[i].isFile() )
           {
             elems[i].delete();
           }
           else
           {
               rmDir(elems[i]);
               elems[i].delete();
             }
           }
       }
       dir.delete();
    }

    /**
     * return an unsigned byte
     * @return an unsigned byte
     */
    public int u1()
        throws IOException
    {
        return m_in.readUnsignedByte();
    }

    /**
     * return an unsigned 2-byte short
     * @return an unsigned short
     */
    public int u2()
        throws IOException
    {
        return m_in.readUnsignedShort();
    }

    /**
     * return an int
     * @return an int
     */
    public int u4()
        throws IOException
    {
        // This reads a signed int, so a length of 2^31 or more comes out negative.
        return m_in.readInt();
    }

    /**
     * Updates a Jar file by changing the specified jar entry.
     * @param jarFileName jar file to be updated
     * @param base name of the entry to be updated
     * @param newEntryFile new content of the entry
     * @exception IOException
     */
    public static void updateJar(File jarFileName, String base, File newEntryFile) throws IOException
    {
      JarEntry je;

      String b = base.replace(File.separatorChar, '/');
      if(!b.endsWith("/") && b.trim().length()!=0)
        je = new JarEntry(b + "/" + newEntryFile.getName());
      else
        je = new JarEntry(b + newEntryFile.getName());

      updateJar( jarFileName, je,  newEntryFile);
    }

    /**
     * Updates a Jar file by changing the specified jar entry.
     * @param jarFileName jar file to be updated
     * @param je entry to be updated
     * @param newEntryFile new content of the entry
     * @exception IOException
     */
    public static void updateJar(File jarFileName, JarEntry je, File newEntryFile) throws IOException
    {
        JarFile jarFile = null;
        JarOutputStream tempJarOs = null;
        InputStream is = null;
        boolean jarUpdated = false;
        File tempJarFile = null;
        if (Util.DEBUG()) System.out.println("Update "+jarFileName.getName()+" ... "+je.getName());
        if (Util.DEBUG()) System.out.println("       "+newEntryFile.getAbsolutePath());
        try
        {
            jarFile = new JarFile(jarFileName.getAbsolutePath());
            tempJarFile = new File(jarFileName.getAbsolutePath()+"_tmp");
            tempJarOs = new JarOutputStream(new FileOutputStream(tempJarFile));
            is = new FileInputStream(newEntryFile);
            // Writing the replacement first and skipping the entry of the same name below means
            // each name appears only once.
            tempJarOs.putNextEntry(je);
            JarUtil.pipe(is, tempJarOs);
            is.close();

            Enumeration entries = jarFile.entries();
            JarEntry entry;
            while ( entries.hasMoreElements() )
            {
                entry = (JarEntry) entries.nextElement();

                if(!entry.getName().equals(je.getName())){
                  is = jarFile.getInputStream(entry);
                  tempJarOs.putNextEntry(entry);
                  JarUtil.pipe(is, tempJarOs);
                  is.close();
                }
            }
            jarUpdated=true;
        }
        catch(Exception e)
        {
            // Failures are printed and thrown as IOException; the temporary file is removed and
            // the jar is left as it was.
            e.printStackTrace();
            throw new IOException(e.getMessage());
        }
        finally
        {
            if ( tempJarOs != null )
                tempJarOs.close();
            if ( is != null )
              is.close();
            if ( jarFile != null  )
                jarFile.close();

            if (jarUpdated)
            {
               if (!jarFileName.delete())
               { throw new IOException("could not delete old jar file"); };

               if (!tempJarFile.renameTo(jarFileName))
               { throw new IOException("could not rename temporary file"); };
            }
            else if (tempJarFile != null)
            {
                tempJarFile.delete();
            };
        }
    }

    public static void writeToFile(File whereToWrite, String whatToWrite) throws IOException, FileNotFoundException, UnsupportedEncodingException {
        FileOutputStream os = new FileOutputStream(whereToWrite);
        // The text is always written as UTF-8, whatever the platform default encoding.
        PrintWriter writer= new PrintWriter(new OutputStreamWriter(os,"UTF-8"));
        writer.write(whatToWrite);
        writer.flush();
        writer.close();
    }

    /**
      * This is a utility private class for getFileList method.
      */
    private static class FileFilterImpl implements FileFilter

    {
        FileFilterImpl(String endsWith)
        {
            m_endsWith = endsWith;
        }

        public boolean accept(File file)
        {
            // The suffix is tested against the whole absolute path, which for a plain extension
            // gives the same result as the file name.
            if( !file.isDirectory() && !m_endsWith.equals("*") )
            {
                String filename    =  file.getAbsolutePath();

                if( filename.endsWith(this.m_endsWith))
                    return true;
                else
                    return false;
            }
            return true;
        }

        private String m_endsWith = null;
    }

    // STATE
    private DataInputStream m_in;       // class file

    // constant pool state
    private String[]  m_cpStrings;      // strings of constant pool
    private int[]     m_cpClassNames;   // ndx -> index into m_cpStrings

    // class-related members
    private String    m_className = null;         // class name
    private Vector    m_declaredClasses = new Vector();
    private Vector    m_declaredClassNames = new Vector();

    private String    m_declaringClassName = null;

    private String    m_declaringClass = null;

    // dirty bits
    private boolean   m_declaringDirty = false;
    private boolean   m_declaredDirty = false;

    // class state
    private String    m_class = null;   // name of the class being described
    private int       m_modifiers = 0;

    // loading resources
    private Object      m_classPath = null;
    private Class m_resolvingClass;


    // spec. .class file attribute location constants
    private static final int CLASS_ATTRIBUTE  = 1;
    private static final int FIELD_ATTRIBUTE  = 2;
    private static final int METHOD_ATTRIBUTE = 3;

    private int       m_sclassModifiers;         // class modifiers
    private String    m_sclassSuperclass;          // name of superclass
    private String[]  m_sclassInterfaces;          // names of interfaces

    private Vector    m_methodExceptions;         // method exceptions parsed

    static Class jarUtilClass;

    static Class stringClass;

    {
        // Instance initializer: the static cache lets later instances reuse the Class already
        // found; the class is looked up by name the first time.
        if(jarUtilClass != null)
            m_resolvingClass = jarUtilClass;
        else
          m_resolvingClass = jarUtilClass = classForName("oracle.jpub.util.JarUtil");

    }
   }
