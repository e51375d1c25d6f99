package oracle.jpub.genproxy;

import java.sql.SQLException;
import java.util.Hashtable;

import oracle.jpub.sqlrefl.SqlCollectionType;
import oracle.jpub.sqlrefl.SqlName;
import oracle.jpub.sqlrefl.SqlReflector;
import oracle.jpub.util.Orderable;
import oracle.jpub.util.Util;

/**
 *  Java class for generating SQL collection types
 *  for the element type it holds
 */

public class JSPArray extends JSPClass
{
    JSPClass m_elem;
    private SqlReflector m_reflector;

    /*
     * Prefix for the generated collection type names
     */
    private static String TBL_PREFIX = "TBL_";
    private boolean m_isRefElem = false;

    /**
     * Create a new JSPArray object with <VAR>javaName</VAR> as
     * its full Java class name
     */
    JSPArray( String javaName, JSPClass elem, JSPWriterContext context )
        throws SQLException
    {
        super 
        (javaName, /* m_sqlType */ null);
        m_reflector = context.getReflector ( );

        m_elem = elem;

        if (Util.DEBUG()) Util.DEBUG(

        "jsp.array: "
          + "context=" + context
          + " javaName=" + javaName
          + " m_elem=" + m_elem
        );

        if (Util.DEBUG()) Util.DEBUG("jsp.array: " + m_elem.getSqlType());

        // Registered before the SQL name and type are built, so a lookup of javaName during the
        // rest of construction already finds this array.
        context.putJava2JSPClass (javaName, this);
        
        /*
         * Create a sql name for the collection type.  The sql name is actually a
         * constant prefix ("TBL_") followed by a sql type name 
         * of the element type 
         */

        String elemSqlName = TBL_PREFIX;

        // Example: an element whose SQL type name is OBJ_POINT gives the collection name
        // TBL_OBJ_POINT.
        elemSqlName += getElemSqlTypeName();
        
        /*
         * Create the sql name, with no package prefixes 
         */

        String pakkage = null;
        // No package is passed, so the resulting name has no schema or package prefix.
        String sqlNameString = SqlName.determineSqlName (pakkage,
                                                         new String[]{elemSqlName},
                                                         null, new boolean [1],
                                                         m_reflector);

        // The element's SQL type is read here, so the element must already have one; a null m_elem
        // fails before this point.
        m_sqlType = new SqlCollectionType 
          ( new SqlName (null, sqlNameString, false, m_reflector),
            m_elem.getSqlType (), m_reflector
          );
      }

    /**
     *  Dependency check for the JSPArray class.
     *  A dependency on a JSPBean that in turn depends on this
     *  array is not reported, so that such circular structures
     *  do not block each other.
     */ 
    public boolean dependsOn ( Orderable clss, Hashtable checked )
      {
        boolean dep = false;
        JSPClass cls = (JSPClass ) clss;
        // A null argument never counts as a dependency, but the debug line below still
        // dereferences cls.
        if ( cls == null )
          dep = false;
        else
          if ( cls.equals (this) )
            dep = true;
          else
            /* Skip dependency relations that were already checked
               to avoid endless recursivity
             */ 
            if ( checked.get (m_elem) == null )
              {
              // Marking the element before recursing stops a cycle through the element from
              // looping forever.
              checked.put (m_elem,Boolean.TRUE);
              if ( m_elem.dependsOn (cls, checked) )
                dep = true;
              }

        /* 
         * Special check for JSPBean dependencies: a mutual dependency
         * between a bean and this array is not counted
         */
        if (dep && cls instanceof JSPBean && 
            cls.dependsOn ( this, new Hashtable() ))

            {
            if (Util.DEBUG()) Util.DEBUG("jsparray.self.recursion: "+ getJavaName()
                             +", "+ cls.getJavaName());  
            // A bean and this array that depend on each other would otherwise each wait for the
            // other during ordering.
            dep = false;
            }

        if (Util.DEBUG()) Util.DEBUG("jsarray.depends.on: " + dep +
                         "-" + getJavaName() + ", " + cls.getJavaName());
        
        return dep;
      }

    void generate (JSPWriterContext context)
        throws SQLException
      {
        /* Generate SQL dependencies for this object 
         */

        super.generate (context);

        /*
         * Generate the SQL type
         */

        context.appendSqlDecl
          ("-- Create collection type for "+m_javaName+"\n");

        String sqlName = getSqlTypeName();
        String printElemName = 
          context.getOptions().printTypeWithLength(getElemSqlTypeName());

        /*
         * If the element is not declared yet or not declared incomplete yet,
         * declare it incomplete
         */

        if (!context.isDeclared(m_elem) && !context.isDeclaredIncomplete(m_elem))
          {
          /*
           * Circular dependencies for REF structs are possible, so the
           * element type is declared incomplete here to avoid
           * endless recursions 
           */

          context .appendSqlDecl ("-- Create incomplete SQL type for "
                               +m_elem.getJavaName()+"\n");
          // A bare CREATE TYPE with no body is the incomplete (forward) declaration, which lets
          // the collection refer to a type not yet fully defined.
          context.appendSqlDecl ("CREATE OR REPLACE TYPE "
                              +m_elem.getSqlTypeName() +";\n");
          context.appendSqlDecl ("/\n");
          context.appendSqlDecl ("show errors\n");

          // Recording the forward declaration keeps other types from emitting it a second time.
          context .setDeclaredIncomplete (m_elem);
          }
       

        // An element that is not yet fully declared can only be referenced, so the collection
        // holds REFs; it is fully declared only if generated earlier.
        if ( ! context.isDeclared ( m_elem ) )
          {
          context.appendSqlDecl ("CREATE OR REPLACE TYPE "+sqlName+
                                  " AS TABLE OF REF "+printElemName + ";\n");
          // The flag is set only during generate, so isRefElem is false until this has run.
          setRefElem();
          }
        else
          {
          context.appendSqlDecl ("CREATE OR REPLACE TYPE "+sqlName+
                                              " AS TABLE OF "+printElemName + ";\n");
          }

        context.appendSqlDecl ("/\n");
        context.appendSqlDecl ("show errors\n");
       
        /* Generate DROP data structures 
         */

        context.appendSqlDrop ("DROP TYPE " + sqlName +" FORCE;"+"\n");
      }

    JSPClass getElem ()
      {
        return m_elem;
      }

    String getElemSqlTypeName ()
      {
        return m_elem.getSqlTypeName();
      }

    /*
     * Arrays are always mapped to oracle.sql.ARRAY
     */
    String getOSType ( )
      {  
        // The OS type is fixed for every collection, whatever the element type.
        return "oracle.sql.ARRAY";
      }

    /*
     * Arrays are not treated as builtin types
     */
    boolean isBuiltin()
        {  
            return false;
        }
    
    /**
     * Return the boolean value for whether this JSPArray array is
     * actually an array of REFs
     */
    boolean isRefElem() { return m_isRefElem; }
    
    /**
     *  Set the flag to true indicating that the array is an array of REFs
     */
    void    setRefElem() { m_isRefElem = true; }


}
