package oracle.jpub.publish;

import java.sql.SQLException;

import oracle.jpub.JPubException;
import oracle.jpub.Options;
import oracle.jpub.sqlrefl.Accessor;
import oracle.jpub.sqlrefl.Field;
import oracle.jpub.sqlrefl.Name;
import oracle.jpub.sqlrefl.Type;
import oracle.jpub.util.Util;

/**
 *
 * Class for clarifying the writer types
 */

public abstract class Writer
{

 // type to use in generating class
  protected Type       m_type;

 // name to use in generating class
  protected Name       m_name;


  /** The sql type information this is based on. def. in constructors */
  Field[] m_atts;
  /**
   * Same field list as m_atts but restricted to published fields; inherited fields come first, so
   * the first m_inheritedFieldCount entries belong to supertypes.
   */
  Field[] m_attsPublishedOnly;
  int m_inheritedFieldCount;
  /** Number of inherited entries at the head of m_atts, published or not. */
  int m_inheritedAllFieldCount;


  // the methods
  protected String     m_methodDeclarations      = "";
  protected String     m_userMethodDeclarations  = "";

  protected String     m_methodDeclarationsSig     = "";
  protected String     m_userMethodDeclarationsSig = "";

  // the type name to generate
  protected String     m_generateType        = null;
  protected InterfaceWriter m_interfaceWriter = null;
  protected Options    m_options             = null;

  protected ConnectionWriter m_connectionWriter = null;

  protected      Accessor[]    m_accs;

  public Writer(Type type, ConnectionWriter connWriter, Options options)
    throws SQLException, JPubException
  {
      m_attsPublishedOnly = type.getFields(true);
      m_atts = type.getFields(false);

      // Inherited count is computed from the published lists only, yet getDeclaredFields also uses
      // it to skip the head of m_atts. Example: 5 published fields with 2 declared gives 3
      // inherited.
      m_inheritedFieldCount =
        m_attsPublishedOnly.length - (type.getDeclaredFields(true)).length;
      m_inheritedAllFieldCount =
        m_atts.length - (type.getDeclaredFields(false)).length;

      m_name = type.getNameObject();
      m_type = type;
      // One accessor slot per published field declared directly on this type; with 5 published and
      // 3 inherited there are 2 slots. Subclasses are expected to fill every slot before any
      // declaration is written, since the attribute methods dereference each entry.
      m_accs = new Accessor[m_attsPublishedOnly.length-m_inheritedFieldCount];
      m_options = options ;
      m_connectionWriter = connWriter;
  }


  /**
   *
   * Returns the Java declarations corresponding to the user attributes.
   *
   */
  public String getAttributeDeclarations(boolean signatureOnly)
  {
    // Each accessor declaration is prefixed with a newline so consecutive declarations land on
    // separate lines; an empty m_accs yields the concatenation of no strings.
    String[] temp = new String[m_accs.length];
    for (int i = 0; i < m_accs.length; i++)
      temp[i] = (new StringBuffer("\n")).append(m_accs[i].getDeclaration(signatureOnly)).toString();
    return Util.concat(temp);
  }


 /**
  *
  * Returns the declarations for serialization
  */
  public String getAttributeSerialization()
  {
      return "";
  } //getAttributeSerialization


 /**
  *
  * Returns the declarations for the toString that overrides Object's
  */
  public String getAttributeToString()
  {
      return "";
  } //getAttributeToString


 /**
  *
  * Returns an array containig only directly declared fields
  *
  */
  public Field[] getDeclaredFields(boolean publishedOnly)
  {
    Field[] declaredFields;
    // With no inherited fields the stored array itself is returned, not a copy, so callers share
    // it with this writer.
    if ((publishedOnly ? m_inheritedFieldCount : m_inheritedAllFieldCount) == 0)
    {
      declaredFields = publishedOnly ? m_attsPublishedOnly : m_atts;
      return declaredFields;

    }
    if(!publishedOnly)
    {
      // Declared fields follow the inherited ones, so copying starts at index
      // m_inheritedAllFieldCount; with 7 fields and 3 inherited this copies indexes 3 to 6.
      declaredFields = new Field[m_atts.length - m_inheritedAllFieldCount];
      for (int i = 0; i < declaredFields.length; i++)
      {
        declaredFields[i] = m_atts[i+m_inheritedAllFieldCount];
      }
      return declaredFields;
    }


    declaredFields =
      new Field[m_attsPublishedOnly.length - m_inheritedFieldCount];
    for (int i = 0; i < declaredFields.length; i++)
    {
      declaredFields[i] = m_attsPublishedOnly[i+m_inheritedFieldCount];
    }
    return declaredFields;
  }

