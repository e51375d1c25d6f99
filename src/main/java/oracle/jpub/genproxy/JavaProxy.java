package oracle.jpub.genproxy;

import java.util.Hashtable;

import oracle.jpub.Options;
import oracle.jpub.mesg.AbstractMessages;
import oracle.jpub.publish.StyleMap;
import oracle.jpub.publish.StyleMapEntry;
import oracle.jpub.util.Util;

/**
 * JavaProxy
 * <ul>
 * <li>it creates Java proxy classes for published
 *     Oracle classes
 * </ul>
 */
public class JavaProxy
{
  //  Methods, that are already generated (actualy, their object and SQL names) --  
  //  per _CLASS_   (not accross all classes)
  private Hashtable           m_generatedMethods = new Hashtable();
  
  //  Class package
  private String             m_package;
  
  private WriteFile          m_writer;
  
  //  Generate even if file exists ?
  private boolean            m_overwrite;
  
  //  Message table
  private AbstractMessages   m_mesg;
  
  //  Model resolver
  private DbResolver         m_reflect;
  
  private static final String DEFAULT_EXCEPTION = "Throwable";
    
  /**
   * JavaProxy    <br>
   *
   * @param classDescription - object model descriptor file or schema name 
   * @param pakkage - output package
   * @param overwrite - true if saved file can be overwritten without warning
   * @param mesg - message table
   * *
   */
  public JavaProxy (String classDescription, String pakkage,  
		    boolean overwrite, AbstractMessages mesg)
  {
    //  Init
    m_package = pakkage;
    m_mesg = mesg;
    // An empty output directory setting also forces overwriting, even when the caller passed
    // false.
    m_overwrite = overwrite  ||  
      (Options.getDir() != null  &&
       Options.getDir().equals(""));

    if (Util.DEBUG())
      System.out.println("Processing class descriptions from: " + classDescription+".");
    m_reflect = new DbResolver (mesg);
    // The resolver is filled here, once per instance, so the class list that generate walks is
    // fixed at construction time.
    m_reflect.addResolution (classDescription);

  } // JavaProxy


  /**
   * emitPackage
   * <ul>
   *  <li>it's package clause to string
   * </ul>   <br>
   *
   * @param cb  - output buffer
   * @param itsName  - class or interface name
   * *
   */
  private void emitPackage (StringBuffer cb, String itsName)
  {
    String pak;

    // An explicit package wins, and an empty explicit package means no package clause at all; only
    // a null package falls back to the package part of the given name.
    if (m_package != null) {
      if (!m_package.equals (""))
	cb.append ("package " + m_package + ";\n");
    } else { 
      pak = Util.getPackage(itsName);
      if (pak != null && !pak.equals (""))
	cb.append ("package " + pak + ";\n");
    }  // if-else
    // The blank line is always emitted, so the output starts with an empty line when no package
    // clause is written.
    cb.append ("\n");
  }  // emitPackage
  /**
   * generate
   * <ul>
   *  <li>it generates all proxies
   * </ul>   <br>
   *
   * @param writer  - output stream
   * @return true if there was at least one class
   * *
   */  
  public boolean generate (WriteFile writer)
  {
    SClass      []classes;
    
    //  Init
    m_writer = writer;
    
    //  Check we have something to do
    classes = m_reflect.getClassList();
    if (Util.DEBUG())
      System.out.println ("There are " + classes.length + " classes.");
    
    //  Go through classes
    for (int i = 0; i < classes.length; i++)
    {
      if (Util.DEBUG())
	System.out.println ("Class " + i + ": " + classes [i] + 
			    ", " + classes [i].getName() +
			    ", " + classes [i].getDeclName());
      // A class with no declared name takes its plain name, so later steps that read getDeclName
      // never see null for it.
      if (classes [i].getDeclName() == null)
	classes [i].setDeclName (classes [i].getName());
      //  Generate class
      generateClass (classes [i]);
    }
    
    // False only when the resolver holds no classes; classes that produced no publishable methods
    // still count.
    return classes.length != 0;
  } // generate


  /**
   * generateClass
   * <ul>
   *  <li>it generates proxy class
   * </ul>   <br>
   *
   * @param klasse  - class descriptor
   * *
   */
  
