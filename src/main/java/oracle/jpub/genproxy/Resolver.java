package oracle.jpub.genproxy;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.jpub.util.Util;

/**
 * Resolver
 * <ul>
 * <li>resolves class names to class descriptors
 * </ul>
 * *
 */
public class Resolver
{
	//  Class cache
	private Hashtable    m_classes = new Hashtable();

       /**
        * Resolver        <br>
        * *
        */
	public Resolver ()
	{
	    // Resolver's own Class object is loaded once and cached in a static field; it is then
	    // passed to the second constructor, which ignores it.
	    this(resolverClass != null ? resolverClass
		 : (resolverClass = loadClass("oracle.jpub.genproxy.Resolver")));
	}

       /**
        * Resolver
        * *
        */
	public Resolver (Class unused)
	{}

	//  Loads a class by name, turning a missing class into an error
	static Class loadClass(String className)
	{
	    try    { return Class.forName(className); }
	    catch (ClassNotFoundException e)  { throw new NoClassDefFoundError(e.getMessage()); }
	}
	static Class resolverClass;


       /**
        * getClass
        * <ul>
        *  <li>looks up a class, reflecting system classes on demand
        * </ul>   <br>
        *
        * @param name - class name
        * @return resolved class or null if cannot find
        * *
        */
	public SClass getClass (String name)
	{
		SClass res;
		
		//  Impl.
		if (name == null)
			name = "void";
		res = (SClass)m_classes.get (name);
		// A name that is not cached is reflected and cached; a class that cannot be loaded gives
		// null and is not cached, so the lookup is tried again next time.
		if (res == null)
			try {
				res = reflectSystemClass (name);
			} catch (ClassNotFoundException e) {
				return null;
			}  // try
		return res;
	}  // getClass
	
       /**
        * getClassList
        * <ul>
        *  <li>returns all resolved classes
        * </ul>   <br>
        *
        * @return list of all resolved classes
        * *
        */
	public SClass [] getClassList()
	{
		SClass []   scl;
		Enumeration e;
		int         i;
		
		// The array matches the cache size, but the order follows Hashtable enumeration, which is
		// not insertion order.
		scl = new SClass [m_classes.size()];
		i = 0;
		e = m_classes.elements();
		while (e.hasMoreElements())
		{
			scl [i] = (SClass)e.nextElement();
			i++;
		}
		return scl;
	}  // getClassList
	

       /**
        * putClass
        * <ul>
        *  <li>registers one more class
        * </ul>   <br>
        *
        * @param name - class name
        * @param res  - class to put in
        * *
        */
	protected void putClass (String name, SClass res)
	{
		// A null class is never stored, so the lookups that read this cache never get a null entry
		// from it.
		if (res != null)
			m_classes.put (name, res);
	}  // putClass
		
       /**
        * reflectSystemClass
        * <ul>
        *  <li>reflects and registers one more class
        * </ul>   <br>
        *
        * @param s  - class name
        * *
        */
	private SClass reflectSystemClass (String s)
                 throws ClassNotFoundException
	{
		SClass sc = null;
		// Primitive names and void cannot be loaded by name, so they map to their class literals;
		// every other name goes through the class loader.
		if (s.equals ("void"))
			sc = new SClass (this, void.class);
		else if (s.equals ("boolean"))
			sc = new SClass (this, boolean.class);
		else if (s.equals ("byte"))
			sc = new SClass (this, byte.class);
		else if (s.equals ("short"))
			sc = new SClass (this, short.class);
		else if (s.equals ("char"))
			sc = new SClass (this, char.class);
		else if (s.equals ("int"))
			sc = new SClass (this, int.class);
		else if (s.equals ("long"))
			sc = new SClass (this, long.class);
		else if (s.equals ("float"))
			sc = new SClass (this, float.class);
                else if (s.equals ("double"))
                        sc = new SClass (this, double.class);
                else
                        sc = new SClass (this, Util.classForName (s));

		// The name is cached exactly as requested, so different spellings of the same class get
		// separate entries.
		putClass (s, sc);
		return sc;
	}  // reflectSystemClass
	
}  // Resolver
