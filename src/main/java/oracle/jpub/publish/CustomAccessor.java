/*
 * Generates Java source text for one attribute of a generated class whose values live in a
 * `_struct` field: a getter, a setter, the user subclass's getter and setter, and lines that
 * serialize, deserialize and reconnect the attribute. newAccessor is the entry point. It builds
 * the getter text and then the setter text, both appending their signatures to a shared
 * one-element array. It then builds the subclass text, copies the rename and signature Vectors
 * into arrays, and hands everything to the private constructor. The typecode picks the code shape,
 * and StyleMap entries add conversion code between Java and JDBC types.
 */
package oracle.jpub.publish;

import java.util.Vector;

import oracle.jpub.Options;
import oracle.jpub.mesg.JPubMessages;
import oracle.jpub.sqlrefl.Accessor;
import oracle.jpub.util.Util;

/**
 * Map a JDBC type to the <code>oracle.sql</code> classes.
 *
 */

public class CustomAccessor extends Accessor
{

  /**
   * Takes subclassDeclHelper before writeDecl but passes it to the superclass after connectDecl,
   * so the two argument orders differ and must be kept in step when either changes.
   */
  private CustomAccessor(String javaType, String decl, String declSig,
                         String[][] declSigArr,
                         String subclassDecl, String subclassDeclSig,
                         String[][] subclassDeclSigArr, String subclassDeclHelper,
                         String writeDecl, String readDecl, String connectDecl,
                         Options options)
  {
    super(javaType, decl, declSig, declSigArr,
          subclassDecl, subclassDeclSig, subclassDeclSigArr,
          writeDecl, readDecl, connectDecl, subclassDeclHelper, options);
  }

  /**
   * Create an accessor with the given options.
   */
  public CustomAccessor(Options options)
  {
    // Carries only the options. Accessors with declaration text are built through the private
    // constructor that newAccessor calls.
    super(options);
  }

  /* Map to <code>oracle.sql.*</code> classes */
  private String getterDecl(String type,
                            int typecode,
                            String javaName,
                            String javaName2,
                            int mapping,
                            int index,
                            String renameJavaMethodPrefix,
                            String[] declSig,
                            Vector  declSigV)
  {
    StyleMap s = StyleMap.JDBC_TO_SUBCLASS();
    // When StyleMap reports an OUT_ERROR for the type, a single Java comment line replaces the
    // getter and no signature is appended to declSig.
    String outError = s.findProp(type, StyleMap.OUT_ERROR, null, null, null, false);
    if (outError != null)
      return "// " + JPubMessages.getterOutError(type, outError);
    // A non-empty prefix records the renamed getter name as a one-element array; the setter's
    // entry also carries the parameter type.
    if (renameJavaMethodPrefix!=null && renameJavaMethodPrefix.length() > 0)
      declSigV.addElement(
        new String[]{ renameJavaMethodPrefix+"get"+javaName2 });

    // Typecodes 7 through 21 read through getOracleAttribute, 2 to 4 unbox a wrapper, and 5
    // narrows an Integer to short. Any other code uses plain getAttribute. For example, typecode 3
    // with type "float" yields ((Float) _struct.getAttribute(i)).floatValue().
    if (typecode >= 7 && typecode <= 21)
    {
      return getterDeclHelper(type, javaName2, index,
                              renameJavaMethodPrefix, declSig, "Oracle");
    } else if (typecode == 2 ||
               typecode == 3 ||
               typecode == 4)
    {
      return jdbcGetterDecl(type, typecode, javaName2, index,
                            renameJavaMethodPrefix, declSig);
    } else if ( typecode == 5 ) {
      return shortGetterDecl(javaName2, index, renameJavaMethodPrefix, declSig);
    }
    else
    {
      return getterDeclHelper(type, javaName2, index,
                              renameJavaMethodPrefix, declSig, "");
    }
  }


