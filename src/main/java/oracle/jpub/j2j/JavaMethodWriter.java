/*
 * Turns a reflected method description into Java source text. getHeader renders a one-line
 * signature that is used in debug output. userMethodDeclaration appends a forwarding constructor
 * or method to a class buffer and, for non-constructors when asked, the matching abstract
 * declaration to an interface buffer. When the style map sets a subclass exception, it replaces
 * the declared exceptions and wraps every Throwable. The connection writer supplies the names used
 * by connection-scoped methods.
 */
package oracle.jpub.j2j;

import java.lang.reflect.Modifier;

import oracle.jpub.Options;
import oracle.jpub.javarefl.JavaMethod;
import oracle.jpub.mesg.AbstractMessages;
import oracle.jpub.publish.ConnectionWriter;
import oracle.jpub.publish.StyleMap;
import oracle.jpub.util.Util;

public class JavaMethodWriter
{
  Options m_options;
  AbstractMessages m_mesg;
  ConnectionWriter m_connectionWriter;

  public JavaMethodWriter(ConnectionWriter connWriter,
                         Options options, AbstractMessages mesg) 
  {
    m_options = options;
    m_mesg = mesg;
    m_connectionWriter = connWriter;
  }

  /**
   * Builds "modifiers return name(type name,...) throws ...". For a user method with a mapped
   * exception only that exception is listed; otherwise the declared exception types are joined
   * with commas.
   */
  public String getHeader(JavaMethod javaMethod)
  {
    StringBuffer ib = new StringBuffer();
    ib.append(Modifier.toString(javaMethod.getModifiers()) + " " +
               Util.printClass(javaMethod.getReturnTypeName()) + " " +
               javaMethod.getName() + "(");
    String[] args = javaMethod.getParamTypes();
    for (int i=0; i<args.length; i++)
    {
      if (i>0) ib.append(",");
      ib.append(Util.printClass(args[i]) + " " + 
            javaMethod.getParamNames()[i]);
    }
    ib.append(")");
    // Here the mapping applies only to user methods, while userMethodDeclaration applies it to
    // every method.
    String mappedException = null;
    if (javaMethod.isUserMethod())
      mappedException = StyleMap.JDBC_TO_SUBCLASS().getSubclassException();
    String[] thr = javaMethod.getExceptionTypes();
    ib.append(" throws " + 
      ((mappedException == null)? "": mappedException));
    // The loop runs only when there is no mapping, so equals(null) is false and each declared type
    // is printed, with a comma before every type but the first.
    for (int i=0; mappedException==null && i<thr.length; i++)
    {
      if (!thr[i].equals(mappedException))
      {
        if (mappedException!=null || i>0) ib.append(", ");
        ib.append(Util.printClass(thr[i]));
       }
     }
     return ib.toString();
  }

