/*
 * Builds the source text of the accessors for one attribute of a generated Java wrapper and hands
 * it to the Accessor base class. newAccessor produces every piece: the getter and setter with and
 * without bodies, subclass overrides, and, when serialization is on, the per-attribute
 * writeObject, readObject and connection-restore lines. Style-map lookups decide whether an
 * accessor is replaced by an error comment and whether a subclass converts its type. The write and
 * read pieces for one attribute are paired, so each read line must rebuild what its write line
 * emitted.
 */
package oracle.jpub.publish;

import oracle.jpub.Options;
import oracle.jpub.mesg.JPubMessages;
import oracle.jpub.sqlrefl.Accessor;

public class JavaAccessor extends Accessor {
  /**
   * The full getter and setter are joined with blank lines, and their signatures are concatenated.
   * Only element 0 of each subclass array is used for the declarations, while element 1 of the
   * full array is passed last.
   */
  private JavaAccessor(String argJavaType, String getterDecl, String getterDeclSig, String setterDecl, String setterDeclSig, String[] subclassDecl, String[] subclassDeclSig, String writeDecl, String readDecl, String connectDecl, Options opts) {
    super(argJavaType, getterDecl + "\n\n" + setterDecl + "\n\n", getterDeclSig + setterDeclSig, null, subclassDecl[0], subclassDeclSig[0], null, writeDecl, readDecl, connectDecl,
        subclassDecl[1], opts);
  }

  public JavaAccessor(Options options) {
    super(options);
  }

  private String getterDecl(java.lang.String javaType, int jdbcType, java.lang.String javaName, java.lang.String attrName, int attrNum, int attrIndex, boolean isSigOnly, String renameJavaMethodPrefix) {
    // If the style map records an OUT error for this type, both the full and the signature-only
    // getter become a one-line comment holding the message.
    String getError = StyleMap.JDBC_TO_SUBCLASS().findProp(javaType, StyleMap.OUT_ERROR, null, null, null, false);
    if (getError != null)
      return "// " + JPubMessages.getterOutError(javaType, getError);
    // With prefix "_" and attribute "Name", the method is named "_getName". The signature form
    // ends in ";", and the full form returns the backing field.
    return "  " + m_options.getJavaAccess() + javaType + " " + renameJavaMethodPrefix + "get" + attrName + "() throws java.sql.SQLException" + (isSigOnly ? ";\n" : "\n  { return " + javaName + "; }");
  }

  /**
   * Lists the five oracle.sql types that the generated code writes as getBytes() and rebuilds with
   * their byte[] constructor.
   */
  public static boolean isGetBytesSerializable(String javaType) {
    return (javaType.equals("oracle.sql.NUMBER") || javaType.equals("oracle.sql.DATE") || javaType.equals("oracle.sql.TIMESTAMP") || javaType.equals("oracle.sql.TIMESTAMPTZ") || javaType
        .equals("oracle.sql.TIMESTAMPLTZ"));
  }

  protected Accessor newAccessor(String argJavaType, int jdbcType, String javaName, String attrName, int attrNum, int attrIndex, String renameJavaMethodPrefix, Options opts) {
    Accessor accessor = null;
    // The attribute name "null" yields an accessor whose declarations are all empty, so nothing is
    // emitted for it.
    if (javaName.equals("null")) {
      accessor = new JavaAccessor(argJavaType, "", "", "", "", new String[] { "", "" }, new String[] { "", "" }, "", "", "", opts);
    } else {
      accessor = new JavaAccessor(argJavaType,
          getterDecl(argJavaType, jdbcType, javaName, attrName, attrNum, attrIndex, false, renameJavaMethodPrefix),
          getterDecl(argJavaType, jdbcType, javaName, attrName, attrNum, attrIndex, true, renameJavaMethodPrefix),
          setterDecl(argJavaType, jdbcType, javaName, attrName, attrNum, attrIndex, false, renameJavaMethodPrefix),
          setterDecl(argJavaType, jdbcType, javaName, attrName, attrNum, attrIndex, true, renameJavaMethodPrefix),
          subclassDecl(argJavaType, javaName, attrName, false, renameJavaMethodPrefix),
          subclassDecl(argJavaType, javaName, attrName, true, renameJavaMethodPrefix),
          serializableWriteDecl(argJavaType, jdbcType, javaName, attrName, attrNum, attrIndex),
          serializableReadDecl(argJavaType, jdbcType, javaName, attrName, attrNum, attrIndex),
          serializableConnectDecl(argJavaType, jdbcType, javaName, attrName, attrNum, attrIndex), opts);
    }
    return accessor;
  }

