/*
 * Supplies message texts, either looked up in a resource bundle or returned as fixed strings, and
 * routes error output to a pluggable AbstractMessages handler. Most accessors pack their arguments
 * into an Object array and call the private msg(key, args). That method adds the error prefix to
 * keys not starting with "m", then has the three-argument msg look the key up in the
 * JPubMessagesText bundle and format it with MessageFormat. The bundle is loaded lazily on the
 * first lookup and kept in the static field b, shared by every caller and every instance.
 * printError and handleException forward to the handler chosen in the constructor.
 */
package oracle.jpub.mesg;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.jpub.JpubErrorLog;
import oracle.jpub.util.Util;

public class JPubMessages extends Messages
{

  /**
   * Base name handed to ResourceBundle.getBundle, which resolves it on the classpath for the
   * default locale; every lookup in this class passes this name.
   */
  private static final String fileName = "oracle.jpub.mesg.JPubMessagesText";
  /**
   * Cached bundle shared by all instances. It stays null until a load succeeds, so a failed load
   * is retried on the next lookup. Once set, it is reused by every later call, whatever file name
   * that call passes.
   */
  private static ResourceBundle b  = null;


  /**
   * No-argument accessors pass an empty array, but MessageFormat still parses the stored pattern:
   * a doubled single quote collapses to one, and a malformed brace makes format throw, which the
   * lookup turns into a not-found text.
   */
  public static String types2NotUsed() { Object[] args =  new Object[] {}; return msg("m1092", args); }
  public static String types3NotUsed() { Object[] args =  new Object[] {}; return msg("m1093", args); }
  public static String types4NotUsed() { Object[] args =  new Object[] {}; return msg("m1094", args); }
  public static String types5NotUsed() { Object[] args =  new Object[] {}; return msg("m1095", args); }
  public static String types6NotUsed() { Object[] args =  new Object[] {}; return msg("m1096", args); }
  public static String types7NotUsed() { Object[] args =  new Object[] {}; return msg("m1097", args); }
  public static String types8NotUsed() { Object[] args =  new Object[] {}; return msg("m1098", args); }
  public static String encoding() { Object[] args =  new Object[] {}; return msg("m1099", args); }
  public static String invocation() { Object[] args = new Object[] {}; return msg("m1101", args); }
  public static String jpubOptions() { Object[] args =  new Object[] {}; return msg("m1102", args); }
  public static String typeDotJava() { Object[] args =  new Object[] {}; return msg("m1103", args); }
  public static String refDotJava() { Object[] args =  new Object[] {}; return msg("m1104", args); }
  public static String inputfile2() { Object[] args =  new Object[] {}; return msg("m1105", args); }
  public static String requiredOption() { Object[] args =  new Object[] {}; return msg("m1106", args); }
  public static String props() { Object[] args =  new Object[] {}; return msg("m1107", args); }
  public static String driver() { Object[] args =  new Object[] {}; return msg("m1108", args); }
  public static String inputfile() { Object[] args =  new Object[] {}; return msg("m1109", args); }
  public static String types() { Object[] args =  new Object[] {}; return msg("m1110", args); }
  public static String otherOptions() { Object[] args =  new Object[] {}; return msg("m1111", args); }
  public static String caise() { Object[] args =  new Object[] {}; return msg("m1112", args); }
  public static String errors() { Object[] args =  new Object[] {}; return msg("m1113", args); }
  public static String dbinterfaceNotUsed() { Object[] args =  new Object[] {}; return msg("m1114", args); }
  public static String dbinterface2NotUsed() { Object[] args =  new Object[] {}; return msg("m1115", args); }
  public static String mappingNotUsed() { Object[] args =  new Object[] {}; return msg("m1116", args); }
  public static String dir() { Object[] args =  new Object[] {}; return msg("m1117", args); }
  public static String outtypes() { Object[] args =  new Object[] {}; return msg("m1118", args); }
  public static String pakkage() { Object[] args =  new Object[] {}; return msg("m1119", args); }
  public static String omitSchemaNames() { Object[] args =  new Object[] {}; return msg("m1120", args); }
  public static String url() { Object[] args =  new Object[] {}; return msg("m1121", args); }
  public static String user() { Object[] args =  new Object[] {}; return msg("m1122", args); }
  public static String inputfile3() { Object[] args =  new Object[] {}; return msg("m1123", args); }
  public static String inputfile4() { Object[] args =  new Object[] {}; return msg("m1124", args); }
  public static String inputfile5() { Object[] args =  new Object[] {}; return msg("m1125", args); }
  public static String types2() { Object[] args =  new Object[] {}; return msg("m1126", args); }
  public static String types3() { Object[] args =  new Object[] {}; return msg("m1127", args); }
  public static String types4() { Object[] args =  new Object[] {}; return msg("m1128", args); }
  public static String types5() { Object[] args =  new Object[] {}; return msg("m1129", args); }
  public static String types6() { Object[] args =  new Object[] {}; return msg("m1130", args); }
  public static String defaultDriver() { Object[] args =  new Object[] {}; return msg("m1131", args); }
  public static String defaultUrl() { Object[] args =  new Object[] {}; return msg("m1132", args); }
  public static String methods() { Object[] args =  new Object[] {}; return msg("m1133", args); }
  public static String builtintypes() { Object[] args =  new Object[] {}; return msg("m1134", args); }
  public static String lobtypes() { Object[] args =  new Object[] {}; return msg("m1135", args); }
  public static String numbertypes() { Object[] args =  new Object[] {}; return msg("m1136", args); }
  public static String usertypes() { Object[] args =  new Object[] {}; return msg("m1137", args); }
  public static String mappings() { Object[] args =  new Object[] {}; return msg("m1138", args); }
  public static String mappings2() { Object[] args =  new Object[] {}; return msg("m1139", args); }