  // used by getterDecl
  private String getterDeclHelper(String type,
                                  String javaName2,
                                  int index,
                                  String renameJavaMethodPrefix,
                                  String[] declSig,
                                  String oraclePrefix)
  {
    // The same header text serves twice: with ";" appended it becomes the interface signature, and
    // with a body it becomes the method.
    String base = "  " + m_options.getJavaAccess() + type + " " 
                  + renameJavaMethodPrefix+"get" + javaName2
                  + "() throws SQLException";
    // source:
    //   XPUBLIC oracle.sql.CHAR getName() throws SQLException;
    // result:
    //   XPUBLIC oracle.sql.CHAR getName() throws SQLException
    //   { return (oracle.sql.CHAR) _struct.getOracleAttribute(1); }
    declSig[0] = declSig[0] + base + ";\n";


    StyleMap s = StyleMap.JDBC_TO_SUBCLASS();
    // With no OUTOF_JDBC_TYPE entry, the attribute is simply cast to the declared type.
    StyleMapEntry sm = s.getEntry(type,StyleMap.OUTOF_JDBC_TYPE);
    if (sm==null)
    {
      // source:
      //   XPUBLIC oracle.sql.CHAR getName() throws SQLException;
      // result:
      //   { return (oracle.sql.CHAR) _struct.getOracleAttribute(1); }
      return base
            + "\n  { return ("+type+") "
            + "_struct.get"+oraclePrefix+"Attribute("+index+"); }";
    }
    // Otherwise the attribute is cast to the target JDBC type into __jPt_0. The StyleMap
    // expression converts it into __jRt_0, which starts at Util.nullify(type), and __jRt_0 is
    // returned.
    String jdbcType = sm.getTargetType(type);

    // read the attribute as the JDBC type and convert it to the Java type
    return base + "\n"+
           "  { \n"+
           "     "+type+" __jRt_0 = "+Util.nullify(type)+"; \n"+
           "     "+jdbcType+" __jPt_0 ="+
                     "("+jdbcType+") _struct.get"+oraclePrefix+"Attribute("+index+");\n"+
           "     "+s.findProp(type,StyleMap.OUTOF_JDBC_TYPE, "__jRt_0","__jPt_0", null, false)+"\n"+
           "     return __jRt_0; \n"+
           "  }";
  }

  /* These types are serialized through their byte representation */
  public static boolean isGetBytesSerializable(String type)
  {
    // The write and read snippets rely on these five types having getBytes() for output and a
    // byte[] constructor for input.
    return type.equals("oracle.sql.NUMBER") ||
           type.equals("oracle.sql.DATE") ||
           type.equals("oracle.sql.TIMESTAMP") ||
           type.equals("oracle.sql.TIMESTAMPTZ") ||
           type.equals("oracle.sql.TIMESTAMPLTZ");
  }


  /* Map to Java built-in classes  - numeric types*/
  private String jdbcGetterDecl(String type,
                            int typecode,
                            String javaName2,
                            int index,
                            String renameJavaMethodPrefix,
                            String[] declSig)
  {
    String type2;
    // Typecode 2 maps to Double and 3 to Float; every other code reaching here, in practice 4,
    // maps to Integer.
    if (typecode == 2)
      type2 = "Double";
    else if (typecode == 3)
      type2 = "Float";
    else
      type2 = "Integer";

    // source:
    //   XPUBLIC int getName() throws SQLException;
    // result:
    //   XPUBLIC int getName() throws SQLException
    //   { return ((Integer) _struct.getAttribute(1)).intValue(); }
    String base = "  "+ m_options.getJavaAccess() + type + " " 
                  + renameJavaMethodPrefix+"get" + javaName2
                  + "() throws SQLException";
    declSig[0] = declSig[0] + base + ";\n";
    // The unboxing method name is built as type + "Value", so it only compiles for types like
    // "int", "double" or "float". For example, typecode 2, type "double" and index 3 give
    // ((Double) _struct.getAttribute(3)).doubleValue().
    return base
           +  "\n  { return (("+type2+") _struct.getAttribute("+index+"))." + type +"Value(); }";
  }


  /* Map to JDBC numeric classes  - numeric types*/
  private String jdbcSetterDecl(String type,
                            int typecode,
                            String javaName,
                            String javaName2,
                            int index,
                            String renameJavaMethodPrefix,
                            String[] declSig)
  {
    String type2;
    // Uses the same wrapper mapping as jdbcGetterDecl. Typecode 5 also lands in the Integer case,
    // so a short is stored boxed as Integer, which is what shortGetterDecl reads back.
    if (typecode == 2)
      type2 = "Double";
    else if (typecode == 3)
      type2 = "Float";
    else
      type2 = "Integer";

    // source:
    //   XPUBLIC setName(int name) throws SQLException;
    // result:
    //   XPUBLIC setName(int name) throws SQLException
    //   { _struct.setAttribute(1, new Integer(name)); }
    String base = "  "+ m_options.getJavaAccess() + "void "
                  + renameJavaMethodPrefix+"set" + javaName2
                  + "("+type+" "+javaName+")"
                  + " throws SQLException";
    declSig[0] = declSig[0] + base + ";\n";
    return base
           + "\n  { _struct.setAttribute("+index+", new "
           + type2 + "("+javaName+")); }";
  }

