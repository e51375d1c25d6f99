/*
 * Loads style files into named StyleMap instances that map Java source types to target types and
 * code templates, and answers lookups from code generators. processStyle reads a style, plus any
 * styles it INCLUDEs through the inner LNRStack reader stack, in two passes: the first records
 * STYLE_MAP_ID switches and DEFINE blocks, and the second collects OPTIONS lines as option
 * strings, and TRANSFORMATION sections as StyleMapEntry objects, import and static text, and
 * default holder templates. Maps live in a static table keyed by id and are created on demand, so
 * initStaticVariables() must run before any lookup. Lookups such as findProp, getHolderType and
 * getHolderFileName pick an entry for a type, record it or its holder as used, and fill in
 * %-macros through substitute, replaceTypeNameMacros and propSubstitute. getDefineMethods later
 * emits the DEFINE blocks that the used entries need, following USE chains.
 */
package oracle.jpub.publish;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import oracle.jpub.Options;
import oracle.jpub.mesg.AbstractMessages;
import oracle.jpub.mesg.JPubMessages;
import oracle.jpub.queue.AQTypeWriter;
import oracle.jpub.sqlrefl.JavaName;
import oracle.jpub.util.Util;

/**
  Implementation of styleMap: type mapping from JDBC types to target language including SQLJ and holder types.

*/

