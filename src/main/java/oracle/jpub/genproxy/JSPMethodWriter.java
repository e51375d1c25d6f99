/*
 * Generates, for one Java method, a static Java wrapper that the database's Java runtime can call,
 * plus the PL/SQL call spec that publishes it and, optionally, a pipelined table function with its
 * object and table types. printMethod writes all text into a child JSPWriterContext. The Java
 * signature comes from the parameter kinds (serializable, array, struct, holder) after StyleMap
 * conversion. The body converts arguments with mapOSParamIn, calls the target, and writes results
 * back through holder copies and mapOSParamOut. After that the PL/SQL text is built and the child
 * buffers are merged into the shared m_context. getUniqueMethodName records every signature in
 * m_context, so names already used get numeric suffixes.
 */
package oracle.jpub.genproxy;

import java.lang.reflect.Modifier;
import java.sql.SQLException;

import oracle.jpub.publish.StyleMap;
import oracle.jpub.publish.StyleMapEntry;
import oracle.jpub.sqlrefl.Method;
import oracle.jpub.sqlrefl.PlsqlMethod;
import oracle.jpub.sqlrefl.SerializableType;
import oracle.jpub.sqlrefl.SqlName;
import oracle.jpub.sqlrefl.Type;
import oracle.jpub.util.Util;

/**
 * Writes one published method per instance; the JSPMethod given at construction supplies the
 * source method, and the shared context supplies the resolver, options and output buffers.
 */
public class JSPMethodWriter extends JSPMethodHelperWriter
{
  /**
   * Source method whose name, modifiers, parameter types, return type and exception types drive
   * all of the generated Java and PL/SQL text.
   */
  protected SMethod m_smethod;
  /**
   * Resolver used to find the value type that a holder parameter wraps.
   */
  protected Resolver m_resolver;

  JSPMethodWriter(JSPMethod jspm, JSPWriterContext context)
  {                                      
    super(context);
    m_smethod = jspm.getSMethod();
    m_resolver = context.getResolver();
  }


  /**
   * Suffix appended to a name that is a PL/SQL reserved word, is rejected by Util.offendingObject
   * for these argument types, or is "main" while the noMain option is set; for example "main"
   * becomes "main0".
   */
  public static final String OFFENDING_FIX = "0"; 
  /**
   * The lookup key is the name followed by each argument type, each preceded by a comma. For
   * example, "foo" with int and String gives "foo,int,String". If that key is taken, "foo0",
   * "foo1" and so on are tried. The first free key is stored in m_context and its name is
   * returned. An already suffixed name such as "main0" continues as "main00", "main01". With an
   * empty type array the key is the name alone.
   */
  protected String getUniqueMethodName(String name, String[] osargtypes)
  {                                        
    if (PlsqlProxy.plsqlReserved(name) ||
        Util.offendingObject(name, osargtypes, true) || 
        ("main".equals(name) && m_context.getGenProxy().getOptions() != null &&
         m_context.getGenProxy().getOptions().noMain()))
       name = name + OFFENDING_FIX;

    String uniqueName = name;
    String fsig;
    int postfix = 0;
    
    for(;;)
    {
      fsig = uniqueName;
      for(int pos=0; pos<osargtypes.length; pos++) 
        fsig = fsig +"," + osargtypes[pos];
      
      if(m_context.getMethodSig(fsig) == null)
      {
        m_context.putMethodSig(fsig, uniqueName);
        return uniqueName;
      }
      else
        uniqueName = name + postfix++;
    }
  }

  /**
   * Emits Java statements that turn the argument oName, as received by the wrapper, into the Java
   * variable jName. The serializable branch deserializes when a Java client is generated.
   * Builtins, and arrays outside array-in mode, are used as received, so nothing more is emitted
   * for them. Other kinds get a declaration and an assignment from the helper's IN mapping method.
   */
  private void mapOSParamIn(JSPClass jspt, 
                            String jName, String oName, StringBuffer buffer, 
                            int arrayMode, int indent) throws SQLException
  {          
    if(Util.DEBUG())
      Util.DEBUG("jspmethod.writer.map.os.param.in: "+m_context.genJavaClient()+", "+jspt+
                 ", "+(jspt instanceof JSPSerializable));           

    if(m_context.genJavaClient() && jspt instanceof JSPSerializable)
    {                                              
      SerializableType type = (SerializableType)jspt.getSqlType();
      buffer.append(pre(indent) + type.getFullDeclClass() + " " + jName + 
                    " = null;\n"); 
      buffer.append(Util.deserialize(pre(indent), oName, jName, type));
    }                  

    // an array outside array-in mode is passed as it is: the one-element array of an OUT or
    // IN OUT argument
    if(jspt.isBuiltin() ||
       (jspt instanceof JSPArray && !m_context.getGenProxy().arrayIn(arrayMode)))
      return;

    String mappingMethodName = getOSParamInMappingName(jspt);
    String jTypeName = Util.printClass(jspt.getTargetJavaName());

    // A name ending in ".value" is the field of a holder variable that already exists, so it is
    // assigned without a declaration.
    if (jName.endsWith(".value"))
      buffer.append(pre(indent) + jName + " = null;\n");
    else
      buffer.append(pre(indent) + jTypeName + " " + jName + " = null;\n");
    buffer.append(pre(indent) + jName + " = " + mappingMethodName + "(" + 
                  oName + ");\n");
  }