  public static String access() { Object[] args =  new Object[] {}; return msg("m1151", args); }
  public static String compatibility() { Object[] args =  new Object[] {}; return msg("m1150", args); }
  public static String context() { Object[] args =  new Object[] {}; return msg("m1152", args); }
  /**
   * Arguments fill placeholders by position, s1 at {0} and s2 at {1}; a pattern such as "{0} maps
   * to {1}" with "A" and "B" gives "A maps to B".
   */
  public static String invalidTypeMapEntry(String s1,  String s2) { Object[] args =  {s1, s2}; return msg("m1153", args); }
  public static String overrideCollectionType(String arg1) {Object[] args = new Object[] {arg1}; return msg("m1154", args); }
  public static String addTypeMapOpaque() {Object[] args = new Object[] {}; return msg("m1155", args); }
  public static String addTypeMapPLSQL() {Object[] args = new Object[] {}; return msg("m1156", args); }
  public static String plsqlMap() {Object[] args = new Object[] {}; return msg("m1157", args); }
  public static String plsqlFile() {Object[] args = new Object[] {}; return msg("m1158", args); }
  public static String plsqlPackage() {Object[] args = new Object[] {}; return msg("m1159", args); }
  /**
   * Keys with a letter suffix are plain strings to the bundle, and because they start with m they
   * skip the error prefix like the numeric m keys.
   */
  public static String proxyClasses() {Object[] args = new Object[] {}; return msg("m1159a", args); }
  public static String proxyClassesAtServer() {Object[] args = new Object[] {}; return msg("m1159b", args); }
  public static String proxyOptions() {Object[] args = new Object[] {}; return msg("m1159c", args); }
  public static String javaClasses() {Object[] args = new Object[] {}; return msg("m1159d", args); }
  public static String proxyWsdl() {Object[] args = new Object[] {}; return msg("m1159e", args); }
  public static String proxyLoadLog() {Object[] args = new Object[] {}; return msg("m1159f", args); }
  public static String plsqlGrant() {Object[] args = new Object[] {}; return msg("m1159g", args); }
  public static String dbJava() {Object[] args = new Object[] {}; return msg("m1159h", args); }
  public static String nothingGenerated(String name) {Object[] args = {name}; return msg("m1160", args); }
  public static String cannotDetermineSignature() {Object[] args = new Object[] {}; return msg("m1161", args); }
  /**
   * The four strings fill positions {0} to {3} in parameter order.
   */
  public static String unableWritePlsqlPackage(String s1,  String s2,String s3,  String s4) { Object[] args =  {s1, s2, s3, s4}; return msg("m1163", args); }
  public static String writePlsqlPackage(String s1,  String s2,String s3) { Object[] args =  {s1, s2, s3}; return msg("m1162", args); }
  public static String typeNotSupported() {Object[] args = new Object[] {}; return msg("m1164", args); }
  public static String whatAreYouTalkingAbout() {Object[] args = new Object[] {}; return msg("m1165", args); }
  public static String installPackage(String packageName) {Object[] args = {packageName}; return msg("m1166", args); }
  public static String cannotDetermineType(String s1,  String s2,String s3) { Object[] args =  {s1, s2, s3}; return msg("m1167", args); }
  public static String style() {Object[] args = new Object[] {}; return msg("m1170", args); }
  public static String sqljObjMapping(String s1,  String s2) { Object[] args =  {s1, s2}; return msg("m1169", args); }
  public static String errorDetermineType(String s1,  String s2, String s3) { Object[] args =  {s1, s2, s3}; return msg("m1168", args); }
  public static String genPattern() {Object[] args = new Object[] {}; return msg("m1172", args); }
  public static String undefinedMacro(String macro) { Object[] args =  {macro}; return msg("m1171", args); }
  public static String inError(String s1,  String s2) { Object[] args =  {s1, s2}; return msg("m1173", args); }
  public static String outError(String s1,  String s2) { Object[] args =  {s1, s2}; return msg("m1174", args); }
  public static String returnError(String s1,  String s2, String s3) { Object[] args =  {s1, s2, s3}; return msg("m1175", args); }
  public static String setterInError(String s1,  String s2) { Object[] args =  {s1, s2}; return msg("m1176", args); }
  public static String getterOutError(String s1,  String s2) { Object[] args =  {s1, s2}; return msg("m1177", args); }
  public static String out() {Object[] args = new Object[] {}; return msg("m1178", args); }
  public static String addJavaTypeForOut(String s1) { Object[] args =  {s1}; return msg("m1179", args); }
  public static String unableWriteTypeMapLog(String s1,  String s2) { Object[] args =  {s1, s2}; return msg("m1180", args); }
  public static String typemaplog() { Object[] args =  {}; return msg("m1181", args); }
  public static String noPlsqlTypes() { Object[] args =  {}; return msg("m1182", args); }
  public static String allTypesAccess() { Object[] args =  {}; return msg("m1183", args); }
  public static String stmtcache() { Object[] args =  {}; return msg("m1184", args); }
  public static String compile() { Object[] args =  {}; return msg("m1192", args); }
  public static String classpath() { Object[] args =  {}; return msg("m1194", args); }
  public static String compilerExecutable() { Object[] args =  {}; return msg("m1195", args); }