  protected Accessor newAccessor(String javaType,
                                 int typecode,
                                 String javaName,
                                 String javaName2,
                                 int mapping,
                                 int index,
                                 String renameJavaMethodPrefix,
                                 Options options)
  {
    // An attribute named "null" yields an accessor with empty declarations and null signature
    // arrays.
    if (javaName.equals("null"))
    {
      return new CustomAccessor(javaType, "", "", null,
                                 "", "", null, "",
                                 "", "", "", options);
    }
    else
    {
      // Single-element arrays act as out parameters that the helpers append to. Because the getter
      // is built first, its signature precedes the setter's.
      String[] declSig = new String[]{ "" };
      Vector  declSigV  = new Vector();
      String decl = getterDecl(javaType, typecode, javaName, javaName2,
                               mapping, index, renameJavaMethodPrefix, declSig, declSigV);
      decl += "\n\n";
      decl += setterDecl(javaType, typecode, javaName, javaName2,
                         mapping, index, renameJavaMethodPrefix, declSig, declSigV);
      decl += "\n\n";
      // Each Vector element is a String[] of the method name, plus the parameter type for setters.
      String[][] declSigArr = new String[ declSigV.size() ][];
      for (int i=0; i<declSigV.size(); i++)
        declSigArr[i] = (String[])declSigV.elementAt(i);

      String[] subclassDeclSig = new String[]{""};
      Vector subclassDeclSigV   = new Vector();
      // Stays "" unless subclassDecl takes the deferred-setter path.
      String[] subclassDeclHelper = new String[] { "" };
      String subclassDecl   = subclassDecl(javaType, javaName, javaName2, renameJavaMethodPrefix, subclassDeclSig, subclassDeclSigV, subclassDeclHelper);
      String[][] subclassDeclSigArr = new String[ subclassDeclSigV.size() ][];
      for (int i=0; i<subclassDeclSigV.size(); i++)
        subclassDeclSigArr[i] = (String[])subclassDeclSigV.elementAt(i);

      return new CustomAccessor( javaType, decl, declSig[0], declSigArr, subclassDecl, subclassDeclSig[0], subclassDeclSigArr, subclassDeclHelper[0],
                           serializableWriteDecl( javaType, typecode, javaName, javaName2, mapping, index) ,
                           serializableReadDecl( javaType, typecode, javaName, javaName2, mapping, index), 
                           serializableConnectDecl( javaType, typecode, javaName, javaName2, mapping, index), options);

    }
  } 

  /* generate code restoring the connection of a deserialized object */
  protected String serializableConnectDecl(String type,
                                       int typecode,
                                       String javaName,
                                       String javaName2,
                                       int mapping,
                                       int index)
  {
      if (JavaPublisher.isSerializable() )
      {
         String res = "";

         // Only typecode 22 produces a statement. It calls the RESTORE_CONNECTION method with conn
         // on the attribute's value when that value is non-null.
         if (typecode == 22)
           res = "    if (get"+javaName2+"()!=null) get"+javaName2+"()."+JavaPublisher.RESTORE_CONNECTION +"(conn);";

         return res;
      }
      else
         return "";
  }

  /* generate object read decl */
  protected String serializableReadDecl(String type,
                                       int typecode,
                                       String javaName,
                                       String javaName2,
                                       int mapping,
                                       int index)
  {
      if (JavaPublisher.isSerializable() )
      {
         String res;

         // Mirrors serializableWriteDecl. Byte-based types are rebuilt from byte[], CHAR and NCHAR
         // from a String with DEFAULT_CHARSET, and null stays null. The result is stored at
         // o[index].
         if (type.equals("oracle.sql.RAW") || type.equals("oracle.sql.ROWID") || isGetBytesSerializable(type))
            res = "    { Object __o = ois.readObject(); o[" + index + "] = (__o == null) ? null : new "+type+"((byte[])__o); }";
         else if (type.equals("oracle.sql.CHAR") || type.equals("oracle.sql.NCHAR"))
            res = "    { Object __o = ois.readObject(); o[" + index + "] = (__o == null) ? null : new "+type+"((String)__o,"+type+".DEFAULT_CHARSET); }";
         else if (type.equals("oracle.sql.BFILE") || type.equals("oracle.sql.BLOB") || type.equals("oracle.sql.CLOB") || 
                  type.equals("oracle.sql.ARRAY") || type.equals("oracle.sql.OPAQUE") || type.equals("oracle.sql.STRUCT") || type.equals("oracle.sql.JAVA_STRUCT"))
            res = "    // unable to deserialize o[" + index + "] for get"+javaName2+": " + type + " requires a connection";
         else
         {
            // Everything else, including java.sql.Blob and Clob written as the LOB or its
            // OracleSerial wrapper, is read back as the object written.
            res = "    o[" + index + "] = ois.readObject();";
         }
 
         return res;
      }
      else
         return "";
  }


