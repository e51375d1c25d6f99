/*
 * Supplies Turkish text for the program's error, warning and command-line help messages as a
 * locale-specific resource bundle. All of the text sits in one static array of key/text pairs.
 * getContents hands that array to ListResourceBundle, which turns it into a lookup map the first
 * time a key is requested; getString or getObject then answer from that map. Numeric keys such as
 * "105" carry diagnostics, while keys starting with "m" hold either diagnostics or single lines of
 * the help text. The order of rows has no effect on lookups, because each row is found by its
 * exact key string.
 */
package oracle.jpub.mesg;

import java.util.ListResourceBundle;

/**
 * The "_tr" suffix lets ResourceBundle.getBundle pick this class when the requested locale's
 * language is Turkish, because getBundle builds candidate class names by appending the language
 * code to the base name. A key missing from this table is searched for in the parent bundles that
 * getBundle links in for the same base name. If none of them has it, a MissingResourceException
 * reaches the caller. Keys are compared as exact strings, so a caller asking for "1101" without
 * the "m" prefix will not find the usage line stored under "m1101".
 */
public class JPubMessagesText_tr extends ListResourceBundle
{
  /**
   * Returns the static array itself rather than a copy, so every instance of this bundle shares
   * one table. ListResourceBundle reads it once per instance while building its lookup map. Each
   * row must be a two-element array whose first element is a String key and whose second is a
   * non-null value, otherwise building the map fails; for example, a null key or value raises
   * NullPointerException. Replacing an element after that first lookup does not change answers
   * already held in the map.
   */
  public Object[][] getContents() { return contents; }

