/*
 * Works out how a Java type used as a parameter or return of a published API maps to a SQL type,
 * and generates Java source expressions that convert values to and from an intermediate form.
 * addClass is the entry point: it checks the context's cache by Java name, then tries holders,
 * arrays, built-in names, classes carrying an _SQL_NAME or _SQL_TYPENAME field, beans, enum-like
 * classes and serializable classes, in that order, recursing for component types. Anything left
 * over maps to the shared UNSUPPORTED marker. Callers then use getOSType, toOS and getter on the
 * result to emit conversion code.
 */
package oracle.jpub.genproxy;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jpub.publish.StyleMap;
import oracle.jpub.sqlrefl.SerializableType;
import oracle.jpub.sqlrefl.SqlReflector;
import oracle.jpub.sqlrefl.SqlType;
import oracle.jpub.util.Orderable;
import oracle.jpub.util.Util;

/**
 * Each instance pairs a Java type name with the SqlType it maps to; addClass builds the JSPHolder,
 * JSPArray, JSPBean, JSPEnum and JSPSerializable instances for the cases it detects.
 */
public class JSPClass implements Orderable 
{
  // shared marker for unsupported types
  protected static JSPClass UNSUPPORTED = new JSPClass("<unsupported type>", 
    SqlReflector.UNKNOWN_TYPE);

  /**
   * Set by the constructor; getSqlTypeName and toString dereference it, so it must not be null
   * when they are called.
   */
  protected SqlType m_sqlType;
  /**
   * Holds the normalized name that addClass caches under; every string test in getOSType, getter,
   * toOS and isNumeric compares against it.
   */
  protected String m_javaName;
  /**
   * Optional override; getTargetJavaName falls back to m_javaName while this is null.
   */
  protected String m_targetJavaName;
  /**
   * Only the UNSUPPORTED marker has this set, through the static block; no constructor or setter
   * changes it.
   */
  private boolean m_unsupported = false;
  /**
   * Stored and returned unchanged through setMapOSParamHelper and getMapOSParamHelper; nothing
   * else in this class reads it.
   */
  private String m_mapOSParamHelper;
  /**
   * Lazily filled with java.io.Serializable the first time addClass takes the reflection path,
   * then reused.
   */
  static Class serializableClass;

  /**
   * Runs after the UNSUPPORTED field initializer because static initializers run in textual order,
   * so the marker already exists here.
   */
  static
  {
    UNSUPPORTED.m_unsupported = true;
  }

  /**
   * Used by addClass for built-in and _SQL_NAME-style types; the unsupported flag stays false.
   */
  JSPClass(String javaName, SqlType sqlType)
  {
    m_javaName = javaName;
    m_sqlType  = sqlType;
  }

