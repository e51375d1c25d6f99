/*
 * Generates the Java source text for one attribute of a published type: a getter and setter over a
 * field m_<name>, plus subclass getter and setter that call them through super and convert types
 * with the JDBC_TO_SUBCLASS style map. newAccessor is the entry point. It calls getterDecl,
 * setterDecl and subclassDecl, which return code strings and append signatures into one-element
 * String arrays and Vectors passed in as output parameters. The collected text and signature
 * tables are then stored in a new SqlAccessor. Error properties from the style map either replace
 * a method with a comment or drop it.
 */
package oracle.jpub.publish;

import java.util.Vector;

import oracle.jpub.Options;
import oracle.jpub.mesg.JPubMessages;
import oracle.jpub.sqlrefl.Accessor;

public class SqlAccessor extends Accessor {
    
    /**
     * Stores the finished text and signature tables in the Accessor base; inside this class only
     * newAccessor builds instances this way.
     */
    private SqlAccessor(String fieldDecl, String getterSetterDecls,
                        String publicFieldSig, String [][] publicMethodSigArr,
                        String publicSubclassDecls, String publicSubclassDeclSig, 
                        String [][] publicSubclassDeclSigArr, String publicSubclassDeclsHelper,
                        Options opts) 
    {
        super(fieldDecl, getterSetterDecls, 
              publicFieldSig, publicMethodSigArr,
              publicSubclassDecls, publicSubclassDeclSig, publicSubclassDeclSigArr, publicSubclassDeclsHelper,
              opts);
    }
    
    /**
     * Creates an accessor holding just the options; its m_options supply the access modifiers that
     * newAccessor writes into generated code, while the opts argument given to newAccessor goes to
     * the accessor it returns.
     */
    public SqlAccessor(Options opts) 
    {
        super(opts);
    }
    
    /**
     * Builds the field getter, or a comment when the style map has an OUT_ERROR property for the
     * target type; publicMethodSig is a one-element array used as an out-parameter for signature
     * text, and publicMethodSigArr receives the method name.
     */
    private String getterDecl(String tgtType, int tgtCode, 
                              String adt_attrJavaName, String renameAdt_attrJavaName, 
                              int idx, int jdbcCode, String renamePrefix, 
                              String [] publicMethodSig, Vector publicMethodSigArr) 
    {
        // in case target map specifies no getter/setter decls we return a comment
        String eStr = 
        StyleMap.JDBC_TO_SUBCLASS().findProp(
            tgtType, StyleMap.OUT_ERROR, null, null, null, false);        
        // A non-null error string means no getter is written for this type, so the caller gets a
        // Java line comment in its place and no signature is recorded.
        if (eStr != null) 
        {
            return "// " + JPubMessages.getterOutError(tgtType, eStr);
        } 
        else 
        {
            String s = "  " + m_options.getJavaAccess() + tgtType + " " +
              renamePrefix + "get" + renameAdt_attrJavaName + "()";
            // Only the signature, ending in "; ", is accumulated for the public interface; the
            // body is appended to the returned text afterward.
            publicMethodSig[0] += s + "; \n";
            // Getter entries carry just the name since there are no parameters; setter entries add
            // the parameter type.
            publicMethodSigArr.addElement(
              new String [] {
              renamePrefix + "get" + renameAdt_attrJavaName
            });
            // Example: tgtType "java.math.BigDecimal", renamePrefix "_", renamed name "Salary" and
            // attribute "salary" give a declaration ending in "_getSalary()" followed by "  {
            // return m_salary; }".
            s += "\n"  +
              "  { return m_" + adt_attrJavaName + "; }";
            return s;
        }
    } // getterDecl()
    
