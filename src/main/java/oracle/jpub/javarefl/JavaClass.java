/*
 * Declares what the wrapper generator asks of a Java class: its name, modifiers, supertypes,
 * declared methods and constructors, serializability, wrapper target name and interface, and code
 * for wrapping and unwrapping values.
 */
package oracle.jpub.javarefl;

public interface JavaClass {
  public JavaMethod[] getDeclaredConstructors();

  public JavaMethod[] getDeclaredMethods();

  public String[] getInterfaces();

  public int getModifiers();

  public String getName();

  public JavaClass getSuperJavaClass();

  public String getSuperclass();

  public String getTargetInterface();

  public String getTargetName(String wrapPackageName);

  public boolean isInterface();

  public boolean isSerializable();

  public void setTargetInterface(String targetInterface);

  public void setTargetName(String targetName);

  public String unwrap(String sqlIndent, String subject, String wrapperName);

  public String wrap(String sqlIndent, String subject, String wrapperName,
                     String wrapPackageName);
}