  /**
   * add user defined classes for an arg/retn of JPub API
   * validate each class: handle of holders, and arrays of arrays
   */
  static JSPClass addClass(String javaName, JSPWriterContext context) 
    throws SQLException
  {
    // Null yields null and nothing is cached.
    if (javaName == null)
      return null;

    // Normalizing first makes the cache key, the lookup and m_javaName all use the same form of
    // the name.
    javaName = Util.printClass(javaName);

    // lookup before anything else to avoid redundant loading of shared types
    if (context.getJava2JSPClass(javaName)!= null)
    {
      if (Util.DEBUG())
        Util.DEBUG("jspclass.add.class.found: " + javaName);
      // May return UNSUPPORTED or a bean that is still being filled in, because beans are cached
      // before their properties are resolved.
      return context.getJava2JSPClass(javaName);
    }

    // check if this is an OUT holder
    JSPClass cls = null;
    String heldName = javaName;
    {
      // detectHolder returns the held value type, or javaName unchanged when it is not a holder,
      // so a changed name means a holder. Example: a holder whose value is int gives heldName
      // "int", and the holder wraps the JSPClass for int.
      heldName = detectHolder(javaName, context);

      if (!heldName.equals(javaName))
      {
        // The held type is resolved recursively before the holder itself is cached.
        cls = new JSPHolder(javaName, addClass(heldName, context));
        context.putJava2JSPClass(javaName, cls);
        if (Util.DEBUG())
          Util.DEBUG("jspclass.add.class.holder: " + javaName +", " + heldName);

        return cls;
      }
    }

    // check if this is an array
    if (javaName.endsWith("[]") && !javaName.equals("byte[]"))
    {
      // Strips one "[]" per level, so "int[][]" resolves "int[]" and then "int". byte[] is
      // excluded here because it maps to RAW below.
      String elemName = javaName.substring(0, javaName.length()-2);
      JSPClass eleCls = addClass(elemName, context);
      // An unsupported element makes the whole array unsupported; this return skips caching under
      // the array name, so a later lookup resolves it again and warns again.
      if (eleCls.unsupported())
      {
         // report the error
         context.getMessages().printError("WARNING: Parameter type not supported: " + javaName + " .");
         cls = UNSUPPORTED;

         return cls;
       }
      else if (eleCls.getSqlType() instanceof SerializableType)
        cls = new JSPSerializable(javaName, new SerializableType(javaName, context.getReflector()));
      else
      {
        // Reached when the element is supported and its SqlType is not a SerializableType; arrays
        // of serializable elements were made a JSPSerializable of the whole array name just above.
        cls = new JSPArray(javaName, eleCls, context);
        if (Util.DEBUG())
          Util.DEBUG("jspclass.add.class.array: " + javaName +", " + elemName);
      }
      context.putJava2JSPClass(javaName, cls);
      return cls;
    }

    // determine the JDBC type and map built-in ones to their SQL type
    String jdbcName = StyleMap.JAVA_TO_JDBC().getTargetType(javaName, StyleMap.IN);
    // The comparisons below use the name mapped by JAVA_TO_JDBC for the IN direction, while the
    // resulting class keeps the original javaName. Any non-null sqlType found here short-circuits
    // to a plain JSPClass.
    SqlType sqlType = null;
    // Numeric families map to NUMBER, Boolean included, which matches toOS encoding booleans as 1
    // or 0.
    if (jdbcName.equals("boolean") || jdbcName.equals("Boolean") || jdbcName.equals("java.lang.Boolean") ||
        jdbcName.equals("byte") || jdbcName.equals("Byte") || jdbcName.equals("java.lang.Byte") ||
        jdbcName.equals("short") || jdbcName.equals("Short") || jdbcName.equals("java.lang.Short") ||
        jdbcName.equals("int") || jdbcName.equals("Integer") || jdbcName.equals("java.lang.Integer") ||
        jdbcName.equals("long") || jdbcName.equals("Long") || jdbcName.equals("java.lang.Long") ||
        jdbcName.equals("float") || jdbcName.equals("Float") || jdbcName.equals("java.lang.Float") ||
        jdbcName.equals("double") || jdbcName.equals("Double") || jdbcName.equals("java.lang.Double") ||
        jdbcName.equals("java.math.BigDecimal") || jdbcName.equals("oracle.sql.NUMBER") ||
        jdbcName.equals("java.math.BigInteger"))
      sqlType = SqlReflector.NUMBER_TYPE;
    else if (jdbcName.equals("char") || jdbcName.equals("java.lang.Character") || 
             jdbcName.equals("java.lang.String") || jdbcName.equals("oracle.sql.CHAR"))
      sqlType = SqlReflector.VARCHAR2_TYPE;
    else if (jdbcName.equals("byte[]") || jdbcName.equals("oracle.sql.RAW"))
      sqlType = SqlReflector.RAW_TYPE;
    else if (jdbcName.equals("java.sql.Blob") || jdbcName.equals("oracle.sql.BLOB"))
      sqlType = SqlReflector.BLOB_TYPE;
    else if (jdbcName.equals("java.sql.Clob") || jdbcName.equals("oracle.sql.CLOB"))
      sqlType = SqlReflector.CLOB_TYPE;
    else if (jdbcName.equals("java.sql.Time") || jdbcName.equals("java.sql.Timestamp") ||
             jdbcName.equals("java.util.Calendar") || jdbcName.equals("java.util.Date") ||
             jdbcName.equals("java.sql.Date") || jdbcName.equals("oracle.sql.DATE"))
      sqlType = SqlReflector.DATE_TYPE;
    else if (jdbcName.equals("oracle.sql.TIMESTAMP"))
      sqlType = SqlReflector.TIMESTAMP_TYPE;
    else if (jdbcName.equals("oracle.sql.TIMESTAMPTZ"))
      sqlType = SqlReflector.TIMESTAMPTZ_TYPE;
    else if (jdbcName.equals("oracle.sql.TIMESTAMPLTZ"))
      sqlType = SqlReflector.TIMESTAMPLTZ_TYPE;
    else
    if (jdbcName.equals("javax.xml.namespace.QName"))
      sqlType = SqlReflector.VARCHAR2_TYPE;
    else if (jdbcName.equals("java.net.URI"))
      sqlType = SqlReflector.VARCHAR2_TYPE;
    else
    {
      boolean isORAData = false;

      // A class counts as an _SQL_NAME-style type when it loads and has a public static String
      // field _SQL_NAME, or else _SQL_TYPENAME. Any failure is swallowed, sqlType stays null and
      // control falls through to the bean, enum and serializable checks.
      try 
      {
        // Loads by the mapped jdbcName, whereas the bean path below loads javaName through
        // Util.classForName.
        Class javaType = Class.forName(jdbcName);
        Field sqlNameField = null;
        try
        {
          sqlNameField = javaType.getField("_SQL_NAME");
        }
        catch (Throwable e)
        {
          // If this second lookup also fails, its exception reaches the outer catch and the class
          // is not treated as this kind.
          sqlNameField = javaType.getField("_SQL_TYPENAME");
        }
        // get(null) needs a static field; an instance field throws here and is caught below.
        String sqlNameFieldValue = (String)sqlNameField.get(null);

        // Without a reflector sqlType stays null, so the next block builds one from the field
        // value.
        if (context.getReflector() != null)
          sqlType = context.getReflector().findType(sqlNameFieldValue);
        else if(Util.DEBUG())
          Util.DEBUG("jspclass.add.class.oradata.check.null.reflector: "+jdbcName+", "+sqlNameFieldValue);


        // Keeps such a class out of the bean checks even when the reflector does not know its SQL
        // name.
        if (sqlType == null)
        {
          sqlType = new SqlType(sqlNameFieldValue, -72057); // anonymous xmltype
          if (Util.DEBUG()) 
            Util.DEBUG("jspclass.add.class.oradata.anonymous.xmltype.likely: "+
                       jdbcName+", "+sqlNameFieldValue); 
        }

        if (Util.DEBUG())
          Util.DEBUG("jspclass.add.class.oradata: "+jdbcName+", "+sqlNameFieldValue);
      } 
      catch (Throwable he) 
      {
        if(Util.DEBUG())
          Util.DEBUG("jspclass.add.class.not.oradata: "+jdbcName+", "+he.getMessage());
      }
    
    } // end ORAData check

    // Built-in and _SQL_NAME-style types end here as a plain JSPClass.
    if (sqlType != null)
    {
      Util.DEBUG("jspclass.add.class.return: "+javaName+", "+sqlType);

      cls = new JSPClass(javaName, sqlType);
      context.putJava2JSPClass(javaName, cls);
      return cls;
    }

    // now, check the other supported types
    boolean isSerializable = false;
    String enumTypeName = null;
    String[] attrNames = null;
    String[] attrTypeNames = null;

    // Catches the ClassNotFoundException that Util.classForName may throw in the reflection
    // fallback.
    try
    {
      // 1) SClass-guided
      try 
      {  
        // Tries the context's resolver first; a null result becomes a ClassNotFoundException so
        // the catch below switches to plain reflection.
        SClass sc = context.getResolver().getClass(javaName);

        if (sc == null)
          throw new ClassNotFoundException(javaName+" by "+context.getResolver());

        isSerializable = sc.isSerializable();
        enumTypeName = sc.getEnumTypeName();

        // should have empty contructor to qualify as bean
        boolean hasEmptyConstructor = false;
        try
        {
          // Any zero-argument declared constructor qualifies here, whatever its access, unlike the
          // reflection path, which needs a public one.
          SConstructor[] c0 = sc.getDeclaredConstructors();
          for (int ci=0; ci<c0.length; ci++)
            if (c0[ci].getParameterTypes().length == 0)
              {hasEmptyConstructor = true; break;}
        }
        catch (Exception emptye) { if (Util.DEBUG()) emptye.printStackTrace(); }
        
        // Without a no-argument constructor attrNames stays null, so the class can only become an
        // enum, a serializable type or unsupported.
        if (hasEmptyConstructor)
        {
          attrNames = sc.getBeanPropNames();
          attrTypeNames = sc.getBeanPropTypes();
        }

        if (Util.DEBUG()) 
          Util.DEBUG(context.getResolver()+" found and checked "+javaName+" for bean props: "+
                     hasEmptyConstructor+", prop count="+ (attrNames==null ? -1 : attrNames.length));
      }
      catch(ClassNotFoundException e)
      {
        // 2) Class-guided
        Class javaClass = Util.classForName(javaName);

        // classOf turns a missing java.io.Serializable into NoClassDefFoundError rather than a
        // checked exception.
        isSerializable = 
          (serializableClass != null ? serializableClass 
                     : (serializableClass = classOf("java.io.Serializable")))
          .isAssignableFrom(javaClass);

        enumTypeName = getEnumTypeName(javaClass);

        // there should be a public empty constructor to consider bean
        boolean hasEmptyConstructor = false;
        try
        {
          // getConstructor finds only public constructors and throws NoSuchMethodException when
          // there is none, leaving the flag false.
          Constructor c0 = javaClass.getConstructor();
          hasEmptyConstructor = Modifier.isPublic(c0.getModifiers());
        }
        catch (Exception emptye) 
        { 
          if (Util.DEBUG())
            Util.DEBUG("Bean check found no empty constructor in "+javaName+": "+emptye.getMessage());
        }
        if (hasEmptyConstructor) // needed for reflective bean creation
        {
          attrNames = getBeanPropNames(javaClass);
          attrTypeNames = getBeanPropTypes(javaClass);
        }
      }
      

      // create the object and verify for all attrs, sig elts etc.
      if (attrNames != null)  // bean
      {
        // Bean properties take priority over enum and serializable handling, and a bean with no
        // read-write properties still becomes a JSPBean with empty fields.
        JSPClass[] attrTypes = null;
        attrTypes = new JSPClass[attrNames.length];

        if (Util.DEBUG()) 
          Util.DEBUG("jspclass.add.class.bean: "+javaName);

        // create the bean JSPClass, and register so that tmp recursive ref are resolved above
        cls = new JSPBean(javaName, context.getReflector(), new String[0], new JSPClass[0]);
        context.putJava2JSPClass(javaName, cls);

        for (int ii=0; attrNames!= null && ii<attrNames.length; ii++)
        {
          // Each property type is resolved recursively and may add more entries to the context.
          attrTypes[ii] = addClass(attrTypeNames[ii],context);
          // UNSUPPORTED Handling
          if (attrTypes[ii].unsupported())
          {
            // A non-serializable bean with an unsupported property replaces its cached placeholder
            // with UNSUPPORTED; a serializable one stays a bean but loses all its fields.
            if(!isSerializable)
            {
              // report the error
              context.getMessages().printError("WARNING: Parameter type not supported: " + javaName + " .");
              context.putJava2JSPClass(javaName, UNSUPPORTED);
              return UNSUPPORTED;
            }
            else // leave the bean without fields
            {
               // Clearing attrNames skips setFields, so the bean keeps the empty arrays it was
               // built with.
               attrNames=null;
               break;
            }
          }
        } 
        // An empty property list also skips setFields.
        if (attrNames != null && attrNames.length !=0)
        {
          ((JSPBean)cls).setFields(attrNames, attrTypes);
        }
      }
      else if (enumTypeName != null)
      {
        // Only reached when attrNames is null. The value type is resolved recursively and exposed
        // as one field named "value"; for example, a getValue returning String with a matching
        // fromValue gives enumTypeName "java.lang.String".
        JSPClass enumType = addClass(enumTypeName, context);
        cls = new JSPEnum(javaName, context.getReflector(), new String[] {"value"}, new JSPClass[] {enumType});
        if (Util.DEBUG())
          Util.DEBUG("jspclass.add.class.enum: "+javaName+", "+enumTypeName+", "+enumType+", "+enumType.getJavaName());
      }
      else if (isSerializable)
      {
        // The serializable fallback applies only when the class is neither a bean nor enum-like.
        sqlType = new SerializableType(javaName, context.getReflector());
        cls = new JSPSerializable(javaName, sqlType);
        if (Util.DEBUG())
          Util.DEBUG("jspclass.add.class.serializable: "+javaName +", "+sqlType);
      }
      else
      {
        // report the error
        context.getMessages().printError("WARNING: " + javaName + " not supported. " + 
          "Supported types are primitive types, beans, arrays, and ORAData.");
        cls = UNSUPPORTED;
      }
    }
    catch (ClassNotFoundException cnfe)
    {
      // report the error
      context.getMessages().printError("WARNING: Cannot resolve Java type " + javaName + 
        ". Make sure it is present in the classpath or loaded in the database. ");
      if (Util.DEBUG())
        Util.DEBUG(cnfe.getClass().getName()+": "+cnfe.getMessage());
      if (Util.DEBUG())
        cnfe.printStackTrace();
      // A class that neither the resolver nor reflection can load is marked unsupported and
      // cached, so the warning is printed once per name.
      cls = UNSUPPORTED;
    }

    // Caches enums, serializable types and unsupported results; for beans it re-stores the same
    // instance, or UNSUPPORTED when that replaced it.
    context.putJava2JSPClass(javaName, cls);

    return cls;
  }