  private void generateClass (SClass klasse)
  {
    String  itsInterface; 

    //  Generate interface
    itsInterface = klasse.getDeclInterface();
    // The interface file is written before the class file, and the class then names it in its
    // implements clause.
    if (itsInterface != null) {
      generateInterface (klasse);
    }
    StringBuffer        cb;
    
    //  Declaration
    cb = new StringBuffer();
    emitPackage (cb, klasse.getDeclName());

    cb.append ("public class " + Util.getClassName (klasse.getDeclName()));
    if (itsInterface != null) 
	cb.append (" implements " + itsInterface);

    String subclassInterface = StyleMap.JDBC_TO_SUBCLASS().getSubclassInterface();
    if (subclassInterface!=null){
	// The separator depends on whether an implements clause was already opened for the declared
	// interface.
	cb.append( itsInterface!=null ? ", " : " implements ");
	cb.append (subclassInterface);
    }
    cb.append("\n");

    //  Start class body
    SMethod[] sm;
    sm = klasse.getDeclaredMethods();

    
    // Constructors, context handling and newInstance methods are emitted only when the class has
    // declared methods or a declared interface; otherwise the body holds just a note, even if
    // constructors exist.
    if (sm.length > 0  ||  itsInterface != null) {
      cb.append ("{\n");

      //  Constructors and connection context handling
      cb.append ("   public " + Util.getClassName (klasse.getDeclName())
                 + "(java.sql.Connection conn) throws java.sql.SQLException\n");
      // Every generated method calls _context(), so m_ctx must be set through one of these
      // constructors or _setConnectionContext before any call; the no-argument constructor leaves
      // it null.
      cb.append ("   { m_ctx = new sqlj.runtime.ref.DefaultContext(conn); }\n\n");
    
      cb.append ("   public " + Util.getClassName (klasse.getDeclName())
		 + "(sqlj.runtime.ref.DefaultContext ctx)\n");
      cb.append ("   { m_ctx = ctx; }\n\n");

      cb.append ("   public " + Util.getClassName (klasse.getDeclName())
                 + "() throws java.sql.SQLException\n");
      cb.append ("   {} \n\n");

      cb.append ("   public void _setConnectionContext(sqlj.runtime.ref.DefaultContext ctx)\n");
      cb.append ("   { m_ctx = ctx; }\n\n");
    
      cb.append ("   protected sqlj.runtime.ref.DefaultContext _context()\n");
      cb.append ("   { return m_ctx; }\n\n");
      
      cb.append ("   public void _close(boolean closeJdbcConnection) throws java.sql.SQLException\n");
      cb.append ("   { m_ctx.close(closeJdbcConnection); }\n");

      cb.append ("   private sqlj.runtime.ref.DefaultContext m_ctx;\n\n");
      cb.append ("   // newInstance methods \n");

      //  First, generate newInstance methods for the constructors of the class
      SConstructor[] sc;
      sc = klasse.getDeclaredConstructors ();
      
      if (Util.DEBUG()) {
	System.out.println ("newInstace: " + sc.length);
	for (int i=0;i<sc.length;i++)
	  System.out.println (sc[i]);
      }

      // Tracks whether a zero-argument constructor was published, so the fallback newInstance
      // below is not emitted a second time with the same signature.
      boolean defaultSeen = false;

      if (sc.length > 0) {
	for (int i = 0; i < sc.length; i++)
	  if (sc [i] != null)
	    try {
	      sc [i].checkParameterClasses ();

	      // This is set before generateMethod runs, so a no-argument constructor still counts as
	      // seen even if generating it throws.
	      if (sc[i].getParameterTypes().length == 0)
		defaultSeen = true;

	      // A constructor whose parameter classes cannot be found is written as a comment and
	      // skipped, so one bad signature does not stop the rest of the class.
	      generateMethod (cb, klasse, sc [i], false, true);
	    } catch (ClassNotFoundException cnf) {
	      //  Print err message
	      cb.append ("   // The following constructor was not published\n");
	      cb.append ("   //    " 
                         + sc [i].getReturnType ()
			 + " " 
                         + klasse +
			 "(");
	      String pty [] = sc [i].getParameterTypes ();
	      for (int j = 0; j < pty.length; j++) {
		cb.append (pty [j]);
		if (j < pty.length - 1)
		  cb.append (",");
	      }  // for j
	      cb.append (")\n");
	      cb.append ("   // Error: " + cnf + "\n");
	      cb.append ("\n");
	      //  Next constructor
	      continue;
	    }  // try
      }  // if there are constructors
      
      // The fallback newInstance passes the schema-qualified name as both the class and the method
      // symbol, with an empty signature and no arguments.
      if (sc.length == 0  ||  ! defaultSeen) {
        String consName = Util.stringize (klasse.getSchemaQualifiedName());
        // generate default constructor
        cb.append("   public long newInstance() throws java.sql.SQLException \n");
        cb.append("   { \n");
        cb.append("      long longHandle = -1;\n");
        cb.append("      try {\n");
        cb.append("        Object handle = oracle.jpub.reflect.Client.invoke("+
                    "_context(),");
        cb.append(consName + ", "+consName+", new Class[]{}, new Object[]{});\n");
        // The invoke result must be a Long here; any other result, or any failure, surfaces as an
        // SQLException carrying only the message.
        cb.append("        longHandle = ((Long) handle).longValue();\n");
        cb.append("      } catch (Throwable _thr) {\n");
        cb.append("        throw new java.sql.SQLException(_thr.getMessage());\n");
        cb.append("      }\n");
        cb.append("      return longHandle;\n");
        cb.append("   } \n");
      }
      
      //  Now, generate other methods
      m_generatedMethods = new Hashtable();  //  Reinit cache
      
      for (int i = 0; i < sm.length; i++) {
	try {
	  // The parameter check comes first, so an unpublishable method leaves only a comment in the
	  // buffer.
	  sm [i].checkParameterClasses();
	  generateMethod (cb, klasse, sm [i], false, false);
	} catch (ClassNotFoundException cnf) {
	  //  Print err message
	  cb.append ("   // The following method was not published\n");
	  cb.append ("   //    " 
		     + sm [i].getReturnType ()
		     + " " 
		     + sm [i].getName() +
		     "(");
	  String pty [] = sm [i].getParameterTypes();
	  for (int j = 0; j < pty.length; j++) {
	    cb.append (pty [j]);
	    if (j < pty.length - 1)
	      cb.append (",");
	  }  // for j
	  cb.append (")\n");
	  cb.append ("   // Error: " + cnf + "\n");
	  cb.append("\n");
	  //  Next method
	  continue;
	}  // try
      }  // for i methods
      
      //  End of class: closing
    }  else {
      cb.append ("{\n");
      cb.append ("   // No publishable methods in class\n"); 
    }  // if (sm.length)
    cb.append ("}\n");

    //  Save file
    m_writer.writeJavaFile (klasse.getDeclName(), cb, null, m_package,
			    m_overwrite);
  }  // generateClass

