/*
 * Supplies the simplified Chinese (zh_CN) message texts for the label security tooling as a Java
 * ListResourceBundle. One static two-column table holds every key and text pair. When the
 * requested locale is zh_CN, ResourceBundle.getBundle selects this class by its name suffix. On
 * the first lookup, the inherited ListResourceBundle code calls getContents and builds its key map
 * from the table. Keys absent here are resolved through the parent bundles of the locale chain.
 * The rows use the same keys, in the same order, as the pt_BR bundle, so a new key is added as a
 * row in each locale bundle.
 */
package oracle.security.ols.resources;

import java.util.ListResourceBundle;

/**
 * Provides the localized messages for Oracle Label Security
 *
 */
public class LbacMsg_zh_CN extends ListResourceBundle {
  /**
   * Called by ListResourceBundle the first time a key is looked up, not on each getString call, so
   * edits to the array made after that lookup are not seen by this bundle instance. The rows are
   * read in order into a map, so when a key appears more than once the later row's value wins.
   * Here the repeated keys, such as INVALID_PARENT_GROUP, DROP_POLICY_METADATA and
   * POPULATE_ADMINS, carry identical texts in each copy, so either copy gives the same result.
   */
  public Object[][] getContents() { 
    // Hands out the shared static array itself rather than a copy, so every instance of this
    // bundle reads the same rows.
    return contents; }

