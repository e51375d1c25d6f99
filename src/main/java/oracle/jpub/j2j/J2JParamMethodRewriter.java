/*
 * Rewrites a Java method in two passes: ParamMethodRewriter runs first, then each IN parameter and
 * the return type that the first pass left unchanged are swapped for a generated target class when
 * transitive generation is on, the type is outside java.lang and j2jRewriter.generate accepts it.
 * Each parameter swap adds unwrap code before the call, and a return swap adds a __jRt_1 variable
 * filled by wrap code from the call result __jRt_0. The copy carrying these edits is returned only
 * if something was swapped; otherwise the first-pass result is returned.
 */
package oracle.jpub.j2j;

import oracle.jpub.Options;
import oracle.jpub.javarefl.JavaClass;
import oracle.jpub.javarefl.JavaClassFactory;
import oracle.jpub.javarefl.JavaMethod;
import oracle.jpub.mesg.Messages;
import oracle.jpub.util.Util;

public class J2JParamMethodRewriter
{

  private Options m_options;
  private Messages m_mesg;

  private ParamMethodRewriter m_methodRewriter;
  private JavaClassFactory m_javaClassFactory;

  public J2JParamMethodRewriter(
    Options options,
    Messages mesg)
  {
    m_options = options;
    m_mesg = mesg;
    m_javaClassFactory = new JavaClassFactory(m_mesg);
    m_methodRewriter = new ParamMethodRewriter(m_options, m_mesg);
  }

  public JavaMethod
  rewrite(JavaMethod origJavaMethod,
          J2JRewriter j2jRewriter,
          boolean generateMe)
  {
    if (origJavaMethod == null)
      return null;

    // Captured before the first pass so later comparisons can detect what that pass already
    // changed.
    String[] origParamTypes = origJavaMethod.getParamTypes();
    String origReturnType = origJavaMethod.getReturnTypeName();
    JavaMethod javaMethod = m_methodRewriter.rewrite(
      origJavaMethod,
      false);

    // A null from the first pass means no method is produced, and it is passed through.
    if (javaMethod == null)
      return null;

    // From here on, origJavaMethod means the output of the first pass; the parameter types are
    // compared with origParamTypes, so only those that pass left unchanged are translated.
    origJavaMethod = javaMethod;
    // Edits go to a copy so the first-pass result can still be returned untouched when nothing
    // changes.
    javaMethod = new JavaMethod(javaMethod);

    boolean changed = false;

    String returnType = javaMethod.getReturnTypeName();

    String[] paramTypes = javaMethod.getParamTypes();
    String[] paramNames = javaMethod.getParamNames();
    String[] paramBaseTypes = javaMethod.getParamBaseTypes();
    int[] paramModes = javaMethod.getParamModes();
    String[] newParamBaseTypes = new String[paramTypes.length];
    String[] newParamTypes = new String[paramTypes.length];
    String[] newParamNames = new String[paramTypes.length];

    for (int i = 0; i < paramTypes.length; i++)
    {
      // Every slot starts as the first-pass type and name, so parameters that are not swapped keep
      // their values when the arrays are set below.
      newParamBaseTypes[i] = Util.printClass(paramBaseTypes[i]);
      newParamNames[i] = paramNames[i];
      newParamTypes[i] = Util.printClass(paramTypes[i]);

      // we should generate a class for IN parameter
      // in case it is a JavaClass (otherwise we could
      // not write the wrap-unwrap).
      if (paramModes[i] == AbstractSqlMethodRewriter.MODE_IN &&
          paramTypes[i].equals(origParamTypes[i]))
      {
        // only if the parameter type has not been changed already

        JavaClass paramBaseClass = m_javaClassFactory.newInstance(paramTypes[i]);

        // All four conditions must hold; generate is evaluated last, so it runs only for eligible
        // non-java.lang classes.
        if (paramBaseClass != null &&
            !newParamBaseTypes[i].startsWith("java.lang.") &&
            m_options.getJ2JTransitive() &&
            j2jRewriter.generate(paramBaseClass, false, false))
        {
          if (Util.DEBUG())
            System.out.println("j2j.param.method.rewriter.generate.true: "+changed+", " + paramBaseClass);

          changed = true;

          // The parameter gets a new name while the unwrap code added below links it to the
          // original name.
          newParamNames[i] = m_methodRewriter.getTempName(paramNames[i]);
          newParamBaseTypes[i] = paramBaseClass.getTargetName(m_options.getPackage());
          // Only MODE_IN reaches this line, and modeString1 holds "" for that mode, so the type
          // carries no array suffix.
          newParamTypes[i] = newParamBaseTypes[i] +
                             AbstractSqlMethodRewriter.modeString1[paramModes[i]];

          javaMethod.appendBodyBeforeCall(paramBaseClass.unwrap("    ",
            paramNames[i],
            newParamNames[i]));
        }
      }
    }

    javaMethod.setParamBaseTypes(newParamBaseTypes);
    javaMethod.setParamTypes(newParamTypes);
    javaMethod.setParamNames(newParamNames);

    String returnTargetTypeName = returnType;

    // A void return, or one the first pass already changed, keeps its type and naming.
    if (!(returnType.equals("void")) &&
        returnType.equals(origReturnType))
    {
      JavaClass returnClass = m_javaClassFactory.newInstance(returnTargetTypeName);
      if (returnClass == null || returnTargetTypeName.startsWith("java.lang.") ||
          !m_options.getJ2JTransitive() ||
          !(j2jRewriter.generate(returnClass, (false), false)))
      {
        // Without wrapping, the call result is returned directly, so one name serves both roles.
        javaMethod.setReturnName("__jRt_0");
        javaMethod.setCallResultName("__jRt_0");
      }
      else
      {

        if (Util.DEBUG())
          System.out.println("j2j.param.method.rewriter.return.class.generate.stylemap.changed.from." + changed + ".to.true: ");

        changed = true;

        returnTargetTypeName = returnClass.getTargetName(m_options.getPackage());
        // __jRt_1 is declared with Util.nullify's initial value, then the wrap code converts the
        // call result __jRt_0 into it before returning.
        javaMethod.appendBodyDeclReturn("\n    " +
                                        returnTargetTypeName +
                                        " __jRt_1 = " +
                                        Util.nullify(returnTargetTypeName) +
                                        ";\n");
        javaMethod.appendBodyBeforeReturn(returnClass.wrap("    ", "__jRt_0",
          "__jRt_1", m_options.getPackage()));
        javaMethod.setReturnName("__jRt_1");
        javaMethod.setCallResultName("__jRt_0");
      }

    }

    // Set even when nothing changed; the copy is then discarded below, so it has no effect.
    javaMethod.setReturnTypeName(returnTargetTypeName);

    if (Util.DEBUG())
      System.out.println("j2j.param.method.rewriter.rewrite.changed: " + changed+", " + origJavaMethod.getName());

    if (changed)
      return javaMethod;
    else
      return origJavaMethod;
  }
}