  /**
   * Emits a line only when serialization is enabled and the SQL type code is 22. That line hands
   * the connection to the attribute's value if it is non-null.
   */
  protected String serializableConnectDecl(String jdbcType, int sqlType, java.lang.String javaName, java.lang.String attrName, int attrNum, int attrIndex) {
    if (JavaPublisher.isSerializable()) {
      String res = "";
      if (sqlType == 22)
        res = "    if (get" + attrName + "()!=null) get" + attrName + "()." + JavaPublisher.RESTORE_CONNECTION + "(conn);";
      return res;
    }
    return "";
  }

  protected String serializableReadDecl(String jdbcType, int sqlType, java.lang.String javaName, java.lang.String attrName, int attrNum, int attrIndex) {
    if (JavaPublisher.isSerializable()) {
      String res;
      // These three groups are written as byte arrays by serializableWriteDecl: getBytes(),
      // toJdbc() for RAW, and the string's bytes for ROWID. A null value stays null.
      if (jdbcType.equals("oracle.sql.RAW") || jdbcType.equals("oracle.sql.ROWID") || isGetBytesSerializable(jdbcType)) {
        res = "    { Object __o = ois.readObject(); o[" + attrIndex + "] = (__o == null) ? null : new " + jdbcType + "((byte[])__o); }";
      } else if (jdbcType.equals("oracle.sql.CHAR") || jdbcType.equals("oracle.sql.NCHAR")) {
        // CHAR and NCHAR are written as String, so they are rebuilt with the type's
        // DEFAULT_CHARSET.
        res = "    { Object __o = ois.readObject(); o[" + attrIndex + "] = (__o == null) ? null : new " + jdbcType + "((String)__o," + jdbcType + ".DEFAULT_CHARSET); }";
      } else if (jdbcType.equals("oracle.sql.BFILE") || jdbcType.equals("oracle.sql.BLOB") || jdbcType.equals("oracle.sql.CLOB") || jdbcType.equals("oracle.sql.ARRAY") || jdbcType.equals("oracle.sql.OPAQUE")
          || jdbcType.equals("oracle.sql.STRUCT") || jdbcType.equals("oracle.sql.JAVA_STRUCT")) {
        // Connection-bound types get only a comment, which leaves o[attrIndex] unset, matching the
        // comment the write side emits.
        res = "    // unable to deserialize o[" + attrIndex + "] for get" + attrName + ": " + jdbcType + " requires a connection";
      } else {
        // The fallback, which includes java.sql.Blob and Clob, reads back whatever object the
        // write side stored.
        res = "    o[" + attrIndex + "] = ois.readObject();";
      }
      return res;
    }
    return "";
  }

  protected String serializableWriteDecl(String jdbcType, int sqlType, java.lang.String javaName, java.lang.String attrName, int attrNum, int attrIndex) {
    if (JavaPublisher.isSerializable()) {
      String res;
      // The branch order matters: the getBytes group is tested before RAW and ROWID. Each branch
      // writes null when the getter returns null.
      if (isGetBytesSerializable(jdbcType)) {
        res = "    oos.writeObject(get" + attrName + "() == null ? null : get" + attrName + "().getBytes());";
      } else if (jdbcType.equals("oracle.sql.RAW")) {
        res = "    oos.writeObject(get" + attrName + "() == null ? null : get" + attrName + "().toJdbc());";
      } else if (jdbcType.equals("oracle.sql.ROWID")) {
        res = "    oos.writeObject(get" + attrName + "() == null ? null : get" + attrName + "().stringValue().getBytes());";
      } else if (jdbcType.equals("oracle.sql.CHAR") || jdbcType.equals("oracle.sql.NCHAR")) {
        res = "    oos.writeObject(get" + attrName + "() == null ? null : get" + attrName + "().stringValue());";
      } else if (jdbcType.equals("java.sql.Blob") || jdbcType.equals("java.sql.Clob")) {
        // A LOB that is not Serializable is wrapped in the OracleSerial class of the same kind
        // before it is written.
        String lob = (jdbcType.equals("java.sql.Clob") ? "Clob" : "Blob");
        res = "    { java.sql." + lob + " lob = get" + attrName + "(); " + "oos.writeObject( (lob instanceof java.io.Serializable) ? lob : "
            + "(new oracle.jdbc.rowset.OracleSerial" + lob + "(lob)) ); }";
      } else if (jdbcType.equals("oracle.sql.BFILE") || jdbcType.equals("oracle.sql.BLOB") || jdbcType.equals("oracle.sql.CLOB") || jdbcType.equals("oracle.sql.ARRAY") || jdbcType.equals("oracle.sql.OPAQUE")
          || jdbcType.equals("oracle.sql.STRUCT") || jdbcType.equals("oracle.sql.JAVA_STRUCT"))
        res = "    // unable to serialize get" + attrName + "(): " + jdbcType + " requires a connection";
      else
        res = "    oos.writeObject(get" + attrName + "());";

      return res;
    }
    return "";
  }