  /**
   * Emits Java statements that write the Java value jName into the wrapper-side variable oName.
   * Arrays and structs go through the helper's OUT mapping method. A holder writes into element 0
   * of the one-element array argument, either copying a builtin value or mapping it. Unsupported
   * and builtin types emit nothing, and any other type gets a cast to its OS type.
   */
  private void mapOSParamOut(JSPClass jspt, String jName, String oName, 
                             StringBuffer buffer, int indent) throws SQLException
  { 
    String mappingMethodName = getOSParamOutMappingName(jspt);

    jspt.getCast();

    String jTypeName = Util.printClass(jspt.getTargetJavaName());

    if(Util.DEBUG())
     Util.DEBUG("jspmethod.writer.map.os.param.out: "+m_context.genJavaClient()+", "+jspt+
                 ", "+(jspt instanceof JSPSerializable));           

    // A null type produces no code and only a debug line.
    if(jspt == null)
    {
      if(Util.DEBUG())
        Util.DEBUG("jspmethodwriter.map.os.param.out.null: "+jTypeName);
    }
    else if(m_context.genJavaClient() && jspt instanceof JSPSerializable)
    {
      SerializableType type = (SerializableType)jspt.getSqlType();
      buffer.append(pre(indent) + oName + " = null;\n");
      buffer.append(Util.serialize(pre(indent), jName, oName, type, "_defConn()"));
    }
    else if (jspt instanceof JSPArray)
    {
      mappingMethodName = getOSParamOutMappingName(jspt);
      buffer.append(pre(indent) + oName + " = " + mappingMethodName + "(" + 
                    jName + ");\n");
    }
    else if (jspt instanceof JSPStruct)
    {
      mappingMethodName = getOSParamOutMappingName(jspt);
      buffer.append(pre(indent) + oName + " = " + mappingMethodName + "(" + 
                    jName + ");\n");
    }
    else if (jspt instanceof JSPHolder)
    {
      JSPHolder holder = (JSPHolder)jspt;
      // A builtin holder value needs no conversion; for example, an int holder value is copied
      // straight into the int[] slot.
      if(((JSPHolder)jspt).getValue().isBuiltin())
      {
        buffer.append(pre(indent) + oName + "[0] = " + jName + ".value;\n");
      }
      else
      {
        mappingMethodName = getOSParamOutMappingName(holder.getValue());
        buffer.append(pre(indent) + oName + "[0] = " + mappingMethodName + "(" + 
                      jName + ".value);\n");
      }
    }
    else if(jspt.unsupported() || jspt.isBuiltin())
    { 
      if(Util.DEBUG())
       Util.DEBUG("jspmethodwriter.map.os.param.out.unsupported: "+jspt+", "+jTypeName+", "+
                  jspt.unsupported()+", "+jspt.isBuiltin());
    }
    else
    {
      buffer.append(pre(indent) + oName + " = (" + jspt.getOSType() + ")" + 
                    jName + ";\n");
    }
  }

