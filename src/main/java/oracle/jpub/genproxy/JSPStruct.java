package oracle.jpub.genproxy;

import java.sql.SQLException;
import java.util.Hashtable;

import oracle.jpub.sqlrefl.Field;
import oracle.jpub.sqlrefl.SqlName;
import oracle.jpub.sqlrefl.SqlObjectType;
import oracle.jpub.sqlrefl.SqlReflector;
import oracle.jpub.util.Orderable;
import oracle.jpub.util.Util;

/**
 *  Base class for Java classes that are mapped to SQL object types,
 *  with one SQL attribute per Java attribute.
 */
public abstract class JSPStruct extends JSPClass
{
    /*
     * Prefix for the generated object type names
     */
    public static String OBJ_PREFIX = "OBJ_";

    protected JSPClass m_attrTypes[];
    protected String m_attrNames[];
    protected SqlReflector m_reflector;
    /**
     * Keys are Integer attribute indexes; only indexes marked as REF are stored, all others read
     * as false.
     */
    protected Hashtable m_isRefAttr = new Hashtable();

    /**
     * Create a new JSPStruct object with the given attributes
     */
    JSPStruct(String javaName, SqlReflector reflector,
              String[] attrNames, JSPClass[] attrTypes  )
        throws SQLException
      {
        super (javaName,/* m_sqlType = */ null);
        if(Util.DEBUG()) Util.DEBUG("jspstruct.new: "+javaName +", "+ hashCode());

        m_reflector = reflector;

        setAttrNames (attrNames);
        setAttrTypes (attrTypes);

        String pakkage = null;
        // Example: class a.b.Point gives the candidate name OBJ_Point before determineSqlName
        // resolves it.
        String sqlNameString = SqlName.determineSqlName
          ( pakkage, new String[]{OBJ_PREFIX + Util.getClassName(m_javaName)}, null,
            new boolean[1], m_reflector);


        /*
         * The SqlType is only created when attribute names are given
         */
        if ( m_attrNames != null )
          {
          /* Create the SqlType, now that all required information
           * is defined.
           */

          Field[] fields = makeFields(m_attrNames, m_attrTypes);

          SqlName sqlName =
              new SqlName (null, sqlNameString, false, m_reflector);

          /*
           * Set the Java name to be the same as the Java class
           */
          String javaNameNoPkg = m_javaName;

          // Only the part after the last dot is kept: a.b.Point becomes Point.
          if (javaNameNoPkg.indexOf(".") > -1)
            javaNameNoPkg = javaNameNoPkg.substring(javaNameNoPkg.lastIndexOf(".")+1);

            sqlName.setLangName( null, null, null, javaNameNoPkg, null, null, null, null, false);

            m_sqlType = new SqlObjectType ( sqlName, fields, m_reflector );
          }
      }

    /*
     * Building the constructor function from the java class
     */
    abstract String constructor (String callerType);

  /**
   *  Dependency check for the JSPStruct class
   */
  public boolean dependsOn ( Orderable clss, Hashtable checked )
    {
    boolean dep = false;
    JSPClass cls = (JSPClass ) clss;
    if ( cls == null )
      dep = false;
    else
      if ( !equals (cls) )
        {
        /* Skip dependency relations that were already checked
           to avoid endless recursivity
         */
        for (int i = 0; i < m_attrTypes.length; i++)
          if ( checked.get (m_attrTypes[i]) == null )
            {
              // Each attribute type is marked before recursing, so shared or cyclic types are
              // visited only once per check.
              checked.put (m_attrTypes[i],Boolean.TRUE);
              if ( m_attrTypes[i].dependsOn (cls, checked) )
                dep = true;
            }
        }
    else
      dep = true;

     if (Util.DEBUG()) Util.DEBUG("jspstruct.depends.on: "+ dep +
                       "-" +getJavaName() + ", " + cls.getJavaName()
                     );

    return dep;
    }

