package oracle.jpub.genproxy;

import java.sql.SQLException;
import java.util.Hashtable;

import oracle.jpub.util.Orderable;

/**
 * JSPHolder objects hold a value object of another JSPClass.
 */
public class JSPHolder extends JSPClass
{
    JSPClass m_value;

    /**
     * Create a new JSPHolder object to hold an object of the given
     * <i>JSPClass</i>
     */
    JSPHolder ( String javaName, JSPClass value )
      {
        // The holder reuses the held value's SQL type; a null value fails here.
        super ( javaName, value.getSqlType () );
        m_value = value;
      }

     /**
      *  Dependency check for the JSPHolder class
      */
     public boolean dependsOn ( Orderable clss, Hashtable checked )
      {
        boolean dep = false;
        JSPClass cls = (JSPClass ) clss;
        if ( cls == null )
          dep = false;
        else
          if ( cls.equals (this) )
            dep = true;
          else
            /* Skip dependency relations that were already checked
               to avoid endless recursivity
             */
           if ( m_value !=null && checked.get (m_value) == null )
            {
            checked.put (m_value,Boolean.TRUE);
            if (m_value.dependsOn (cls, checked))  
              dep = true;
            }

        return dep;
      }

    /**
     * Generate SQL and Java source code for the JSPHolder
     */ 
    void generate ( JSPWriterContext context )
        throws SQLException
      {
        super.generate (context);

        /*
         * Generate the referred object 
         */

        m_value.generate (context);
      }

    /*
     * Cast to the OS type of the held value
     */
    String getCast ()
        {
    	return "("+ m_value.getOSType () + ")";
        }
    
    /*
     * A holder is an array of the OS type of the held value
     */
    String getOSType ()
        {
    	// Holders are passed as one-element-style arrays, so "oracle.sql.STRUCT" becomes
    	// "oracle.sql.STRUCT[]".
    	return m_value.getOSType()+"[]";
            }

    String getSqlTypeName ()
      {
        return m_value.getSqlTypeName ();
      }

    JSPClass getValue ()
      { return m_value; }

    boolean isBuiltin ()
      { return false; }

}