  /* generate object serialization decl */
  protected String serializableWriteDecl(String type,
                                       int typecode,
                                       String javaName,
                                       String javaName2,
                                       int mapping,
                                       int index)
  {
      if (JavaPublisher.isSerializable())
      {
         String res;

         // isGetBytesSerializable is tested first, so those five types always go through
         // getBytes(). RAW goes through toJdbc(), and ROWID writes the bytes of its stringValue().
         if (isGetBytesSerializable(type))
            res= "    oos.writeObject(get"+javaName2+"()==null ? null : get"+javaName2+"().getBytes());";
         else if (type.equals("oracle.sql.RAW"))
            res= "    oos.writeObject(get"+javaName2+"()==null ? null : get"+javaName2+"().toJdbc());";
         else if (type.equals("oracle.sql.ROWID"))
            res= "    oos.writeObject(get"+javaName2+"()==null ? null : get"+javaName2+"().stringValue().getBytes());";
         else if (type.equals("oracle.sql.CHAR") || type.equals("oracle.sql.NCHAR"))
            res= "    oos.writeObject(get"+javaName2+"()==null ? null : get"+javaName2+"().stringValue());";
         else if (type.equals("java.sql.Blob") || type.equals("java.sql.Clob") )
         {
            // A LOB that is already Serializable is written as is. Otherwise it is wrapped in
            // OracleSerialBlob or OracleSerialClob.
            String lob = type.equals("java.sql.Clob") ? "Clob":"Blob";
            res= "    { java.sql."+lob+" lob = get"+javaName2+"(); " +
                 "oos.writeObject( (lob instanceof java.io.Serializable) ? lob : " +
                 "(new oracle.jdbc.rowset.OracleSerial" + lob + "(lob)) ); }";
         }
         else if (type.equals("oracle.sql.BFILE") || type.equals("oracle.sql.BLOB") || type.equals("oracle.sql.CLOB") || 
                  type.equals("oracle.sql.ARRAY") || type.equals("oracle.sql.OPAQUE") || type.equals("oracle.sql.STRUCT") || type.equals("oracle.sql.JAVA_STRUCT"))
            res = "    // unable to serialize get"+javaName2+"(): " + type + " requires a connection";
         else    
         {
            // Other types, including primitives, which the stream boxes, are written directly.
            res = "    oos.writeObject(get"+javaName2+"());";
         }

         return res;
      }
      else
         return "";
  }


  // Map to <code>oracle.sql.*</code> types
  private String setterDecl(String type,
                            int typecode,
                            String javaName,
                            String javaName2,
                            int mapping,
                            int index,
                            String renameJavaMethodPrefix,
                            String[] declSig,
                            Vector  declSigV)
  {
    StyleMap s = StyleMap.JDBC_TO_SUBCLASS();
    s.getEntry(type,StyleMap.OUTOF_JDBC_TYPE);

    // An IN_ERROR for the type replaces the setter with a comment and leaves declSig unchanged.
    String inError = s.findProp(type, StyleMap.IN_ERROR, null, null, null, false);
    if (inError != null)                                        
      return "// " + JPubMessages.setterInError(type, inError);
    if (renameJavaMethodPrefix!=null && renameJavaMethodPrefix.length() > 0)
      declSigV.addElement(new String[]{ renameJavaMethodPrefix+"set"+javaName2, type});  

    // Unlike getterDecl, typecode 5 joins 2 to 4 here and is boxed through jdbcSetterDecl.
    if (typecode >= 7 && typecode <= 21) 
    {
      return setterDeclHelper( type, javaName, javaName2, index,
                               renameJavaMethodPrefix, declSig, "Oracle");
    } else if (typecode == 2 ||
               typecode == 3 ||
               typecode == 4 ||
               typecode == 5)
    {
      return jdbcSetterDecl(type, typecode, javaName, javaName2, index,
                            renameJavaMethodPrefix, declSig);
    }
    else
    {
      return setterDeclHelper( type, javaName, javaName2, index,
                               renameJavaMethodPrefix, declSig, "");
    }
  }

