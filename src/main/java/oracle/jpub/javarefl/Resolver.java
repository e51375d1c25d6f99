package oracle.jpub.javarefl;

import java.util.Enumeration;
import java.util.Hashtable;

public class Resolver
{
  private Hashtable m_classes;
  static Class resolverClass;

/**
 * This constructor creates a new resolver that has no classes in it's dictionary.
 */

  public Resolver()
  {
    // The Class object is looked up once and kept in a static field. The one-argument constructor
    // ignores it.
    this( resolverClass != null? resolverClass :
	  (resolverClass = classForName( "oracle.jpub.javarefl.Resolver" )));
  }

/**
 * This constructor creates a new resolver that has no classes in it's dictionary.
 * The class argument is ignored.
 *
 * @param classArg
 */

  public Resolver( Class classArg )
  {
    m_classes= new Hashtable();
  }

  static Class classForName( String className )
  {
    try
    { return Class.forName( className );
    }
    catch(java.lang.ClassNotFoundException e)
    { throw new NoClassDefFoundError( e.getMessage() );
    }
  }

/**
 * This method gets a name of the class used and wraps the class in a JavaClass.
 * If the class is used first time it is registered.
 * 
 * @param s Class name
 */

  public JavaClass getClass( String s )
    throws ClassNotFoundException
  {

    if(( s == null) || ( s.length() == 0))
      return null;

    // A descriptor of the form "Lname;" is reduced to the bare name.
    if( s.charAt( s.length() - 1 ) == ';' && s.charAt( 0 ) == 'L' )
      s = s.substring( 1, s.length() - 1 );
    JavaClass javaClass = null;
    // Primitive types are built fresh on each call, from the keyword or its descriptor letter, and
    // are registered under that string.
    if( s.equals( "void" ))
    { javaClass = new JavaBaseClass( this, void.class );
    }
    else if( s.equals( "boolean" ) || s.equals( "Z" ))
    { javaClass = new JavaBaseClass( this, boolean.class );
    }
    else if( s.equals( "byte" ) || s.equals( "B" ))
    { javaClass = new JavaBaseClass( this, byte.class );
    }
    else if( s.equals( "short" ) || s.equals( "S" ))
    { javaClass = new JavaBaseClass( this, short.class );
    }
    else if( s.equals( "char" ) || s.equals( "C" ))
    { javaClass = new JavaBaseClass( this, char.class );
    }
    else if( s.equals( "int" ) || s.equals( "I" ))
    { javaClass = new JavaBaseClass( this, int.class );
    }
    else if( s.equals( "long" ) || s.equals( "J" ))
    { javaClass = new JavaBaseClass( this, long.class );
    }
    else if( s.equals( "float" ) || s.equals( "F" ))
    { javaClass = new JavaBaseClass( this, float.class );
    }
    else if( s.equals( "double" ) || s.equals( "D" ))
    { javaClass = new JavaBaseClass( this, double.class );
    }
    else
    {
      // Java array syntax becomes a descriptor prefix. For "int[][]" this gives "[[int".
      while( s != null && s.endsWith( "[]" ))
      { s = "[" + s.substring( 0, s.length() - 2 );
      }
      javaClass = (JavaClass) m_classes.get( s );
      if (javaClass == null)
      {
        String baseJavaName = s;

        // s is a jvm type descriptor.
        int lastOpenBracketIndex = s.lastIndexOf("[") + 1;
        // The count of "[" is the number of dimensions. The element type is resolved recursively
        // and then wrapped.
        if (lastOpenBracketIndex > 0)
        {
          baseJavaName = s.substring(lastOpenBracketIndex);
          javaClass = getClass( baseJavaName );
          javaClass = new JavaArrayClass( javaClass, lastOpenBracketIndex );
          m_classes.put( s, javaClass );
        }
        else
        { // Not an array:
            // Try looking for a class by the baseJavaName:
            javaClass = (JavaClass) m_classes.get(baseJavaName);
            if (javaClass == null)
            {// Must be loaded by name
              // Class.forName throws ClassNotFoundException for unknown names, and that exception
              // reaches the caller.
              Class baseClass = Class.forName(baseJavaName);
              javaClass = new JavaBaseClass( this, baseClass );
              m_classes.put( baseJavaName, javaClass);
            }
        }
      }
    }
    // This registers the result again under s. A null result is skipped.
    putClass(  s, javaClass );
    return javaClass;
  }

/**
 * This method gets a list of classes in this registry.
 *
 * @return JavaClass[] List of classes in registry.
 */

  public JavaClass[] getClassList() throws Exception
  {
    // Array entries are registered under their descriptor, and non-arrays under their name, so one
    // JavaClass can appear more than once.
    JavaClass[] cl = new JavaClass[m_classes.size()];

    Enumeration e = m_classes.elements();
    int i=0;
    while( e.hasMoreElements() )
    {
      cl[i++] = (JavaClass) e.nextElement();
    }
    return cl;
  }

/**
 * This method puts a class into a registry storage
 *
 * @param res Class to put into a registry storage
 */

  protected void putClass( String s, JavaClass res )
  { if (res != null)
    {
      m_classes.put( s, res );
    }
  }
}