  private String setterDecl(java.lang.String javaType, int jdbcType, java.lang.String javaName, java.lang.String attrName, int attrNum, int attrIndex, boolean isSigOnly, String renameJavaMethodPrefix) {
    // Mirrors getterDecl, but it checks the IN error and generates a setter that assigns the
    // parameter to the same-named field.
    String setError = StyleMap.JDBC_TO_SUBCLASS().findProp(javaType, StyleMap.IN_ERROR, null, null, null, false);
    if (setError != null) {
      return "// " + JPubMessages.setterInError(javaType, setError);
    }
    return "  " + m_options.getJavaAccess() + "void " + renameJavaMethodPrefix + "set" + attrName + "(" + javaType + " " + javaName + ") throws java.sql.SQLException"
        + (isSigOnly ? ";\n" : "\n  { this." + javaName + " = " + javaName + "; }");
  }

  private String[] subclassDecl(String javaType, String javaName, String attrName, boolean isSigOnly, String renameJavaMethodPrefix) {
    String startComment = "";
    String endComment = "";
    // The subclass override is wrapped in a block comment only when all three hold: the subclass
    // mode is not 4, the full body is requested, and the method prefix is empty. Otherwise the
    // override is live, and only a newline follows it.
    if (JavaPublisher.getGenerateSubclass() != 4 && (!isSigOnly) && (renameJavaMethodPrefix.equals(""))) {
      startComment = "/*\n";
      endComment = "\n */\n";
    } else
      endComment = "\n";

    // Lookup the getter
    StyleMap styleMap = StyleMap.JDBC_TO_SUBCLASS();
    String getType = javaType;
    String getBody = " { return super." + renameJavaMethodPrefix + "get" + attrName + "(); }\n";
    // With a prefix, the subclass getter may expose a converted type. It looks up a RETURN mapping
    // and falls back to OUT. The generated body reads the base value into __jRt_0, runs the style
    // map's conversion into __jRt_1, and returns that.
    if (!(renameJavaMethodPrefix.equals(""))) {
      String smEntryKey = StyleMap.RETURN;
      StyleMapEntry smEntry = styleMap.getEntry(javaType, smEntryKey);
      if (smEntry == null) {
        smEntryKey = StyleMap.OUT;
        smEntry = styleMap.getEntry(javaType, smEntryKey);
      }
      if (smEntry != null) {
        getType = smEntry.getTargetType(javaType);
        getBody = "  { \n    " + javaType + " __jRt_0;\n" + "    __jRt_0 = super." + renameJavaMethodPrefix + "get" + attrName + "(); \n" + "    " + getType + " __jRt_1;\n"
            + styleMap.findProp(javaType, smEntryKey, "__jRt_0", "__jRt_1", null, false) + "    return __jRt_1; \n" + "  }\n";
      }
    }

    // Lookup the setter
    String setType = javaType;
    String setBody = " { super." + renameJavaMethodPrefix + "set" + attrName + "(" + javaName + "); }";
    if (!(renameJavaMethodPrefix.equals(""))) {
      StyleMapEntry smEntry = styleMap.getEntry(javaType, StyleMap.IN);
      if (smEntry != null) {
        setType = smEntry.getTargetType(javaType);
        // The setter converts the other way, from its parameter into __jRt_0 using the IN mapping,
        // before it calls the prefixed base setter.
        setBody = "  { \n    " + javaType + " __jRt_0;\n" + styleMap.findProp(javaType, StyleMap.IN, "__jRt_0", javaName, null, false) + "     super." + renameJavaMethodPrefix + "set" + attrName
            + "(__jRt_0); " + "\n  }\n";
      }
    }

    // A non-null error for either direction drops that subclass accessor completely, rather than
    // turning it into a comment.
    String setError = styleMap.findProp(javaType, StyleMap.IN_ERROR, null, null, null, false);
    String getError = styleMap.findProp(javaType, StyleMap.OUT_ERROR, null, null, null, false);

    String subSetter = "  "
        + m_options.getJavaUserAccess()
        + "void set"
        + attrName
        + "("
        + setType
        + " "
        + javaName
        + ") throws java.sql.SQLException"
        + (isSigOnly ? ";\n" : setBody);
    if (setError != null)
      subSetter = "";
    String subGetter = "  " + m_options.getJavaUserAccess() + getType + " get" + attrName + "() throws java.sql.SQLException" + (isSigOnly ? ";\n" : getBody);
    if (getError != null)
      subGetter = "";
    String subclassDecl = startComment + subGetter + subSetter + endComment;
    // The second element is always empty here.
    return new String[] { subclassDecl, "" };
  }
}
