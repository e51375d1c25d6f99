/*
 * Builds the Java source text of the accessor methods for a published collection: whole-array and
 * sliced getArray, setArray with and without an index, getElement and setElement. The constructor
 * calls getDecls twice, once for full method bodies and once for signatures only, and hands both
 * strings to Accessor. getDecls picks primitiveGetDecls or objectGetDecls from the typecode, and
 * both builders look up the JDBC_TO_SUBCLASS StyleMap to convert elements to mapped Java types.
 * When bean generation is on, the emitted code defers whole-array writes in a _lazyArray field
 * that the other generated methods write out first.
 */
package oracle.jpub.publish;

import oracle.jpub.JPubException;
import oracle.jpub.Options;
import oracle.jpub.mesg.JPubMessages;
import oracle.jpub.mesg.Messages;
import oracle.jpub.sqlrefl.Accessor;
import oracle.jpub.util.Util;

// This class represents an accessor corresponding to an Oracle
// array attribute.
public class ArrayAccessor extends Accessor
{
  // constructor method
  //
  ArrayAccessor(String eltType, int typecode, int mapping, Options options)
  {
    // The element type serves as the accessor's SQL type. getDecls runs once with useHelperMethods
    // false, giving full bodies, and once with true, giving signatures only. The remaining
    // arguments are null or empty, as the trailing notes say, because an array accessor has no
    // additional accessor or columns.
    super(  eltType                                  // sqlType 
          , getDecls(eltType, typecode, mapping,false) 
          , getDecls(eltType, typecode, mapping,true) 
          , null                        // not an addlAccessor
          , ""                          // not a localColumn
          , ""                          // not a globalColumn
          , null                        // not an addlAccessorVar
          , ""                          // no canonicalName needed
          , options
          );
  }

  /**
   * Unlike the package-private constructor, this one builds no declaration text itself;
   * element-specific text comes from the accessors that newAccessor creates.
   */
  public ArrayAccessor(Options options)
  {
    super(options);
  }

  // get accessor methods and variables to handle the array;
  // when useHelperMethods is set, only the method signatures are produced
  //
  private static String getDecls(String eltType, int typecode, int mapping,
                                 boolean useHelperMethods)
  {
    // Typecodes fall into four groups. 2 to 5 use boxed element access, and two lists go to
    // objectGetDecls with prefix Oracle or Object, which selects the family of _array getters and
    // setters called. 22 uses the Object prefix with customization on, and any other code reaches
    // the default branch.
    switch(typecode)
    {
    case 2:
    case 3:
    case 4:
    case 5:

      // The typecode is passed on because primitiveGetDecls chooses the wrapper class from it: 2
      // gives Double, 3 gives Float, and 4 and 5 give Integer.
      return primitiveGetDecls(eltType, typecode, useHelperMethods);

    case 7:
    case 8:
    case 9:
    case 10:
    case 11:
    case 12:
    case 13:
    case 14:
    case 19:
    case 20:
    case 21:
      // With prefix Oracle the emitted calls are _array.getOracleArray, _array.setOracleElement
      // and the like, unless conversion helpers replace them.
      return objectGetDecls(eltType, mapping, "Oracle", useHelperMethods, false);

    case 15:
    case 16:
    case 17:
    case 18:
    case 23:
    case 24:
    case 25:
    case 26:
    case 27:
    case 28:
    case 29:
    case 31:
    case 32:
    case 37:
      // With prefix Object the emitted calls become _array.getObjectArray, _array.setObjectElement
      // and the like.
      return objectGetDecls(eltType, mapping, "Object", useHelperMethods, false);

    case 22:
      // customization true makes both generated getArray methods pass a preallocated eltType array
      // to the array getter. It is sized by _array.length() for the whole array or
      // _array.sliceLength(index, count) for a slice.
      return objectGetDecls(eltType, mapping, "Object", useHelperMethods, true);

    default:
      try
      {
        // In debug mode the typecode follows the element type in the message, so element type X
        // with typecode 99 is reported as X(typecode 99).
        String tc = Util.DEBUG() ? "(typecode "+typecode+")" : "";
        // The exception is caught just below, so it never leaves getDecls; the catch also covers
        // any failure while building the message.
        throw new JPubException(
                             ((JPubMessages)Messages.getMessages()).badArrayEltType(
                                eltType+tc
                                                      ));
      }
      catch (Exception e)
      {
        // Reporting through the Publisher lets generation continue. The returned Java comment then
        // stands in for all accessor text for this element type, in both the full and the
        // signature-only string.
        Publisher.getPublisher().handleException(e);
        return "  /* unsupported element type: "+eltType+" */\n\n";
      }
    }
  }