  public static String aqconnlocation() { Object[] args =  {}; return msg("m1203", args); }
  public static String aqconnfactorylocation() { Object[] args =  {}; return msg("m1204", args); }
  public static String connscope() { Object[] args =  {}; return msg("m1202", args); }
  public static String cannotMigrate(String tableName) { Object[] args =  {tableName}; return msg("m1207", args); }

  public static String plsqlindextable() { Object[] args =  {}; return msg("m1199", args); }
  public static String codegen() { Object[] args =  {}; return msg("m1206", args); }
  /**
   * Passes three fixed string values as the pattern arguments, in order 0, 1, 2; they are not
   * computed here.
   */
  public static String defaultTypeLen() { Object[] args =  {"256", "1000", "32767"}; return msg("m1205", args); }
  public static String nomain() { Object[] args =  {}; return msg("m1200", args); }
  public static String d() { Object[] args =  {}; return msg("m1193", args); }
  public static String overwritedbtypes() { Object[] args =  {}; return msg("m1190", args); }
  public static String sqlj() { Object[] args =  {}; return msg("m1191", args); }

  // Messages below are not kept in the resource bundle
  public static String datasource() { Object[] args =  {}; return "   -datasource=true|false|<jndi location>. Default: true"; }
  /**
   * These accessors return literals and never read their args array or the bundle, so their text
   * is unaffected by locale or by a missing bundle file.
   */
  public static String jndiprefix() { Object[] args =  {}; return "   -jndiprefix=no|<prefix>. Default: java:comp/env/"; }
  /**
   * Built by concatenation, so a null s1 appears as the word null in the result.
   */
  public static String loadPlsqlPackage(String s1) { Object[] args =  {s1}; return "loading " + s1; }
  /**
   * The message code is part of the literal, so m_errorPrefix is not prepended here.
   */
  public static String unableLoadPlsqlPackage(String s1) { Object[] args =  {s1}; return "J2T-161, ERROR: Unable to load PL/SQL " + s1; }
  public static String noDatasourceScopeMethod() { Object[] args =  {}; return "J2T-162, ERROR: -datasource must be true for method connection scope."; }
  public static String plsqlLoad() { Object[] args =  {}; return "   -plsqlload=true|false. Load SQL types and the PL/SQL wrapper generated during SQL publishing. Default: false"; }
  public static String querytimeout() { Object[] args =  {}; return "   -querytimeout=<integer>  Timeout in seconds for SQL statements.  "; }
  public static String sqlstatement_class() { Object[] args =  {}; return "   -sqlstatement.class=<class name> Publish SQL statements into Class <class name>"; }
  public static String sqlstatement_method() { Object[] args =  {}; return "   -sqlstatement.<method name>=<a sql statement> Publish the SQL statement as Method <method name>"; }
  public static String sqlstatement_return() { Object[] args =  {}; return "   -sqlstatement.return=beans|resultset|both A query is published into a method returning beans, or a method returning ResultSet, or both methods"; }
  public static String sysuser() { Object[] args =  {}; return "   -sysuser=<user>/<password>  User name and password who has SYSDBA privileges, used for running certain PL/SQL scripts generated. "; }
  /**
   * Returns a fixed two-line banner joined by a newline, with no lookup.
   */
  public static String version() { String res = "JPub: Java Object Type Publisher, version 10.2.0.1.0 Production\nCopyright (c) 1997, 2004, Oracle Corporation. All Rights Reserved."; return res; }