  /**
   * Each row pairs a key with its message. Turkish letters are written as Unicode escapes, which
   * the compiler turns into characters before parsing, so the strings do not depend on the source
   * file encoding. Messages split with + are joined at compile time into one constant. Entries
   * such as m1133, m1153 and m1172 embed \n and so print over several lines. If a caller formats a
   * message with java.text.MessageFormat, {0}, {1} and so on are argument slots, and a doubled
   * apostrophe, as in key 155, yields one literal apostrophe.
   */
  static final Object [][] contents = {
    {"105", "HATA: Desteklenmeyen bir t\u00fcr kulland\u0131\u011f\u0131ndan \"{0}\" y\u00f6ntemi olu\u015fturulmad\u0131"},
    {"107", "HATA: Ge\u00e7ersiz se\u00e7enek: -methods={0}"},
    {"108", "HATA: Ge\u00e7ersiz se\u00e7enek: -case={0}"},
    {"109", "HATA: Ge\u00e7ersiz se\u00e7enek: -implements={0}"},
    {"110", "HATA: Ge\u00e7ersiz se\u00e7enek: -mapping={0}"},
    {"112", "HATA: Ge\u00e7ersiz se\u00e7enek: -numbertypes={0}"},
    {"113", "HATA: Ge\u00e7ersiz se\u00e7enek: -lobtypes={0}"},
    {"114", "HATA: Ge\u00e7ersiz se\u00e7enek: -builtintypes={0}"},
    {"117", "HATA: \"-methods=true\" belirtilmedi\u011finden {0} paketi i\u00e7in hi\u00e7bir \u015fey olu\u015fturulmad\u0131"},
    {"119", "HATA: Ge\u00e7ersiz se\u00e7enek: -usertypes={0}"},
    {"121", "HATA: \"{0}\" Properties dosyas\u0131 okunam\u0131yor"},
    {"122", "UYARI: Ta\u015f\u0131namayabilen SQLData s\u0131n\u0131flar\u0131n\u0131 istediniz"},
    {"126", "DAH\u0130L\u0130 HATA: {0} t\u00fcr\u00fcnde y\u00f6ntem dizini e\u015fle\u015fmemesi.  Beklenen y\u00f6ntemler: {1} , Bulunan y\u00f6ntemler: {2}"},
    {"130", "HATA: Dizi \u00f6\u011fe t\u00fcr\u00fc {0} desteklenmiyor"},
    {"131", "SQLException: {0}. {1} JDBC s\u00fcr\u00fcc\u00fcs\u00fc olarak kaydedilirken olu\u015ftu"},
    {"132", "{0} JDBC s\u00fcr\u00fcc\u00fcs\u00fc olarak kaydedilemiyor"},
    {"150",  "-compatible i\u00e7in ge\u00e7ersiz de\u011fer: {0}. Bu de\u011fer, ORAData veya CustomDatum olmal\u0131d\u0131r."},
    {"151", "-access i\u00e7in ge\u00e7ersiz de\u011fer: {0}. Bu de\u011fer public, protected veya package olmal\u0131d\u0131r."},
    {"152", "Uyar\u0131: oracle.sql.ORAData aray\u00fcz\u00fc bu JDBC s\u00fcr\u00fcc\u00fcs\u00fc taraf\u0131ndan desteklenmiyor.  "
    + "Bunun yerine oracle.sql.CustomDatum kullan\u0131lacak. "
    + "Gelecekte bu mesaj\u0131 almak istemiyorsan\u0131z "
    + "-compatible'=CustomDatum se\u00e7ene\u011fini kullan\u0131n."},
    {"153", "-context i\u00e7in ge\u00e7ersiz de\u011fer: {0}. Bu de\u011fer generated veya DefaultContext olmal\u0131."},
    {"154", "-gensubclass i\u00e7in ge\u00e7ersiz de\u011fer: {0}. Bu true, false, force veya call-super olarak ayarlanmal\u0131."},
    {"155", "Parametre belirtimi i\u00e7in ge\u00e7ersiz format :''{''{0}''}''. "
    + "Kullan\u0131lacak format: ''{''<parametre ad\u0131> <SQL t\u00fcr\u00fc ad\u0131>''}'', "
    + "\u00f6rn., :''{''empno NUMBER''}''. "},
    {"m1092", "   type-spec bir ile \u00fc\u00e7 aras\u0131nda iki nokta ile ayr\u0131lm\u0131\u015f addan olu\u015fur."},
    {"m1093", "   \u0130lk ad, \u00e7evrilecek SQL t\u00fcr\u00fcd\u00fcr."},
    {"m1094", "   \u0130ste\u011fe ba\u011fl\u0131 ikinci ad, ilgili Java s\u0131n\u0131f\u0131d\u0131r."},
    {"m1095", "   \u0130ste\u011fe ba\u011fl\u0131 \u00fc\u00e7\u00fcnc\u00fc ad, ikinci addan farkl\u0131ysa Jpub"},
    {"m1096", "   taraf\u0131ndan olu\u015fturulan s\u0131n\u0131ft\u0131r."},
    {"m1097", "   \u00d6rnegin:"},
    {"m1098", "   -types=SCOTT.PERSON,SCOTT.AUTO:myPackage.myCar:myPackage.car"},
    {"m1099", "   -encoding=<-input dosyas\u0131n\u0131n ve olu\u015fturulmu\u015f dosyalar\u0131n "
    + "Java kodlamas\u0131>"},
    {"m1101", "\u00c7a\u011f\u0131rma:"},
    {"m1102", "   jpub <se\u00e7enekler>"},
    {"m1103", "Jpub a\u015fa\u011f\u0131daki SQL varl\u0131klar\u0131 i\u00e7in Java veya SQLJ kaynak kodu olu\u015fturur:"},
    {"m1104", "   nesne t\u00fcrleri, koleksiyon t\u00fcrleri ve paketler."},
    {"m1105", "   Jpub taraf\u0131ndan i\u015flenecek t\u00fcrler ve paketler "
    + "-input dosyas\u0131nda listelenebilir"},
    {"m1106", "A\u015fa\u011f\u0131daki se\u00e7enek gereklidir: "},
    {"m1107", "   -props=<se\u00e7eneklerin y\u00fcklenece\u011fi nitelikler dosyas\u0131>"},
    {"m1108", "   -driver=<JDBC-Driver>"},
    {"m1109", "   -input=<girdi dosyas\u0131>"},
    {"m1110", "   -sql=<sql varl\u0131k listesi>"},
    {"m1111", "Di\u011fer se\u00e7enekler:"},
    {"m1112", "   -case=mixed|same|lower|upper"},
    {"m1113", "   -errors=<hata \u00e7\u0131kt\u0131 dosyas\u0131>"},
    {"m1114", "   -implements=customdatum|sqldata"},
    {"m1115", "    (olu\u015fturulan s\u0131n\u0131flar\u0131n oracle.sql.CustomDatum veya java.sql.SQLData uygulamas\u0131)"},
    {"m1116", "   -mapping=objectjdbc|oracle|jdbc"},
    {"m1117", "   -dir=<olu\u015fturulmu\u015f Java dosyalar\u0131 temel dizini>"},
    {"m1118", "   -outtypes=<outtype dosyas\u0131>"},
    {"m1119", "   -package=<paket ad\u0131>"},
    {"m1120", "   -omit_schema_names"},
    {"m1121", "   -url=<JDBC-URL>"},
    {"m1122", "   -user=<kullan\u0131c\u0131 ad\u0131>/<parola>"},
    {"m1123", "   -input dosyas\u0131n\u0131n i\u00e7eri\u011fi a\u015fa\u011f\u0131daki kadar basit olabilir:"},
    {"m1124", "      SQL Ki\u015fi"},
    {"m1125", "      SQL \u00c7al\u0131\u015fan"},
    {"m1126", "   JPub taraf\u0131ndan i\u015flenecek t\u00fcrler ve paketler, "
    + "-sql se\u00e7ene\u011fi kullan\u0131larak da listelenebilir"},
    {"m1127", "   \u00d6rne\u011fin, -sql=a,b:c,d:e:f \u015fu -input dosya giri\u015flerine e\u015fde\u011ferdir:"},
    {"m1128", "      SQL a"},
    {"m1129", "      SQL b AS c"},
    {"m1130", "      SQL d GENERATE e AS f"},
    {"m1131", "      (\u00f6nde\u011fer: oracle.jdbc.OracleDriver)"},
    {"m1132", "      (\u00f6nde\u011fer: jdbc:oracle:oci8:@)"},
    {"m1133", "   -methods=none|named|all|overload|unique|retry|noretry \n"
    + "      (\u00f6nde\u011fer: all,overload,noretry)"},
    {"m1134", "   -builtintypes=jdbc|oracle"},
    {"m1135", "   -lobtypes=oracle|jdbc"},
    {"m1136", "   -numbertypes=objectjdbc|jdbc|bigdecimal|oracle"},
    {"m1137", "   -usertypes=oracle|jdbc"},
    {"m1138", "   A\u015fa\u011f\u0131daki se\u00e7enekler SQL kullan\u0131c\u0131 tan\u0131ml\u0131, say\u0131sal, i\u015fk t\u00fcrlerini ve"},
    {"m1139", "   di\u011fer t\u00fcrleri g\u00f6stermek i\u00e7in olu\u015fturulan Java t\u00fcrlerini belirler:"},
    {"m1150", "   -compatible=ORAData|CustomDatum|8i|9i|sqlj"},
    {"m1151", "   -access=public|protected|package"},
    {"m1152", "   -context=generated|DefaultContext"},
    {"m1153", "J2T-126, HATA: T\u00fcr e\u015fleme giri\u015fi \"{0}:{1}\" ge\u00e7ersiz. "
    + "Giri\u015f \u015fu bi\u00e7imde olmal\u0131d\u0131r:\n"
    + "   \"<PL/SQL_type>:<Java_type>:<SQL_target_type>:"
    + "<PL/SQL_to_SQL_function>:<SQL_to_PL/SQL_function>\""},
    {"m1154", "HATA: {0} kullan\u0131c\u0131 alt s\u0131n\u0131f\u0131 i\u00e7in istek. Kullan\u0131c\u0131, "
    + "koleksiyon t\u00fcrlerini de\u011fi\u015ftiremez."},
    {"m1155", "   -addtypemap=<sql opak tipi>:<java sar\u0131c\u0131 s\u0131n\u0131f\u0131>"},
    {"m1156", "   -addtypemap=<plsql type>:<java>:<sql type>:<sql2plsql>:<plsql2sql>"},
    {"m1157", "   -plsqlmap=true|false|always   - PL/SQL sar\u0131c\u0131lar\u0131n\u0131n \u00fcretimini kontrol eder"},
    {"m1158", "   -plsqlfile=<PL/SQL sarma dizesi>[,<PL/SQL sarma b\u0131rakma dizesi>]"},
    {"m1159", "   -plsqlpackage=<olu\u015fturulan PL/SQL kodu paketi>"},
    {"m1159a", "   -proxyclasses=<.jar dosyalar\u0131 veya s\u0131n\u0131f adlar\u0131> - PL/SQL proxy kodu \u00fcretir"},
    {"m1159b", "   -proxyclasses@server=<Java paketi veya s\u0131n\u0131f adlar\u0131> - proxy sunucusu kodu"},
    {"m1159c", "   -proxyopts=[static,main(..)|jaxrpc,tabfun,deterministic,noload]  - proxy kod se\u00e7enekleri"},
    {"m1159d", "   -java=<Java paketi veya s\u0131n\u0131f adlar\u0131> - veritaban\u0131ndan Java'y\u0131 yerel olarak \u00e7a\u011f\u0131ran sar\u0131c\u0131y\u0131 \u00fcretir"},
    {"m1159e", "   -proxywsdl=<url> - WSDL dok\u00fcman\u0131ndan java istemci kodu ve PL/SQL proxy kodu olu\u015fturur"},
    {"m1159f", "   -proxyloadlog=<g\u00fcnl\u00fck dosyas\u0131 ad\u0131> - olu\u015fturulan Java ve PL/SQL sar\u0131c\u0131lar\u0131 i\u00e7in g\u00fcnl\u00fck y\u00fckleniyor"},
    {"m1159g", "   -plsqlgrant=<dosya ad\u0131 yetkisi ver>[,<dosya ad\u0131n\u0131 kald\u0131r>]  - izin yetkisi verme ve komut listeleri kald\u0131rma"},
    {"m1159h", "   -dbjava=<Java paketi veya s\u0131n\u0131f adlar\u0131> - veritaban\u0131nda Java \u00e7a\u011f\u0131rmak i\u00e7in sar\u0131c\u0131 yarat\u0131r"},
    {"m1160", "J2T-118, UYARI: Y\u00f6ntem bulunamad\u0131\u011f\u0131ndan {0} paketi i\u00e7in herhangi bir \u015fey olu\u015fturulmad\u0131"},
    {"m1161", "L\u00fctfen JDBC ortam\u0131n\u0131z\u0131 denetleyin. "
    + "JPublisher, oracle.sql.REF::getConnection() imzas\u0131n\u0131 belirleyemiyor"},
    {"m1162", "J2T-138, NOT: PL/SQL paketi {0}, {1} dosyas\u0131na yaz\u0131ld\u0131. B\u0131rak\u0131lan dize {2} dosyas\u0131na yaz\u0131ld\u0131"},
    {"m1163", "J2T-139, HATA: PL/SQL paketi {0}, {1} \u00fczerine veya b\u0131rak\u0131lan dizesi {2} i\u00e7ine yaz\u0131lam\u0131yor: {3}"},
    {"m1164", "Ayarlar bulunam\u0131yor - t\u00fcr, JPublisher'da desteklenmiyor."},
    {"m1165", "Neden bahsetti\u011fini bilmiyorum!"},
    {"m1166", "-- A\u015fa\u011f\u0131daki paketi {0} alt\u0131na y\u00fckle \n"},
    {"m1167", "Uyar\u0131: {0} {1} t\u00fcr\u00fc belirlenemiyor. SYS.SQLJUTL y\u00fcklemeniz gerekiyor. "
    + "Veritaban\u0131ndan gelen sonu\u00e7: {2}"},
    {"m1168", "Uyar\u0131: {0} {1} t\u00fcr\u00fc belirlenemiyor. Olu\u015fan hata: {2}"},
    {"m1169", "J2T-144, HATA: SQLJ Nesne t\u00fcr\u00fc {0}, ge\u00e7erli e\u015fleme ile kullan\u0131lamaz. Gerekli ayarlar:\n  {1} "},
    {"m1170", "   -style=<stil nitelik dosyas\u0131>"},
    {"m1171", "-Stil \u00f6zellik dosyas\u0131, tan\u0131ms\u0131z bir makroya ba\u015fvuruyor: {0}"},
    {"m1172", "   -genpattern=<pattern_1>:<pattern_2>:<pattern_3>\n"
    + "   Bu se\u00e7enek, -sql ile kullan\u0131l\u0131r. \u00d6rne\u011fin,\n"
    + "     -sql=employee:Employee -genpattern=t%1:%2Base:%2Impl#%2\n"
    + "   kodu, EmployeeBase ve EmployeeImpl Java s\u0131n\u0131flar\u0131 ile "
    + "Employee Java an\u0131n\u0131 \u00fcretir"},
    {"m1173", "{0} y\u00f6ntemi yay\u0131nlanmad\u0131. {1}"},
    {"m1174", "{0} y\u00f6ntemi yay\u0131nlanmad\u0131. {1}"},
    {"m1175", "{1} d\u00f6nd\u00fcren {0} y\u00f6ntemi yay\u0131mlanmad\u0131: {2}"},
    {"m1176", "{0} t\u00fcr\u00fc i\u00e7in ayarlama y\u00f6ntemi yay\u0131nlanmad\u0131. {1}"},
    {"m1177", "{0} t\u00fcr\u00fc i\u00e7in alma y\u00f6ntemi yay\u0131nlanmad\u0131. {1}"},
    {"m1178", "   -outarguments=array|holder|return     (\u00f6nde\u011fer: array)"},
    {"m1179", "   OUT veya IN OUT parametreleri d\u00f6nd\u00fcrmek i\u00e7in kullan\u0131lacak Java t\u00fcrlerinin "
    + "olu\u015fturulmas\u0131nda hata: {1}"},
    {"m1180", "T\u00fcr e\u015flemesi g\u00fcnl\u00fc\u011f\u00fc {0} dosyas\u0131na verilemiyor: {1}"},
    {"m1181", "   -typemaplog=<file-name>[+]\n      Belirtilen dosyay\u0131 t\u00fcr e\u015flemesi g\u00fcnl\u00fc\u011f\u00fc ile birlikte yarat\u0131r veya ekler (+ ile)"},
    {"m1182", "PL/SQL t\u00fcr\u00fc yay\u0131nlanmad\u0131"},
    {"m1183", "Uyar\u0131: Kullan\u0131c\u0131, parola ve url gibi veritaban\u0131 eri\u015fimi belirtilmesi \u00f6nerilir. "
    + "Veritaban\u0131 eri\u015fimi, JPublisher ile yarat\u0131lan \u00f6\u011felerin mevcut veritaban\u0131 "
    + "nesneleriyle uyumlu olmas\u0131n\u0131 sa\u011flar. "},
    {"m1184", "   -stmtcache=<boyut>  Jdbc deyim \u00f6nbellek boyutu (0 de\u011feri, a\u00e7\u0131k deyim \u00f6nbelle\u011fini devre d\u0131\u015f\u0131 b\u0131rak\u0131r)"},
    {"m1185", "   -sysuseri=<kullan\u0131c\u0131>/<parola>  Olu\u015fturulan baz\u0131 PL/SQL komut listelerini \u00e7al\u0131\u015ft\u0131rmak i\u00e7in kullan\u0131lan SYSDBA ayr\u0131cal\u0131klar\u0131na sahip olan kullan\u0131c\u0131 ve ad\u0131 ve parola. "},
    {"m1186", "   -querytimeout=<tamsay\u0131>  SQL deyimleri i\u00e7in saniye olarak zaman a\u015f\u0131m\u0131.  "},
    {"m1187", "   -sqlstatement.class=<s\u0131n\u0131f ad\u0131> SQL deyimlerini S\u0131n\u0131fa <s\u0131n\u0131f ad\u0131> yay\u0131nlar"},
    {"m1188", "   -sqlstatement.<y\u00f6ntem ad\u0131>=<sql deyimi> SQL deyimini Y\u00f6ntem <y\u00f6ntem ad\u0131> olarak yay\u0131mlar"},
    {"m1189", "   -returncursor=beans|resultset|both REF CURSOR de\u011ferini d\u00f6nd\u00fcren bir sorgu veya fonksiyon i\u00e7in, bean d\u00f6nd\u00fcren bir y\u00f6ntem, ResultSet d\u00f6nd\u00fcren bir y\u00f6ntem veya her iki y\u00f6ntemi birden se\u00e7in"},
    {"m1190", "   -overwritedbtypes[=true|false] Veritaban\u0131ndaki SQL tipleriyle olan ad \u00e7ak\u0131\u015fmalar\u0131n\u0131 yok sayarak SQL tipleri yarat\u0131r. \u00d6nde\u011fer: true"},
    {"m1191", "   -sqlj <sqlj se\u00e7enekleri> <.java veya .sqlj dosyalar\u0131> Oracle 9i veya \u00f6nceki s\u00fcr\u00fcmlerindeki \"sqlj <.java veya .sqlj dosyalar\u0131>\" ile ayn\u0131"},
    {"m1192", "   -compile=true|false|notranslate Olu\u015fturulan kodun derlenip derlenmeyece\u011fini belirler. \u00d6nde\u011fer: true. JPublisher, notranslate de\u011feri i\u00e7in olu\u015fturulan .sqlj dosyalar\u0131n\u0131 \u00e7evirmez"},
    {"m1193", "   -d <dizin>"},
    {"m1194", "   -classpath <s\u0131n\u0131f yolu> S\u0131n\u0131f yolu JPublisher, olu\u015fturulan kodlar\u0131 derlemek i\u00e7in kullan\u0131r"},
    {"m1195", "   -compiler-executable=<java derleyici y\u00fcr\u00fct\u00fclebilir program\u0131>"},
    {"m1196", "   -migrate [<.java veya .sqlj dosyalar\u0131>] SQLJ \u00e7al\u0131\u015ft\u0131rma zaman\u0131 olmayan Java s\u0131n\u0131flar\u0131 olu\u015fturur veya .java ya da .sqlj dosyalar\u0131n\u0131 SQLJ \u00e7al\u0131\u015ft\u0131rma zaman\u0131 olmayan Java s\u0131n\u0131flar\u0131na ge\u00e7irir"},
    {"m1197", "   -migconn=accessors:<alan>,<ayarlayan>|<ba\u011flant\u0131 de\u011fi\u015fkeni>[:<de\u011fi\u015ftirici listesi>] Ge\u00e7i\u015f s\u0131ras\u0131nda, DefaultContext \u00f6rnek \u00f6nde\u011ferinin yerine JDBC ba\u011flant\u0131s\u0131n\u0131 belirtir"},
    {"m1198", "   -migrsi=<s\u0131n\u0131f ad\u0131> Ge\u00e7i\u015f s\u0131ras\u0131nda olu\u015fturulan t\u00fcm tekrarlay\u0131c\u0131 s\u0131n\u0131flar\u0131 i\u00e7i \u00fcst d\u00fczey s\u0131n\u0131flar\u0131 belirtir"},
    {"m1199", "   -plsqlindextable=custom|array|<int> PL/SQL dizin tablolar\u0131n\u0131 java dizinlerine (dizin veya <int> dizin uzunlu\u011fu olarak)  \u00f6zel JDBC t\u00fcrlerine e\u015fleyin. \u00d6nde\u011fer: -plsqlindextable=custom"},
    {"m1200", "   -nomain[=true|false] Olu\u015fturulan Java kodunda y\u00f6ntem ad\u0131 olarak ana s\u00f6zc\u00fc\u011f\u00fcn\u00fc kullanmay\u0131n. \u00d6nde\u011fer: false"},
    {"m1201", "   -datasource=<jndi ad\u0131> JDBC veri kayna\u011f\u0131 i\u00e7in JNDI ad\u0131"}
  };
}
