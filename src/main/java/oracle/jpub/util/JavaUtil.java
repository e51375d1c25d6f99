package oracle.jpub.util;

/**
 * Java naming rules for generated identifiers.
 */
public class JavaUtil
{
  private static final String[] RESERVED = {
    "abstract", "assert", "boolean", "break", "byte", "case", "catch", "char", "class", "const",
    "continue", "default", "do", "double", "else", "enum", "extends", "false", "final", "finally",
    "float", "for", "goto", "if", "implements", "import", "instanceof", "int", "interface", "long",
    "native", "new", "null", "package", "private", "protected", "public", "return", "short",
    "static", "strictfp", "super", "switch", "synchronized", "this", "throw", "throws",
    "transient", "true", "try", "void", "volatile", "while"
  };

  /**
   * A legal Java identifier for name: characters that cannot appear are replaced by '_', a
   * leading digit gets a '_' before it, and a reserved word gets a trailing '_'.
   */
  public static String getIdentifier(String name)
  {
    if (name == null)
      return null;
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < name.length(); i++)
    {
      char c = name.charAt(i);
      boolean ok = (i == 0) ? Character.isJavaIdentifierStart(c) : Character.isJavaIdentifierPart(c);
      if (!ok && i == 0 && Character.isJavaIdentifierPart(c))
        sb.append('_').append(c);
      else
        sb.append(ok ? c : '_');
    }
    String id = sb.toString();
    for (int i = 0; i < RESERVED.length; i++)
      if (RESERVED[i].equals(id))
        return id + "_";
    return id;
  }
}