  /**
   * Handler that receives printed errors and exceptions; it is set once by the constructor and is
   * visible within the package.
   */
  AbstractMessages amessages = null;
  /**
   * Delegates with null so that the default handler is selected.
   */
  public JPubMessages() { this( null); }  
  public JPubMessages(AbstractMessages amsgs) 
  {  
    // Hands the prefix string to the Messages constructor.
    super("J2T-");
    // A null argument falls back to JpubErrorLog.getDefaultAbstractMessages(), so callers may omit
    // a handler.
    amessages = amsgs == null ? JpubErrorLog.getDefaultAbstractMessages() : amsgs; 
  }

  /**
   * Forwards the text unchanged; any formatting or output choice belongs to the handler.
   */
  public void printError(String err) { amessages.printError(err); }
  public void handleException(Exception ex)
    {
      // The handler sees the exception first. The stack trace is printed to standard error
      // afterwards, and only when Util.DEBUG() returns true.
      amessages.handleException(ex); 
      if(Util.DEBUG())
        ex.printStackTrace();
    }

  // Keys starting with "m" are plain messages; all others get the error prefix.
  private static String msg(String key, Object[] args) 
  {
    // Plain-message keys such as m1110 are returned exactly as the lookup produced them, including
    // its failure texts.
    if(key.startsWith("m"))
      return msg(JPubMessages.fileName, key, args);
    // Other keys, such as the numeric ones used by the instance error methods, get m_errorPrefix,
    // the key, a comma and a space in front. With a prefix P and key 151, the result is "P151, "
    // followed by the formatted text. Lookup failure texts receive the same prefix.
    return m_errorPrefix + key + ", " + msg(JPubMessages.fileName, key, args);
  }


