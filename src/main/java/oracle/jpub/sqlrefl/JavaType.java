package oracle.jpub.sqlrefl;

/**
 * A Java class used as a type, such as a bean generated for the OUT arguments of a method.
 */
public class JavaType extends Type
{
  private Field[] m_fields;
  private Method[] m_methods;

  public JavaType(JavaName name, int typecode, Field[] fields, Method[] methods,
                  SqlReflector reflector)
  {
    super(name, typecode, reflector);
    // Null arrays become empty ones, so getFields and getDeclaredMethods never return null.
    m_fields = fields == null ? new Field[0] : fields;
    m_methods = methods == null ? new Method[0] : methods;
  }

  public JavaName getJavaName()
  {
    return (JavaName) m_name;
  }

  public String getName()
  {
    return getJavaName().toString();
  }

  public Field[] getFields(boolean publishedOnly)
  {
    // publishedOnly has no effect here; every field is returned.
    return m_fields;
  }

  public Method[] getDeclaredMethods()
  {
    return m_methods;
  }
}