  /**
   * Turns a missing class into an unchecked error, so callers need no try block.
   */
  static Class classOf(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) 
    {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * compare if two JSPClass's depend on each other
   */
  public boolean dependsOn(Orderable cls, Hashtable checked)
  {
    // Instances report no dependency on any other Orderable.
    return false;
  }

  /**
   * Returns the held value type when javaName names a holder, and the name unchanged otherwise.
   */
  static String detectHolder(String javaName, JSPWriterContext context)
  {
    String valueType = getHolderValueType(javaName, context.getResolver());
    if (valueType != null)
    {
      Util.DEBUG(javaName +" a holder for "+valueType);
      javaName = valueType;
    }

    return javaName;
  }

  /**
   * equal if same object, same SQL type or same Java name
   */
  public boolean equals(Object obj)
  {
    // Two instances are equal when their SQL types are equal or their Java names match, so int and
    // long both compare equal through NUMBER_TYPE.
    boolean eq = false;
    if (this == obj)
      eq = true;
    else if (obj instanceof JSPClass)
    {
      if (getSqlType().equals(((JSPClass)obj).getSqlType()))
        eq = true;
      else if (getJavaName().equals(((JSPClass)obj).getJavaName()))
        eq = true;
    }
    return eq;
  }

  void generate(JSPWriterContext context) throws SQLException
  {
    // Emits nothing for this class; it only records it as declared in the context.
    context.markDeclared(this);
  }

  static String[] getBeanPropNames(Class javaClass)
  {
    // Gives the names parallel to getBeanPropTypes; addClass pairs the two arrays by index.
    return getBeanProps(javaClass, true);
  }

  static String[] getBeanPropTypes(Class javaClass)
  {
    return getBeanProps(javaClass, false);
  }

  // Returns the names or the type names of the read-write bean properties
  static String[] getBeanProps(Class javaClass, boolean name)
  {
    // An IntrospectionException leaves pds null, and both result arrays come back empty.
    BeanInfo bi = null;
    PropertyDescriptor[] pds = null;
    try
    {
      bi = Introspector.getBeanInfo(javaClass);
      pds = bi.getPropertyDescriptors();
    }
    catch ( IntrospectionException e ) { }

    Vector attNamesV = new Vector();
    Vector m_javaNamesV = new Vector();

    for (int ii=0; pds != null && ii<pds.length; ii++) 
    {
      String attname = pds[ii].getName();
      // Capitalizes only the first letter to form accessor names: property "name" gives setName,
      // getName and isName.
      String  attName = attname.substring(0, 1).toUpperCase() + attname.substring(1);
      String m_javaName = pds[ii].getPropertyType().getName();
      // Skips the "class" property that introspection reports for getClass.
      if ("class".equals(attname)) continue;

      // A property is kept only when a public setter taking exactly its type exists, and then a
      // public get or is method with no arguments; any missing method throws and the property is
      // dropped quietly. A read-only property with only getFoo is therefore excluded.
      try
      {
        // There should a setter
        javaClass.getMethod("set"+attName, pds[ii].getPropertyType());

        // There should be a getter
        try
        {
          javaClass.getMethod("get"+attName);
        }
        catch (Exception e)
        {
          javaClass.getMethod("is"+attName);
        }
        
        attNamesV.addElement(attname);
        // Normalized the same way addClass normalizes names, so these type names hit the same
        // cache keys.
        m_javaNamesV.addElement(Util.printClass(m_javaName));
      }
      catch(Exception e) // can happen with NoSuchMethodException or SecurityException
      { 
      }
    }

    String[] attNames = new String[attNamesV.size()];
    String[] m_javaNames = new String[m_javaNamesV.size()];

    for (int ii=0; ii<attNamesV.size(); ii++)
    {
      attNames[ii]   = (String)attNamesV.elementAt(ii);
      m_javaNames[ii] = (String)m_javaNamesV.elementAt(ii);
    }

    // The name flag selects which of the two parallel arrays is returned.
    if(name)
      return attNames;
    else
      return m_javaNames;
  }  

  String getCast()
  {
    // Example: for int getOSType gives "java.math.BigDecimal", so the cast is
    // "(java.math.BigDecimal)"; an empty OS type yields no cast.
    if ((getOSType() == null) || (getOSType().equals("")))
      return "";

    return "(" + getOSType() + ")";
  }

  // value type name of an enumeration class with getValue and fromValue, or null
  static String getEnumTypeName(Class cls)
  {
    // Needs public getValue() and public fromValue taking getValue's return type, and fromValue
    // must return exactly this class; any missing method leaves the result null.
    String enumTypeName = null;
    try
    {
      // value class determined from getValue return type
      Method getValue = cls.getMethod("getValue");
      Method fromValue = cls.getMethod("fromValue", getValue.getReturnType());
      if (cls.equals(fromValue.getReturnType()))
        enumTypeName = getValue.getReturnType().getName();
    }
    catch (Exception e) { }

    return enumTypeName;
  }

  static String getHolderValueType(String javaName, Resolver resolver)
  {
    String valueType = null;
    SClass sc = null;

    {
      // First path: a resolver class assignable to the JAX-RPC Holder interface uses the type of
      // its first bean property as the value type.
      sc = resolver.getClass(javaName);
      if (sc != null && sc.isAssignableTo("javax.xml.rpc.holders.Holder"))
      {
        String[] pTypes = sc.getBeanPropTypes();
        if (pTypes != null && pTypes.length > 0)
          valueType = sc.getBeanPropTypes()[0];
      } // if sc !=null
    }

    // check with reflection, which might work better if still not found
    if (valueType == null)
    {
      if (Util.DEBUG())
        Util.DEBUG("jspclass.not.holder: "+resolver+", "+javaName+", class="+sc);

      try
      {
        Class javaType = Util.classForName(javaName);

        // Looks the Holder interface up by name; if it cannot be loaded, the exception is caught
        // and the class is treated as not a holder.
        Class jaxrpcHolder = Class.forName("javax.xml.rpc.holders.Holder");
        if (jaxrpcHolder.isAssignableFrom(javaType))
        {
           // getDeclaredField searches only this class, so a value field inherited from a
           // superclass is not found.
           Field valueField = javaType.getDeclaredField("value");
           // assumes non-obfuscated value field name
           valueType = valueField.getType().getName();
        }
      }
      catch(Exception he)
      {
        if(Util.DEBUG())
          Util.DEBUG(javaName+" not a holder: "+he.getClass().getName()+": "+he.getMessage());
      }
      if (valueType != null)
      {
        if(Util.DEBUG())
          Util.DEBUG("jspclass.resolver.holder.found: "+javaName+" for "+valueType);
      }
    }

    return Util.printClass(valueType);
  }

  String getJavaName()
  {
    return m_javaName;
  }

  String getMapOSParamHelper()
  {
    return m_mapOSParamHelper;
  }

  // returns the OS object wrapper corresponding to the jdbc type
  String getOSObjectWrapper()
  {
    // Starts with the Java name. When Util.getObjectWrapper yields a wrapper, Double, Float,
    // Integer, Long, Boolean, Short and Byte are used as they are, and any other wrapper becomes
    // BigDecimal.
    String wrapper = m_javaName; 
    String wrap = Util.getObjectWrapper (m_javaName);

    if (wrap != null)
    {
      if (wrap.equals("java.lang.Double") || wrap.equals("java.lang.Float") || wrap.equals("java.lang.Integer")
        || wrap.equals("java.lang.Long") || wrap.equals("java.lang.Boolean") || wrap.equals("java.lang.Short")
        || wrap.equals("java.lang.Byte"))
        wrapper = wrap;
      else if (wrap.equals("java.lang.Boolean") || wrap.equals("java.lang.Byte") || wrap.equals("java.lang.Short"))
        wrapper = "java.math.BigDecimal";
      else 
        wrapper = "java.math.BigDecimal";
    }
    return wrapper;
  }

  // returns the OS type corresponding to this jdbc type
  String getOSType() 
  {
    // Numeric names, booleans included, become BigDecimal, the two Date types become Timestamp,
    // and char or String forms become String. Every other name, oracle.sql.DATE among them, is
    // returned unchanged.
    String os = m_javaName;

    if (m_javaName.equals("int") ||
        m_javaName.equals("short") ||
        m_javaName.equals("long") ||
        m_javaName.equals("float") ||
        m_javaName.equals("double") ||
        m_javaName.equals("boolean") ||
        m_javaName.equals("byte") ||
        m_javaName.equals("java.lang.Boolean") ||
        m_javaName.equals("java.lang.Integer") ||
        m_javaName.equals("java.math.BigInteger") ||
        m_javaName.equals("java.math.BigDecimal") ||
        m_javaName.equals("java.lang.Long") ||
        m_javaName.equals("java.lang.Short") ||
        m_javaName.equals("java.lang.Float") ||
        m_javaName.equals("java.lang.Double") ||
        m_javaName.equals("java.lang.Byte") ||
        m_javaName.equals("oracle.sql.NUMBER")) 
      os = "java.math.BigDecimal";
    else if (m_javaName.equals("java.sql.Date") || m_javaName.equals("java.util.Date"))
      os = "java.sql.Timestamp";
    else if (m_javaName.equals("char") ||
             m_javaName.equals("Character") ||
             m_javaName.equals("java.lang.Character") ||
             m_javaName.equals("String") ||
             m_javaName.equals("java.lang.String"))
      os = "java.lang.String";

    if(Util.DEBUG()) 
      Util.DEBUG("jspclass.getostype: "+m_javaName+", "+os);

    return os;
  }

  SqlType getSqlType()
  {
    return m_sqlType;
  }

  String getSqlTypeName()
  {
    // toString calls this, so printing an instance goes through the SqlType's SqlName.
    String name = m_sqlType.getSqlName().getSimpleName();

    // In debug mode a stack trace shows which caller asked for this name.
    if (Util.DEBUG() && "oracle.xdb.xmltype".equalsIgnoreCase(name))
      (new Exception("oracle.xdb.xmltype")).printStackTrace();

    return name;
  }
  
  String getTargetJavaName()
  {
    return m_targetJavaName==null ? m_javaName : m_targetJavaName;
  }

  String getter(String callee)
  {
    // Builds source text that turns callee, an intermediate value, back into m_javaName; the
    // default is a plain cast. Example with callee "x": int gives "x.intValue()", short gives
    // "(short)x.intValue()", boolean gives "(x.intValue()!=0)", and java.lang.Long gives "new
    // java.lang.Long(\"\"+x)", which parses x's decimal text.
    String getter = "(" + m_javaName + ") " + callee;

    if (m_javaName.equals("int") || m_javaName.equals("long") ||
        m_javaName.equals("float") || m_javaName.equals("double"))
      getter = callee + "." + m_javaName + "Value()";
    else if (m_javaName.equals("short"))
      getter = "(short)" + callee + ".intValue()";
    else if (m_javaName.equals("byte"))
      getter = "(byte)" + callee + ".intValue()";
    else if (m_javaName.equals("boolean"))
      getter = "(" + callee + ".intValue()!=0)";
    else if (m_javaName.equals("Boolean") || m_javaName.equals("java.lang.Boolean"))
      getter = "new Boolean(" + callee + ".intValue()!=0)";
    else if (m_javaName.equals("java.lang.Integer") ||
             m_javaName.equals("java.math.BigInteger") ||
             m_javaName.equals("java.lang.Long") ||
             m_javaName.equals("java.lang.Short") ||
             m_javaName.equals("java.lang.Float") ||
             m_javaName.equals("java.lang.Double") ||
             m_javaName.equals("java.lang.Byte"))
      getter = "new " + m_javaName + "(\"\"+" + callee + ")";
    else if (m_javaName.equals("oracle.sql.NUMBER"))
      getter = "new " + m_javaName + "(" + callee + ")";
    else if (m_javaName.equals("java.sql.Date") || m_javaName.equals("java.util.Date"))
      getter = "new " + m_javaName + "(" + callee + ".getTime())";
    else if (m_javaName.equals("char"))
      getter = callee + ".charAt(0)";
    else if (m_javaName.equals("java.lang.Character"))
      getter = "new " + m_javaName + "(" + callee + ".charAt(0))";
    else if (m_javaName.equals("java.lang.Character"))
      getter = "new " + m_javaName + "(" + callee + ".charAt(0))";

    return getter;
  }

  /**
   * Holds no resetting logic; UNSUPPORTED and serializableClass keep their values.
   */
  public static void initStaticVariables()
  {
  }

  boolean isBuiltin()
  {
    // The base class always counts as built-in.
    return true;
  }

  boolean isNumeric()
  {
    boolean is = false;

    // Only object types and NUMBER count; the primitive names and BigDecimal return false, and
    // java.lang.Boolean returns true.
    if (m_javaName.equals("java.lang.Double") ||
        m_javaName.equals("java.lang.Boolean") ||
        m_javaName.equals("java.lang.Integer") ||
        m_javaName.equals("java.math.BigInteger") ||
        m_javaName.equals("java.lang.Long") ||
        m_javaName.equals("java.lang.Short") ||
        m_javaName.equals("java.lang.Float") ||
        m_javaName.equals("java.lang.Byte") ||
        m_javaName.equals("oracle.sql.NUMBER"))
      is = true;
      
    return is;    
  }

  void setMapOSParamHelper(String mapOSParamHelper)
  {
    m_mapOSParamHelper = mapOSParamHelper;
  }

  void setTargetJavaName(String target)
  {
    m_targetJavaName = target;
  }

  String toOS(String name)
  {
    // The inverse of getter: builds source that converts the expression name to the OS type, with
    // a cast from getCast as the default. Examples: int i gives "new
    // java.math.BigDecimal(\"\"+i)", boolean b gives "new java.math.BigDecimal(b?1:0)", and
    // java.util.Date d gives "new java.sql.Timestamp(d.getTime())".
    String to = getCast() + name;

    if (m_javaName.equals("int") ||
        m_javaName.equals("short") ||
        m_javaName.equals("long") ||
        m_javaName.equals("float") ||
        m_javaName.equals("double") ||
        m_javaName.equals("byte") ||
        m_javaName.equals("java.lang.Integer") ||
        m_javaName.equals("java.math.BigInteger") ||
        m_javaName.equals("java.lang.Long") ||
        m_javaName.equals("java.lang.Short") ||
        m_javaName.equals("java.lang.Float") ||
        m_javaName.equals("java.lang.Double") ||
        m_javaName.equals("java.lang.Byte"))
      to = "new " + getOSType() + "(\"\"+" + name + ")";
    else if (m_javaName.equals("oracle.sql.NUMBER"))
      to = name + ".bigDecimalValue()";
    else if (m_javaName.equals("boolean"))
      to = "new " + getOSType() + "(" + name + "?1:0)";
    else if (m_javaName.equals("Boolean"))
      to = "new " + getOSType() + "(" + name + ".booleanValue()?1:0)";
    else if (m_javaName.equals("java.lang.Boolean"))
      to = "new " + getOSType() + "(" + name + ".booleanValue()?1:0)";
    else if (m_javaName.equals("java.sql.Date") || m_javaName.equals("java.util.Date"))
      to = "new " + getOSType() + "(" + name + ".getTime())";
    else if (m_javaName.equals("char") || m_javaName.equals("java.lang.Character"))
     to = "new " + getOSType() + "(\"\"+" + name + ")";

    return to;
  }

  public String toString()
  {
    // Prints the runtime subclass name, so holders, arrays and beans are told apart in debug
    // output.
    return getClass().getName()+"<"+getJavaName()+", "+getSqlTypeName()+">";
  }

  boolean unsupported()
  {
    // True only for UNSUPPORTED; addClass uses it to carry unsupported element and property types
    // up to their containers.
    return m_unsupported;
  }
}