  /**
   * Return the message with given key and arguments.
   * @param key message key
   * @param args arguments for the message
   * @return message
   */
  protected static String msg(String fileName, String key, Object[] args) {
    // The load happens on the first call; getBundle throws MissingResourceException when no bundle
    // of this base name can be found.
    if (b == null) {
      try {
        b = ResourceBundle.getBundle(fileName);
      } catch (Exception e) {
        // Returns an explanatory text instead of throwing and leaves b null, so the next call
        // tries the load again.
        return "Error: file '" + fileName + "' is missing.";
      }
    }

    try {
      // getString throws MissingResourceException for an unknown key, and format throws
      // IllegalArgumentException for a malformed pattern; both reach the catch below.
      String msg = b.getString(key);
      return MessageFormat.format(msg, args);
    } catch (Exception e) {
      // Lookup and formatting failures never propagate: the caller always gets a String naming the
      // key and the base name.
      return "Message [" + key + "] not found in file '" + fileName + "'.";
    }
  }

  /**
   * The int values are boxed so MessageFormat can format them. Under a placeholder with no format
   * type they use the locale's number format, so 1234 prints as 1,234 in an English locale.
   */
  public String methodIndexMismatch(String typename, int actual, int found) { Object[] args =  {typename,
new Integer(actual), new Integer(found)}; return msg("126", args); }
  public String methodNotGenerated(String methodName) { Object[] args =  {methodName};
  // If the formatted text begins with the exact, case-sensitive string ERROR, a fixed warning
  // naming methodName replaces it; otherwise the looked-up text is returned as is. Because the key
  // is numeric, the looked-up text begins with m_errorPrefix, and the lookup's own failure texts
  // begin with Error or Message.
  String res = msg("105", args); if(res.startsWith("ERROR")) res = "WARNING: method \""+methodName +"\" was " + "not generated because it uses a type that is not currently supported"; return res;
  }
  public String methodsFalse(String packageName) { Object[] args =  {packageName}; return msg("117", args); }
  public String nonPortableSQLDataNotUsed() { Object[] args =  {}; return msg("122", args); }

  /**
   * The instance error accessors from here down use numeric keys, so each result carries the error
   * prefix. They only call the static msg and read no instance state.
   */
  public String badAccess(String access) { Object[] args =  {access}; return msg("151", args); }
  public String badArrayEltType(String arrayEltType) { Object[] args =  {arrayEltType}; return msg("130", args); }
  public String badBuiltinTypes(String builtinTypes) { Object[] args =  {builtinTypes}; return msg("114", args); }
  public String badCase(String kase) { Object[] args =  {kase}; return msg("108", args); }
  public String badCompatibility(String compat) { Object[] args =  {compat}; return msg("150", args); }
  public String badContext(String context) { Object[] args =  {context}; return msg("153", args); }
  public String badImplements(String implementedInterface) { Object[] args =  {implementedInterface}; return msg("109", args); }
  public String badLobTypes(String lobTypes) { Object[] args =  {lobTypes}; return msg("113", args); }
  public String badMapping(String mapping) { Object[] args =  {mapping}; return msg("110", args); }
  public String badMethods(String methods) { Object[] args =  {methods}; return msg("107", args); }
  public String badNumberTypes(String numberTypes) { Object[] args =  {numberTypes}; return msg("112", args); }
  public String badUserTypes(String userTypes) { Object[] args =  {userTypes}; return msg("119", args); }
  public String propRead(String pfn) { Object[] args =  {pfn}; return msg("121", args); }
  /**
   * mess fills position {0} and driver position {1} of the stored pattern.
   */
  public String regErr(String mess, String driver) { Object[] args =  {mess,  driver}; return msg("131", args); }
  public String cannotReg(String driver) { Object[] args =  {driver}; return msg("132", args); }
  public String needParamNameAndType(String paramString) { Object[] args =  {paramString}; return msg("155", args); }
  public String badGenerateSubclass(String genSubclass) { Object[] args =  {genSubclass}; return msg("154", args); }
  /**
   * Static, unlike its neighbours, so it can be called without an instance; it still gets the
   * error prefix because its key is numeric.
   */
  public static String notORADataCompatible() { Object[] args =  {}; return msg("152", args); }
}