public class StyleMap
{

/**
 * Property keys passed to findProp, getEntry, getHolderProp and the default-holder table; several
 * of them equal the section keywords that processStyle recognises inside MAPPING and
 * DEFAULT_HOLDER blocks.
 */
public static String IN                  = "IN";
public static String OUT                 = "OUT";
public static String INOUT               = "INOUT";
public static String RETURN              = "RETURN";
public static String IN_AFTER_CALL       = "IN_AFTER_CALL";
public static String OUT_BEFORE_CALL     = "OUT_BEFORE_CALL";
public static String INOUT_BEFORE_CALL   = "INOUT_BEFORE_CALL";
public static String INOUT_AFTER_CALL    = "INOUT_AFTER_CALL";
public static String IN_ERROR            = "IN_ERROR";
public static String OUT_ERROR           = "OUT_ERROR";
public static String RETURN_ERROR        = "RETURN_ERROR";
public static String STATIC              = "STATIC";
public static String HOLDER              = "HOLDER";
public static String INTO_JDBC_TYPE      = "INTO_JDBC_TYPE";
public static String OUTOF_JDBC_TYPE     = "OUTOF_JDBC_TYPE";
public static String NEED_CONNECTION     = "NEED_CONNECTION";

/**
 * Names of styles already opened in the first and second pass. processStyle replaces both tables
 * on each call, so within one pass a style reached through several INCLUDE lines is read only
 * once.
 */
private static Hashtable styleNames1 = null;
private static Hashtable styleNames2 = null;

/**
 * DEFINE key to define text, with leading "#" comment lines already turned into "//" lines;
 * m_defineUses maps a key to the names on its USE lines and only holds keys that had at least one
 * USE.
 */
private Hashtable m_defines = new Hashtable();
private Hashtable m_defineUses = new Hashtable();
private String    m_subclassInterface;
private String    m_subclassException;
private String    m_importText;
private String    m_transStaticText;
/**
 * Entries returned by findProp for non-error keys, in lookup order with duplicates kept; null
 * until the first such lookup, which is also what usedEntries() returns before then.
 */
private Vector    m_usedEntries	   = null;
/**
 * Holder file name to holder text; a second type that resolves to the same file name replaces the
 * earlier text, so each file is produced once.
 */
private Hashtable m_usedHolders      = null;

/**
 * Templates from the DEFAULT_HOLDER section, keyed by HOLDER, OUT, OUT_BEFORE_CALL,
 * INOUT_BEFORE_CALL or INOUT_AFTER_CALL; getHolderProp falls back to them when no entry defines
 * the key for a type.
 */
private Hashtable m_defaultHolderProps = null;
private String    m_defaultHolderType	   = null;
private String    m_defaultHolderFileName = null;

/**
 * Entries in the order they were added. getEntryHelper scans from the end, so later entries win
 * for property lookups, while the holder lookups scan from the start and take the first match.
 */
private StyleMapEntry [] m_entries     = null;

/**
 * Maps keyed by STYLE_MAP_ID; null until initStaticVariables() creates the table, and getStyleMap
 * needs it to be non-null.
 */
private static Hashtable  m_styleMaps;
private static boolean    m_generateBean     = false;
/**
 * Created lazily by propSubstitute from m_options on the first non-null template and then reused
 * for this map.
 */
private ConnectionWriter  m_connectionWriter;


/**
 * Returns the shared map with id JAVA_TO_JDBC, creating an empty one if no style has defined it
 * yet.
 */
public static StyleMap JAVA_TO_JDBC()
{
  return getStyleMap("JAVA_TO_JDBC");
}
public static StyleMap JDBC_TO_SUBCLASS()
{
  return getStyleMap("JDBC_TO_SUBCLASS");
}
public StyleMap()
{
  m_usedEntries = null;
  m_usedHolders = null;
  m_defaultHolderProps = null;
  m_defaultHolderType = null;
  m_defaultHolderFileName = null;

  m_defines     = new Hashtable();
  m_defineUses  = new Hashtable();
}

/**
 * Appends entries after the existing ones, so they take precedence in getEntry; a null array is
 * ignored, and on the first call the given array itself becomes m_entries rather than a copy.
 */
public void addEntries(StyleMapEntry [] entries)
{
  if (entries == null)
    return;
  if (m_entries != null)
  {
    StyleMapEntry [] tmpMaps = new StyleMapEntry[m_entries.length + entries.length];
    int i;
    for (i=0; i < m_entries.length; i++)
      tmpMaps[i] = m_entries[i];
    for (i=0; i < entries.length; i++)
      tmpMaps[i+m_entries.length] = entries[i];
    m_entries = tmpMaps;
  }
  else
  {
    m_entries = entries;
  }
}

void addUsedEntry(StyleMapEntry entry)
{
  if (m_usedEntries == null)
  {
    m_usedEntries = new Vector();
  }
  m_usedEntries.addElement(entry);
}

/**
 * Records the holder class needed for sourceType. Types with no holder file name, meaning no
 * matching entry and no default holder type, add nothing; the HOLDER text must be non-null here
 * because Hashtable rejects null values.
 */
public void addUsedHolder(String sourceType)
{
  if (m_usedHolders == null)
  {
    m_usedHolders = new Hashtable();
  }

  String fileName = getHolderFileName(sourceType);
  if (fileName == null)
  {
    return;
  }


  String text = (String)getHolderProp(HOLDER,sourceType);
  m_usedHolders.put(fileName,text);
}

/**
 * Turns a style-file line into generated-code text: "# note" becomes "// note\n", a lone "#"
 * becomes "//\n", and any other line gets a trailing newline.
 */
private static String convertComments(String line)
{
  if (line.startsWith("#"))
  {
    return "//" + ((line.length() > 1) ? line.substring(1): "") + "\n"; 
  }
  else
  {
    return line + "\n";
  }
}

/**
 * Stores a DEFINE block; uses must be non-null because its size is read. A later DEFINE with the
 * same key replaces the text.
 */
public void define(String key, String text, Vector uses)
{
  m_defines.put(key, text);
  String [] useArray = new String[uses.size()];
  for (int i=0; i<uses.size(); i++)
    useArray[i] = (String)uses.elementAt(i);
  if (uses.size()>0)             // don't bother to put that in table
    m_defineUses.put(key, useArray);

}

/**
 * Finds the entry with getEntry, so the last matching entry wins and "X[]" falls back to "X". It
 * returns null when no entry defines key. Lookups of the three error keys do not mark the entry as
 * used; the rest are recorded for usedEntries(). The entry fills in the arguments and the
 * connection expression.
 */
public String findProp(String javaTypeName, String key,
                String arg1, String arg2, String arg3,
                boolean isConnScopeMethod)
{

  StyleMapEntry sm = getEntry(javaTypeName, key);
  if (sm == null)
  {
    return null;
  }
  if ( !key.equals(IN_ERROR) && !key.equals(OUT_ERROR)
       && !key.equals(RETURN_ERROR) )
  {
     addUsedEntry(sm);
  }
  return sm.getProp(javaTypeName, key, arg1, arg2, arg3, isConnScopeMethod);
}

/**
 * Builds the text of every DEFINE reachable from the USE names of the given entries; sms and its
 * elements must be non-null. Names with no stored define are skipped, and the output follows
 * Hashtable enumeration order, not file order.
 */
public String getDefineMethods(StyleMapEntry [] sms, Options options)
{
  String result = "";

  Hashtable allUses = new Hashtable();
  // first copy uses to allUses;
  for (int i=0; i<sms.length; i++)
  {
    String [] uses = sms[i].getUses();
    if (uses == null) continue;
    for (int j=0; j<uses.length; j++)
      allUses.put(uses[j], Boolean.TRUE);
  }
  // Repeats full sweeps until one adds nothing, which closes chains of any depth: if an entry uses
  // A, A uses B and B uses C, the sweeps end with A, B and C all present.
  boolean changed = true;
  // recursively add needed defines
  while (changed)
  {
    changed = false;
    Enumeration keys = allUses.keys();
    while (keys.hasMoreElements())
    {
      String key = (String)keys.nextElement();
      String [] dependKeys = (String[])m_defineUses.get(key);
      if (dependKeys != null)
      {
        for (int i=0; i<dependKeys.length; i++)
        {
          if (!allUses.containsKey(dependKeys[i]))
          {
            changed = true;
            allUses.put(dependKeys[i], Boolean.TRUE);
          }
        }
      }
    }
  }


  // loop through allUses and get defines
  Enumeration keys = allUses.keys();
  String definedMethods = "";
  while (keys.hasMoreElements())
  {
    String key = (String)keys.nextElement();
    String definedMethod = (String)m_defines.get(key);
    if (definedMethod != null)
      definedMethods += definedMethod;
  }

  // Proxy macros are replaced once, over the concatenated text of all the selected defines.
  definedMethods = propProxySubstitute(definedMethods, options);

  return definedMethods;
}

/**
 * Unlike getEntry, returns every matching entry in file order, and only those whose condition
 * holds; it returns null rather than an empty array when none match or either argument is null.
 */
public StyleMapEntry [] getEntries(String javaTypeName, String key)
{
  if (javaTypeName == null || key == null)
    return null;
  Vector  entries = new Vector();
  int i;
  for (i=0; m_entries != null && i < m_entries.length; i++)
  {
    if ( m_entries[i].isSourceType(javaTypeName)
         && ( m_entries[i].getProp(key, javaTypeName) != null)
         && ( m_entries[i].getCondition() ) )
      entries.addElement(m_entries[i]);
  }
  if (entries.size() == 0)
    return null;

  StyleMapEntry [] rEntries = new StyleMapEntry[entries.size()];
  for (i=0; i<entries.size(); i++)
     rEntries[i] = (StyleMapEntry)entries.elementAt(i);
  return rEntries;
}

/**
 * javaTypeName must be non-null when entries exist. For example, "oracle.sql.CHAR[]" with no
 * mapping of its own is retried as "oracle.sql.CHAR"; only one "[]" is removed, so "int[][]" is
 * retried as "int[]". Entry conditions are not checked here.
 */
public StyleMapEntry getEntry(String javaTypeName, String  key)
{
  if (m_entries == null)
    return null;
  StyleMapEntry entry = getEntryHelper(javaTypeName, key);
  if (entry == null && javaTypeName.endsWith("[]"))
  {
     // fall back to the mapping of the element type
     javaTypeName = javaTypeName.substring(0, javaTypeName.length() - "[]".length());
     entry = getEntryHelper(javaTypeName, key);
  }
  return entry;
}
  
private StyleMapEntry getEntryHelper(String javaTypeName, String  key)
{
  if (m_entries == null)
    return null;
  // Backward scan: an entry added later, from a later TRANSFORMATION section or style, overrides
  // an earlier one for the same type and key.
  for (int i=m_entries.length-1; i>=0; i--)
  {
    if ( m_entries[i].isSourceType(javaTypeName)
         && ( m_entries[i].getProp(key, javaTypeName) != null) )
      return m_entries[i];
  }
  return null;
}
  
public static boolean getGenerateBean()
{
  return m_generateBean;
}
/**
 * Uses the first entry in file order that declares a holder type and expands its file-name
 * template. For example, a template "%c.java" for "oracle.sql.CHAR" gives "CHAR.java". If a
 * default holder type is set, the default file name is used instead; it can be null, in which case
 * null is returned.
 */
public String getHolderFileName(String sourceType)
{
  StyleMapEntry sm = null;
  for (int i=0; m_entries != null && i < m_entries.length; i++)
  {
    if ( m_entries[i].isSourceType(sourceType)
         && (m_entries[i].getHolderType() != null) )
    {
      sm = m_entries[i];
      break;
    }
  }
  // Spaces are removed so that a type written as "oracle.sql.CHAR []" expands the same way as
  // "oracle.sql.CHAR[]".
  sourceType = StyleMap.substitute(sourceType, " ", "");
  if (sm != null)
  {
    return replaceTypeNameMacros(sm.getHolderFileName(), sourceType);
  }

  if (m_defaultHolderType != null)
  {
    return replaceTypeNameMacros(m_defaultHolderFileName, sourceType);
  }

  return null;
}
/**
 * Takes the first entry in file order that defines key for the type and returns its text without
 * macro expansion; only the default-holder text is passed through replaceTypeNameMacros, and a key
 * absent from the defaults yields null.
 */
private String getHolderProp(String key, String sourceType)
{
  StyleMapEntry sm = null;
  for (int i=0; m_entries != null && i < m_entries.length; i++)
  {
    if ( m_entries[i].isSourceType(sourceType)
         && (m_entries[i].getProp(key, sourceType) != null) )
    {
      sm = m_entries[i];
      break;
    }
  }
  if (sm != null)
  {
    return sm.getProp(key, sourceType);
  }

  if (m_defaultHolderProps != null)
  {
    return replaceTypeNameMacros((String)m_defaultHolderProps.get(key), sourceType);
  }

  return null;
}

/**
 * Note the argument order (type, key), the reverse of the private overload; the template found is
 * then passed through propSubstitute for %1, %2, %3 and the connection macro.
 */
public String getHolderProp(String javaTypeName, String key,
                            String arg1, String arg2, String arg3,
                            boolean isConnScopeMethod)
{
  String text = getHolderProp(key, javaTypeName);
  return propSubstitute(text, arg1, arg2, arg3, isConnScopeMethod);
}

/**
 * Same selection as getHolderFileName: the first entry with a holder type, otherwise the default
 * holder type, otherwise null; replaceTypeNameMacros strips spaces from sourceType itself.
 */
public String getHolderType(String sourceType)
{
  StyleMapEntry sm = null;
  for (int i=0; m_entries != null && i < m_entries.length; i++)
  {
    if ( m_entries[i].isSourceType(sourceType)
         && (m_entries[i].getHolderType() != null) )
    {
      sm = m_entries[i];
      break;
    }
  }
  if (sm != null)
  {
    return replaceTypeNameMacros(sm.getHolderType(), sourceType);
  }

  if (m_defaultHolderType != null)
  {
    return replaceTypeNameMacros(m_defaultHolderType, sourceType);
  }

  return null;
}

public String getImportText()
{
  return m_importText;
}
/**
 * Lazily creates the map for an id, so STYLE_MAP_ID lines and the two fixed accessors share one
 * instance per id until initStaticVariables() replaces the table.
 */
private static StyleMap getStyleMap(String id)
{
  StyleMap sm = (StyleMap)m_styleMaps.get(id);
  if (sm == null)
  {
    sm = new StyleMap();
    m_styleMaps.put(id, sm);
  }
  return sm;
}
public String getSubclassException()
{
  return m_subclassException;
}
public String getSubclassInterface()
{
  return m_subclassInterface;
}

/**
 * Only package, statement and AQ type writers get the subclass interface; for any other writer
 * this returns null.
 */
public String getSubclassInterface(Writer writer)
{
  if(writer instanceof SqlPackageWriter ||
     writer instanceof SqlStmtWriter    ||
     writer instanceof AQTypeWriter      )
  {
    return m_subclassInterface;
  }
  else
  {
    return null;
  }
}
/**
 * When no entry defines kind for the type, the source type is returned unchanged as its own
 * target.
 */
public String getTargetType(String sourceType, String kind)
{
  StyleMapEntry entry = getEntry(sourceType, kind);

  if (entry != null)
  {
    return entry.getTargetType(sourceType);
  }
  else
  {
    return sourceType;
  }
}
public String getTransStaticText()
{
  return m_transStaticText;
}
/**
 * Returns an empty array when no holder was recorded; otherwise the names come in Hashtable
 * enumeration order.
 */
public String [] getUsedHolderFileNames()
{
  if (m_usedHolders == null)
  {
    return new String [0];
  }
  Enumeration keys = m_usedHolders.keys();
  String [] fileNames = new String[m_usedHolders.size()];
  int i = 0;
  while (keys.hasMoreElements())
  {
    fileNames[i++] = (String)keys.nextElement();
  }
  return fileNames;
}

/**
 * Texts are looked up by the names just listed, so texts[i] belongs to
 * getUsedHolderFileNames()[i]; with no holders the array is empty and m_usedHolders is never read.
 */
public String [] getUsedHolderTexts()
{
  String [] keys = getUsedHolderFileNames();
  String []  texts = new String[keys.length];
  for (int i=0; i<keys.length; i++)
  {
    texts[i] = (String)m_usedHolders.get(keys[i]);
  }
  return texts;
}
/**
 * Replaces the map table, discarding every map and its entries; it must run before getStyleMap or
 * processStyle.
 */
public static void initStaticVariables()
{
  m_styleMaps = new Hashtable();
}
/**
 * Creates both standard maps if needed and gives them the options that propSubstitute later reads;
 * the table must already exist.
 */
public static void initStaticVariables(Options options)
{
  StyleMap sm = StyleMap.JDBC_TO_SUBCLASS();
  sm.setOptions(options);
  sm = StyleMap.JAVA_TO_JDBC();
  sm.setOptions(options);
}

/**
 * Returns the OPTIONS settings converted to option strings, for example "jpub.foo=bar" becomes
 * "-foo=bar". Style content goes into the shared maps as a side effect, so calling this twice
 * appends the entries twice.
 */
static Vector processStyle(String styleName, Options options, AbstractMessages amessages)
{
  // Example: "mystyle.properties" becomes "mystyle"; the resource lookup adds the extension back
  // itself.
  if (styleName.indexOf(".properties") > -1)
    styleName = styleName.substring(0, styleName.length() - ".properties".length());
  
  Vector lvec = new Vector();
  // Fresh tables per call, so each pass opens every reachable style once even if several INCLUDE
  // lines name it.
  styleNames1 = new Hashtable();
  styleNames2 = new Hashtable();

  try {
    String line;

    StyleMap  styleMap  = null;
    // LNRStack is an inner class and needs an enclosing instance; a temporary StyleMap supplies it
    // for the first pass.
    LNRStack lnrStack = (new StyleMap()).new LNRStack();

    lnrStack.push(styleName, styleNames1);
    
    String      defineText    = "";
    Vector      defineUses    = null;
    String      defineKey     = null;
    boolean inDefine = false;
    // Defines that appear before any STYLE_MAP_ID line are stored in the JDBC_TO_SUBCLASS map.
    String styleMapID = "JDBC_TO_SUBCLASS";

    // first pass to read style map ids and macro definitions
    while ((line = lnrStack.readLine()) != null)
    {
      // handle STYLE_MAP Id

      if (line.startsWith("STYLE_MAP_ID"))
      {
        // The id is whatever follows "STYLE_MAP_ID " with surrounding blanks trimmed; the map also
        // receives the options here, which the second pass does not repeat.
        styleMapID = line.substring("STYLE_MAP_ID ".length()).trim();
        styleMap = getStyleMap(styleMapID);
        styleMap.setOptions(options);
        continue;
      }

      // handle includes

      if (line.startsWith("INCLUDE"))
      {
        // The included style is pushed on top, so its lines are read before the remainder of the
        // current style resumes.
        String anotherStyleName = line.substring("INCLUDE".length()).trim();
        lnrStack.push(anotherStyleName, styleNames1);
        continue;
      }

      // handle definitions

      if (line.startsWith("DEFINE"))                // start of DEFINE section
      {
        inDefine         = true;
        defineKey        = line.substring("DEFINE ".length()).trim();
        defineText       = "";
        defineUses       = new Vector();

        continue;
      }

      // Inside a DEFINE block, USE lines are tested before END_DEFINE and every other line becomes
      // define text.
      if (inDefine)                                  // processing define text
      {
        StringTokenizer st = new StringTokenizer(line);

        // Only an exact first token "USE" counts, and a USE line without a name adds nothing;
        // blank lines have no tokens and fall through to the text.
        if (st.hasMoreElements() && st.nextToken().equals("USE"))
        {
          if (st.hasMoreElements())
            defineUses.addElement(st.nextToken());
          continue;
        }

        if (line.startsWith("END_DEFINE"))
        {
          inDefine         = false;
          // styleMap is still null if no STYLE_MAP_ID line came first, so it is resolved from the
          // current id, which defaults to JDBC_TO_SUBCLASS.
          if (styleMap == null) styleMap = getStyleMap(styleMapID);
          styleMap.define(defineKey, defineText, defineUses);

          defineText       = "";
          defineUses       = null;
          continue;
        }
        defineText += convertComments(line);
        continue;
      }

    }     // end of first pass

    // The second pass starts in the JDBC_TO_SUBCLASS map and follows STYLE_MAP_ID lines as the
    // first pass does.
    styleMap = getStyleMap("JDBC_TO_SUBCLASS");

    // The second pass rereads the same style tree with its own table of opened names, because the
    // first pass's table already marks every file as seen.
    lnrStack = styleMap.new LNRStack();
    lnrStack.push(styleName, styleNames2);

    // Holds a "jpub." option whose line ended with a backslash, until a line without a trailing
    // backslash completes it.
    boolean     inOptions         = false;
    boolean     inTransformation  = false;
    String      toBeContinued     = null;

    String      importText        = "";
    String      transStaticText       = "";
    boolean     inImport          = false;
    boolean     inTransStatic     = false;

    Vector      smEntries  = new Vector();
    StyleMapEntry smEntry         = null;
    String      mapStaticText     = "";
    String      holderText        = "";
    String      returnText        = "";
    String      inText            = "";
    String      outText           = "";
    String      inAfterCallText   = "";
    String      inoutAfterCallText= "";
    String      outBeforeCallText  = "";
    String      inoutBeforeCallText  = "";
    String      intoJdbcTypeText  = "";
    String      outofJdbcTypeText = "";

    // Flags for the block currently open inside MAPPING or DEFAULT_HOLDER; each content line goes
    // to the first open block tested below.
    boolean     inMapping         = false;
    boolean     inMapStatic      = false;
    boolean     inHolder          = false;
    boolean     inDefaultHolder   = false;
    boolean     inReturn          = false;
    boolean     inIn              = false;
    boolean     inOut             = false;
    boolean     inOutBeforeCall   = false;
    boolean     inInoutBeforeCall = false;
    boolean     inInoutAfterCall  = false;
    boolean     inInAfterCall     = false;
    boolean     inIntoJdbcType    = false;
    boolean     inOutofJdbcType   = false;


    // second pass to read style map content

    while ((line = lnrStack.readLine()) != null)
    {
      // handle STYLE_MAP Id

      if (line.startsWith("STYLE_MAP_ID"))
      {
        // Switches the target map the same way the first pass did, so entries and texts land in
        // the map whose id was named most recently.
        styleMap = getStyleMap(line.substring("STYLE_MAP_ID ".length()).trim());
        continue;
      }

      // handle includes

      if (line.startsWith("INCLUDE"))
      {
        String anotherStyleName = line.substring("INCLUDE".length()).trim();
        lnrStack.push(anotherStyleName, styleNames2);
        continue;
      }

      // handle options

      if (line.startsWith("OPTIONS"))             // OPTIONS
      {
        inOptions   = true;
        continue;
      }

      if (line.startsWith("TRANSFORMATION"))     // TRANSFORMATION
      {
        // Starting a TRANSFORMATION clears section state but keeps smEntries, which are reset only
        // after END_TRANSFORMATION hands them to a map.
        inTransformation = true;
        inMapping        = false;
        inImport         = false;
        inDefine         = false;
        inTransStatic    = false;

        smEntry          = null;
        importText       = "";
        defineText       = "";
        transStaticText   = "";

        continue;
      }

      // Option lines have no continue at the end, so they also reach the TRANSFORMATION block
      // below, which acts only when inTransformation is set.
      if (inOptions)                         // read and process options
      {
        if (line.startsWith("END_OPTIONS"))   // done processing options
        {
          inOptions    = false;
          // A continuation still pending at END_OPTIONS is emitted as it stands.
          if (toBeContinued != null)
            lvec.addElement("-" + toBeContinued.substring("jpub.".length()));
          continue;
        }

        // Example: "jpub.a=b,\" then "  c" yields "-a=b,c", since the backslash is dropped and
        // each piece is trimmed. A leading "--" is also removed before the "jpub." test, so "--
        // jpub.x=y" still yields "-x=y".
        boolean isContinuation = line.endsWith("\\");
        boolean inSQLComment   = false;

        if (isContinuation)
          line = line.substring(0, line.length()-1);

        line = line.trim();
        if (line.startsWith("--"))
        {
          inSQLComment = true;
          line = line.substring(2).trim();
        }

        // Continuation lines are appended whatever they start with; only the first line of an
        // option needs the "jpub." prefix.
        if (toBeContinued != null)
        {
          toBeContinued += line;
          if (!isContinuation)
          {
            lvec.addElement("-" + toBeContinued.substring("jpub.".length()));
            toBeContinued = null;
          }
        }
        else if (line.startsWith("jpub."))
        {
          if (isContinuation)
          {
            toBeContinued = line;
          }
          else
          {
            lvec.addElement("-" + line.substring("jpub.".length()));
          }
        }
      }

      // now process TRANSFORMATION section
      
      if (inTransformation)
      {
        // All entries collected in this section go to the map current at END_TRANSFORMATION, even
        // if a STYLE_MAP_ID line switched maps part way through.
        if (line.startsWith("END_TRANSFORMATION"))	// generate style map
        {
          inTransformation = false;
          StyleMapEntry [] entries = new StyleMapEntry[smEntries.size()];
          for (int j=0; j<smEntries.size(); j++)
            entries[j] = (StyleMapEntry)smEntries.elementAt(j);
          styleMap.addEntries(entries);
          smEntries = new Vector();               // reset
          continue;
        }

        if (line.startsWith("SUBCLASS_INTERFACE"))   // SUBCLASS_INTERFACE
        {
          // The text after the keyword and one space is kept untrimmed.
          styleMap.setSubclassInterface(line.substring("SUBCLASS_INTERFACE ".length()));
          continue;
        }

        if (line.startsWith("SUBCLASS_EXCEPTION"))   // SUBCLASS_EXCEPTION
        {
          styleMap.setSubclassException(line.substring("SUBCLASS_EXCEPTION ".length()));
          continue;
        }

        if (line.startsWith("IMPORT"))          // IMPORT section to be
        {                                       // added to generated files
          inImport         = true;
          continue;
        }

        // The second pass skips DEFINE bodies because the first pass has already stored them in
        // the right map.
        if (line.startsWith("DEFINE"))
        {
          inDefine         = true;
          continue;
        }

        if (line.startsWith("STATIC"))          // STATIC
        {
          inTransStatic     = true;
          continue;
        }

        if (line.startsWith("MAPPING"))         // MAPPING
        {
          inMapping        = true;
          inReturn         = false;
          inHolder         = false;
          inIn             = false;
          inOut            = false;
          inMapStatic      = false;
          inInAfterCall    = false;
          inOutBeforeCall  = false;
          inInoutBeforeCall  = false;
          // Each MAPPING builds a new entry bound to the current map; it is added to smEntries
          // only when END_MAPPING is reached.
          smEntry          = new StyleMapEntry(styleMap);
          holderText       = "";
          returnText       = "";
          inText           = "";
          outText          = "";
          mapStaticText    = "";
          inAfterCallText  = "";
          outBeforeCallText= "";
          inoutBeforeCallText= "";
          continue;
        }

        if (line.startsWith("DEFAULT_HOLDER"))   // DEFAULT_HOLDER
        {
          // Default holder lines are handled after the MAPPING block below, using the same flags
          // and text buffers as MAPPING holders.
          inDefaultHolder = true;
          inHolder         = false;
          inOut            = false;
          inInAfterCall    = false;
          inOutBeforeCall  = false;
          holderText       = "";
          outText          = "";
          inAfterCallText  = "";
          outBeforeCallText= "";
          continue;
        }

        // The section keywords above are tested before these bodies, so a body line beginning with
        // one of them is taken as a keyword rather than as text.
        if (inImport)
        {
          if (line.startsWith("END_IMPORT"))   // done processing IMPORT section
          {
            inImport         = false;
            styleMap.setImportText(importText);
            importText       = "";
            continue;
          }

          importText += convertComments(line);
          continue;
        }
        
        if (inTransStatic)                // STATIC section to be
        {                                 // added to generated files
          if (line.startsWith("END_STATIC"))  // done processing STATIC section
          {
            inTransStatic    = false;
            styleMap.setTransStaticText(transStaticText);
            transStaticText  = "";
            continue;
          }

          transStaticText += convertComments(line);
          continue;
        }
        
        if (inDefine)                       // skip defines, read in the first pass
        {
          if (line.startsWith("END_DEFINE"))
            inDefine         = false;
          continue;
        }

        if (inMapping)
        {
          // An exact first token "USE" names a define that this entry needs; getDefineMethods
          // later collects it and everything it uses.
          StringTokenizer st = new StringTokenizer(line);

          if (st.hasMoreElements() && st.nextToken().equals("USE"))
          {
            if (st.hasMoreElements())
              smEntry.addUse(st.nextToken());
            continue;
          }

          if (line.startsWith("END_MAPPING"))    // done processing MAPPING section
          {
            inMapping    = false;
            smEntries.addElement(smEntry);
            continue;
          }

          // Tested before plain SOURCETYPE, because "SOURCETYPE implements ..." also starts with
          // "SOURCETYPE".
          if (line.startsWith("SOURCETYPE implements"))
          {
            smEntry.setSourceType(line.substring("SOURCETYPE implements ".length()), true);
            continue;
          }

          if (line.startsWith("SOURCETYPE"))
          {
            smEntry.setSourceType(line.substring("SOURCETYPE ".length()), false);
            continue;
          }

          if (line.startsWith("TARGETTYPE"))
          {
            smEntry.setTargetType(line.substring("TARGETTYPE ".length()));
            continue;
          }

          if (line.startsWith("TARGETSUFFIX"))
          {
            smEntry.setTargetSuffix(line.substring("TARGETSUFFIX".length()).trim());
            continue;
          }

          if (line.startsWith("CONDITION"))
          {
            smEntry.setCondition(line.substring("CONDITION".length()));
            continue;
          }
          if (line.startsWith("NEED_CONNECTION"))
          {
            smEntry.setNeedConnection();
            continue;
          }

          // Two tokens give a holder type only; four tokens ("HOLDER type FILENAME pattern") also
          // give a file-name pattern and open a holder body that lasts until END_HOLDER. Any other
          // token count is ignored.
          if (line.startsWith("HOLDER"))
          {
            StringTokenizer stnz = new StringTokenizer(line);
            if (stnz.countTokens() == 2)  // e.g. HOLDER % if there's no need
            {                             // to generate holder classes
              stnz.nextToken();           // eat HOLDER
              smEntry.setHolderType(stnz.nextToken());
              continue;
            }

            if (stnz.countTokens() == 4)  // e.g. HOLDER oracle.sql.CHAR FILENAME %c.java
            {
              inHolder = true;

              stnz.nextToken();           // eat HOLDER
              smEntry.setHolderType(stnz.nextToken());

              stnz.nextToken();           // eat FILENAME
              smEntry.setHolderFileName(stnz.nextToken());
            }
            continue;
          }
          // These keyword tests rely on their order: IN_ERROR, IN_AFTER_CALL, INOUT_BEFORE_CALL
          // and INTO_JDBC_TYPE must come before IN, and OUT_ERROR, OUT_BEFORE_CALL and
          // OUTOF_JDBC_TYPE before OUT, since all of them share those prefixes.
          if (line.startsWith("IN_ERROR"))
          {
            smEntry.setInError(line.substring("IN_ERROR ".length()));
            continue;
          }
          if (line.startsWith("OUT_ERROR"))
          {
            smEntry.setOutError(line.substring("OUT_ERROR ".length()));
            continue;
          }
          if (line.startsWith("RETURN_ERROR"))
          {
            smEntry.setReturnError(line.substring("RETURN_ERROR ".length()));
            continue;
          }
          if (line.startsWith("RETURN"))
          {
            inReturn   = true;
            continue;
          }
          if (line.startsWith("IN_AFTER_CALL"))
          {
            inInAfterCall   = true;
            inAfterCallText = "";
            continue;
          }
          if (line.startsWith("OUT_BEFORE_CALL"))
          {
            inOutBeforeCall   = true;
            outBeforeCallText = "";
            continue;
          }
          if (line.startsWith("INOUT_BEFORE_CALL"))
          {
            inInoutBeforeCall   = true;
            inoutBeforeCallText = "";
            continue;
          }
          if (line.startsWith("INTO_JDBC_TYPE"))
          {
            inIntoJdbcType   = true;
            intoJdbcTypeText = "";
            continue;
          }
          if (line.startsWith("OUTOF_JDBC_TYPE"))
          {
            inOutofJdbcType   = true;
            outofJdbcTypeText = "";
            continue;
          }
          if (line.startsWith("IN"))
          {
            inIn   = true;
            continue;
          }
          if (line.startsWith("OUT"))
          {
            inOut   = true;
            continue;
          }
          if (line.startsWith("STATIC"))      // STATIC
          {
            inMapStatic     = true;
            continue;
          }

          // Body lines are indented by four spaces and have their "#" comments converted; each
          // END_ marker hands the collected text to the entry and clears the buffer.
          if (inHolder)
          {
            if (line.startsWith("END_HOLDER"))
            {
              inHolder     = false;
              smEntry.setHolderText(holderText);
              holderText   = "";
              continue;
            }
            holderText += "    " + convertComments(line);
            continue;
          }

          if (inReturn)
          {
            if (line.startsWith("END_RETURN"))
            {
              inReturn     = false;
              smEntry.setReturnText(returnText);
              returnText   = "";
              continue;
            }
            returnText += "    " + convertComments(line);
            continue;
          }

          if (inIn)
          {
            if (line.startsWith("END_IN"))
            {
              inIn     = false;
              smEntry.setInText(inText);
              inText   = "";
              continue;
            }
            inText += "    " + convertComments(line);
            continue;
          }

          if (inOut)
          {
            if (line.startsWith("END_OUT"))
            {
              inOut     = false;
              smEntry.setOutText(outText);
              outText   = "";
              continue;
            }
            outText += "    " + convertComments(line);
            continue;
          }

          if (inMapStatic)
          {
            if (line.startsWith("END_STATIC"))
            {
              inMapStatic     = false;
              smEntry.setStaticText(mapStaticText);
              mapStaticText   = "";
              continue;
            }
            mapStaticText += "    " + convertComments(line);
          }

          if (inInAfterCall)
          {
            if (line.startsWith("END_IN_AFTER_CALL"))
            {
              inInAfterCall     = false;
              smEntry.setInAfterCallText(inAfterCallText);
              inAfterCallText   = "";
              continue;
            }
            inAfterCallText += "    " + convertComments(line);
            continue;
          }

          if (inOutBeforeCall)
          {
            if (line.startsWith("END_OUT_BEFORE_CALL"))
            {
              inOutBeforeCall     = false;
              smEntry.setOutBeforeCallText(outBeforeCallText);
              outBeforeCallText   = "";
              continue;
            }
            outBeforeCallText += "    " + convertComments(line);
            continue;
          }

          if (inInoutBeforeCall)
          {
            if (line.startsWith("END_INOUT_BEFORE_CALL"))
            {
              inInoutBeforeCall     = false;
              smEntry.setInoutBeforeCallText(inoutBeforeCallText);
              inoutBeforeCallText   = "";
              continue;
            }
            inoutBeforeCallText += "    " + convertComments(line);
            continue;
          }
          if (inIntoJdbcType)
          {
            if (line.startsWith("END_INTO_JDBC_TYPE"))
            {
              inIntoJdbcType   = false;
              // The two JDBC conversion blocks are stored under their key constants through the
              // entry's generic property setter.
              smEntry.setProp(INTO_JDBC_TYPE, intoJdbcTypeText);
              intoJdbcTypeText = "";
              continue;
            }
            intoJdbcTypeText += "    " + convertComments(line);
            continue;
          }
          if (inOutofJdbcType)
          {
            if (line.startsWith("END_OUTOF_JDBC_TYPE"))
            {
              inOutofJdbcType   = false;
              smEntry.setProp(OUTOF_JDBC_TYPE, outofJdbcTypeText);
              outofJdbcTypeText = "";
              continue;
            }
            outofJdbcTypeText += "    " + convertComments(line);
            continue;
          }
        }

        // Inside DEFAULT_HOLDER the templates go to the map's default-holder table instead of to
        // an entry, and they are used for types that no entry gives a holder.
        if (inDefaultHolder)
        {
          if (line.startsWith("END_DEFAULT_HOLDER"))
          {
            inDefaultHolder = false;
            inHolder        = false;
            continue;
          }

          if (line.startsWith("HOLDER"))
          {
            StringTokenizer stnz = new StringTokenizer(line);
            if (stnz.countTokens() == 2)  // e.g. HOLDER % if there's no need
            {                             // to generate holder classes
              stnz.nextToken();           // eat HOLDER
              styleMap.setDefaultHolderType(stnz.nextToken());
              continue;
            }

            if (stnz.countTokens() == 4)  // e.g. HOLDER oracle.sql.CHAR FILENAME %c.java
            {
              inHolder = true;    
              stnz.nextToken();           // eat HOLDER
              styleMap.setDefaultHolderType(stnz.nextToken());
              stnz.nextToken();           // eat FILENAME
              styleMap.setDefaultHolderFileName(stnz.nextToken());
            }
            continue;
          }

          // Both BEFORE_CALL forms are tested before OUT; INOUT_AFTER_CALL does not start with
          // "OUT", so it is still reached after the OUT test.
          if (line.startsWith("OUT_BEFORE_CALL"))
          {
            inOutBeforeCall   = true;
            outBeforeCallText = "";
            continue;
          }

          if (line.startsWith("INOUT_BEFORE_CALL"))
          {
            inInoutBeforeCall   = true;
            inoutBeforeCallText = "";
            continue;
          }

          if (line.startsWith("OUT"))
          {
            inOut   = true;
            outText = "";
            continue;
          }

          if (line.startsWith("INOUT_AFTER_CALL"))
          {
            inInoutAfterCall   = true;
            inoutAfterCallText = "";
            continue;
          }

          if (inHolder)
          {
            if (line.startsWith("END_HOLDER"))
            {
              inHolder     = false;
              // The default holder body is stored as the HOLDER default property, which
              // addUsedHolder reads back as the text of the holder file.
              styleMap.setDefaultHolderText(holderText);
              holderText   = "";
              continue;
            }
            holderText += "    " + convertComments(line);
            continue;
          }

          if (inOutBeforeCall)
          {
            if (line.startsWith("END_OUT_BEFORE_CALL"))
            {
              inOutBeforeCall     = false;
              // This buffer is not cleared here; it is cleared when the block opens, at
              // OUT_BEFORE_CALL.
              styleMap.setDefaultHolderProp(OUT_BEFORE_CALL, outBeforeCallText);
              continue;
            }
            outBeforeCallText += "    " + convertComments(line);
            continue;
          }

          if (inInoutBeforeCall)
          {
            if (line.startsWith("END_INOUT_BEFORE_CALL"))
            {
              inInoutBeforeCall     = false;
              styleMap.setDefaultHolderProp(INOUT_BEFORE_CALL, inoutBeforeCallText);
              continue;
            }
            inoutBeforeCallText += "    " + convertComments(line);
            continue;
          }

          if (inOut)
          {
            if (line.startsWith("END_OUT"))
            {
              inOut     = false;
              styleMap.setDefaultHolderProp(OUT, outText);
              outText   = "";
              continue;
            }
            outText += "    " + convertComments(line);
            continue;
          }

          if (inInoutAfterCall)
          {
            if (line.startsWith("END_INOUT_AFTER_CALL"))
            {
              inInoutAfterCall     = false;
              styleMap.setDefaultHolderProp(INOUT_AFTER_CALL, inoutAfterCallText);
              inoutAfterCallText   = "";
              continue;
            }
            inoutAfterCallText += "    " + convertComments(line);
          }
        }
      }          // end TRANSFORMATION
    }            // end second pass

  }
  catch (IOException exn) {
    // On a read or open failure, parsing stops and an error is reported, but the options gathered
    // so far are still returned; entries of an unfinished TRANSFORMATION are not added to any map.
    amessages.handleException(exn);
    amessages.printError(new JPubMessages(amessages).propRead(styleName));
  }

  return lvec;
}

/**
 * Replaces the proxy macros with the configured host and port, or removes them when options or the
 * value is absent.
 */
private String propProxySubstitute(String text, Options options)
{
  if(options != null && options.getHttpProxyHost() != null)
  {
    text = substitute(text,"%http.proxyHost",options.getHttpProxyHost());
  }
  else
  {
    text = substitute(text,"%http.proxyHost","");
  }

  if(options != null && options.getHttpProxyPort() != null)
  {
    text = substitute(text,"%http.proxyPort", options.getHttpProxyPort());
  }
  else
  {
    text = substitute(text,"%http.proxyPort", "");
  }
  
  return text;
}

/**
 * Returns null for null text. The arguments are applied in the order %1, %2, %3, so an earlier
 * argument containing a later macro is expanded too: arg1 "a%2" with arg2 "b" gives "ab".
 * setOptions must have been called first, since m_options is read here.
 */
String propSubstitute(String text, String arg1, String arg2, String arg3, boolean isConnScopeMethod)
{
  if (text != null)
  {
    if (arg1 != null)
    {
      text = substitute(text, "%1", arg1);
    }
     
    if (arg2 != null)
    {
      text = substitute(text, "%2", arg2);
    }

    if (arg3 != null)
    {
      text = substitute(text, "%3", arg3);
    }
	
    if(m_connectionWriter == null)
    {
      m_connectionWriter = ConnectionWriterFactory.getConnectionWriter(m_options);
    }

    // JDBC generation replaces only the literal "%x.getConnection()"; otherwise every "%x" becomes
    // the SQLJ context expression, and the factory must then return a SqljConnectionWriter for the
    // cast to succeed.
    if(m_options.jdbcCodegen())
    {
      text = substitute(text, "%x.getConnection()", m_connectionWriter.CONNECTION(isConnScopeMethod));
    }
    else
    {
      SqljConnectionWriter cWriter = (SqljConnectionWriter)m_connectionWriter;
      text = substitute(text, "%x", cWriter.CONTEXT(isConnScopeMethod));
    }
  }

  return text;
}
/**
 * True as soon as any entry reports a subclass type conversion; false with no entries.
 */
public boolean renameRequired()
{
  if (m_entries == null)
    return false;
  for (int i=0; i<m_entries.length; i++)
  {
    if (m_entries[i].hasSubclassTypeConv())
      return true;
  }
  return false;
}
/**
 * Example: "oracle.sql.CHAR[]" gives %p "oracle.sql", %c and %C "CHAR", %[ "[]" and %] "Array", so
 * "%p.%C%]Holder" becomes "oracle.sql.CHARArrayHolder". With "int[]" there is no package, "%p." is
 * dropped, and the result is "IntArrayHolder".
 */
static String replaceTypeNameMacros(String text, String sourceType)
{
  if (text == null || sourceType == null)
    return text;
  
  sourceType = StyleMap.substitute(sourceType, " ", "");
    
  // first, create values of macro %p (package name), %c (class
  // name), %C (upper case first letter of class name), %[ (left array
  // dimension), %] (right array dimension)
  String packageName = "";
  String className;
  boolean isArray    = false;

  className   = sourceType;         // assume it's not fully qualified with a package

  int idx     = sourceType.lastIndexOf(".");
  if (idx >= 0)
  {
    packageName = sourceType.substring(0, idx);
    className   = sourceType.substring(idx+1);
  }

  // An array suffix is recognised only after a name of at least one character, and only one "[]"
  // is removed.
  if ( (className.length()>2) &&
       (className.charAt(className.length()-2)=='[') &&
       (className.charAt(className.length()-1)==']') )
  {
    className   = className.substring(0, className.length()-2);
    isArray     = true;
  }

  String ClassName = null;
  // Names of fewer than two characters are upper-cased whole, which for a one-letter name is the
  // same as capitalising it; an empty name stays empty.
  if (className.length() < 2)
    ClassName = className.toUpperCase();
  else
    ClassName = className.substring(0,1).toUpperCase() + className.substring(1);

  // now replace macros in the given text

  String result = text;

  // The empty-package removals must run before the general %p replacement; otherwise "%p." would
  // leave a stray leading dot and "package %p;" would become "package ;".
  if (packageName == null || packageName.equals(""))
  {
    result = StyleMap.substitute(result, "package %p;", "");
    result = StyleMap.substitute(result, "%p.", "");
  }
  result = StyleMap.substitute(result, "%p", packageName);

  // The %* macros work the same way as %p, but use the default Java package from JavaName instead
  // of the type's own package.
  String javaPackageName = JavaName.getDefaultPackage();
  if (javaPackageName == null || javaPackageName.equals(""))
  {
    result = StyleMap.substitute(result, "package %*;", "");
    result = StyleMap.substitute(result, "%*.", "");
  }
  result = StyleMap.substitute(result, "%*", javaPackageName);

  result = StyleMap.substitute(result, "%C", ClassName);
  result = StyleMap.substitute(result, "%c", className);
  result = StyleMap.substitute(result, "%[", isArray?"[]":"");
  result = StyleMap.substitute(result, "%]", isArray?"Array":"");

  return result;
}

public void setDefaultHolderFileName(String holderFileName)
{
  m_defaultHolderFileName = holderFileName;
}
/**
 * Creates the table on first use; text must be non-null because Hashtable rejects null values, and
 * a repeated key replaces the earlier template.
 */
public void setDefaultHolderProp(String key, String text)
{
  if (m_defaultHolderProps == null)
    m_defaultHolderProps = new Hashtable();

  m_defaultHolderProps.put(key, text);
}
public void setDefaultHolderText(String text)
{
  setDefaultHolderProp(HOLDER, text);
}
public void setDefaultHolderType(String holderType)
{
  m_defaultHolderType = holderType;
}
public static void setGenerateBean(boolean b)
{
  m_generateBean = b;
}
public void setImportText(String importText)
{
  m_importText = importText;
}
/**
 * Options given by setOptions; propSubstitute reads them to choose JDBC or SQLJ connection text
 * and to build the connection writer.
 */
private Options m_options;
public void setOptions(Options options)
{
  m_options = options;
}
public void setSubclassException(String expt)
{
  m_subclassException = expt;
}
public void setSubclassInterface(String itf)
{
  m_subclassInterface = itf;
}

public void setTransStaticText(String staticText)
{
  m_transStaticText = staticText;
}

/**
 * Replaces every occurrence from the end backwards, cutting the text before each match, so
 * replacement text is never searched again. Example: substitute("a%1b%1", "%1", "X") first keeps
 * "X" and text "a%1b", then "XbX" and text "a", and returns "aXbX".
 */
static String substitute(String text, String oldStr, String newStr)
{
  String newText = "";
  int idx;
   
  idx = text.lastIndexOf(oldStr);

  if (idx < 0)
  {
    return text;
  }

  while (idx >= 0)
  {
    newText = text.substring(idx+oldStr.length(), text.length()) + newText;
    newText = newStr + newText;  
    text    = text.substring(0, idx);

    idx     = text.lastIndexOf(oldStr);
  }

  return text + newText;
}

/**
 * Returns the live vector, not a copy, or null if findProp has not yet recorded any entry.
 */
public Vector usedEntries()
{
  return m_usedEntries;
}