  // override Accessor.newAccessor method for arrays
  protected Accessor newAccessor(
                                  String eltType,
                                  int typecode,
                                  String javaArrayName,
                                  String javaArrayName2,
                                  int mapping,
                                  int precision,
                                  String renameJavaMethodPrefix,
                                  Options options
                                )
  {
    // The Java array names, precision and rename prefix are ignored; only element type, typecode,
    // mapping and options reach the new accessor.
    return new ArrayAccessor(eltType, typecode, mapping, options);
  }

  // get accessor methods to handle elements of object types
  // includes oracle.sql.* types, structs, refs, etc.
  // N.B. getElement() and setElement() do NOT call the main getArray()
  private static String objectGetDecls(String eltType, int mapping, String prefix,
                                       boolean useHelperMethods, boolean customization)
  {
    String getArrayText = null;

    // One StyleMap serves every lookup below. Each getEntry call asks whether eltType has a
    // mapping of the given kind, and null means there is none.
    StyleMap styleMap = StyleMap.JDBC_TO_SUBCLASS();

    // If there is an INTO_JDBC_TYPE mapping entry for this eltType,
    // array and element setters go through private helper methods
    // that convert the elements to the JDBC type
    StyleMapEntry intoJdbcSMEntry = styleMap.getEntry(eltType,StyleMap.INTO_JDBC_TYPE);
    // By default the generated setters call the _array setters directly. When a conversion entry
    // exists, these names switch to private helpers, and every setter body built later uses
    // whichever name is current.
    String setOracleArray   = "_array.set"+prefix+"Array";
    String setOracleElement = "_array.set"+prefix+"Element";
    String setHelper = "";
    if(intoJdbcSMEntry != null)
    {
      setOracleArray   =  "_array_set_oracle_Array";
      setOracleElement = "_array_set_oracle_Element";

      // The JDBC type is the type the helpers convert each element into before calling the real
      // _array setter.
      String jdbcType = intoJdbcSMEntry.getTargetType(eltType);
      
      // Three private helpers mirror the _array setters: whole array, array at an index, and
      // single element. Each converts through findProp with INTO_JDBC_TYPE; in every findProp call
      // here the third argument is the eltType-side expression and the fourth the other type's
      // side. The array helpers return without writing when passed null.
      setHelper =
        "  private void "+setOracleArray+"("+eltType+"[] __jPt_0) throws java.sql.SQLException \n"+
        "  {\n"+
        "     if (__jPt_0==null) return;\n"+
        "     "+jdbcType+"[] __jPt_1 = new "+jdbcType+"[__jPt_0.length];\n"+
        "     for (int i=0; i<__jPt_0.length; i++) \n"+
        "     {\n"+
        "        "+
        styleMap.findProp(eltType,StyleMap.INTO_JDBC_TYPE,"__jPt_0[i]","__jPt_1[i]",null,false)+
        "\n"+
        "     }\n"+
        "     _array.set"+prefix+"Array(__jPt_1); \n"+
        "  }\n"+
        "  private void "+setOracleArray+"("+eltType+"[] __jPt_0, long index) throws java.sql.SQLException \n"+
        "  {\n"+
        "     if (__jPt_0==null) return;\n"+
        (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
        (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _lazyArray = null;\n":"")+
        "     "+jdbcType+"[] __jPt_1 = new "+jdbcType+"[__jPt_0.length];\n"+
        "     for (int i=0; i<__jPt_0.length; i++) \n"+
        "     {\n"+
        "        "+
        styleMap.findProp(eltType,StyleMap.INTO_JDBC_TYPE,"__jPt_0[i]","__jPt_1[i]",null,false)+
        "\n"+
        "     }\n"+
        "     _array.set"+prefix+"Array(__jPt_1, index); \n"+
        "  }\n"+
        "  private void "+setOracleElement+"("+eltType+" a, long index) throws java.sql.SQLException\n"+
        "  {\n"+
        (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
        (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _lazyArray = null;\n":"")+
        "     "+jdbcType+" __jPt_0;\n"+
        "        "+
        styleMap.findProp(eltType,StyleMap.INTO_JDBC_TYPE,"a","__jPt_0",null,false)+"\n"+
        "     _array.set"+prefix+"Element(__jPt_0, index); \n"+
        "  }\n";
    }

    // This lookup uses the INTO_JDBC_TYPE key again, so getter helpers are emitted exactly when
    // setter helpers are, while their element conversion uses OUTOF_JDBC_TYPE.
    StyleMapEntry outofJdbcSMEntry = styleMap.getEntry(eltType,StyleMap.INTO_JDBC_TYPE);
    String getOracleArray   = "_array.get"+prefix+"Array";
    String getOracleElement = "_array.get"+prefix+"Element";
    String getHelper = "";
    if(outofJdbcSMEntry != null)
    {
      getOracleArray   =  "_array_get_oracle_Array";
      getOracleElement = "_array_get_oracle_Element";

      String jdbcType = outofJdbcSMEntry.getTargetType(eltType);
      
      // Each getter helper reads the JDBC-typed array or element from _array, casts it, and
      // converts it item by item into a new eltType value or array; a null array read returns
      // null. In bean mode each helper first writes out a pending _lazyArray.
      getHelper =
        "  private "+eltType+"[] "+getOracleArray+"() throws java.sql.SQLException \n"+
        "  {\n"+
        (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
        (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _lazyArray = null;\n":"")+
        "     "+jdbcType+"[] __jPt_0 = ("+jdbcType+"[]) _array.get"+prefix+"Array();\n"+
        "     if (__jPt_0==null) return null;\n"+
        "     "+eltType+"[] __jRt_0 = new "+eltType+"[__jPt_0.length];\n"+
        "     for (int i=0; i<__jPt_0.length; i++) \n"+
        "     {\n"+
        "        "+
        styleMap.findProp(eltType,StyleMap.OUTOF_JDBC_TYPE,"__jRt_0[i]","__jPt_0[i]",null,false)+
        "\n"+
        "     }\n"+
        "     return __jRt_0; \n"+
        "  }\n"+
        "  private "+eltType+"[] "+getOracleArray+"(long index, int count) throws java.sql.SQLException \n"+
        "  {\n"+
        (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
        (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _lazyArray = null;\n":"")+
        "     "+jdbcType+"[] __jPt_0 = ("+jdbcType+"[])_array.get"+prefix+"Array(index, count);\n"+
        "     if (__jPt_0==null) return null;\n"+
        "     "+eltType+"[] __jRt_0 = new "+eltType+"[__jPt_0.length];\n"+
        "     for (int i=0; i<__jPt_0.length; i++) \n"+
        "     {\n"+
        "        "+
        styleMap.findProp(eltType,StyleMap.OUTOF_JDBC_TYPE,"__jRt_0[i]","__jPt_0[i]",null,false)+
        "\n"+
        "     }\n"+
        "     return __jRt_0; \n"+
        "  }\n"+
        "  private "+eltType+" "+getOracleElement+"(long index) throws java.sql.SQLException\n"+
        "  {\n"+
        (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
        (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _lazyArray = null;\n":"")+
        "     "+jdbcType+" __jPt_0 = ("+jdbcType+")_array.get"+prefix+"Element(index);\n"+
        "     "+eltType+" __jRt_0; \n"+
        "        "+
        styleMap.findProp(eltType,StyleMap.OUTOF_JDBC_TYPE,"__jRt_0","__jPt_0",null,false)+
        "\n"+
        "     return __jRt_0;\n"+
        "  }\n";
    }

    // An OUT entry means callers receive getType arrays. The generated getArray reads eltType
    // elements through getOracleArray and converts each one with findProp OUT into a new getType
    // array.
    StyleMapEntry outSMEntry = styleMap.getEntry(eltType,StyleMap.OUT);

    if(outSMEntry != null)
    {
      String getType = outSMEntry.getTargetType(eltType);

      String getArray1 =
        "  public "+getType+"[] getArray(";
       
      // getArray2 ends inside an open argument list of the getOracleArray call. The code below
      // must close it with no arguments, with index and count, or with a preallocated array.
      String getArray2 = ") throws SQLException\n"+
                               "  {\n"+
                               (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
                               (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _lazyArray = null;\n":"")+
                               "    "+eltType+"[] __jPt_0 = ("+eltType+"[]) "+getOracleArray+"(";

      String getArray3 = "    "+getType+"[] __jRt_1 = new "+getType+"[__jPt_0.length];\n"+
                               "    for (int i=0; i<__jPt_0.length; i++)\n"+
                               "    {\n"+
                               "      "+
                               styleMap.findProp(eltType,StyleMap.OUT,"__jPt_0[i]","__jRt_1[i]",null,false)+
                               "\n"+
                               "    }\n"+
                               "    return __jRt_1;\n"+
                               "  }\n\n";

      // With useHelperMethods and customization both false, the sliced variant is getArray1, then
      // "long index, int count", getArray2, "index, count);" and getArray3: a full method. With
      // useHelperMethods true, both variants reduce to signatures ending in a semicolon.
      getArrayText = getArray1+
                     (useHelperMethods
                       ? ") throws SQLException; \n"
                       : (getArray2+
                          (customization
                            ? ("new "+eltType+"[_array.length()]);\n")
                            : ");\n")+
                          getArray3
                      ))+
                     getArray1+"long index, int count"+
                     (useHelperMethods
                       ? ") throws SQLException; \n"
                       : (getArray2+
                          (customization
                            ? ("index,\n      new "+eltType+"[_array.sliceLength(index, count)]);\n")
                            : "index, count);\n")+
                          getArray3
                      ))
      ;
    }
    else
    {
      // Without an OUT entry, getArray returns the result of getOracleArray directly, cast to
      // eltType[], with no per-element loop.
      getArrayText =
        "  public "+eltType+"[] getArray("+
        (useHelperMethods
          ? ") throws SQLException; \n"
          : (
             ") throws SQLException\n"+
             "  {\n"+
             (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
             (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _lazyArray = null;\n":"")+
             "    return ("+eltType+"[]) "+getOracleArray+"("+
                                  (customization
                                    ? ("\n      new "+eltType+"[_array.length()]);\n  }\n\n")
                                    : (");\n  }\n\n")
                                  )
           )
        )+
        "  public "+eltType+"[] getArray("+
        "long index, int count"+
        (useHelperMethods
          ? ") throws SQLException; \n"
          : (
             ") throws SQLException\n"+
             "  {\n"+
             (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
             (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _lazyArray = null;\n":"")+
             "    return ("+eltType+"[]) "+getOracleArray+"("+
                                 (customization
                                    ? ("index,\n      new "+eltType+"[_array.sliceLength(index, count)]);\n  }\n\n")
                                    : ("index, count);\n  }\n\n")
                                 )
            )
        )
      ;
    }

    String setArrayText = null;
    String setArrayTextIndex = null;
    // An IN entry lets setArray accept setType arrays. Each element is converted to eltType, and
    // the write goes through setOracleArray, which may be the JDBC helper built above.
    StyleMapEntry inSMEntry = styleMap.getEntry(eltType,StyleMap.IN);

    if(inSMEntry != null)
    {
      String setType = inSMEntry.getTargetType(eltType);
     
      // In bean mode the public one-argument setArray only stores its argument in _lazyArray, and
      // the real write moves to _setArray. The other generated methods call _setArray and clear
      // the field before touching _array, so a deferred array is written before any read or
      // partial write.
      setArrayText =
        (StyleMap.getGenerateBean() ? "  private "+setType+"[] _lazyArray;\n" : "")+
        (StyleMap.getGenerateBean() ? "  public void setArray("+setType+"[] a) { _lazyArray = a; };\n" : "")+
        "  public void "+(StyleMap.getGenerateBean() ? "_" : "")+"setArray("+setType+"[] a) throws SQLException";
      setArrayTextIndex = "  public void setArray("+setType+"[] a, long index) throws SQLException";

      if(useHelperMethods)
      {
        setArrayText = setArrayText+"; \n";
        setArrayTextIndex = setArrayTextIndex+"; \n";
      }
      else
      {
        setArrayText += "\n  {\n";
        // The indexed setter writes out any pending lazy array first. That way the deferred
        // whole-array write happens before this partial write instead of after it.
        setArrayTextIndex += "\n  {\n"+
                             (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
                             (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _lazyArray = null;\n":"");

        // Both setters share tmp, which leaves the setOracleArray call open, so each appends its
        // own closing: ");" or ", index);".
        String tmp =
          "    "+eltType+"[] __jPt_0 = new "+eltType+"[a.length];\n"+
          "    for(int i=0; i<a.length; i++) \n"+
          "    { \n"+
          "      "+styleMap.findProp(eltType,StyleMap.IN,"__jPt_0[i]","a[i]",null,false)+"    } \n"+
          "    "+setOracleArray+"(__jPt_0";

       setArrayText += tmp + ");\n" + "  }\n\n";
       setArrayTextIndex += tmp + ", index);\n" + "  }\n\n";
      }
    }
    else
    {
      // Without an IN entry, the argument array is passed to setOracleArray unchanged.
      setArrayText =
        (StyleMap.getGenerateBean() ? "  private "+eltType+"[] _lazyArray;\n" : "")+
        (StyleMap.getGenerateBean() ? "  public void setArray("+eltType+"[] a) { _lazyArray = a; };\n" : "")+
        "  public void "+(StyleMap.getGenerateBean() ? "_" : "")+"setArray("+eltType+"[] a) throws SQLException";
      setArrayTextIndex = "  public void setArray("+eltType+"[] a, long index) throws SQLException";

      if(useHelperMethods)
      {
        setArrayText = setArrayText+"; \n";
        setArrayTextIndex = setArrayTextIndex+"; \n";
      }
      else
      {
        setArrayText += "\n  {\n    "+setOracleArray+"(a);\n"+
                        "  }\n\n";
        setArrayTextIndex += "\n  {\n"+
                             (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
                             (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _lazyArray = null;\n":"")+
                             "    "+setOracleArray+"(a, index);\n"+
                             "  }\n\n";
      }
    }

    // getElement and setElement take the leading underscore in bean mode, like _setArray. The
    // helper text is appended after the public methods, and it is added even when useHelperMethods
    // asks for signatures only.
    return getArrayText + setArrayText + setArrayTextIndex +
      "  public "+eltType+" "+(StyleMap.getGenerateBean()?"_":"")+"getElement(long index) throws SQLException"+
      (useHelperMethods
        ? "; \n"
        : (
           "\n  {\n"+
           (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
           (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _lazyArray = null;\n":"")+
           "    return ("+eltType+") "+getOracleElement+"(index);\n"+
           "  }\n\n"
          )
      )+
      "  public void "+
      (StyleMap.getGenerateBean()?"_":"")+"setElement("+eltType+" a, long index) throws SQLException"+
      (useHelperMethods
        ? "; \n"
        : (
           "\n  {\n"+
           (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
           (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _lazyArray = null;\n":"")+
           "    "+setOracleElement+"(a, index);\n"+
           "  }\n\n"
          )
      ) + setHelper + getHelper;
  }

  // get accessor methods to handle elements of primitive numeric types
  // (elements are read and written as Double, Float or Integer objects)
  private static String primitiveGetDecls(String eltType, int typecode, 
                                          boolean useHelperMethods)
  {
    // For typecode 5 the Integer read from the array is unboxed with intValue and narrowed by a
    // (short) cast. For eltType short this emits: return (short) ((Integer)
    // _array.getObjectElement(index)).intValue();
    String ifShort = "";
    String valueType = eltType;
    if(typecode==5)
      valueType = "int";
    if (typecode==5)
      ifShort = "(short) ";

    // Any typecode other than 2 or 3 gets Integer; getDecls passes only 2 to 5 here, so 4 and 5
    // land on Integer.
    String type2 =
      (typecode == 2)
          ? "Double"
          : (typecode == 3)
              ? "Float"
              : "Integer"
      ;

    String getArrayText = null;
    StyleMap styleMap = StyleMap.JDBC_TO_SUBCLASS();
    // Uses the same OUT-mapping scheme as objectGetDecls, but elements are read with
    // _array.getArray and no JDBC conversion helpers are built.
    StyleMapEntry outSMEntry = styleMap.getEntry(eltType,StyleMap.OUT);

    if(outSMEntry != null)
    {
      String getType = outSMEntry.getTargetType(eltType);

      String getArray1 =
        "  public "+getType+"[] getArray(";

      String getArray2 = ") throws SQLException\n"+
                         "  {\n"+
                         (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
                         (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _lazyArray = null;\n":"")+
                         "    "+eltType+"[] __jPt_0 = ("+eltType+"[]) _array.getArray(";

      // The loop converts each element read from _array into a new getType array of the same
      // length, using findProp OUT.
      String getArray3 =
        "    "+getType+"[] __jRt_1 = new "+getType+"[__jPt_0.length];\n"+
        "    for (int i=0; i<__jPt_0.length; i++) {\n"+
        "      "+
        styleMap.findProp(eltType,StyleMap.OUT,"__jPt_0[i]","__jRt_1[i]",null,false)+
        "\n"+
        "    }\n"+
        "    return __jRt_1;\n"+
        "  }\n\n";

      getArrayText = getArray1+(useHelperMethods
                                ? ") throws SQLException; \n"
                                : getArray2+ ");\n"+
                                             getArray3
                               )+
                     getArray1+"long index, int count"+
                     (useHelperMethods
                       ? ") throws SQLException; \n"
                       : getArray2+"index, count);\n"+
                                   getArray3
                     )
      ;
    }
    else
    {
      // Without an OUT entry, getArray returns the result of _array.getArray cast to eltType[].
      String getArray1 =
        "  public "+eltType+"[] getArray(";

      String getArray2 = ") throws SQLException\n"+
                         "  {\n"+
                         (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
                         (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _lazyArray = null;\n":"")+
                         "    return ("+eltType+"[]) _array.getArray(";

      // getArray3 closes both the call and the method for the whole-array form; the sliced form
      // closes them inline below.
      String getArray3 = ");\n"+ "}\n\n";

      getArrayText = getArray1+ (useHelperMethods
                                   ? ") throws SQLException; \n"
                                   : (getArray2+
                                      getArray3
                                     )
                                )+
                     getArray1+"long index, int count"+
                     (useHelperMethods
                       ? ") throws SQLException; \n"
                       : (getArray2+
                          "index, count);\n"+
                          "  }\n\n"
                         )
                     );
    }

    String setArrayText = null;
    String setArrayTextIndex = null;
    // IN conversion works as in objectGetDecls, except that the converted array is written with
    // _array.setArray.
    StyleMapEntry inSMEntry = styleMap.getEntry(eltType,StyleMap.IN);

    if(inSMEntry != null)
    {
      String setType = inSMEntry.getTargetType(eltType);
     
      // In bean mode, as in objectGetDecls, the one-argument setArray only stores into _lazyArray
      // and _setArray does the real write.
      setArrayText =
        (StyleMap.getGenerateBean() ? "  private "+setType+"[] _lazyArray;\n" : "")+
        (StyleMap.getGenerateBean() ? "  public void setArray("+setType+"[] a) { _lazyArray = a; };\n" : "")+
        "  public void "+(StyleMap.getGenerateBean() ? "_" : "")+"setArray("+setType+"[] a) throws SQLException";
      setArrayTextIndex = "  public void setArray("+setType+"[] a, long index) throws SQLException";

      if(useHelperMethods)
      {
        setArrayText = setArrayText+"; \n";
        setArrayTextIndex = setArrayTextIndex+"; \n";
      }
      else
      {
        setArrayText += "\n  {\n";
        setArrayTextIndex += "\n  {\n"+
                             (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
                             (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _lazyArray = null;\n":"");

        String tmp =
          "    "+eltType+"[] __jPt_0 = new "+eltType+"[a.length];\n"+
          "    for(int i=0; i<a.length; i++) \n"+
          "    { \n"+
          "      "+styleMap.findProp(eltType,StyleMap.IN,"__jPt_0[i]","a[i]",null,false)+"    } \n"+
          "    _array.setArray(__jPt_0";

       setArrayText += tmp + ");\n" + "  }\n\n";
       setArrayTextIndex += tmp + ", index);\n" + "  }\n\n"; 
      }
    }
    else
    {
      setArrayText =
        (StyleMap.getGenerateBean() ? "  private "+eltType+"[] _lazyArray;\n" : "")+
        (StyleMap.getGenerateBean() ? "  public void setArray("+eltType+"[] a) { _lazyArray = a; };\n" : "")+
        "  public void "+(StyleMap.getGenerateBean() ? "_" : "")+"setArray("+eltType+"[] a) throws SQLException";
      setArrayTextIndex = "  public void setArray("+eltType+"[] a, long index) throws SQLException";

      if(useHelperMethods)
      {
        setArrayText = setArrayText+"; \n";
        setArrayTextIndex = setArrayTextIndex+"; \n";
      }
      else
      {
        // Without an IN entry the whole array goes straight to _array.setArray; the indexed form
        // below first writes out any deferred array.
        setArrayText += "\n  {\n"+
                        "    _array.setArray(a);\n"+
                        "  }\n\n";
        setArrayTextIndex += "\n  {\n"+
                             (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
                             (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _lazyArray = null;\n":"")+
                             "    _array.setArray(a, index);\n"+
                             "  }\n\n";
      }
    }

    // getElement reads a boxed value with getObjectElement and unboxes it; with typecode 2 and
    // eltType double it emits ((Double) _array.getObjectElement(index)).doubleValue(). setElement
    // boxes with new Double(a), new Float(a) or new Integer(a) before setObjectElement.
    return getArrayText + setArrayText + setArrayTextIndex +
      "  public "+eltType+" "+(StyleMap.getGenerateBean()?"_":"")+"getElement(long index) throws SQLException"+
      (useHelperMethods
        ? "; \n"
        : (
           "\n  {\n"+
           (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
           (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _lazyArray = null;\n":"")+
           "    return "+ifShort+"(("+type2+") _array.getObjectElement(index))."+valueType+"Value();\n"+
           "  }\n\n"
          )
      )+
      "  public void "+
      (StyleMap.getGenerateBean()?"_":"")+"setElement("+eltType+" a, long index) throws SQLException"+
      (useHelperMethods
        ? "; \n"
        : (
           "\n  {\n"+
           (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
           (StyleMap.getGenerateBean()?"    if (_lazyArray!=null) _lazyArray = null;\n":"")+
           "    _array.setObjectElement(new "+type2+"(a), index);\n"+
           "  }\n\n"
          )
      );
  }
}
