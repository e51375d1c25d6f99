/*
 * Presents an array of a base class with a given number of dimensions as a JavaClass. Names are
 * the base names with one "[]" per dimension, and modifiers, interface status and serializability
 * come from the base. The array reports no methods, constructors or interfaces, and
 * java.lang.Object as its superclass. unwrap and wrap emit Java source that converts arrays
 * element by element, with one nested loop per dimension.
 */
package oracle.jpub.javarefl;

public class JavaArrayClass implements JavaClass
{
  private JavaBaseClass m_base;
  private int           m_dim;
  
  /**
   * The base must be a JavaBaseClass, or the cast throws ClassCastException.
   */
  JavaArrayClass(JavaClass base, int dim)
  {
    m_base = (JavaBaseClass)base;
    m_dim  = dim;
  }
  
  public JavaBaseClass getBase()
  {
    return m_base;
  }

  /**
   * For dim 2 this yields "[][]"; for 0, the empty string.
   */
  private String getBrackets(int dim)
  {
    String brackets = "";
    for (int i=0; i<dim; i++)
      brackets += "[]";
    return brackets;
  }
            

  public JavaMethod[] getDeclaredConstructors()
  {
    return new JavaMethod[0];
  }
  
  public JavaMethod[] getDeclaredMethods()
  {
    return new JavaMethod[0];
  }

  public String[] getInterfaces()      
  {
    return new String[0];
  }

  public int getModifiers() 
  {
    return m_base.getModifiers();
  }
  
  public String getName()
  {
    return m_base.getName()+getBrackets(m_dim);
  }
  
  public JavaClass getSuperJavaClass()
  {
    return null;
  }
  
  public String getSuperclass()
  {
    return "java.lang.Object";
  }

  public String getTargetInterface()
  {
    return m_base.getTargetInterface()+getBrackets(m_dim);
  }
  
  public String getTargetName(String pkg)
  {
    return m_base.getTargetName(pkg)+getBrackets(m_dim);
  }
  
  public boolean isInterface()
  {
    return m_base.isInterface();
  }
  
  public boolean isSerializable()
  {
    return m_base.isSerializable();
  }
  
  public void setTargetInterface(String n)
  {
  }
  
  public void setTargetName(String n)
  {
  }



  /**
   * Declares the variable as null, then emits the conversion: with one dimension, base p.T, name a
   * and wrapper w, this gives a = new p.T[w.length]; then a loop over a_1 whose body is a[a_1] =
   * w[a_1].m_instance;.
   */
  public String unwrap(String prefix, String name, String wrapperName)
  {
    return prefix+getName()+" "+name+" = null; \n"+unwrap(prefix, name, wrapperName, m_dim);
  }

  /** The loop variable of a dimension: the expression's name without its indexes, and dim. */
  private static String loopName(String expr, int dim)
  {
    // For "a[a_2]" at dim 1 this gives "a_1", so each nesting level gets its own index name.
    int bracket = expr.indexOf('[');
    return (bracket < 0 ? expr : expr.substring(0, bracket)) + "_" + dim;
  }

  private String unwrap(String prefix, String name, String wrapperName, int dim)
  {
    String text = "";

    if (dim == 0)
    {
      text += prefix + name+" = " + wrapperName+ "."+ "m_instance"+";\n";
    }
    else
    {
      String idx = loopName(name, dim);
      // The outer size comes from the wrapper array and inner dimensions are left open, e.g. "new
      // p.T[w.length][]" for two dimensions.
      text += prefix + name + " = new "+m_base.getName()+"["+wrapperName+".length]"+getBrackets(dim-1)+";\n";
      text += prefix + "for (int "+idx + "=0; " + idx + "<"+wrapperName+".length; "+idx+"++)\n";
      text += prefix + "{\n";
      text += unwrap(prefix + "  ", name+"["+idx+"]", wrapperName+"["+idx+"]", dim-1)+"\n";
      text += prefix + "}\n";
    }
    return text;
  }

  private String wrap(String prefix, String name, String wrapperName, int dim, String pkg)
  {
    String text = "";

    // At the element level the base class writes the conversion; above it, arrays are created with
    // the target name for pkg and the loops run over the source array.
    if (dim == 0)
    {
      text += m_base.wrap( prefix, name, wrapperName, pkg );
    }
    else
    {
      String idx = loopName(wrapperName, dim);
      text += prefix + wrapperName + " = new "+m_base.getTargetName(pkg)+"["+name+".length]"+getBrackets(dim-1)+";\n";
      text += prefix + "for (int "+idx + "=0; " + idx + "<"+name+".length; "+idx+"++)\n";
      text += prefix + "{\n";
      text += wrap(prefix + "  ", name+"["+idx+"]", wrapperName+"["+idx+"]", dim-1, pkg)+"\n";
      text += prefix + "}\n";
    }
    return text;
  }

  public String wrap(String prefix,String name,String wrapperName,String pkg)
  {
    return wrap(prefix, name, wrapperName, m_dim, pkg);
  }
}