  /**
   * This mirrors generateClass, but emits only signatures and no context-handling members.
   */
  private void generateInterface (SClass klasse) {
    String itsInterface = klasse.getDeclInterface();
    StringBuffer cb=null;

    cb = new StringBuffer();
    emitPackage (cb, itsInterface);

    cb.append ("public interface " + itsInterface);

    // The interface extends the subclass interface, while the class lists it after its own
    // interface, so both stay consistent.
    String subclassInterface = StyleMap.JDBC_TO_SUBCLASS().getSubclassInterface();
    if (subclassInterface!=null){
      cb.append (" extends " + subclassInterface);
    }
    cb.append ("\n{\n");

    //  First: constructors, declared as newInstance method signatures
    SConstructor[] sc;
    sc = klasse.getDeclaredConstructors ();
    
    if (Util.DEBUG()) {
      System.out.println ("newInstace: " + sc.length);
      for (int i=0;i<sc.length;i++)
	System.out.println (sc[i]);
    }

    boolean defaultSeen = false;
    
    if (sc.length > 0) {
      for (int i = 0; i < sc.length; i++) {
	if (sc [i] != null)
	  try {
	    sc [i].checkParameterClasses ();
	    
	    if (sc[i].getParameterTypes().length == 0)
	      defaultSeen = true;
	    
	    generateMethod (cb, klasse, sc [i], true, true);
	  } catch (ClassNotFoundException cnf) {
	    //  Print err message
	    cb.append ("   // The following constructor was not published\n");
	    cb.append ("   //    " 
		       + sc [i].getReturnType ()
		       + " " 
		       + klasse +
		       "(");
	    String pty [] = sc [i].getParameterTypes ();
	    for (int j = 0; j < pty.length; j++) {
	      cb.append (pty [j]);
	      if (j < pty.length - 1)
		cb.append (",");
	    }  // for j
	    cb.append (")\n");
	    cb.append ("   // Error: " + cnf + "\n");
	    cb.append ("\n");
	    //  Next constructor
	    continue;
	  }  // try
      }
    }
    // The same default newInstance rule as in the class, so the class body and the interface
    // declare the same signature.
    if (sc.length == 0  ||  ! defaultSeen) {
      // generate default constructor
      String consName = Util.stringize (klasse.getSchemaQualifiedName());
      cb.append("   public long newInstance() throws java.sql.SQLException;\n");	    
    }
    
    //  Now, generate other methods
    SMethod[] sm;
    sm = klasse.getDeclaredMethods();

    if (sm.length > 0) {
      // The same cache reset as in generateClass; because the interface is generated first, each
      // file picks method names from a clean cache.
      m_generatedMethods = new Hashtable();  //  Reinit cache
      for (int i = 0; i < sm.length; i++) {
	try {
	  sm [i].checkParameterClasses();
	  generateMethod (cb, klasse, sm [i], true, false);
	} catch (ClassNotFoundException cnf) {
	  //  Print err message
	  cb.append ("   // The following method was not published\n");
	  cb.append ("   //    " 
		     + sm [i].getReturnType ()
		     + " " 
		     + sm [i].getName() +
		     "(");
	  String pty [] = sm [i].getParameterTypes();
	  for (int j = 0; j < pty.length; j++) {
	    cb.append (pty [j]);
	    if (j < pty.length - 1)
	      cb.append (",");
	  }  // for j
	  cb.append (")\n");
	  cb.append ("   // Error: " + cnf + "\n");
	  cb.append("\n");
	  //  Next method
	  continue;
	}  // try
      }  // for i methods
    } else {
      cb.append ("   // No publishable methods in class\n"); 
    }  // if (sm.length)

    //  End of class: closing
    cb.append ("}\n");
    
    //  Save file
    m_writer.writeJavaFile (klasse.getDeclInterface(), cb, null, m_package, m_overwrite);
                            
  }
  
  
  

