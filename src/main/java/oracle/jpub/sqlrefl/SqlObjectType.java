package oracle.jpub.sqlrefl;

import java.sql.SQLException;
import java.util.Vector;

import oracle.jpub.JPubException;
import oracle.jpub.publish.MethodFilter;
import oracle.jpub.publish.MethodSignatureFilter;

/**
 * A SQL object type: its own attributes and methods, and the supertype it inherits from.
 */
public class SqlObjectType extends SqlType
{
  /**
   * Empty rather than null, so a type built without fields or methods gives zero-length arrays.
   */
  private Field[] m_declaredFields = new Field[0];
  private Method[] m_methods = new Method[0];
  private String m_methodList;

  public SqlObjectType(SqlName name, Field[] fields, SqlReflector reflector)
  {
    super(name, oracle.jdbc.OracleTypes.STRUCT, false, null, reflector);
    if (fields != null)
      m_declaredFields = fields;
  }

  public void setFields(Field[] fields)
  {
    m_declaredFields = fields;
  }

  void setSupertype(SqlType supertype)
  {
    m_supertype = supertype;
  }

  void setModifiers(int modifiers)
  {
    m_modifiers = modifiers;
  }

  void setMethods(Method[] methods)
  {
    m_methods = methods;
  }

  /**
   * Keeps the methods that the type's own filter (from its intype entry) and every filter of
   * -filtermodes / -filtertypes accept.
   */
  void filterMethods(MethodFilter filter, MethodFilter[] filters)
  {
    // Only a signature filter sets the list; any other filter leaves the previous value.
    if (filter instanceof MethodSignatureFilter)
      m_methodList = ((MethodSignatureFilter) filter).getSignature();
    Vector kept = new Vector();
    for (int i = 0; i < m_methods.length; i++)
    {
      // A null filter accepts every method, and every filter of the array must accept it too;
      // checking stops at the first refusal.
      boolean ok = filter == null || filter.acceptMethod(m_methods[i], false);
      for (int j = 0; ok && filters != null && j < filters.length; j++)
        ok = filters[j].acceptMethod(m_methods[i], false);
      if (ok)
        kept.addElement(m_methods[i]);
    }
    // Kept methods stay in their original order.
    m_methods = new Method[kept.size()];
    kept.copyInto(m_methods);
  }

  /** The method list of the type's intype entry (the text inside its parentheses), or null. */
  public String getMethodList()
  {
    return m_methodList;
  }

  public Field[] getFields(boolean publishedOnly) throws SQLException, JPubException
  {
    if (m_supertype == null)
      return m_declaredFields;
    // Supertype attributes come first: a supertype with 2 and a subtype declaring 1 give 3, with
    // the declared one at index 2.
    Field[] inherited = m_supertype.getFields(publishedOnly);
    Field[] all = new Field[inherited.length + m_declaredFields.length];
    System.arraycopy(inherited, 0, all, 0, inherited.length);
    System.arraycopy(m_declaredFields, 0, all, inherited.length, m_declaredFields.length);
    return all;
  }

  public Field[] getDeclaredFields(boolean publishedOnly)
  {
    return m_declaredFields;
  }

  public Method[] getDeclaredMethods()
  {
    return m_methods;
  }

  public boolean isStruct()
  {
    return true;
  }

  public boolean isPrimitive()
  {
    return false;
  }
}
