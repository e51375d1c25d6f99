/*
 * Turns a spec of the form "class:target#interface" into a JavaClass. It splits off the optional
 * target name and interface, resolves the class name through a ClassFileResolver, and records the
 * parsed parts on the result. A class that cannot be found yields null, with a message printed
 * only in debug mode.
 */
package oracle.jpub.javarefl;

import oracle.jpub.mesg.AbstractMessages;
import oracle.jpub.util.Util;

public class JavaClassFactory {
  private AbstractMessages  m_mesg;
  private Resolver          m_resolver;

  public JavaClassFactory(AbstractMessages mesg) {
    m_mesg = mesg;
    m_resolver = new ClassFileResolver();
  }

  public JavaClass newInstance(String name) {
    JavaClass jclass = null;

    try {
      String mTargetName = null;
      String mTargetInterface = null;
      JavaBaseClass jc = null;
      String mName = name;

      // A target name may follow the class name after ":"

      int delim = mName.indexOf(':');

      // For example, "pkg.Foo:FooWrap#IFoo" resolves "pkg.Foo" and sets target "FooWrap" and
      // interface "IFoo"; without a colon, setTargetName is never called.
      if (delim >= 0) {
        mTargetName = mName.substring(delim + 1);
        mName = mName.substring(0, delim);
      }

      // A target interface may follow the target name after "#"

      if (mTargetName != null) {
        delim = mTargetName.indexOf('#');

        if (delim >= 0) {
          mTargetInterface = mTargetName.substring(delim + 1);
          mTargetName = mTargetName.substring(0, delim);
        }
      }
      else {
        mTargetName = null;
      }

      jclass = m_resolver.getClass(mName);
      if (mTargetName != null) jclass.setTargetName(mTargetName);
      if (mTargetInterface != null) jclass.setTargetInterface(mTargetInterface);
    }
    catch (ClassNotFoundException e) {
      if (Util.DEBUG()) {
        System.out.println("java.refl.java.class.factory.new.instance.failure: " +
                           name + ", " + e + ": " + e.getMessage());
      }
    }

    return jclass;
  }
}