  /**
   * generateMethod
   * <ul>
   *  <li>it generates a single method of the  proxy class
   * </ul>   <br>
   *
   * @param cb  - string buffer to write method into
   * @param klasse - class info
   * @param sm  - method information
   * @param inInterface - whether to generate interface method: i.e. just signature with ";"
   * @param isConstructor - generate Client.invoke with long newInstance return
   * @throws ClassNotFoundException if a parameter class cannot be found
   * *
   */
  private void generateMethod (StringBuffer cb, SClass klasse, SMethod sm, 
			       boolean inInterface, boolean isConstructor)
                throws ClassNotFoundException
  {
    String      returnName, returnType, 
	returnWrapper, returnTargetType, returnTargetWrapper;
    StringBuffer paramList;
    String declReturn, beforeReturn, beforeCall;
    StyleMapEntry smEntry;

    if (isConstructor)
      returnType = Util.printClass ("long");
    else
      returnType = Util.printClass (sm.getReturnType());
    // Until a style-map entry applies, the declared type, its wrapper and the target type and
    // wrapper are all the same.
    returnWrapper = returnTargetType = returnTargetWrapper = returnType;

    returnName="__jRt_0";

    declReturn="";
    beforeReturn="";
    beforeCall="";

    String thr [] = sm.getExceptionTypes();
    
    // A primitive return is boxed for the cast from Object, for example int to its wrapper class;
    // other types keep their own name.
    if (Util.getObjectWrapper (returnType) != null)
      returnWrapper = Util.getObjectWrapper (returnType);
    
    returnTargetWrapper = returnWrapper;

    // The raw invoke result is always held as Object in __jRt_0, whether or not a conversion
    // follows.
    declReturn = "\n         Object __jRt_0 = null; ";
    declReturn+="\n         ";

    smEntry = StyleMap.JDBC_TO_SUBCLASS().getEntry (returnType, StyleMap.OUT);

    // With an OUT mapping, the converted value goes into __jRt_1 and that becomes the returned
    // name; the signature shows the target type.
    if (smEntry!=null) {
      returnTargetType = smEntry.getTargetType (returnType);
      
      if (Util.getObjectWrapper (returnTargetType) != null)
	returnTargetWrapper = Util.getObjectWrapper (returnTargetType);

      // the rt_1 declaration can be for primitives or objects
      declReturn += returnTargetType + " __jRt_1 = " + Util.nullify(returnTargetType) + ";\n";
      declReturn+="\n         ";

      beforeReturn += smEntry.getProp (returnType, StyleMap.OUT, "((" + returnWrapper +")__jRt_"+ 0+")", "__jRt_"+1,null,false);
      returnName = "__jRt_"+1;
    }

    paramList = new StringBuffer();
    String paramTypes [] = sm.getParameterTypes();
    String paramTargetTypes [] = new String [paramTypes.length];
    String paramWrappers [] = new String [paramTypes.length];
    String paramTargetWrappers [] = new String [paramTypes.length];
    String paramNames [] = new String [paramTypes.length];
    String paramTargetNames [] = new String [paramTypes.length];

    // Instance methods take the object handle as an extra first long parameter; static methods and
    // constructors do not.
    if (! sm.isStatic () && !isConstructor) {
      paramList.append ("long _handle" + (paramTypes.length > 0 ? ", " : ""));
    }

    for (int i = 0; i < paramTypes.length; i++)
      {
	paramTypes [i] = Util.printClass (paramTypes [i]);
	paramTargetTypes [i] = paramTypes [i];
	paramNames [i] = "p" + i;
	paramTargetNames [i] = paramNames[i];
	paramWrappers [i] = paramTypes [i];

	if (Util.getObjectWrapper (paramTypes [i]) != null)
	  paramWrappers [i] = Util.getObjectWrapper (paramTypes [i]);

	paramTargetWrappers [i] = paramWrappers [i];

	// With an IN mapping, the public parameter keeps the name p<i> with the target type, and a
	// local __jPt_<i> of the original type is filled from it before the call.
	smEntry= StyleMap.JDBC_TO_SUBCLASS().getEntry (paramTypes[i], StyleMap.IN);
	if (smEntry!=null) {
	    paramTargetTypes [i] = smEntry.getTargetType (paramTypes [i]);
	    
	    if (Util.getObjectWrapper (paramTargetTypes [i]) != null)
	      paramTargetWrappers [i] = Util.getObjectWrapper (paramTargetTypes [i]);
	    
	    paramTargetNames [i] = "p" + i;
	    paramNames[i] = "__jPt_"+i;
	    beforeCall+= "\n    "+paramWrappers[i] + " " + paramNames[i] +" = " +
	  	               Util.nullify (paramWrappers[i])+";\n";
	    beforeCall += smEntry.getProp (paramTypes[i],StyleMap.IN,paramNames[i],paramTargetNames[i],
					   null,false);
	    beforeCall+="\n         ";
	}
	paramList.append (paramTargetTypes [i] + " " + paramTargetNames [i]);

	if (i < paramTypes.length - 1) {
	    paramList.append (",");
	}
    }  // for				 

    //  Print signature
    if (isConstructor)
      cb.append ("   public " + returnTargetType + " newInstance(");
    else
      cb.append ("   public " + returnTargetType + " "+sm.getName (paramTypes, paramTargetTypes,
			       m_generatedMethods) + "(");
    cb.append (paramList);
    cb.append (")\n");

    // The long handle is prepended here so the exception renaming sees the same parameter list as
    // the emitted signature.
    String fullParamTargetTypes [] = paramTargetTypes;
    if (! sm.isStatic() && ! isConstructor) {
      fullParamTargetTypes = new String[paramTargetTypes.length + 1];
      fullParamTargetTypes [0] = "long";
      for (int fi = 0; fi < paramTargetTypes.length; fi++)
	fullParamTargetTypes [fi+1] = paramTargetTypes [fi];
    }

    //  Exceptions for the throws clause
    String userExceptions [] = Util.renameUserExceptions (sm.getName(), 
				    fullParamTargetTypes, 
				    thr);
    if (userExceptions.length > 0) {
      cb.append ("      throws ");
    }
    for (int i = 0; i < userExceptions.length; i++) {
      if (i > 0) cb.append (", ");
      cb.append (Util.printClass (userExceptions [i]));
    }  // for
    
    //  If this is for Interface, return
    if (inInterface) {
      cb.append (";\n");
      return;
    }
    
    //  Method body
    cb.append ("\n   {\n");
    cb.append ("      ");
    cb.append (declReturn); // the declarations:
    
    //  Execute (invoke method)
    cb.append( "try {\n         ");
    cb.append (beforeCall);
    cb.append("__jRt_0 = ");
    
    cb.append ("oracle.jpub.reflect.Client.invoke(_context(),"); 
    // Instance calls pass the handle boxed as a Long, while static calls and constructors pass
    // null as the target.
    cb.append((!sm.isStatic() && !isConstructor ? "new Long(_handle), ": "null, ") + Util.stringize(klasse.getSchemaQualifiedName())+","); // schema-qualified class name
    // method name symbol, signature symbol
    cb.append(isConstructor ? Util.stringize(klasse.getName()): Util.stringize(sm.getName()));
    cb.append(",");
    cb.append(Util.stringize(sm.getSignature()));
    cb.append(",new Object[]{");
    for (int i=0;i<paramTypes.length;i++) {
      String wrap = Util.getObjectWrapper (paramTypes[i]);
      // The original parameter names are used here, so mapped parameters pass the converted __jPt_
      // locals, and primitives are boxed.
      if (wrap!=null) cb.append ("new " + wrap + "("+paramNames[i]+")");
      else cb.append (paramNames[i]);
      if (i<paramTypes.length-1) cb.append(",");
    }
    cb.append("});\n");
   
    cb.append (beforeReturn);

    cb.append("      }\n");
    
    //  Error handling
    if (userExceptions == thr)
	{
	    for (int i =0;i<thr.length;i++){
		cb.append ("      catch (" + thr [i] + " e) {\n");
		cb.append ("         throw e;\n");
		cb.append ("      }\n");
	    }

	    boolean threw=false;
	    for (int i =0;i<thr.length;i++){
		// When Throwable itself is declared, its own catch clause already rethrows everything, so
		// no extra catch-all is added.
		if (thr[i].equals(DEFAULT_EXCEPTION))
		    threw=true;
	    }

	    if (!threw) {
		cb.append ("      catch (Throwable e) {\n");
		cb.append ("         e.printStackTrace();\n");
		cb.append ("         throw new RuntimeException(e.getClass().getName() + \": \" + e.getMessage());\n");
		cb.append ("      }\n");
	    }

	}

    else if (userExceptions.length > 0 &&
	     !userExceptions [0].equals (DEFAULT_EXCEPTION)) {
      //  Wrap any failure into the first declared exception
      cb.append ("      catch (Throwable e) {\n");
      cb.append ("         e.printStackTrace();\n");
      cb.append ("         throw new " + userExceptions [0] + 
		 "(e.getClass().getName() + \": \" + e.getMessage());\n");
      cb.append ("      }\n");
    }
    else if (userExceptions.length > 0) {	
      cb.append ("      catch (Throwable e) {\n");
      cb.append ("         throw e;\n");
      cb.append ("      }\n");
    }
    else {	
      cb.append ("      catch (Throwable  e) {\n");
      cb.append ("         e.printStackTrace();\n");
      cb.append ("         throw new RuntimeException(e.getClass().getName() + \": \" + e.getMessage());\n");
      cb.append ("      }\n");
    }  // if - else
  
    //  Return statement:
    //   * for primitive types, unwrap through the wrapper's getter
    //   * for other types, cast the result
    //   * if no return, ignore the result if any
    if (returnType != null  &&  ! returnType.equals ("void")) {
      cb.append ("         return ");
      // The return unboxes by the wrapper of the target type; a result that is still null at this
      // point would fail in the unboxing call.
      String wrap = Util.getObjectWrapper (returnTargetType);
      if (wrap==null) 
        cb.append ("(" + returnTargetType + ")" + returnName+ ";\n");
      else {
        cb.append ("((" + wrap + ")"+returnName+ ").");
        cb.append (Util.getPrimitiveGetter (returnTargetType)+ "();\n");
      }  // if-else: object or primitive type
    }  // if
    
    //  Closing
    cb.append ("   }\n\n");
  }  // generateMethod

}  // JavaProxy