  /**
   * Each row is a pair: index 0 is the String key used in lookups, and index 1 is the localized
   * value. ListResourceBundle casts each key to String when loading, so a non-String key fails at
   * first lookup rather than at compile time. The values are Java Unicode escapes that the
   * compiler turns into characters. Trailing spaces are part of the returned text and must be kept
   * when editing. Examples are the caption rows ending in a colon and space, and the GROUP_IN_USE
   * and CREATE_GROUP texts. A key missing from every bundle in the chain makes getString throw
   * MissingResourceException.
   */
  static final Object[][] contents = {
    { "TAG_ALREADY_IN_USE", "\u6570\u5b57\u6807\u8bb0\u5df2\u5728\u4f7f\u7528\u4e2d\u3002"}, //string-catalog  //$NON-NLS-1$
    { "LEVEL_TAG_IN_USE", "\u6b64\u7b56\u7565\u5df2\u5728\u4f7f\u7528\u7ea7\u522b\u7684\u6570\u5b57\u6807\u8bb0\u3002"}, //string-catalog  //$NON-NLS-1$
    { "COMP_TAG_IN_USE", "\u6b64\u7b56\u7565\u5df2\u5728\u4f7f\u7528\u7c7b\u522b\u7684\u6570\u5b57\u6807\u8bb0\u3002"}, //string-catalog  //$NON-NLS-1$
    { "GROUP_TAG_IN_USE", "\u6b64\u7b56\u7565\u5df2\u5728\u4f7f\u7528\u7ec4\u7684\u6570\u5b57\u6807\u8bb0\u3002"}, //string-catalog  //$NON-NLS-1$
    { "LEVEL_LONGNAME_IN_USE", "\u6b64\u7b56\u7565\u5df2\u5728\u4f7f\u7528\u7ea7\u522b\u7684\u957f\u540d\u79f0\u3002"}, //string-catalog  //$NON-NLS-1$
    { "COMPARTMENT_LONGNAME_IN_USE", "\u6b64\u7b56\u7565\u5df2\u5728\u4f7f\u7528\u7c7b\u522b\u7684\u957f\u540d\u79f0\u3002"}, //string-catalog  //$NON-NLS-1$
    { "GROUP_LONGNAME_IN_USE", "\u6b64\u7b56\u7565\u5df2\u5728\u4f7f\u7528\u7ec4\u7684\u957f\u540d\u79f0\u3002"}, //string-catalog  //$NON-NLS-1$
    { "LEVEL_SHORTNAME_IN_USE", "\u6b64\u7b56\u7565\u5df2\u5728\u4f7f\u7528\u7ea7\u522b\u7684\u7b80\u79f0\u3002"}, //string-catalog  //$NON-NLS-1$
    { "COMPARTMENT_SHORTNAME_IN_USE", "\u6b64\u7b56\u7565\u5df2\u5728\u4f7f\u7528\u7c7b\u522b\u7684\u7b80\u79f0\u3002"}, //string-catalog  //$NON-NLS-1$
    { "GROUP_SHORTNAME_IN_USE", "\u6b64\u7b56\u7565\u5df2\u5728\u4f7f\u7528\u7ec4\u7684\u7b80\u79f0\u3002"}, //string-catalog  //$NON-NLS-1$
    { "INVALID_OPTIONS", "\u4e00\u4e2a\u6216\u591a\u4e2a\u6307\u5b9a\u7684\u9009\u9879\u65e0\u6548\u3002"}, //string-catalog  //$NON-NLS-1$
    { "INVALID_PRIVILEGES", "\u4e00\u4e2a\u6216\u591a\u4e2a\u6307\u5b9a\u7684\u6743\u9650\u65e0\u6548\u3002"}, //string-catalog  //$NON-NLS-1$
    { "LABCOMPS_NOTFOUND", "\u4e00\u4e2a\u6216\u591a\u4e2a\u6307\u5b9a\u7684\u6807\u7b7e\u7ec4\u4ef6\u65e0\u6548\u3002"}, //string-catalog  //$NON-NLS-1$
    { "NO_LEVEL_DEFINED", "\u6ca1\u6709\u5df2\u5b9a\u4e49\u7684\u7ea7\u522b\u3002"}, //string-catalog  //$NON-NLS-1$    

    { "CREATE_POLICY", "\u521b\u5efa\u7b56\u7565"}, //string-catalog  //$NON-NLS-1$
    { "CREATE_LEVEL", "\u521b\u5efa\u7ea7\u522b"}, //string-catalog  //$NON-NLS-1$
    { "CREATE_COMP", "\u521b\u5efa\u7c7b\u522b"}, //string-catalog  //$NON-NLS-1$    
    { "CREATE_GROUP", "\u521b\u5efa\u7ec4 "}, //string-catalog  //$NON-NLS-1$
    { "CREATE_LABEL", "\u521b\u5efa\u6807\u7b7e"}, //string-catalog  //$NON-NLS-1$
    
    { "SET_USER_LABELS", "\u4e3a\u4ee5\u4e0b\u5bf9\u8c61\u8bbe\u7f6e\u7528\u6237\u6807\u7b7e"}, //string-catalog  //$NON-NLS-1$
    { "SET_USER_PRIVS", "\u4e3a\u4ee5\u4e0b\u5bf9\u8c61\u8bbe\u7f6e\u7528\u6237\u6743\u9650"}, //string-catalog  //$NON-NLS-1$
    { "SET_AUDIT", "\u8bbe\u7f6e\u5ba1\u8ba1\u9009\u9879"}, //string-catalog  //$NON-NLS-1$
    { "INVALID_AUDIT_OPTIONS", "\u4e00\u4e2a\u6216\u591a\u4e2a\u6307\u5b9a\u7684\u5ba1\u8ba1\u9009\u9879\u65e0\u6548\u3002"}, //string-catalog  //$NON-NLS-1$

    { "INVALID_AUDIT_OPTIONTYPES", "\u4e00\u4e2a\u6216\u591a\u4e2a\u6307\u5b9a\u7684\u5ba1\u8ba1\u9009\u9879\u7c7b\u578b\u65e0\u6548\u3002"}, //string-catalog  //$NON-NLS-1$
  
    { "INVALID_AUDIT_SUCCESSTYPES", "\u4e00\u4e2a\u6216\u591a\u4e2a\u6307\u5b9a\u7684\u5ba1\u8ba1\u6210\u529f\u7c7b\u578b\u65e0\u6548\u3002"}, //string-catalog  //$NON-NLS-1$
    { "SET_DEFREAD_LABEL", "\u8bbe\u7f6e\u7528\u6237\u9ed8\u8ba4\u8bfb\u6807\u7b7e"}, //string-catalog  //$NON-NLS-1$
    { "SET_DEFROW_LABEL", "\u8bbe\u7f6e\u7528\u6237\u9ed8\u8ba4\u884c\u6807\u7b7e"}, //string-catalog  //$NON-NLS-1$    
    { "INVALID_POLICY_NAME", "\u7b56\u7565\u540d\u79f0\u65e0\u6548\u3002"}, //string-catalog  //$NON-NLS-1$

    { "INVALID_COLUMN_NAME", "\u7b56\u7565\u5217\u540d\u79f0\u65e0\u6548\u3002"}, //string-catalog  //$NON-NLS-1$
    { "INVALID_SHORT_NAME", "\u6807\u7b7e\u7ec4\u4ef6\u7684\u7b80\u79f0\u65e0\u6548\u3002"}, //string-catalog  //$NON-NLS-1$
    { "INVALID_LONG_NAME", "\u6807\u7b7e\u7ec4\u4ef6\u7684\u957f\u540d\u79f0\u65e0\u6548\u3002"}, //string-catalog  //$NON-NLS-1$
    { "INVALID_MAXREAD_LABEL", "\u6700\u5927\u8bfb\u6807\u7b7e\u6570\u65e0\u6548\u3002"}, //string-catalog  //$NON-NLS-1$
    { "INVALID_MAXWRITE_LABEL", "\u6700\u5927\u5199\u6807\u7b7e\u6570\u65e0\u6548\u3002"}, //string-catalog  //$NON-NLS-1$
    { "INVALID_MINWRITE_LABEL", "\u6700\u5c0f\u5199\u6807\u7b7e\u6570\u65e0\u6548\u3002"}, //string-catalog  //$NON-NLS-1$
    { "INVALID_DEFREAD_LABEL", "\u9ed8\u8ba4\u8bfb\u6807\u7b7e\u65e0\u6548\u3002"}, //string-catalog  //$NON-NLS-1$
    { "INVALID_DEFROW_LABEL", "\u9ed8\u8ba4\u884c\u6807\u7b7e\u65e0\u6548\u3002"}, //string-catalog  //$NON-NLS-1$

    { "LEVEL_IN_USE", "\u8be5\u7ea7\u522b\u6b63\u5728\u4f7f\u7528\u4e2d\u3002"}, //string-catalog  //$NON-NLS-1$
    { "COMP_IN_USE", "\u8be5\u7c7b\u522b\u6b63\u5728\u4f7f\u7528\u4e2d\u3002"}, //string-catalog  //$NON-NLS-1$
    { "GROUP_IN_USE", "\u8be5\u7ec4\u6b63\u5728\u4f7f\u7528\u4e2d\u3002 "}, //string-catalog  //$NON-NLS-1$

    { "MAXREAD_LABEL", "\u6700\u5927\u8bfb\u6807\u7b7e\u6570: "}, //string-catalog  //$NON-NLS-1$
    { "MAXWRITE_LABEL", "\u6700\u5927\u5199\u6807\u7b7e\u6570: "}, //string-catalog  //$NON-NLS-1$
    { "MINWRITE_LABEL", "\u6700\u5c0f\u5199\u6807\u7b7e\u6570: "}, //string-catalog  //$NON-NLS-1$
    { "DEFREAD_LABEL", "\u9ed8\u8ba4\u8bfb\u6807\u7b7e: "}, //string-catalog  //$NON-NLS-1$
    { "DEFROW_LABEL", "\u9ed8\u8ba4\u884c\u6807\u7b7e: "}, //string-catalog  //$NON-NLS-1$
    { "PRIVILEGES", "\u6743\u9650: "}, //string-catalog  //$NON-NLS-1$

    { "UNIQUEMEMBER", "uniqueMember: "}, //string-catalog  //$NON-NLS-1$
    { "DROP_POLICY", "\u5220\u9664\u7b56\u7565"}, //string-catalog  //$NON-NLS-1$

    { "INVALID_PARENT_GROUP", "\u7236\u7ec4\u65e0\u6548\u3002"}, //string-catalog  //$NON-NLS-1$
    { "SPECIFY_PARENT", "\u6307\u5b9a\u7236\u5bf9\u8c61\u540d\u79f0\u6216\u9009\u9879\u4ee5\u6e05\u9664\u7236\u5bf9\u8c61\u3002"}, //string-catalog  //$NON-NLS-1$

    { "POPULATE_ADMINS", "\u6dfb\u52a0\u7b56\u7565\u7ba1\u7406\u5458"}, //string-catalog  //$NON-NLS-1$
    { "DUPLICATE_LABEL", "\u6807\u7b7e\u5b57\u7b26\u4e32\u5df2\u5b58\u5728\u3002"}, //string-catalog  //$NON-NLS-1$
    { "INVALID_TAG", "\u6570\u5b57\u6807\u8bb0\u65e0\u6548\u3002"}, //string-catalog  //$NON-NLS-1$
    { "INVALID_PARENT_GROUP", "\u7236\u7ec4\u65e0\u6548\u3002"}, //string-catalog  //$NON-NLS-1$
    { "DROP_POLICY_METADATA", "\u5220\u9664\u7b56\u7565\u7684\u7b56\u7565\u5143\u6570\u636e"}, //string-catalog  //$NON-NLS-1$
    { "REPEATED_OPTION", "\u91cd\u590d\u7684\u7b56\u7565\u9009\u9879"},
    { "DROP_POLICY_METADATA", "\u5220\u9664\u7b56\u7565\u7684\u7b56\u7565\u5143\u6570\u636e"}, //string-catalog  //$NON-NLS-1$
    { "POPULATE_ADMINS", "\u6dfb\u52a0\u7b56\u7565\u7ba1\u7406\u5458"}, //string-catalog  //$NON-NLS-1$
    { "DUPLICATE_COLUMN","\u5217\u6b63\u7528\u4e8e\u5176\u5b83\u7b56\u7565\u4e2d\u3002"}, //string-catalog  //$NON-NLS-1$
    { "POLICY_NOT_FOUND", "\u7b56\u7565\u4e0d\u5b58\u5728" }, //string-catalog  //$NON-NLS-1$
    { "PROFILE_NOT_FOUND", "\u6982\u8981\u6587\u4ef6\u4e0d\u5b58\u5728" }, //string-catalog  //$NON-NLS-1$
    { "INVALID_LABEL_VALUE", "\u6807\u7b7e\u503c\u65e0\u6548" }, //string-catalog  //$NON-NLS-1$
    { "MISSING_ARGUMENT", "\u7f3a\u5931\u53c2\u6570" }, //string-catalog  //$NON-NLS-1$
    { "POLICY_IN_USE", "\u7b56\u7565\u6b63\u5728\u4f7f\u7528\u4e2d" }, //string-catalog  //$NON-NLS-1$   
    { "POLICY_ALREADY_EXISTS", "\u7b56\u7565\u5df2\u5b58\u5728" }, //string-catalog  //$NON-NLS-1$   
    { "PROFILE_ALREADY_EXISTS", "\u6982\u8981\u6587\u4ef6\u5df2\u5b58\u5728" }, //string-catalog  //$NON-NLS-1$   
    { "USER_ALREADY_EXISTS", "\u7528\u6237\u5df2\u5b58\u5728\u4e8e\u6982\u8981\u6587\u4ef6\u4e2d" }, //string-catalog  //$NON-NLS-1$   
    { "USER_ALREADY_ADMIN", "\u7528\u6237\u5df2\u662f\u6b64\u7b56\u7565\u7684\u7ba1\u7406\u5458" }, //string-catalog  //$NON-NLS-1$   
    { "USER_ALREADY_POLCREATOR", "\u7528\u6237\u5df2\u662f\u7b56\u7565\u521b\u5efa\u8005" }, //string-catalog  //$NON-NLS-1$   
    { "USER_NOT_FOUND", "\u7528\u6237\u4e0d\u5b58\u5728" }, //string-catalog  //$NON-NLS-1$
    { "NO_PARENT_GROUP_SUPPORT", "INVERSE_GROUP \u7b56\u7565\u9009\u9879\u4e0d\u652f\u6301\u7236\u7ec4" }, //string-catalog  //$NON-NLS-1$
    { "INVALID_PROFILE", "\u65e0\u6548\u7684\u6982\u8981\u6587\u4ef6" }, //string-catalog  //$NON-NLS-1$
    { "CREATE_PROFILE", "\u521b\u5efa\u6982\u8981\u6587\u4ef6" }, //string-catalog  //$NON-NLS-1$    
    { "OPERATION_UNSUPPORTED_IN_OIDVERSION", "\u64cd\u4f5c\u5728\u6b64\u7248\u672c\u7684 OID \u4e2d\u4e0d\u53d7\u652f\u6301" }, //string-catalog  //$NON-NLS-1$
    { "REALM_DOESNOT_EXIST", "\u4e0d\u5b58\u5728\u5177\u6709\u7ed9\u5b9a DN \u7684\u9886\u57df" }, //string-catalog  //$NON-NLS-1$
    
  };
}