  /**
   * arrayMode selects the variant being written: it sets the method-name postfix, whether arrays
   * become SQL ARRAY arguments, and the PL/SQL parameter modes. Returns null without merging any
   * text when the method is skipped: an instance method in static mode, an unsupported return or
   * parameter type, or no array anywhere while not in array-in mode. Otherwise it merges the
   * output into m_context and returns a PlsqlMethod when a Java client is generated.
   */
  Method printMethod(int arrayMode)
         throws SQLException                 
  {
    JSPClass[] ptypes = null;
    JSPClass jspt = null;

    String jrType = null; // Java return type
    String orType = null; // OS Type as function return type
    String srType = null;

    if(Util.DEBUG())
     Util.DEBUG("printMethod: "+m_smethod.getName() +", "+
                     Modifier.isStatic(m_smethod.getModifiers()) +", "+
                     m_smethod.getModifiers() +", "+
                     m_context.getGenProxy().modeStatic());           
        
    // Static mode publishes only static methods.
    if(m_context.getGenProxy().modeStatic() && !Modifier.isStatic(m_smethod.getModifiers()))
    {
      if(Util.DEBUG())
        Util.DEBUG("jspmethodwriter.printmethod.return.null.static: "+
                  Modifier.isStatic(m_smethod.getModifiers()));
      return null;
    }

    boolean hasArray = false;

    String methodName;
    String plsqlMethodName;
    String javaName;
    String osName;
    String javaSrcRetName;
    String javaSrcRetType;
    StyleMapEntry rtStyle;

    // The child context collects all text, and m_context receives it only at the end, so an early
    // return leaves no partial wrapper or call spec behind.
    JSPWriterContext context = new JSPWriterContext(m_context); // to generate the results
    // Becomes the Java signature string inside the PL/SQL "name '...'" clause: the qualified
    // wrapper name, the parameter types, ")" and, for functions, " return " with the OS return
    // type.
    StringBuffer largs = new StringBuffer(); // java method's signature without ret

    boolean isFunction = !m_smethod.getReturnType().equals("void");

    // The array postfix keeps the variants produced for different array modes from sharing one
    // name.
    methodName = m_smethod.getName() + m_context.getGenProxy().arrayPostfix(arrayMode);
    plsqlMethodName = methodName;

    javaSrcRetType = m_smethod.getReturnType();
    jrType = javaSrcRetType;
    orType = jrType; // os type
    srType = null;

    // Three names are used for the result: the source variable the target call assigns, the
    // converted Java variable, and the variable returned. Without a style all three are
    // "__srcRt_0".
    javaSrcRetName = "__srcRt_0";
    javaName = "__srcRt_0";
    osName = "__srcRt_0"; // for os type

    // A style entry converts a Java return type into a target type. In that case the wrapper keeps
    // the raw result in __srcRt_0 and converts it into __tgRt_0, which is then returned.
    rtStyle = StyleMap.JAVA_TO_JDBC().getEntry(javaSrcRetType, StyleMap.OUT);
    if(rtStyle != null)
    {
      jrType = rtStyle.getTargetType(javaSrcRetType);
      javaName = "__tgRt_0";
      osName = javaName;
      orType = jrType; 
      if(Util.DEBUG())
        Util.DEBUG("jspmethod.target.type: "+javaSrcRetType+": "+jrType);
    }
    else if(Util.DEBUG())
    {
      Util.DEBUG("jspmethod.writer.no.style: "+javaSrcRetType);
    }

    // The return kind fixes the wrapper's declared return type and gives the returned variable a
    // separate name that is declared later, before mapOSParamOut fills it.
    if(isFunction)
    {
      jspt = JSPClass.addClass(jrType, m_context);
      // An unsupported return type skips the whole method.
      if(jspt == null || jspt.unsupported())
        return null; 

      srType = jspt.getSqlType().getName();

      if(jspt instanceof JSPSerializable)
      {
        SerializableType sp = (SerializableType)jspt.getSqlType();
        orType = sp.getJdbcType();
        osName = "o_serializable";
      }
      else if(jspt instanceof JSPArray)
      {
        // An array return also counts as an array, so an array-returning method with no array
        // parameters still passes the check after the parameter loop.
        hasArray = true;
        orType = "oracle.sql.ARRAY";
        osName = "o_array";
      }
      else if(jspt instanceof JSPStruct)
      {
        orType = "oracle.sql.STRUCT";
        osName = "o_struct";
      }
    }

    String jSignature = null;
    if(Util.DEBUG())
      Util.DEBUG("Print method: "+m_context.getPackage() +", "+
                 m_context.getGeneratedName()+" ,"+methodName+", "+
                 m_smethod.getName() +", "+m_context.getSuffix());

    // In multiple mode, the first parameter of an instance method is a long handle named after
    // the simple implementation class name. For example, a.b.Foo gives "handleFoo".
    if(m_context.getGenProxy().modeMultiple() && !m_smethod.isStatic())
    {                               
      String lsName = m_context.getImplClass().getName();
      if(lsName != null && lsName.indexOf(".") > -1) 
        lsName = lsName.substring(lsName.lastIndexOf(".")+1);    
                                                   
      String handleName = "handle"+lsName;
      context.appendJavaCode("long "+handleName);
      largs.append("long");
      // The comma is added only when real parameters follow the handle.
      if(m_smethod.getParameterTypes().length>0)
      {
        context.appendJavaCode(", ");
        largs.append(", ");
      }
    }

    String[] jTypes = m_smethod.getParameterTypes();
    String[] jTgTypes = new String[jTypes.length]; // Java target types
    String[] oTypes = new String[jTypes.length]; // OS Types
    StyleMapEntry[] pStyle = new StyleMapEntry[jTypes.length];

    // Per-parameter names: _srcPt_i is the value passed to the target method, __tgPt_i is a styled
    // target value, and __jPt_i is the wrapper argument for kinds that need conversion. For a
    // plain parameter all three are _srcPt_i, so no conversion code refers to it.
    String[] srcPrms = new String[jTypes.length]; // new parameters
    String[] javaNames = new String[jTypes.length]; // temp java name
    String[] osNames = new String[jTypes.length]; // os name

    ptypes = new JSPClass[jTypes.length];
    for(int index=0; index<jTypes.length; index++)
    {
      jTgTypes[index] = jTypes[index];
      oTypes[index] = jTypes[index];

      srcPrms[index] = "_srcPt_" + index;
      javaNames[index] = "_srcPt_" + index;
      osNames[index] = "_srcPt_" + index;
    }      

    String[] exptypes = m_smethod.getExceptionTypes();

    for(int index=0; index<jTypes.length; index++)
    {
      // A styled parameter reaches the wrapper as its target type, so JSPClass lookup and the OS
      // type both use the converted type.
      pStyle[index] = StyleMap.JAVA_TO_JDBC().getEntry(jTypes[index], StyleMap.IN);

      // jTypes[index] is java type by definition
      if(pStyle[index] != null)
      {
        jTgTypes[index] = pStyle[index].getTargetType(jTypes[index]);
        oTypes[index] = jTgTypes[index];
        javaNames[index] = "__tgPt_" + index;
        osNames[index] = javaNames[index];
      }
      
      ptypes[index] = JSPClass.addClass(oTypes[index], m_context);

      // With a Java client being generated, an unsupported parameter prints a warning before the
      // skip; otherwise the skip is only visible in debug output.
      if(m_context.genJavaClient() && 
         ptypes[index].unsupported())
      {
          m_context.getMessages().printError("WARNING: Method "+methodName+
              " is skipped due to unsupported parameter type "+oTypes[index]);
          if(Util.DEBUG())
            Util.DEBUG("jspmethodwriter.printmethod.return.null.parameter: "+methodName+
                      ", java="+oTypes[index]+", param name="+javaNames[index]+","+index); 

          return null;
      }
      if(ptypes[index].unsupported())
      {      
        if(Util.DEBUG())
          Util.DEBUG("jspmethodwriter.printmethod.return.null.unsupported: "+ptypes[index]); 
        return null;
      }

      if(ptypes[index] instanceof JSPArray)
        hasArray = true;

      if(ptypes[index] instanceof JSPSerializable)
      {
        SerializableType ser = (SerializableType)ptypes[index].getSqlType();
        oTypes[index] = ser.getJdbcType(); 
        osNames[index] = "__jPt_" + index;
      }
      else if(ptypes[index] instanceof JSPArray && m_context.getGenProxy().arrayIn(arrayMode))
      {
        oTypes[index] = "oracle.sql.ARRAY";
        osNames[index] = "__jPt_" + index;
      }  
      else if(ptypes[index] instanceof JSPStruct)
      {                                     
        oTypes[index] = "oracle.sql.STRUCT";
        osNames[index] = "__jPt_" + index;
      }
      else if(ptypes[index] instanceof JSPHolder)
      {
        JSPHolder holder = (JSPHolder)ptypes[index];
        if(holder.getValue() instanceof JSPStruct)
        {
          oTypes[index] = "oracle.sql.STRUCT";
        }
        else if(holder.getValue() instanceof JSPArray)
        {
          oTypes[index] = "oracle.sql.ARRAY";
        }
        else
        {  
          if(Util.DEBUG())
            Util.DEBUG("jsp.method.writer.print.method.holder: "+oTypes[index]);

          oTypes[index] = JSPClass.getHolderValueType(oTypes[index], m_resolver);

          if(Util.DEBUG())
            Util.DEBUG("jsp.method.writer.print.method.holder.value: "+oTypes[index]);

          oTypes[index] = StyleMap.JAVA_TO_JDBC().getTargetType(oTypes[index], StyleMap.IN);

          if(Util.DEBUG())
            Util.DEBUG("jsp.method.writer.print.method.holder.value.target: "+oTypes[index]);

        }
        oTypes[index] = oTypes[index]+"[]";

        osNames[index] = "__jPt_" + index;
      }

      context.appendJavaCode(Util.printClass(oTypes[index]) +
                             " " + osNames[index]);
      largs.append(Util.printClass(oTypes[index]));

      if(index < jTypes.length - 1) 
      {
        context.appendJavaCode(",");
        largs.append(",");
      }
    }                    

    // Outside array-in mode a method is published only if some parameter or the return is an
    // array.
    if(!hasArray && !m_context.getGenProxy().arrayIn(arrayMode))
    {
      if(Util.DEBUG())
        Util.DEBUG("jspmethodwriter.printmethod.return.null.hasarray: "+hasArray); 
      return null;
    }

    context.appendJavaCode(")\n");
    largs.append(")");
    if(isFunction)
      largs.append(" return "+Util.printClass(orType));

    // Declared exceptions are repeated in the throws clause; without any, "throws Exception" lets
    // the rethrow in the catch block compile.
    if(exptypes.length > 0)
    {
      context.appendJavaCode("   throws ");
      for(int index=0; index<exptypes.length; index++)
      {
        context.appendJavaCode(Util.printClass(exptypes[index]));
        if(index<exptypes.length-1)
          context.appendJavaCode(",");
      }
      context.appendJavaCode("\n");
    }
    else
      context.appendJavaCode("   throws Exception ");

    // The unique name depends on the final OS types, which are known only now, so the "public
    // static ... name(" head is prepended to text already written.
    methodName = getUniqueMethodName(methodName, oTypes);
                              
    context.prependJavaCode("   public static "+
                            Util.printClass(orType)+
                            " "+
                            methodName + 
                            "(");                    

    // An empty or null package is omitted, so the qualified name does not start with a dot.
    jSignature = 
        (m_context.getPackage() != null && !m_context.getPackage().equals("")?
         m_context.getPackage()+".":"") + 
        m_context.getGeneratedName()+
        m_context.getSuffix()+"."+methodName+"(";                                  

    largs.insert(0, jSignature.toString());
    context.appendJavaCode("   {\n");
    context.appendJavaCode("     try {\n");

    // Web-service proxies initialize their endpoint or port lazily on first call.
    if(m_context.getGenProxy().getWsdlLocation() != null &&
       m_context.getGenProxy().modeJaxrpc()) {
      context.appendJavaCode("   if (m_endpoint==null) init();\n");
    }
    else if(m_context.getGenProxy().getWsdlLocation() != null) {
      context.appendJavaCode("   if (m_port==null) init();\n");
    }

    // The converted result variable starts as the null or zero default for its type, so it is
    // assigned on every path.
    if (isFunction)
      context.appendJavaCode("      "+Util.printClass(jrType)+" "+javaName+" = "+Util.nullify(Util.printClass(jrType)) + ";\n");

    // map the OS parameters to their Java types
    for (int index=0; index<oTypes.length; index++)
      mapOSParamIn(ptypes[index], javaNames[index], osNames[index], context.getJavaCode(), arrayMode, 0);

    // convert the styled parameters back to their source Java types
    for(int index=0; index<jTypes.length; index++)
    {
      // A styled parameter needs a source-typed variable filled from its target value by the IN
      // conversion that the style map provides.
      if(pStyle[index] != null)
      {
        context.appendJavaCode("      "+Util.printClass(jTypes[index])+" "+srcPrms[index]+" = "+(Util.nullify(Util.printClass(jTypes[index])))+";\n");

        context.appendJavaCode(StyleMap.JAVA_TO_JDBC().findProp(jTypes[index], StyleMap.IN, 
                                                                srcPrms[index], javaNames[index], 
                                                                null, false));
                                                   
      }
    }

    // With a return style, the call result goes into the source-typed variable and is converted
    // afterwards; without one it goes directly into the returned variable.
    if (isFunction)
    {
      if(rtStyle != null)
      {
        context.appendJavaCode("      "+Util.printClass(javaSrcRetType) +
                               " "+javaSrcRetName+" = "+(Util.nullify(Util.printClass(javaSrcRetType)))+";\n");
        context.appendJavaCode("      ");
        context.appendJavaCode(javaSrcRetName + " = ");
      }
      else
      {
        context.appendJavaCode("      ");
        context.appendJavaCode(javaName + " = ");
      }
    }
    else                                                     
      context.appendJavaCode("      ");

    // The call target depends on mode: a handle-based lookup in multiple mode, the web-service
    // endpoint or port, the implementation class for static methods, or m_instance otherwise.
    if(m_context.getGenProxy().modeMultiple() && !m_smethod.isStatic())
    {                               
      String lsName = m_context.getImplClass().getName();
      if(lsName != null && lsName.indexOf(".") > -1) 
        lsName = lsName.substring(lsName.lastIndexOf(".")+1);    
                                                   
      String handleName = "handle"+lsName;
      if(m_context.getGenProxy().modeJaxrpc())                              
        context.appendJavaCode("_get"+lsName+"("+handleName+").get"+lsName+"Port()."+m_smethod.getName()+"(");
      else
        context.appendJavaCode("_get"+lsName+"("+handleName+")."+m_smethod.getName()+"(");
    }
    else if(m_context.getGenProxy().modeJaxrpc()) {
      context.appendJavaCode("m_endpoint."+m_smethod.getName()+"(");
    }
    else if(m_context.getGenProxy().modeSoap()) {
      context.appendJavaCode("m_port."+m_smethod.getName()+"(");
    }
    else if(Modifier.isStatic(m_smethod.getModifiers()))
      context.appendJavaCode(m_context.getImplClass().getName()+"."+m_smethod.getName()+"(");
    else
      context.appendJavaCode("m_instance."+m_smethod.getName()+"(");

    for (int index=0; index<jTypes.length; index++)
    {             
      context.appendJavaCode(srcPrms[index]);
      if(index < jTypes.length - 1) context.appendJavaCode(",");
    }

    context.appendJavaCode(");\n"); 

    // After the call, styled parameters are converted from source back to target with the OUT
    // conversion, so changes made by the target method are carried back.
    for(int index=0; index<jTypes.length; index++)
    {
      if(pStyle[index] != null)
        context.appendJavaCode(StyleMap.JAVA_TO_JDBC().findProp(jTypes[index], StyleMap.OUT, 
                                                                srcPrms[index], javaNames[index], 
                                                                null, false));
    }
    if(isFunction && rtStyle != null)
      context.appendJavaCode(StyleMap.JAVA_TO_JDBC().findProp(javaSrcRetType, StyleMap.OUT, 
                                                              javaSrcRetName, javaName, 
                                                              null, false));

    // Holder arguments are copied back into element 0 of their OS array. With no style for the
    // value type, a builtin is copied and other types are mapped. With a style, a builtin is
    // converted straight into the slot. A non-builtin goes in two steps: first into a "_value"
    // variable of the style's target type, then into the slot.
    for (int index=0; index<oTypes.length; index++)
    {
      if (ptypes[index] instanceof JSPHolder)
      {
        String oType = JSPClass.getHolderValueType(jTgTypes[index], m_resolver);
        JSPHolder holder = (JSPHolder)ptypes[index];
        StyleMapEntry sme = StyleMap.JAVA_TO_JDBC().getEntry(oType, StyleMap.OUT);
        if(sme == null)
        {
          if(holder.getValue().isBuiltin())
          {
            // no need to declare double[] var = new double[] {2000.0};
            context.appendJavaCode("      "+
                                   osNames[index]+"[0] = "+javaNames[index]+".value;\n");                                   
          }
          else
          {
            String omName = getOSParamOutMappingName(holder.getValue());
            context.appendJavaCode("      "+
                                   osNames[index]+"[0] = "+omName+"("+
                                   javaNames[index]+".value);\n");
          }
        }
        else
        {                             
          if(holder.getValue().isBuiltin()) 
          {
            context.appendJavaCode(StyleMap.JAVA_TO_JDBC().findProp(oType, StyleMap.OUT, 
                                                                    javaNames[index] +".value", 
                                                                    osNames[index]+"[0]", 
                                                                    null, false));
          }
          else
          {
            String javaVal = javaNames[index] + "_value";
            StyleMapEntry ste = StyleMap.JAVA_TO_JDBC().getEntry(oType, StyleMap.OUT);
            String vtype = ste.getTargetType(oType);
            context.appendJavaCode("      "+vtype + " "+ javaVal+" = "+Util.nullify(vtype)+";\n");
          
            context.appendJavaCode(StyleMap.JAVA_TO_JDBC().findProp(oType, StyleMap.OUT, 
                                                                    javaNames[index] +".value", 
                                                                    javaVal, 
                                                                    null, false));
            context.appendJavaCode(StyleMap.JAVA_TO_JDBC().findProp(vtype, StyleMap.OUT, 
                                                                    javaVal, 
                                                                    osNames[index]+"[0]", 
                                                                    null, false));
          }           
        }
      }
    }

    if (isFunction)
    {
      // Builtin, non-serializable results are returned as they are. Other kinds are declared
      // (unless the name is a holder field) and filled by mapOSParamOut.
      if(!jspt.isBuiltin() || jspt instanceof JSPSerializable)
      {
        if(!osName.endsWith(".value"))
          context.appendJavaCode("      "+
                                 jspt.getOSType() + 
                                 " "+ osName + ";\n");
        mapOSParamOut(jspt, javaName, osName, context.getJavaCode(), 0);
      }
      context.appendJavaCode("      return " + osName + ";\n");
    }

    // Any failure is rethrown as the first declared exception type, or Exception, with the message
    // "ClassName:message" and the original stack trace. The generated code therefore needs that
    // type to have a String constructor.
    context.appendJavaCode("     } catch (Exception e) {\n");

    String exceptionName = "Exception";
    if(exptypes != null && exptypes.length > 0)
      exceptionName = Util.printClass(exptypes[0]);
    context.appendJavaCode("         "+exceptionName+" _e = new "+exceptionName+"(e.getClass().getName() + \":\" + e.getMessage());\n");
    context.appendJavaCode("         _e.setStackTrace(e.getStackTrace());\n");
    context.appendJavaCode("         throw _e;\n");

    context.appendJavaCode("     }\n");
    context.appendJavaCode("   }\n");

    // Holds the Java type being processed when PL/SQL generation fails, so the failure comment can
    // name it.
    String ljv = null; // last Java type processed, for error reporting
    try // generate plsql output
    {                       
      // A table function is produced for a function with parameters when genTabfun is set. Outside
      // array-in mode it is also produced for any method with an array parameter.
      boolean hasTabfun = m_context.getGenProxy().genTabfun() && 
                          isFunction && ptypes.length > 0;

      if(!hasTabfun && !m_context.getGenProxy().arrayIn(arrayMode) && 
         m_context.getGenProxy().genTabfun())
      {                                                   
        for(int index=0; index<ptypes.length; index++)
          if(ptypes[index] instanceof JSPArray)
            hasTabfun = true;
      }

      StringBuffer tmpSig = new StringBuffer();
      tmpSig.append(isFunction?"FUNCTION ":"PROCEDURE ");

      // The parameter SQL type names joined with colons, for example "NUMBER:VARCHAR2:", let
      // getPlsqlMethodName pick a PL/SQL name that does not clash with another method of the same
      // types.
      String plsqlSigCheck = "";
      for(int index=0; index<ptypes.length; index++)
      {
          ljv = jTgTypes[index]; // Java target type

          plsqlSigCheck += ptypes[index].getSqlTypeName()+":";
      }
      plsqlMethodName = getPlsqlMethodName(methodName, plsqlSigCheck);
      tmpSig.append(plsqlMethodName);
      // A method with neither parameters nor a handle gets no parentheses. Otherwise the handle or
      // the last parameter closes the list.
      if(ptypes.length > 0 || 
         (m_context.getGenProxy().modeMultiple() &&
          !m_smethod.isStatic())) tmpSig.append("("); 

      if(m_context.getGenProxy().modeMultiple() &&
         !m_smethod.isStatic())
      {                               
        String lsName = m_context.getImplClass().getName();
        if(lsName != null && lsName.indexOf(".") > -1) 
          lsName = lsName.substring(lsName.lastIndexOf(".")+1);    
                                                   
        String handleName = "handle"+lsName;

        plsqlSigCheck += "NUMBER:";
        tmpSig.append(handleName+" NUMBER");
        if(ptypes.length > 0)
          tmpSig.append(",");
        else
          tmpSig.append(")");
      }

      for(int index=0; index<ptypes.length; index++)
      {
        ljv = jTgTypes[index]; // Java target type

        // translate to plsql type
        String plsqlInout = m_context.getGenProxy().arrayPLSQL(arrayMode, 
                                                 ptypes[index] instanceof JSPArray, 
                                                 ptypes[index] instanceof JSPHolder);

        String plsqlElemType = ptypes[index].getSqlTypeName();
        // Outside array-in mode an array parameter is declared with its element's SQL type.
        if(ptypes[index] instanceof JSPArray &&
           !m_context.getGenProxy().arrayIn(arrayMode))
          plsqlElemType = ((JSPArray)ptypes[index]).getElem().getSqlTypeName();

        // Parameters are named arg0, arg1 and so on; the table function and the returned
        // PlsqlMethod use the same names.
        String arg = "arg" + index;
        tmpSig.append(arg + " " + 
                      plsqlInout + " " + 
	    	  	      plsqlElemType + 
                      (index < ptypes.length - 1 ? "," : ")"));
      }

      if (isFunction) 
      {
        tmpSig.append(" RETURN ");
        ljv = jrType;

        tmpSig.append(srType); 
        if(m_context.getGenProxy().deterministic())
          tmpSig.append(" DETERMINISTIC");
      }

      // Multiple mode gets no table function. The object type GRAPH_<name>_<types> has one
      // attribute per argument, an "_out" attribute per array in array-inout mode, and "res" for
      // functions. GRAPH_TAB_<name>_<types> is a table of it. TO_TABLE_<name> reads a cursor and
      // pipes one such row per fetched row.
      if(hasTabfun && !m_context.getGenProxy().modeMultiple())
      {
        String tabfunName = getUniqueMethodName("TO_TABLE_"+plsqlMethodName, new String[0]);
        String graphName = "GRAPH_"+plsqlMethodName;
        String graphTabName = "GRAPH_TAB_"+plsqlMethodName;

        for(int index=0; index<ptypes.length; index++)
        {
          graphName += ("_" + ptypes[index].getSqlTypeName());
          graphTabName += ("_" + ptypes[index].getSqlTypeName());
        }
                                                                 
        // The generated type names go through determineSqlName so they become valid SQL names.
        graphName = SqlName.determineSqlName("", new String[]{graphName}, null, new boolean[1], m_context.getReflector());
        graphTabName = SqlName.determineSqlName("", new String[]{graphTabName}, null, new boolean[1], m_context.getReflector());

        context.appendTabGraphDecl("CREATE OR REPLACE TYPE "+graphName+" AS OBJECT(");

        String tabFunSignature = "FUNCTION " + tabfunName + 
                                 "(cur SYS_REFCURSOR) RETURN " + graphTabName + " PIPELINED";

        context.appendTabfunDecl("   "+tabFunSignature+";\n");
        context.appendTabfunBody(tabFunSignature+" IS\n");
        
        for(int index=0; index<ptypes.length; index++)
        {
          ljv = jTgTypes[index]; 

          if(ptypes[index] instanceof JSPArray &&
             !m_context.getGenProxy().arrayIn(arrayMode))
          {
            context.appendTabGraphDecl("arg"+index+" "+
                                  m_context.getOptions().printTypeWithLength(((JSPArray)ptypes[index]).getElemSqlTypeName())+
                                  (index==ptypes.length-1?"":","));
            context.appendTabfunBody("  arg"+index+" "+
                                  m_context.getOptions().printTypeWithLength(((JSPArray)ptypes[index]).getElemSqlTypeName())+";\n");
          }
          else
          {
            context.appendTabGraphDecl("arg"+index+" "+
                                  m_context.getOptions().printTypeWithLength(ptypes[index].getSqlTypeName())+ 
                                  (index==ptypes.length-1?"":","));
            context.appendTabfunBody("  arg"+index+" "+
                                  m_context.getOptions().printTypeWithLength(ptypes[index].getSqlTypeName())+ ";\n");
          }
        }

        boolean first = true;
        // The loop condition checks array-inout mode, so "_out" attributes are declared only in
        // that mode.
        for(int index=0; index<ptypes.length && m_context.getGenProxy().arrayInout(arrayMode); index++)
        {
          ljv = jTgTypes[index];

          if(ptypes[index] instanceof JSPArray) 
          {                                       
            if(!first || ptypes.length >0)
               context.appendTabGraphDecl(", ");
            if(first)
              first = false;
            context.appendTabGraphDecl("arg"+index+"_out "+
                                  m_context.getOptions().printTypeWithLength(((JSPArray)ptypes[index]).getElemSqlTypeName())); 
            context.appendTabfunBody("  arg"+index+"_out "+
                                  m_context.getOptions().printTypeWithLength(((JSPArray)ptypes[index]).getElemSqlTypeName())+";\n"); 
          }
        }

        if(isFunction) 
        {
          if(ptypes.length >0)
            context.appendTabGraphDecl(", ");
          context.appendTabGraphDecl("res "+m_context.getOptions().printTypeWithLength(srType)+");\n"); 
          context.appendTabfunBody("  res "+m_context.getOptions().printTypeWithLength(srType)+";\n"); 
        }
        else
          context.appendTabGraphDecl(");\n"); 
        context.appendTabGraphDecl("/\n");
        context.appendTabGraphDecl("SHOW ERRORS\n");
        context.appendSqlDrop("DROP TYPE "+graphName+" FORCE;\n");

        context.appendTabGraphDecl("CREATE OR REPLACE TYPE "+graphTabName+" AS TABLE OF "+graphName+";\n");
        context.appendTabGraphDecl("/\n");
        context.appendTabGraphDecl("SHOW ERRORS\n");
        context.appendSqlDrop("DROP TYPE "+graphTabName+" FORCE;\n");

        context.appendTabfunBody("BEGIN\n");
        context.appendTabfunBody("  LOOP\n");
        // The FETCH fills arg0, arg1 and so on in order, so the cursor's columns must match the
        // method's parameters in number and order.
        context.appendTabfunBody("    FETCH cur INTO ");
        for(int index=0; index<jTypes.length; index++)
          context.appendTabfunBody("arg"+index+(index==jTypes.length-1?";\n":","));
        context.appendTabfunBody("    EXIT WHEN cur%NOTFOUND;\n");

        for(int index=0; index<ptypes.length; index++)
        {
          // The input is copied into its "_out" variable, and the call works on the copy, so the
          // piped row holds both the input and the changed array.
          if(m_context.getGenProxy().arrayInout(arrayMode) &&
             ptypes[index] instanceof JSPArray)
            context.appendTabfunBody("    arg"+index+"_out := arg"+index+";\n");
        }
        
        context.appendTabfunBody("    "+(isFunction?"res:=":"")+plsqlMethodName+"(");
        for(int index=0; index<jTypes.length; index++)
        {
          if(m_context.getGenProxy().arrayInout(arrayMode) &&
             ptypes[index] instanceof JSPArray)
            context.appendTabfunBody("arg"+index+"_out"+(index==jTypes.length-1?");\n":","));
          else
            context.appendTabfunBody("arg"+index+(index==jTypes.length-1?");\n":","));
        }

        context.appendTabfunBody("    PIPE ROW("+graphName+"(");
        for(int index=0; index<jTypes.length; index++)
          context.appendTabfunBody("arg"+index+(index==jTypes.length-1?"":",")); 

        first = true;
        for(int index=0; index<jTypes.length && m_context.getGenProxy().arrayInout(arrayMode); index++)
        {
          ljv = jTgTypes[index];

          if(ptypes[index] instanceof JSPArray) 
          {                                       
            if(!first || jTypes.length >0)
               context.appendTabfunBody(",");
            if(first)
              first = false;
            context.appendTabfunBody("arg"+index+"_out");
          }
        }

        context.appendTabfunBody(isFunction?",res":"");
        context.appendTabfunBody("));\n");
        context.appendTabfunBody("  END LOOP;\n");
        context.appendTabfunBody("  CLOSE cur;\n");
        context.appendTabfunBody("  RETURN;\n");
        context.appendTabfunBody("END "+tabfunName+";\n");
      }

      // The declaration and the body share one signature. The body adds "as language java name"
      // with the Java signature from largs, which binds the PL/SQL entry to the wrapper.
      context.appendPlsqlDecl("   ");
      context.appendPlsqlDecl(tmpSig); 
      context.appendPlsqlDecl(";\n");

      context.appendPlsqlBody("   ");
      context.appendPlsqlBody(tmpSig); 
      context.appendPlsqlBody("\n");
      context.appendPlsqlBody("   as language java\n");
      context.appendPlsqlBody("   name "+"'");
      context.appendPlsqlBody(largs);
      context.appendPlsqlBody("';\n");

      // The buffers move into the shared context only after all PL/SQL text was built without an
      // exception.
      m_context.appendPlsqlDecl(context.getPlsqlDecl());
      m_context.appendPlsqlDecl(context.getTabfunDecl());

      m_context.appendPlsqlBody(context.getPlsqlBody());
      m_context.appendPlsqlBody(context.getTabfunBody());

      m_context.appendSqlDecl(context.getSqlDecl());
      m_context.appendTabGraphDecl(context.getTabGraphDecl());

      m_context.appendSqlDrop(context.getSqlDrop());
      m_context.appendTabGraphDrop(context.getTabGraphDrop());
    } 
    catch (Exception e) 
    {
      m_context.appendPlsqlDecl(" -- The method\n");
      m_context.appendPlsqlDecl(" --     "+largs+"\n");
      m_context.appendPlsqlDecl(" -- was not published to PL/SQL because ");
      m_context.appendPlsqlDecl("the underlying Java ");
      m_context.appendPlsqlDecl("type <"+ljv+"> is");
      m_context.appendPlsqlDecl(" not supported:\n");
      m_context.appendPlsqlDecl(" --     ");
      m_context.appendPlsqlDecl("\n");
      if(Util.DEBUG())
        e.printStackTrace();
    }

    // The Java wrapper is appended whether or not the PL/SQL part succeeded.
    m_context.appendJavaCode(context.getJavaCode());

    Method method = null;
    // When a Java client is generated, the result describes the published PL/SQL routine. It has
    // arguments arg0 and onward, each with arrayMode as its mode and its SQL type, and a null
    // return type for procedures. setKeepMethodName(true) is applied so the chosen name is kept.
    if(m_context.genJavaClient())
    {
      String[] _pArgs = new String[jTypes.length];
      Type[] _pTypes = new Type[jTypes.length];
      int[] _pModes = new int[jTypes.length];
      for(int index=0; index<jTypes.length; index++)
      {
        _pArgs[index] = "arg"+index;
        _pModes[index] = arrayMode;
        _pTypes[index] = ptypes[index].getSqlType();
      }
      method = new PlsqlMethod(plsqlMethodName, null, Modifier.PUBLIC, (jspt == null?null:jspt.getSqlType()), _pTypes, _pArgs, _pModes);
      ((PlsqlMethod)method).setKeepMethodName(true);                    
    }
    else if(Util.DEBUG())
    {
      Util.DEBUG("jspmethodwriter.printmethod.return.null.gen.java.client: "+m_context.genJavaClient());
    }    

    return method;
  }
}
