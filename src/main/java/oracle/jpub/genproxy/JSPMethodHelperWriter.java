package oracle.jpub.genproxy;

/**
 * The helpers JSPMethodWriter writes with: indentation of the generated statements, the names of
 * the generated methods that map a value between its Java class and the SQL form it travels in
 * (written by PlsqlProxy), and the PL/SQL name of a published method.
 */
public class JSPMethodHelperWriter
{
  protected JSPWriterContext m_context;

  public JSPMethodHelperWriter(JSPWriterContext context)
  {
    m_context = context;
  }

  /** Indentation of a statement in a generated method body, indent levels deeper. */
  public String pre(int indent)
  {
    // The base is six spaces plus two per level, so pre(2) gives ten spaces.
    StringBuffer sb = new StringBuffer("      ");
    for (int i = 0; i < indent; i++)
      sb.append("  ");
    return sb.toString();
  }

  /** Name of the generated method turning the SQL form of jspt into its Java class. */
  public String getOSParamInMappingName(JSPClass jspt)
  {
    return "_toJava_" + helperName(jspt);
  }

  /** Name of the generated method turning a value of jspt's Java class into its SQL form. */
  public String getOSParamOutMappingName(JSPClass jspt)
  {
    return "_toSql_" + helperName(jspt);
  }

  /** The Java class name as an identifier: "a.b.Bean[]" gives "a_b_BeanArray". */
  static String helperName(JSPClass jspt)
  {
    String name = jspt.getJavaName();
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < name.length(); i++)
    {
      char c = name.charAt(i);
      // "[]" is consumed as one unit, and i++ skips its ']'. "int[][]" gives "intArrayArray".
      if (name.startsWith("[]", i))
      {
        sb.append("Array");
        i++;
      }
      else
        sb.append(Character.isJavaIdentifierPart(c) ? c : '_');
    }
    return sb.toString();
  }

  /**
   * The PL/SQL name of a method: its Java name, with a number appended when the same name was
   * already given to a method with the same PL/SQL argument types (sqlSig, "NUMBER:VARCHAR2:"),
   * which PL/SQL cannot tell apart. PL/SQL names ignore case.
   */
  public String getPlsqlMethodName(String methodName, String sqlSig)
  {
    String name = methodName;
    int postfix = 0;
    // The key is upper-cased so names differing only in case clash. Numbering starts at 0: a
    // second "foo" with the same sqlSig becomes "foo0", a third "foo1".
    while (m_context.getMethodSig(name.toUpperCase() + ":" + sqlSig) != null)
      name = methodName + postfix++;
    // The name chosen is recorded under its own key, so later methods avoid it too.
    m_context.putMethodSig(name.toUpperCase() + ":" + sqlSig, name);
    return name;
  }
}
