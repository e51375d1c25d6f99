package oracle.jpub.sqlrefl;

import java.sql.SQLException;

import oracle.jpub.JPubException;
import oracle.jpub.Options;

/**
 * The generated code of one attribute: getter and setter of the generated class, the overrides
 * of the user subclass, and the serialization lines. Each subclass makes its kind of code through
 * newAccessor; setAccessors makes one accessor per attribute.
 */
public abstract class Accessor
{
  protected Options m_options;
  private String m_javaType;
  /**
   * The string parts default to "", so the prototype returns empty code rather than null; the
   * signature arrays stay null.
   */
  private String m_decl = "";
  private String m_declSig = "";
  private String[][] m_declSigArr;
  private String m_subclassDecl = "";
  private String m_subclassDeclSig = "";
  private String[][] m_subclassDeclSigArr;
  private String m_subclassDeclHelper = "";
  private String m_writeDecl = "";
  private String m_readDecl = "";
  private String m_connectDecl = "";
  private int m_index;

  /** A prototype, used only to make the accessors of the attributes. */
  public Accessor(Options options)
  {
    // Only the options are kept; every generated part is empty.
    m_options = options;
  }

  public Accessor(String javaType, String decl, String declSig, String[][] declSigArr,
                  String subclassDecl, String subclassDeclSig, String[][] subclassDeclSigArr,
                  String subclassDeclHelper, Options options)
  {
    // This variant has no serialization code, so the write, read and connect parts are "".
    this(javaType, decl, declSig, declSigArr, subclassDecl, subclassDeclSig, subclassDeclSigArr,
         "", "", "", subclassDeclHelper, options);
  }

  public Accessor(String javaType, String decl, String declSig, String[][] declSigArr,
                  String subclassDecl, String subclassDeclSig, String[][] subclassDeclSigArr,
                  String writeDecl, String readDecl, String connectDecl,
                  String subclassDeclHelper, Options options)
  {
    m_javaType = javaType;
    m_decl = decl;
    m_declSig = declSig;
    m_declSigArr = declSigArr;
    m_subclassDecl = subclassDecl;
    m_subclassDeclSig = subclassDeclSig;
    m_subclassDeclSigArr = subclassDeclSigArr;
    m_subclassDeclHelper = subclassDeclHelper;
    m_writeDecl = writeDecl;
    m_readDecl = readDecl;
    m_connectDecl = connectDecl;
    m_options = options;
  }

  /**
   * Makes the accessor of one attribute: javaType is its Java type, typecode its Java type code
   * (Map.getJavaTypecode), javaName the member name, javaName2 the name as a method suffix,
   * index its position among all attributes of the type, inherited ones included.
   */
  protected abstract Accessor newAccessor(String javaType, int typecode, String javaName,
                                          String javaName2, int mapping, int index,
                                          String renameJavaMethodPrefix, Options options);

  /**
   * Fills out[i] with the accessor of fields[i]; the first field is attribute number
   * inheritedCount of the type.
   */
  public void setAccessors(Map map, Field[] fields, Accessor[] out, int inheritedCount,
                           Name name, Options options) throws SQLException, JPubException
  {
    // The loop stops at the shorter of fields and out, and any remaining out slots are left
    // untouched.
    for (int i = 0; i < fields.length && i < out.length; i++)
    {
      Type type = fields[i].getType();
      // For example, with 3 inherited attributes fields[0] gets index 3 and fields[2] gets index
      // 5.
      int index = inheritedCount + i;
      out[i] = newAccessor(map.writeTypeName(type), map.getJavaTypecode(type.getJdbcTypecode()),
                           map.getMemberName(fields[i].getName()),
                           map.getMemberNameAsSuffix(fields[i].getName()), map.getMapping(),
                           index, name.renameJavaMethodPrefix(), options);
      // No constructor sets m_index; it is set only here, so an accessor made any other way
      // reports index 0.
      out[i].m_index = index;
    }
  }

  public String getDeclaration(boolean signatureOnly)
  {
    // signatureOnly selects the declarations without bodies.
    return signatureOnly ? m_declSig : m_decl;
  }

  /** The getter and setter of the user subclass. */
  public String getDeclaration2(boolean signatureOnly)
  {
    return signatureOnly ? m_subclassDeclSig : m_subclassDecl;
  }

  public String[][] getDeclarationSigArr()
  {
    return m_declSigArr;
  }

  public String[][] getDeclarationSig2Arr()
  {
    return m_subclassDeclSigArr;
  }

  public String getUserSetterHelper()
  {
    return m_subclassDeclHelper;
  }

  public String getWriteDecl()
  {
    return m_writeDecl;
  }

  public String getReadDecl()
  {
    return m_readDecl;
  }

  public String getConnectDecl()
  {
    return m_connectDecl;
  }

  public int getIndex()
  {
    return m_index;
  }

  public String getJavaTypeName()
  {
    return m_javaType;
  }
}