    /**
     * Concatenates the getter, a blank line, the setter and a blank line, then adds the subclass
     * members; the getter and setter signatures share one accumulator, publicFieldSig.
     */
    protected Accessor 
      newAccessor(String tgtType, int tgtCode, 
                  String adt_attrJavaName, String renameAdt_attrJavaName, 
                  int idx, int jdbcCode, String renamePrefix, Options opts) 
    {
        // The literal name "null" yields an accessor with empty code and signatures that carries
        // only the target type in the first constructor slot.
        if (adt_attrJavaName.equals("null")) 
        {
            return new SqlAccessor(tgtType,"","",null,"","",null,"", opts);
        }
        String fieldDecl = "";
        // One-element arrays let the helper methods append to a String the caller then reads back.
        String [] publicFieldSig = new String [] { "" };
        Vector publicMethodSigArr = new Vector();
        fieldDecl += getterDecl(tgtType, tgtCode, 
                                adt_attrJavaName, renameAdt_attrJavaName, 
                                idx, jdbcCode, renamePrefix, publicFieldSig, publicMethodSigArr);
        fieldDecl += "\n\n";
        fieldDecl += setterDecl(tgtType, tgtCode, 
                                adt_attrJavaName, renameAdt_attrJavaName, 
                                idx, jdbcCode, renamePrefix, publicFieldSig, publicMethodSigArr);
        fieldDecl += "\n\n";
        // The Vectors are copied into fixed String[][] tables, keeping the getter-then-setter
        // order in which they were filled.
        String [][] publicMethodSigArr_ = new String[publicMethodSigArr.size()][];
        for (int i=0; i<publicMethodSigArr.size(); i++) 
         publicMethodSigArr_[i] = (String []) publicMethodSigArr.elementAt(i);
        // Separate accumulators for subclass signatures and for deferred-set helper code, which
        // only the connection-dependent bean path writes to.
        String [] publicSubclassDeclSig = new String [] { "" };
        Vector publicSubclassDeclSigArr = new Vector();
        String [] publicSubclassDeclsHelper = new String [] { "" };
        String publicSubclassDecls = 
              subclassDecl(tgtType, adt_attrJavaName, renameAdt_attrJavaName, renamePrefix,     
                           publicSubclassDeclSig, publicSubclassDeclSigArr,                             
                           publicSubclassDeclsHelper);
        String [][] publicSubclassDeclSigArr_ = new String[publicSubclassDeclSigArr.size()][];
        for (int i=0; i<publicSubclassDeclSigArr.size(); i++) 
         publicSubclassDeclSigArr_[i] = (String []) publicSubclassDeclSigArr.elementAt(i);
        // The target type fills the constructor's fieldDecl slot and the assembled getter/setter
        // text fills getterSetterDecls.
        return new SqlAccessor(tgtType, fieldDecl,
                               publicFieldSig[0], publicMethodSigArr_, 
                               publicSubclassDecls,
                               publicSubclassDeclSig[0], publicSubclassDeclSigArr_, publicSubclassDeclsHelper[0],
                               opts);
    } // newAccessor()
    
    /**
     * Mirrors getterDecl for the setter, checking IN_ERROR instead; the recorded entry holds the
     * setter name and its parameter type.
     */
    private String setterDecl(String tgtType, int tgtCode, 
                              String adt_attrJavaName, String renameAdt_attrJavaName, 
                              int idx, int jdbcCode, String renamePrefix, 
                              String [] publicMethodSig, Vector publicMethodSigArr) 
    {
        // in case target map specifies no getter/setter decls we return a comment
        String eStr = 
        StyleMap.JDBC_TO_SUBCLASS().findProp(
          tgtType, StyleMap.IN_ERROR, null, null, null, false);        
        if (eStr != null) 
        {
            return "// " + JPubMessages.setterInError(tgtType, eStr);
        } 
        else
        {
            // Example: prefix "_", name "Salary", type "int" and attribute "salary" give a
            // signature ending in "void _setSalary(int salary)", whose body assigns the parameter
            // to m_salary.
            String s = "  " + m_options.getJavaAccess() + 
               "void " + renamePrefix + "set" + renameAdt_attrJavaName + "(" +
                 tgtType + " " + adt_attrJavaName +  ")";
            publicMethodSig[0] += s + "; \n";
            publicMethodSigArr.addElement(
              new String [] {
                 renamePrefix + "set" + renameAdt_attrJavaName, tgtType
            });
            s += "\n"  +
             "  { m_" + adt_attrJavaName + " = " + adt_attrJavaName + "; }";
            return s;
        }
    } // setterDecl()
    