  //
  // Emit a user method declaration.
  public void userMethodDeclaration(JavaMethod javaMethod, 
                                    StringBuffer cb, 
                                    StringBuffer ib,
                                    String caller,
                                    boolean generateIntf,
                                    boolean isConnScopeMethod)
  {
    if (Util.DEBUG())
      System.out.println("j2j.java.method.generate: " + 
        javaMethod.getUserName() + "," + 
        javaMethod.getParamTypes());
    //
    // generate the method declaration 
    //
    if (javaMethod.isConstructor())
      cb.append("   public " + Util.getClassName(caller) + "(");
    else
    {
      cb.append("   public " + 
           Util.printClass(javaMethod.getReturnTypeName()) + " " +
           javaMethod.getUserName() + "(");
      if (generateIntf)
        ib.append("   public " + 
          Util.printClass(javaMethod.getReturnTypeName())+" "+
          javaMethod.getUserName() + "(");
    }
    // In a connection-scoped method, the parameter named by the connection writer is left out of
    // both signatures, because the body gets its connection from the data source.
    String[] args = javaMethod.getParamTypes();
    int declared = 0;
    for (int i=0; i<args.length; i++)
    {
      if (!isConnScopeMethod || 
          !m_connectionWriter.CONNECTION(isConnScopeMethod).equals(
             javaMethod.getParamNames()[i]))
      {
        // Commas go between the parameters written, so a skipped connection parameter leaves none.
        if (declared++ > 0) cb.append(",");
        cb.append(Util.printClass(args[i]) + " " + 
           javaMethod.getParamNames()[i]);
        Util.DEBUG("java.method.writer.user.method.decl: " +
               javaMethod.getName() + ", " +
               args[i] + ", " +
               Util.printClass(args[i])+ ", " +
               javaMethod.getParamNames()[i]);
 
         if (!javaMethod.isConstructor() && generateIntf)
         {
           // declared was already incremented, so it is above 1 for each parameter after the first
           // one written; for example, with (a, conn, b) and conn skipped, b sees declared 2 and
           // gets a comma in both buffers.
           if (declared > 1) ib.append(",");
           ib.append(Util.printClass(args[i]) + " " +
           javaMethod.getParamNames()[i]);
         } 
      }
    }
    cb.append(")\n");
    if (!javaMethod.isConstructor() && generateIntf)
      ib.append(")");

    // Unlike in getHeader, the mapping here applies to every method. When it is set, the throws
    // clause names only that exception, because the loop below runs only when it is null.
    String mappedException = StyleMap.JDBC_TO_SUBCLASS().getSubclassException();
    String[] thr = javaMethod.getExceptionTypes();
    // No throws clause is written when there is neither a declared exception nor a mapping.
    if (thr.length > 0 || mappedException != null)
    {
      cb.append("      throws " +
         ((mappedException == null)? "": mappedException));
      if (!javaMethod.isConstructor() && generateIntf)
        ib.append("      throws " +
          ((mappedException == null)? "": mappedException));
      for (int i=0; mappedException == null && i<thr.length; i++)
      {
        if (!thr[i].equals(mappedException))
        {
          if (mappedException!=null || i>0) cb.append(", ");
          cb.append(Util.printClass(thr[i]));
          if (!javaMethod.isConstructor() && generateIntf)
          {
             if (mappedException!=null || i>0) ib.append(", ");
               ib.append(Util.printClass(thr[i]));
             }
          }
        }
    }
    if (!javaMethod.isConstructor() && generateIntf)
      ib.append(";\n");

    //
    // generate the method body ... 
    //
    String pad = "      ";
    // Body order: optional return declaration, optional connection local, optional try,
    // before-call text, the forwarded call, after-call and before-return text, handler and
    // finally, and then the return for non-void methods.
    cb.append("\n   {\n");
    cb.append(pad+javaMethod.getBodyDeclReturn()); 
         
    //
    // Connection Scoped Methods ... 
    //
    if (isConnScopeMethod)
      cb.append(pad+"java.sql.Connection " + 
         m_connectionWriter.CONNECTION(isConnScopeMethod) + "=null;\n");
    //
    // Exception Conversion ... 
    //
    if (mappedException != null || isConnScopeMethod)
    {
      // The try gets extra padding only when a return declaration comes before it.
      if (!javaMethod.getBodyDeclReturn().equals(""))
        cb.append(pad);
         
      cb.append("try {\n  "+pad);
    }
         
    if (isConnScopeMethod)
    {
           cb.append(pad + 
             m_connectionWriter.CONNECTION(isConnScopeMethod)+"="+
             m_connectionWriter.DATA_SOURCE() +
             ".getConnection();\n");
    }

    //
    // User Call here //
    //
         
    cb.append(javaMethod.getBodyBeforeCall());
         
    // A constructor stores a new instance of the declaring class in m_instance instead of
    // returning a value.
    if (javaMethod.isConstructor())
       cb.append("    m_instance = new " + 
         javaMethod.getDeclaringClass() + "(");
    else
    {
         
      if (javaMethod.getReturnTypeName() != null && 
          !javaMethod.getReturnTypeName().equals("void"))
      {
         // The result goes into getCallResultName, but the return statement below uses
         // getReturnName, so any link between the two must come from the after-call or
         // before-return text.
         cb.append("    "+javaMethod.getCallResultName()+" = ");
      }
      // A null caller produces an unqualified call.
      cb.append(
             ((caller == null)? "": caller + ".") + 
             javaMethod.getName() + "(");
    }
    Util.DEBUG("java.method.writer: "+ javaMethod.getName()+", "+
          javaMethod.getBodyCallParamNames());
    // Call arguments cover every parameter, including a connection parameter dropped from the
    // signature. When getBodyCallParamNames is set, it supplies names by position and must be at
    // least as long as the parameter list.
    for (int i=0; i<args.length; i++)
    {
      if (i>0) cb.append(",");
      if (javaMethod.getBodyCallParamNames() == null)
        cb.append(javaMethod.getParamNames()[i]);
      else
        cb.append(javaMethod.getBodyCallParamNames()[i]); 
    }
    //
    // End User Call //
    //
    cb.append(");\n");
    cb.append(javaMethod.getBodyAfterCall());
         
    cb.append(javaMethod.getBodyBeforeReturn());

    //
    // Exception Handler End //
    //
    if (mappedException != null)
    {
       cb.append("      } catch (java.lang.Throwable e) {\n");
       // Every Throwable is wrapped in the mapped exception; a connection-scoped method with no
       // mapping lets its exceptions through the finally block below.
       cb.append("         throw new " +  mappedException +
             "(\"Exception caught\",e);\n");
    }
    // The finally block closes the connection, if one was obtained, and ignores SQLException on
    // close, so a close failure cannot hide the result.
    if (isConnScopeMethod)
    {
       cb.append("      } finally {\n");
       cb.append("         try { if ("+m_connectionWriter.CONNECTION(isConnScopeMethod)+"!=null) "+
         m_connectionWriter.CONNECTION(isConnScopeMethod) +
           ".close(); } catch (java.sql.SQLException sqle) { }");
       cb.append("      }\n");
    }
    else if (mappedException != null)
       cb.append("      }\n");
         
    //
    // Call and Scope Return
    //
    if (javaMethod.getReturnTypeName() != null && 
        !javaMethod.getReturnTypeName().equals("void"))
      cb.append("      return "+
          javaMethod.getReturnName()+ ";\n");
       
    // Closes the method, with a blank line before the next member.
    cb.append("   }\n\n");
    // end methodDeclaration
  }
}
