package oracle.jpub.publish;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jpub.util.Util;

/**
 * An entry in a style map.
 */
public class StyleMapEntry {
  private StyleMap m_styleMap;
  private MyHashtable m_props           = new MyHashtable(this);
  private boolean m_isSourceTypeInterface;
  private String[] m_sourceTypes;
  private String m_targetType;
  private String m_targetSuffix = "";
  private boolean m_condition = true;
  private String m_holderType;
  private String m_holderFileName;
  private Vector m_uses;
  public StyleMapEntry(StyleMap sm) {
    m_styleMap = sm;
  }

  /**
   * Appends "[idx]" to every %1 and %2 placeholder so element-wise conversion code can be built.
   * For example, "%2 = f(%1);" with idx "i" becomes "%2[i] = f(%1[i]);". Returns null for null
   * input.
   */
  private static String addArrayAccess(String text, String idx)
  {
      if(text==null)
          return text;
      String result="";
      while(text.indexOf("%1")>-1) 
      {
          int i = text.indexOf("%1");
          result+=text.substring(0,i)+"%1["+idx+"]";
          text = text.substring(i+2);
      }
      result +=text;
      text = result;
      result = "";
      while(text.indexOf("%2")>-1) 
      {
          int i = text.indexOf("%2");
          result+=text.substring(0,i)+"%2["+idx+"]";
          text = text.substring(i+2);
      }
      result +=text;
      return result;
  }
  

  /**
   * Add a use to the text property.
   */
  public void addUse(String use)
  {
    if (m_uses == null)
      m_uses = new Vector();
    m_uses.addElement(use);
  }
  /**
   * Get a value of resolved condition.
   */
   public boolean getCondition()
   { return m_condition;
   }
   /**
   * Get the name of a holder class.
   * @return          a name of a holder class.
   */
  public String getHolderFileName()
  { return m_holderFileName;
  }

/**
   * Get a value of the holder type
   */
   public String getHolderType()
   { 
       return m_holderType;
   }

  
  /**
   * An array of this entry's first source type gets a generated loop over the elements. Dimension
   * is half the extra length, so "int[][]" against "int" gives 2. Only IN and OUT are wrapped, and
   * each loop covers a single level, indexing with a fixed variable name.
   */
  String getProp(String key, String sourceType)
  {
    int dimension=0;
    // Assumes getSourceType() is non-null, i.e. setSourceType was called before this.
    if(sourceType.endsWith("[]") && sourceType.startsWith(getSourceType()))
    {
        dimension = (sourceType.length() - getSourceType().length()) / 2;
    }
    if(dimension>0 && StyleMap.OUT.equals(key))
    {
        String idx = "__jAt_i";
        return
        "    if (%1!=null) %2 = new "+getTargetType(getSourceType())+"[%1.length];\n"+
        "    for (int "+idx+"=0; %1!=null && "+idx+"<%1.length;"+idx+"++)\n"+
        "    {\n"+
                addArrayAccess(StyleMap.replaceTypeNameMacros((String)m_props.get(key), getSourceType()), idx)+
        "    }\n";
    }
    else
    {
        if(dimension>0 && StyleMap.IN.equals(key))
        {
            String idx = "__jAt_i";
            return
            "    if (%2!=null) %1 = new "+getSourceType()+"[%2.length];\n"+
            "    for (int "+idx+"=0; %2!=null && "+idx+"<%2.length; "+idx+"++)\n"+
            "    {\n"+
                    addArrayAccess(StyleMap.replaceTypeNameMacros((String)m_props.get(key), getSourceType()), idx)+
            "    }\n";
        }
        else
            return StyleMap.replaceTypeNameMacros((String)m_props.get(key), sourceType);
    }
  }

  public String getProp(String javaTypeName, String key, String arg1, String arg2, 
    String arg3, boolean isConnScopeMethod)
  {
    String text = getProp(key, javaTypeName);
    return m_styleMap.propSubstitute(text, arg1, arg2, arg3, isConnScopeMethod);
  }

  public String getSourceType() { 
    if (m_sourceTypes != null) return m_sourceTypes[0];
    return null;
  }
  
  String[] getSourceTypes() { return m_sourceTypes; }

  /**
   * Get target type suffix (e.g. _Holder)
   */
  public String getTargetSuffix()
  { return m_targetSuffix;
  }
  /**
   * Records this entry as used. For array types the first source type's target is taken and the
   * array suffix is appended, so a target of "T" for "int[]" gives "T[]".
   */
  public String getTargetType(String sourceType) {
    m_styleMap.addUsedEntry(this);
    int dimension=0;
    if(sourceType.endsWith("[]") && sourceType.startsWith(getSourceType()))
    {
        dimension = (sourceType.length() - getSourceType().length()) / 2;
    }
    
    if(dimension>0)
    {
        return StyleMap.replaceTypeNameMacros(m_targetType, getSourceType())+
                sourceType.substring(getSourceType().length());
    }
    else
        return StyleMap.replaceTypeNameMacros(m_targetType, sourceType);
  }

  public String[] getUses()
  {
    if (m_uses == null) return null;
    String[] result = new String[m_uses.size()];
    for (int i=0; i<m_uses.size(); i++)
      result[i] = (String)m_uses.elementAt(i);
    return result;
  }
  
  /**
   * True if any stored property is something other than the two JDBC-type conversion entries. A
   * null property table is treated as having none.
   */
  boolean hasSubclassTypeConv() { 
    if (m_props == null) return false;
    for (Enumeration e = m_props.keys(); e.hasMoreElements(); ) {
      String ele = (String) e.nextElement();
      if (!StyleMap.INTO_JDBC_TYPE.equals(ele) && !StyleMap.OUTOF_JDBC_TYPE.equals(ele))
        return true; // any conversion excluding JDBC type conversion
    }
    return false;
  }