  // inner class used to read lines from style files
private class LNRStack {
   
  /**
   * Stack of open readers, with the top as the last element; INCLUDE pushes a reader, and reaching
   * the end of a reader pops it.
   */
  private Vector         readers = new Vector();
  private Hashtable      styleNameTable;

  LNRStack(){}

  /**
   * Opens a style by trying, in order: a "jar#entry" path (with or without ".properties"), the
   * bundled oracle/jpub/mesg resource, a classpath resource with dots turned into slashes, and
   * finally a file. Throws an IOException if every attempt fails.
   */
  private LineNumberReader getLineNumberReader(String styleName) throws IOException
  {    
    String style_props = null;
    LineNumberReader lis=null;
    ClassLoader loader  = this.getClass().getClassLoader();

    try
    {     
      InputStream is=null;
      // a name of the form path#entry refers to an entry in a JAR file
      if(styleName.indexOf("#") > -1)
      {
        String stylePath=null;
        stylePath = styleName.substring(0,styleName.indexOf("#"));
        styleName = styleName.substring(styleName.indexOf("#")+1);
        JarFile jar = new JarFile(stylePath);
        JarEntry jarEntry = null;
        if(jar.getEntry(styleName) == null)
        {
          jarEntry = jar.getJarEntry(styleName+".properties");
        }
        else
        {
          jarEntry = jar.getJarEntry(styleName);
        }
        is = jar.getInputStream(jarEntry);
      }
      
      // then look for the style file among the bundled resources
      if(is==null)
      {
        // Tried whenever no JAR stream was opened; after the JAR branch, styleName holds just the
        // entry name.
        style_props = "oracle/jpub/mesg/"+styleName+".properties";

        is = (loader!=null? loader.getResourceAsStream(style_props):
	            ClassLoader.getSystemResourceAsStream(style_props));

        if (Util.DEBUG())
          System.out.println("JavaOptions: style_props 1 = " + style_props + ", " + is);
      }
      
      // Names with a slash are used as paths; otherwise dots become slashes, so "my.styles.custom"
      // is looked up as "my/styles/custom.properties", first on the class path and then as a file.
      if(styleName.indexOf("/") > -1)
      {
        style_props = styleName+".properties";
      }
      else
      {
        style_props = StyleMap.substitute(styleName,".","/")+".properties";
      }

      if(is==null)
      {
        is = (loader!=null? loader.getResourceAsStream(style_props):
	     ClassLoader.getSystemResourceAsStream(style_props));

        if (Util.DEBUG())
          System.out.println("JavaOptions: style_props 2 = "+style_props+", "+is);
      }

      // finally read the style file from the file system
      if (is == null)
      {
	     // The file path is resolved like any java.io.File path, relative to the working directory
	     // unless absolute.
	     File stylefile = new File(style_props);
        lis = new LineNumberReader(new InputStreamReader(new FileInputStream(stylefile)));
      }
      else
      {
        // The reader uses the platform default charset, since no charset is given.
        lis = new LineNumberReader(new InputStreamReader(is));
      }

    } 
    catch (Exception e) 
    {
      if (Util.DEBUG())
        e.printStackTrace();
      // Every failure, including a missing file or JAR entry, is rethrown as an IOException
      // carrying only the original message.
      throw new IOException(e.getMessage());
    }

    return lis;
  }