  //used by setterDecl
  private String setterDeclHelper(String type,
                                  String javaName,
                                  String javaName2,
                                  int index,
                                  String renameJavaMethodPrefix,
                                  String[] declSig,
                                  String oraclePrefix)
  {

    String base = "  "+ m_options.getJavaAccess() + "void "
                  + renameJavaMethodPrefix+"set" + javaName2
                  + "("+type+" "+javaName+")" + 
                  " throws SQLException";
     // source:                  
     //    name oracle.sql.CHAR;
     //
     // result:
     //    XPUBLIC setName(oracle.sql.CHAR name) throws SQLException
     //    { _struct.setOracleAttribute(1, name); }
    declSig[0] = declSig[0] + base + ";\n";


    StyleMap s = StyleMap.JDBC_TO_SUBCLASS();
    StyleMapEntry sm = s.getEntry(type,StyleMap.INTO_JDBC_TYPE);
    // With no INTO_JDBC_TYPE entry, the value is passed straight to the attribute setter.
    if (sm==null)
      return base
      + "\n  { _struct.set"+oraclePrefix+"Attribute("+index+", "+javaName+"); }";

    // Otherwise __jPt_0, initialised with Util.nullify(jdbcType), receives the StyleMap conversion
    // of the parameter before being stored.
    String jdbcType = sm.getTargetType(type);

    // convert the Java value to the JDBC type and store it in the attribute
    return base + "\n"+
           "  { \n"+
           "     "+jdbcType+" __jPt_0 = "+Util.nullify(jdbcType)+"; \n"+
           "     "+s.findProp(type,StyleMap.INTO_JDBC_TYPE, javaName,"__jPt_0", null, false)+"\n"+
           "      _struct.set"+oraclePrefix+"Attribute("+index+", __jPt_0); \n"+
           "  }";
  }

  /* Getter returning a short from an Integer attribute. */
  private String shortGetterDecl( String javaName2, int index, String renameJavaMethodPrefix, String[] declSig )
  {
    String base = "  "+ m_options.getJavaAccess() + "short " 
                  + renameJavaMethodPrefix+"get" + javaName2
                  + "() throws SQLException";
    declSig[0] = declSig[0] + base + ";\n";
    
    // The cast narrows silently. For example, an Integer of 40000 becomes -25536.
    return base + "\n  { return (short) ((Integer) _struct.getAttribute(" + index + ")).intValue(); }";
  }