  /**
   * Check if the input type matches any source type.
   */
  public boolean isSourceType(String sourceType) {
    if (m_sourceTypes == null) return false;
    if (sourceType == null) return false;
    sourceType = StyleMap.substitute(sourceType, " ", ""); // remove spaces
    for (int i=0; i<m_sourceTypes.length; i++) {
      if (m_sourceTypes[i].equals(sourceType)) return true;
      else if (sourceType.indexOf(".") == -1 &&
               m_sourceTypes[i].equals("java.lang."+sourceType)) return true;
    }
    if (m_isSourceTypeInterface) {
      try {
        Class sourceClass = Class.forName(sourceType);
        Class sourceInterface = Class.forName(getSourceType());
        Class[] interfaces = sourceClass.getInterfaces();
        for (int i=0; i<interfaces.length; i++) {
          if (interfaces[i].equals(sourceInterface)) return true;
        }
        return false;
      } catch(Exception e) {}
    }
    return false;
  }

  public boolean isSourceTypeInterface()  { return m_isSourceTypeInterface; }
  
  /**
   * Return a value of the need-connection flag.
   */
  public boolean needConnection()
  { Boolean b = (Boolean)m_props.get(StyleMap.NEED_CONNECTION);
    if (b != null)
      return b.booleanValue();
    return false;
  }

  /**
   * Resolve condition for an entry and set a flag of resolved condition.
   */
   public void setCondition(String conditionText) {
     if(conditionText==null)
       return;
     m_condition = true;
     conditionText = conditionText.replace(',',' ');
     String nextToken;
     StringTokenizer stnz = new StringTokenizer(conditionText);
     while(stnz.hasMoreTokens())
       try
       { nextToken = stnz.nextToken();
         Class.forName(nextToken);
       }
       catch(Throwable e)
       { m_condition = false;
         if(Util.DEBUG()) 
           System.out.println("[StyleMap] Condition <"+conditionText+
           "> not satisfied: "+e.getMessage());
       }
  }

/**
 * Set name of a holder class.
 * @param holderFileName     a name of a holder class.
 */
  public void setHolderFileName(String holderFileName)
  {
     m_holderFileName = holderFileName;
  }

  public void setHolderText(String holderText) { m_props.put(StyleMap.HOLDER, holderText); }

/**
 * Set  a holder type.
 */
  public void setHolderType(String holderType)
  {  
     m_holderType  = holderType;
  }

  /**
   * Set text for an input argument after the call.
   */
  public void setInAfterCallText(String text)      { m_props.put(StyleMap.IN_AFTER_CALL,
                                                                 text); }

  /**
   * Set error to convert input to JDBC type.
   */
  public void setInError(String text)         { m_props.put(StyleMap.IN_ERROR, text); }

  public void setInText(String text)               { m_props.put(StyleMap.IN, text); }

  /**
   * Set text for an input-output argument after the call.
   */
  public void setInoutAfterCallText(String text)      { m_props.put(StyleMap.INOUT_AFTER_CALL,
                                                                 text); }

  /**
   * Set text for an input-output argument before the call.
   */
  public void setInoutBeforeCallText(String text)      { m_props.put(StyleMap.INOUT_BEFORE_CALL,
                                                                 text); }

  /**
   * Set need-connection flag.
   */
  public void setNeedConnection()
  { m_props.put(StyleMap.NEED_CONNECTION, Boolean.TRUE);
  }

  /**
   * Set text for an output argument before the call.
   */
  public void setOutBeforeCallText(String text)      { m_props.put(StyleMap.OUT_BEFORE_CALL,
                                                                 text); }

  /**
   * Set error message after call to convert JDBC output value to object.
   */
  public void setOutError(String text)        { m_props.put(StyleMap.OUT_ERROR, text); }

  public void setOutText(String text)              { m_props.put(StyleMap.OUT, text); }

  
  public void setProp(String key, String text) {
    m_props.put(key, text);
  }

  /**
   * Set error message after call to convert JDBC return value to object.
   */
  public void setReturnError(String text)     { m_props.put(StyleMap.RETURN_ERROR,
                                                                 text); }

  /**
   * Set text to convert JDBC return to object.
   */
  public void setReturnText(String text)           { m_props.put(StyleMap.RETURN,
                                                                 text); }

  /**
   * Accepts a comma- or space-separated list. The first name becomes the primary source type used
   * for array handling and interface checks.
   */
  public void setSourceType(String sourceType, boolean isInterface) { 
    sourceType = sourceType.replace(',',' ');
    StringTokenizer stnz = new StringTokenizer(sourceType);
    m_sourceTypes = new String[stnz.countTokens()];
    int i=0;
    while(stnz.hasMoreTokens())
      m_sourceTypes[i++] = stnz.nextToken();
    m_isSourceTypeInterface = isInterface;
  }

  /**
   * Set text of a static member.
   */
  public void setStaticText(String text)      { m_props.put(StyleMap.STATIC, text); }

  /**
   * Set target type suffix (e.g. _Holder)
   */
  public void setTargetSuffix(String targetSuffix)
  { m_targetSuffix = targetSuffix;
  }

  public void setTargetType(String targetType) { m_targetType = targetType; }

  static class MyHashtable extends Hashtable {
    private final StyleMapEntry owner;

    MyHashtable(StyleMapEntry owner) { this.owner = owner; }
    
    public Object get(Object key) {
      return super.get(key);
    }
    public Object put(Object key, Object val) {
      Object result = super.put(key, val);
      return result;
    }
  }
}