    private String subclassDecl(String tgtType, 
                                String adt_attrJavaName, String renameAdt_attrJavaName, 
                                String renamePrefix, 
                                String [] publicSubclassDeclSig, 
                                Vector publicSubclassDeclSigArr, 
                                String [] publicSubclassDeclsHelper) 
    {
        // without a rename prefix the subclass members are emitted as a comment
        String eStr = JavaPublisher.getGenerateSubclass()!=4
                      && renamePrefix.equals("")?"/*\n":"",
               cut = eStr.equals("")?"\n":" */\n";
        // Without a prefix or a style-map entry, the subclass setter takes the raw target type and
        // passes it straight to super.
        String setterParamTgtType = tgtType;
        String setterBody = 
          " { super." + renamePrefix + "set" + renameAdt_attrJavaName + "(" +
            adt_attrJavaName + "); }\n"; 
        String setterParamConv ="", subclassHelper = null, subclassHelperSet = null;            
        // Conversion is applied only with a non-empty prefix; with an empty prefix the
        // pass-through bodies are kept.
        if (!renamePrefix.equals("")) 
        {
            StyleMapEntry inEntry = 
              StyleMap.JDBC_TO_SUBCLASS().getEntry(tgtType, StyleMap.IN);
            // No IN entry leaves the parameter type and pass-through body unchanged.
            if (inEntry!=null)
            {
                setterParamTgtType = inEntry.getTargetType(tgtType);
                // The conversion code assigns from the setter parameter into the local __jPt_0
                // declared in the generated body.
                setterParamConv = 
                StyleMap.JDBC_TO_SUBCLASS().findProp(
                  tgtType, StyleMap.IN, "__jPt_0", adt_attrJavaName, null, false);
                if (oracle.jpub.publish.StyleMap.getGenerateBean() 
                    && (setterParamConv.indexOf("_getConnection()")>-1
                        || setterParamConv.indexOf("_getConnectionContext()")>-1)) 
                {
                    // there is a special case: if the JPub generated method 
                    // accesses the connection 
                    // (_getConnection or _getConnectionContext) its invocation has to be delayed until
                    // the call to a get/set method. In this case we will introduce additional fields to 
                    // keep the passed argument, and a boolean flag that informs that the set method
                    // had been invoked. In this case the getter will know that it has to invoke 
                    // the JPub getter method at least once.
                    subclassHelper = "_" + adt_attrJavaName + "Helper";
                    // The setter body below also declares the helper field and its flag after the
                    // closing brace, so they become members of the generated subclass.
                    subclassHelperSet = "_" + adt_attrJavaName + "HelperSet";
                    setterBody = 
                    "  { \n" +
                    "   " + subclassHelper + " = " + adt_attrJavaName + ";\n" +
                    "   " + subclassHelperSet + " = true;\n" +
                    "  }\n" +
                    "  " + setterParamTgtType + " " + subclassHelper + ";\n" +                    
                    "  boolean " + subclassHelperSet + " = false;\n";
                    // The conversion is regenerated to read from the helper field, because it now
                    // runs in the deferred helper code rather than in the setter.
                    setterParamConv = 
                        StyleMap.JDBC_TO_SUBCLASS().findProp(
                          tgtType, StyleMap.IN, "__jPt_0", subclassHelper, null, false);    
                    // The deferred block converts the stored value, calls the base setter and
                    // clears the flag, so a later call repeats the set only after another setter
                    // call.
                    publicSubclassDeclsHelper[0] += 
                    "   if (" + subclassHelperSet + ")\n" +
                    "   { " + (tgtType) + " __jPt_0;\n" +
                    "  " + setterParamConv +
                    "     " +
                    "super." + renamePrefix + "set" + renameAdt_attrJavaName + 
                              "(__jPt_0); \n" +
                    "     " + subclassHelperSet + " = false;\n" +
                    "   };\n";  
                }            
                else
                {
                    // Converts immediately: declares __jPt_0 with the target type, runs the
                    // conversion, then passes the result to the base setter.
                    setterBody = 
                        "  { \n   " + tgtType + " __jPt_0;\n" +
                        setterParamConv +
                        "   " +
                        "super." + renamePrefix + "set" + renameAdt_attrJavaName + 
                        "(__jPt_0); \n  }\n";                    
                } // else                
            }                            
        } // if
        String getterReturnTgtType = tgtType;
        String getterBody = 
                  "  { return super." + renamePrefix + "get" + renameAdt_attrJavaName + "(); }\n";
        if (!renamePrefix.equals("")) 
        {
            // RETURN is preferred; if the type has no RETURN entry OUT is tried, and mapId is
            // reassigned so the later findProp uses the same map that supplied the entry.
            String mapId = StyleMap.RETURN;
            StyleMapEntry m = 
              StyleMap.JDBC_TO_SUBCLASS().getEntry(tgtType, mapId);
            if (m==null) 
            {
                m = StyleMap.JDBC_TO_SUBCLASS().
                    getEntry(tgtType, mapId=StyleMap.OUT);
            }
            if (m != null) 
            {
                getterReturnTgtType = m.getTargetType(tgtType);
                // Reads the base value into __jRt_0, converts it into __jRt_1 of the mapped type
                // and returns that. In the deferred bean case, when setter and getter types match,
                // a value still pending in the helper is returned first without calling super.
                getterBody = 
                  "  {\n" + 
                    (oracle.jpub.publish.StyleMap.getGenerateBean() 
                      && subclassHelperSet!=null && setterParamTgtType.equals(getterReturnTgtType) ? 
                     ("   if (" + subclassHelperSet + ") return " + subclassHelper + ";\n")
                     : "")+    
                  "   " + (tgtType) +
                  " __jRt_0;\n" +
                  "   __jRt_0 = super." + renamePrefix + "get" + 
                  renameAdt_attrJavaName + "(); \n" +
                  "    " + (getterReturnTgtType) +
                  " __jRt_1;\n" +
                   StyleMap.JDBC_TO_SUBCLASS().findProp(
                        tgtType, mapId, "__jRt_0", "__jRt_1", null, false) +
                  "   return __jRt_1;\n" +
                  "  }\n";
            } // if
        } // if                
        String subclassDecl = "";
        // These lookups decide independently whether the subclass setter and the subclass getter
        // are written at all.
        String eOutStr = 
        StyleMap.JDBC_TO_SUBCLASS().findProp(
          tgtType, StyleMap.OUT_ERROR, null, null, null, false),
          eInStr = 
        StyleMap.JDBC_TO_SUBCLASS().findProp(
          tgtType, StyleMap.IN_ERROR, null, null, null, false);    
        // Uses getJavaUserAccess rather than getJavaAccess, together with the possibly converted
        // parameter type chosen above.
        String subsetter = 
          "  " + m_options.getJavaUserAccess() + "void " + "set" + renameAdt_attrJavaName + 
          "(" + setterParamTgtType + " " + adt_attrJavaName +  ")\n";
        if (eInStr == null) 
        { subclassDecl += subsetter + setterBody + "\n";
          publicSubclassDeclSig[0] += subsetter + ";\n";
          publicSubclassDeclSigArr.addElement(
            new String [] { "set" + renameAdt_attrJavaName, 
                            setterParamTgtType } );
        }
        String subgetter = "  " + m_options.getJavaUserAccess() + getterReturnTgtType + 
                    " " + "get" + renameAdt_attrJavaName + "() ";
        // Example: a type with OUT_ERROR but no IN_ERROR gets only the subclass setter, and only
        // its signature is recorded.
        if (eOutStr == null) 
        { subclassDecl += subgetter + getterBody; 
          publicSubclassDeclSig[0] += subgetter + ";\n";
          publicSubclassDeclSigArr.addElement(new String [] { "get" + renameAdt_attrJavaName });
        }
        return eStr + subclassDecl + cut;
    } // subclassDecl()
    
} // SqlAccessor