  void generate (JSPWriterContext context)
        throws SQLException
    {
        // Generate SQL dependencies for this object 
         
        super.generate (context);

        // Generate incomplete declarations for the types that this type depends on
          for (int i=0; (m_attrTypes != null && i < m_attrTypes.length); i++ )
        {
          /*
          * If it is not declared yet or not declared incomplete yet, declare it incomplete
          */
         
        if (!context.isDeclared(m_attrTypes[i]) && !context.isDeclaredIncomplete(m_attrTypes[i]))
            {
             context.appendSqlDecl ("-- Create incomplete SQL type for "
                                         +m_attrTypes[i].getJavaName()+"\n");
                context.appendSqlDecl ("CREATE OR REPLACE TYPE "
                                         +m_attrTypes[i].getSqlTypeName() +";\n");
                context.appendSqlDecl ("/\n");
               context.appendSqlDecl ("show errors\n");
               context .setDeclaredIncomplete (m_attrTypes[i]);
           }  
        }

         // Generate the SQL type

         context.appendSqlDecl ("-- Create SQL type for "+m_javaName+"\n");
        context.appendSqlDecl ("CREATE OR REPLACE TYPE "+getSqlTypeName()+
                                " AS OBJECT (");
        for( int i=0 ; (m_attrTypes != null && i < m_attrTypes.length) ; i++ )
        {
            if (i>0)
                     context.appendSqlDecl (", ");
            
            // Column names get a trailing underscore, so attribute "x" becomes column x_.
            String colName = m_attrNames[i];
             // An attribute whose type is not fully declared yet must be stored as a REF; the
             // index is remembered so access code treats it as a reference.
             if ( ! context.isDeclared ( m_attrTypes[i] ) )
                {
                  context.appendSqlDecl  ( "\n" + colName +"_ REF "
                               +context.getOptions().printTypeWithLength(m_attrTypes[i].getSqlTypeName()));
                    if (Util.DEBUG()) Util.DEBUG ("jspstruct.set.ref.attr."+ i+": " +
                                      this.getClass().getName()+", "+ hashCode());
                    // REF marks accumulate across calls and are never cleared.
                    setRefAttr (i);
                }
            else
                {
                context.appendSqlDecl  ( "\n" + colName +"_ "
                            +context.getOptions().printTypeWithLength(m_attrTypes[i].getSqlTypeName()));
                }
            
            }
        
          context.appendSqlDecl ("); \n");


         context.appendSqlDecl ("/\n");
         context.appendSqlDecl ("show errors\n");
        /* Generate DROP data structures  */
        
        context.appendSqlDrop ("DROP TYPE " + getSqlTypeName() +" FORCE;"+"\n");
     }


    String[] getAttrNames()
    {
        return m_attrNames;
    }

    JSPClass[] getAttrTypes()
    {
        return m_attrTypes;
    }
    
    /* Structs are always mapped to oracle.sql.STRUCT
     */
    String getOSType ()
        {
    	return "oracle.sql.STRUCT";
	}

    /* Subclasses define how an attribute is read
     */
    abstract String getter ( String caller, int i );

    /* Structs are not treated as builtin types
     */
    boolean isBuiltin()
    {
        return false;
    }

    /**
     * Tells whether an attribute is a REF rather than an embedded struct.
     */
    boolean isRefAttr ( int i )
      {
        boolean is = false;
        // The Hashtable is read twice; both reads use equal Integer keys.
        if( m_isRefAttr.get (new Integer ( i ))!= null)
          is = ((Boolean)m_isRefAttr.get (new Integer ( i ))).booleanValue();

        if (Util.DEBUG()) Util.DEBUG("jspstruct.is.ref.attr: " +
                          i +", "+ hashCode()+", "+ is);
        return is;
      }

    /**
     *  Convenience routine making the Field[] to initialize
     *  the SqlType; also stores the attribute names and types
     */
    private Field[] makeFields( String[] attrNames, JSPClass[] attrTypes)
    {
        // Replaces the stored attribute names and types as well as building the fields, so
        // setFields also changes what generate emits.
        m_attrNames = attrNames;
        m_attrTypes = attrTypes;

        Field[] fields =  new Field [attrNames.length];
        for(int i=0; i<attrNames.length; i++ )
        {
            fields[i] = new Field(attrNames[i], attrTypes[i].getSqlType(),
				  0, 0, 0, m_reflector);
            if (Util.DEBUG()) Util.DEBUG ("jspstruct.field."+ i +":" + attrNames[i] + "," +
                              attrTypes[i].getSqlType ());

        }
        return fields;
    }

    void setAttrNames(String[] attrNames)
    {
        m_attrNames = attrNames;
    }

    void setAttrTypes(JSPClass[] attrTypes)
    {
        m_attrTypes = attrTypes;
    }

    void setFields( String[] attrNames, JSPClass[] attrTypes)
    {
      ((SqlObjectType)m_sqlType).setFields ( makeFields(attrNames, attrTypes));
    }

    /**
     * Record the information that a certain attribute
     * is a REF, and not an embedded STRUCT.
     */
    void     setRefAttr ( int i )
      {
        if (Util.DEBUG()) Util.DEBUG ("jspstruct.set.ref.attr: " + i +", "+ hashCode ());
        m_isRefAttr.put (new Integer (i),Boolean.TRUE);
      }

    /*
     * Subclasses define how an attribute is set
     */
    abstract String setter (String callerType, String caller,
                            int i, String value);

}