  /**
   *
   * Returns an array containing all the attributes, including the inherited ones.
   *
   */
  public Field[] getFields(boolean publishedOnly)
  {
    return publishedOnly ? m_attsPublishedOnly : m_atts;
  }

  /**
   * Used to get the name of the generated class.
   */
  public String getGenerateName()
  {
    // An explicitly set generate type takes precedence over the name derived from the SQL type;
    // null results only when neither is available.
    if (m_generateType != null)
      return m_generateType;
    if (m_name != null)
      return m_name.getDeclClass();
    return null;
  }

  /**
   * Get the imports for this class.
   */
  protected String getImports()
  {
    return
    (new StringBuffer("import java.sql.SQLException;\n"))
    .append("import java.sql.Connection;\n")
    .append(m_interfaceWriter == null?"":m_interfaceWriter.getImportsForInterface())
    .toString();
  }

  public InterfaceWriter getInterfaceWriter()
  {
    return m_interfaceWriter;
  }

  public String getMethodDeclarations(boolean signatureOnly)
  {
    if(signatureOnly)
      return m_methodDeclarationsSig;
    else
      return m_methodDeclarations;
  }

  /**
   * Get the prolog for the class
   */
  String getProlog() throws java.sql.SQLException, JPubException
  {
    return "";
  }

  /**
   *
   * Used to get the declaration for a subtype of an abstract datatype; a default implementation
   * is returned, but this can be overridden
   *
   */
   protected String getSupertypeDeclaration() throws JPubException, SQLException
   {
    return "";
   }

  /**
   * Get the declaration for the class that wraps accesses to databases for
   * this database type.
   */
  String getPublicClass() throws java.sql.SQLException, JPubException
  {
    // The declared interface, when present, is handed to the interface writer so the generated
    // class can implement it.
    String declItfclause = (m_name.hasDeclItf()) ? m_name.getDeclItf() : "";

    return
     (new StringBuffer()).append("\npublic class ")
        .append(getGenerateName())
        .append(getSupertypeDeclaration())
        .append((m_interfaceWriter == null)?"\n":
                          m_interfaceWriter.getImplementsExtends(declItfclause))
        .append("{\n")
        .toString();
  }

  /**
   * Get the declaration of the generated interface
   */
  String getPublicItf() throws java.sql.SQLException, JPubException
  {
    if (!m_name.hasDeclItf())
    {
      return "";
    }
    return
    (new StringBuffer()).append("\npublic interface ")
        .append(m_name.getDeclItf())
        .append("{\n")
        .toString();
  }

  /**
   * Get the use class Declaration
   */
  String getPublicUserClass() throws java.sql.SQLException, JPubException
  {
    String useName = m_name.getUseClass();

    // The superclass is qualified with its package only when the user class lives in a different,
    // non-empty package. getUsePackage() is dereferenced first, so it must not be null.
    String generateQualified =
    (new StringBuffer()).append(
                                 (m_name.getUsePackage().equals(m_name.getDeclPackage()) ||
                                  m_name.getDeclPackage() == null                        ||
                                  m_name.getDeclPackage().equals(""))?"":
                                  ((new StringBuffer(m_name.getDeclPackage())).append(".").toString())
                               )
                        .append(getGenerateName())
                        .toString();

    String useItfclause = (m_name.hasUseItf()) ? m_name.getUseItf() : "";
    // An interface configured for the subclass style is appended after any user interface,
    // separated by a comma, so both end up in one implements list.
    if (StyleMap.JDBC_TO_SUBCLASS().getSubclassInterface(this) != null &&
       StyleMap.JDBC_TO_SUBCLASS().getSubclassInterface(this).length() > 0)
    {
      if (useItfclause.equals(""))
      {
        useItfclause = StyleMap.JDBC_TO_SUBCLASS().getSubclassInterface(this);
      }
      else
      {
        useItfclause = (new StringBuffer(useItfclause )).append(", ")
          .append(StyleMap.JDBC_TO_SUBCLASS().getSubclassInterface(this))
          .toString();
      }
    }


    // Package and statement wrappers get the web-service lifecycle interface when connection scope
    // is stateful, so their per-instance connection state can be managed by the container.
    if (m_options.isConnScopeStateful()&& ((this instanceof SqlPackageWriter) || 
                                          (this instanceof SqlStmtWriter)))
    {
      if (useItfclause.equals(""))
      {
        useItfclause = "javax.xml.rpc.server.ServiceLifecycle";
      }
      else
      {
        useItfclause = (new StringBuffer(useItfclause )).append(", javax.xml.rpc.server.ServiceLifecycle")
         .toString();
      }
    }

    // Without an interface writer the implements clause is built here; otherwise the interface
    // writer receives the accumulated list and produces the clause.
    return
    (new StringBuffer()).append("\npublic class ").append(useName).append(" extends ")
                  .append(generateQualified)
                  .append((m_interfaceWriter == null)?
                              (useItfclause.equals("") ? "\n" :
                                  " implements " +  useItfclause + "\n"):
                                   m_interfaceWriter.getImplementsExtends(useItfclause)
                         )
                  .append("{\n")
                  .toString();
  }