  /**
   * Returns the reader on top of the stack, or null when the stack is empty.
   */
  private LineNumberReader peek() 
  {
    if (readers.size() < 1)
      return null;
    return (LineNumberReader) readers.elementAt(readers.size()-1);
  }

  /**
   * Removes and returns the top reader; readLine calls it when the top style is exhausted.
   */
  private LineNumberReader pop() 
  {
    if (readers.size() < 1)
      return null;

    if (Util.DEBUG())
      System.out.println("[JavaOptions] pop the next style file");

    LineNumberReader lnr = (LineNumberReader) readers.elementAt(readers.size()-1);
    readers.removeElementAt(readers.size()-1);
    return lnr;
  }

  /**
   * Each name is opened at most once per table. An unreadable style is still marked as seen, and
   * its IOException ends the reading.
   */
  void push(String styleName, Hashtable styleNames) throws IOException
  {
    if (styleName == null)
      return;
    
    // An already seen name is skipped, which also stops INCLUDE cycles such as A including B and B
    // including A.
    if (styleNames.get(styleName) != null)
      return;

    styleNames.put(styleName, styleName);

    LineNumberReader lnr = getLineNumberReader(styleName);
    if (lnr != null)
      readers.addElement(lnr);
  }

  String readLine()        
    throws IOException
  {
     String line;

     // An empty stack means every style has been read, so the pass ends.
     if (peek() == null)
        return null;

     line = peek().readLine();
     if (line != null)
        return line;
    
     if (Util.DEBUG())
       System.out.println("[JavaOptions] move to the next style file");

     // After the top style ends, its reader is dropped and reading continues in the including
     // style on the line after its INCLUDE.
     pop();
     if (peek() == null)
        return null;

     return peek().readLine();
  }
}


}