  // generates the getter and setter of the user subclass
  private String subclassDecl(String type, String javaName,String javaName2,
                              String renameJavaMethodPrefix,
                              String[] subclassDeclSig, Vector subclassDeclSigV,
                              String[] declSetHelper)
  {
    StyleMap s = StyleMap.JDBC_TO_SUBCLASS();

    String start, end;

    // generate skeleton or not
    if (JavaPublisher.getGenerateSubclass()==4 || !renameJavaMethodPrefix.equals("") )
    {
       start = "";
       end = "\n";
    }
    else
    {
       start = "/*\n";
       end   = "*/\n";
    }

    String setBody;
    String setType;

    String nameHelper = null, nameHelperSet = null;

    String declGet;
    String declGetBody = "";

    String declSet;
    setType = type;
    setBody = " { super."+renameJavaMethodPrefix+"set"+javaName2+"("+javaName+"); }\n";

    // Conversions apply only with a rename prefix. An IN entry changes the public setter's
    // parameter type, and its value is converted before calling the renamed super setter.
    if (!renameJavaMethodPrefix.equals(""))
    {
       StyleMapEntry sme = s.getEntry(type,StyleMap.IN);
       if (sme != null)
       {
          String targetSetExp; 

          setType = sme.getTargetType(type);
          targetSetExp = s.findProp(type,StyleMap.IN, "__jPt_0",javaName, null, false);

          // declHelper is only required if use _getConnection() on setter
          // and for getter with different setter type (for example clob)

          if (StyleMap.getGenerateBean() && (targetSetExp.indexOf("_getConnection()") > -1 || 
                                             targetSetExp.indexOf("_getConnectionContext()") > -1 ) )
          {
              nameHelper = "_"+javaName+"Helper";
              nameHelperSet  = "_"+javaName+"HelperSet";

              // the setter only stores the value; it is converted later
              setBody = "  { \n"+
                        "   "+nameHelper+" = "+javaName+";\n"+
                        "   "+nameHelperSet+" = true;\n"+
                        "  }\n"+
                        "  "+setType+" "+nameHelper+";\n"+
                        "  boolean "+nameHelperSet+" = false;\n";
 
              // The conversion is rebuilt with the helper field as its source, because the
              // deferred code reads the field rather than the parameter.
              targetSetExp = s.findProp(type,StyleMap.IN, "__jPt_0",nameHelper, null, false);

              declSetHelper[0] = 
                        "   if ("+nameHelperSet+")\n"+
                        "   { "+type+" __jPt_0;\n"+
                        "  "+targetSetExp+ 
                        "     super."+renameJavaMethodPrefix+"set"+javaName2+"(__jPt_0); \n"+
                        "     "+nameHelperSet+" = false;\n"+
                        "   };\n";

          }
          else
          {
              // With no connection needed, the setter converts into __jPt_0 immediately and
              // forwards it to super.
              setBody = "  { \n" +
                        "   "+type+" __jPt_0;\n"+
                         targetSetExp+ 
                        "   super."+renameJavaMethodPrefix+"set"+javaName2+"(__jPt_0); \n"+
                        "  }\n"; 
          }
       }
    }


    declSet = ""+
             "  "+ m_options.getJavaUserAccess() + "void " + "set"+javaName2+"("+setType+" "+javaName+")" + 
             " throws SQLException";

    String getType = type;
    declGetBody = " { return super."+renameJavaMethodPrefix+"get"+javaName2+"(); }\n";

    
    if (!renameJavaMethodPrefix.equals(""))
    {
      // The getter's conversion comes from the RETURN entry, falling back to OUT; a null entry
      // from both leaves the plain delegating body.
      String mapType = StyleMap.RETURN;
      StyleMapEntry value = s.getEntry(type, mapType); 
      if (value==null)    
      {
         mapType = StyleMap.OUT;
         value = s.getEntry(type, mapType); 
      }

      if (value!=null)    
      {
        getType = value.getTargetType(type);
        // While a deferred set is pending and the types match, the getter returns the stored
        // helper value, since super has not received it yet.
        String nameHelperCond = (StyleMap.getGenerateBean() && nameHelperSet != null && setType.equals(getType) 
                                   ? "   if ("+nameHelperSet+") return "+nameHelper+";\n" : "" );
       
        declGetBody = "  { \n"+
                      nameHelperCond+
                      "    "+type+" __jRt_0;\n"+
                      "    __jRt_0 = super."+renameJavaMethodPrefix+"get"+javaName2+"(); \n"+
                      "    "+getType+" __jRt_1;\n"+
                      s.findProp(type,mapType, "__jRt_0","__jRt_1", null, false)+
                      "    return __jRt_1; \n"+
                      "  }\n";
      }

    }

    declGet = ""+
             "  "+ m_options.getJavaUserAccess() + getType+ " " + "get"+javaName2+"()" + 
             " throws SQLException";


    String inError  = s.findProp(type, StyleMap.IN_ERROR, null, null, null, false);
    String outError = s.findProp(type, StyleMap.OUT_ERROR, null, null, null, false);

    String subclassDecl = "";
    // IN_ERROR and OUT_ERROR suppress the setter and the getter independently. The setter's
    // signature entry records setType, the possibly converted type.
    if (inError == null)
    {
      subclassDecl = declSet+setBody;
      subclassDeclSig[0] = subclassDeclSig[0] + declSet+";\n";
      subclassDeclSigV.addElement(new String[]{"set"+javaName2, setType});
    }

    if (outError == null)
    {
      subclassDecl += declGet+declGetBody;
      subclassDeclSig[0] = subclassDeclSig[0] + declGet+";\n";
      subclassDeclSigV.addElement(new String[]{"get"+javaName2});
    }

    return start  + subclassDecl + end;
  }

  private static String tempDecl(String type, String javaName2)
  {
    // Declares a private field named by tempName. For example, javaName2 "Name" gives "__OtName".
    return "  private "+type+" "+tempName(javaName2)+";";      
  }
  
  private static String tempName(String javaName2)
  {
    return "__Ot"+javaName2;
  }
}