  /**
   * Get the use interface Declaration
   */
  String getPublicUserItf() throws java.sql.SQLException, JPubException
  {
    // No user interface means no interface body at all; callers still append imports, members and
    // a closing brace around this.
    if (!m_name.hasUseItf())
    {
      return "";
    }
    String extds = "";
    if (StyleMap.JDBC_TO_SUBCLASS().getSubclassInterface(this) != null &&
       StyleMap.JDBC_TO_SUBCLASS().getSubclassInterface(this).length() > 0)
    {
      // The subclass-style interface becomes the supertype of the generated user interface,
      // mirroring the implements clause of the user class.
      extds = (new StringBuffer("extends "))
        .append(StyleMap.JDBC_TO_SUBCLASS().getSubclassInterface(this))
        .toString();
    }
    
    return
    (new StringBuffer())
    .append("\npublic interface ")
    .append(m_name.getUseItf())
            .append(" ")
            .append(extds)
            .append("{\n")
            .toString();
  }

 /**
  *
  * Return the user name that should be used when refering to this entity
  *
  */
  public String getUseName()
  {
    String un = null;
    if(m_name != null)
    {
      un = m_name.getUseClass();
    }
    // Falls back to the generated class name when no distinct user class is configured.
    if(un == null)
    {
      un = getGenerateName();
    }
    return un;
  }

  /**
   * Used to get the prolog for the user subclass
   */
  String getUseProlog() throws java.sql.SQLException, JPubException
  {
    return "";
  }

    /**
   * Used to get the definitions of static variables for the user subclass
   */
  String getUseStatic() throws java.sql.SQLException, JPubException
  {
  return "";
  }



    /**
   * Returns the access methods for user attributes
   */
  public String getUserAttributeDeclarations(boolean signatureOnly)
  {
    // One extra slot holds a trailing blank line, so the result is never empty even with no
    // accessors; writeUserDeclaration trims before testing for emptiness for this reason.
    String[] temp = new String[m_accs.length+1];

    for (int i = 0; i < m_accs.length; i++)
    {
      temp[i] = (new StringBuffer("\n"))
        .append(m_accs[i].getDeclaration2(signatureOnly))
        .toString();
    }
    temp[m_accs.length] = "\n\n";
    return Util.concat(temp);
  }

 /**
   * Used to get user constructors
   */
   String getUserConstructors() throws java.sql.SQLException, JPubException
  {
    return "";
  }

  public String getUserMethodDeclarations(boolean signatureOnly)
  {
    if(signatureOnly)
      return m_userMethodDeclarationsSig;
    else
      return m_userMethodDeclarations;
  }

  public String writeDeclaration() throws java.sql.SQLException, JPubException
  {
    // Order here is the layout of the generated source: imports, class header, prolog,
    // serialization, fields, toString, methods and the closing brace.
    return
    (new StringBuffer(getImports()))
            .append(getPublicClass())
            .append(getProlog())
            .append(getAttributeSerialization())
            .append(getAttributeDeclarations(false))
            .append(getAttributeToString())
            .append(getMethodDeclarations(false))
            .append("}\n")
            .toString();
  }

  public String writeItfDeclaration() throws java.sql.SQLException, JPubException
  {
    return
    (new StringBuffer(getImports()))
      .append(getPublicItf())
      .append(getAttributeDeclarations(true))
      .append(getMethodDeclarations(true))
      .append("}\n")
      .toString();
  }

  public String writeUserDeclaration() throws java.sql.SQLException, JPubException
  {
    String um = getUserMethodDeclarations(false);
    String ua = getUserAttributeDeclarations(false);

    return
    (new StringBuffer(getImports()))
            .append(getPublicUserClass())
            .append(getUseStatic())
            .append(getUseProlog())
            .append(getUserConstructors())
              .append(((ua.trim().equals(""))?"":
                       (new StringBuffer("  /* superclass accessors */\n"))
                                                .append(ua).toString()))
            .append((um.equals(""))?"":"  /* superclass methods */\n")
            .append(um)
            .append("}\n")
            .toString();
  }

  public String writeUserItfDeclaration() throws java.sql.SQLException, JPubException
  {
    return
    (new StringBuffer(getImports()))
            .append(getPublicUserItf())
            .append(getUserAttributeDeclarations(true))
            .append(getUserMethodDeclarations(true))
            .append("}\n")
            .toString();
  }
}
