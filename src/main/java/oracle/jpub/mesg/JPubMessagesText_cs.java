/*
 * Supplies Czech-language text for the JPub tool's error, warning and usage messages through the
 * standard ResourceBundle mechanism. When a bundle of this family is requested for a Czech locale,
 * ResourceBundle instantiates this class by name. On the first lookup, the ListResourceBundle base
 * class calls getContents once and builds its key-to-string map from the table. Keys not found
 * here are looked up in the parent bundle of the family. Keys are plain strings: bare numbers for
 * diagnostics, and "m"-prefixed ones, some with letter suffixes, for help lines and further notes.
 * Many texts carry positional placeholders in the {0} style that are filled in at the point of
 * use.
 */
package oracle.jpub.mesg;

import java.util.ListResourceBundle;

/**
 * Holds no state of its own beyond the static table. ResourceBundle creates the bundle through the
 * public no-argument constructor that the compiler supplies. The class therefore has to stay
 * public, concrete and loadable under exactly this name, or a Czech-locale lookup will not find it
 * and will fall back to another bundle in the family.
 */
public class JPubMessagesText_cs extends ListResourceBundle
{
    /**
     * Returns the static table itself rather than a copy. ListResourceBundle reads it on the first
     * lookup and copies each pair into its own map, so later lookups do not call this method
     * again. Every key must be a non-null String and every value non-null, since a null entry
     * makes that first load throw NullPointerException. If a key appeared twice, the later pair
     * would replace the earlier one in the map.
     */
    public Object[][]	getContents() 
    	{
    		return contents;
    	}

    static final Object[][] contents =
    {
      { "105", "CHYBA: Metoda \"{0}\" nebyla generov\u00e1na, proto\u017ee pou\u017e\u00edv\u00e1 typ, kter\u00fd aktu\u00e1ln\u011b nen\u00ed podporov\u00e1n" },
      { "107", "CHYBA: Volba -methods={0} je neplatn\u00e1" },
      { "108", "CHYBA: Volba -case={0} je neplatn\u00e1" },
      { "109", "CHYBA: Volba -implements={0} je neplatn\u00e1" },
      { "110", "CHYBA: Volba -mapping={0} je neplatn\u00e1" },
      { "112", "CHYBA: Volba -numbertypes={0} je neplatn\u00e1" },
      { "113", "CHYBA: Volba -lobtypes={0} je neplatn\u00e1" },
      { "114", "CHYBA: Volba -builtintypes={0} je neplatn\u00e1" },
      { "117", "CHYBA: Z bal\u00edku {0} nebylo nic generov\u00e1no, proto\u017ee nebylo zad\u00e1no \"-methods=true\"" },
      { "119", "CHYBA: Volba -usertypes={0} je neplatn\u00e1" },
      { "121", "CHYBA: Nelze \u010d\u00edst soubor Properties \"{0}\"" },
      { "122", "VAROV\u00c1N\u00cd: V\u00e1mi po\u017eadovan\u00e9 t\u0159\u00eddy SQLData nemus\u00ed b\u00fdt p\u0159enositeln\u00e9" },
      { "126", "VNIT\u0158N\u00cd CHYBA: Neodpov\u00eddaj\u00edc\u00ed index metody pro typ {0}. O\u010dek\u00e1van\u00e9 {1} metody, nalezen\u00e9 {2} metody" },
      { "130", "CHYBA: Prvek typu pole {0} nen\u00ed podporov\u00e1n" },
      { "131", "SQLException: {0} p\u0159i registraci {1} jako ovlada\u010de JDBC" },
      { "132", "Nelze zaregistrovat {0} jako ovlada\u010d JDBC" },
      { "150", "Neplatn\u00e1 hodnota pro -compatible: {0}. Tato hodnota mus\u00ed b\u00fdt nastavena na ORAData nebo CustomDatum." },
      { "151", "Neplatn\u00e1 hodnota pro -access: {0}. Tato hodnota mus\u00ed b\u00fdt nastavena na public, protected nebo package." },
      { "152", "Varov\u00e1n\u00ed: Ovlada\u010d JDBC nepodporuje rozhran\u00ed oracle.sql.ORAData.  Nam\u00edsto toho prov\u00e1d\u00ed mapov\u00e1n\u00ed na oracle.sql.CustomDatum. V\u00fdskytu t\u00e9to zpr\u00e1vy v budoucnosti lze zabr\u00e1nit pou\u017eit\u00edm -compatible=CustomDatum." },
      { "153", "Neplatn\u00e1 hodnota pro -context: {0}. Tato hodnota mus\u00ed b\u00fdt nastavena na generated nebo na DefaultContext." },
      { "154", "Neplatn\u00e1 hodnota pro -gensubclass: {0}. Tato hodnota mus\u00ed b\u00fdt nastavena na true, false, force nebo call-super" },
      { "155", "Nespr\u00e1vn\u00fd form\u00e1t pro zad\u00e1n\u00ed parametru: :''{''{0}''}''. Pou\u017eijte form\u00e1t :''{''<n\u00e1zev parametru> <n\u00e1zev typu SQL>''}'', nap\u0159. :''{''empno NUMBER''}''." },

      { "m1092", "   Specifikace typu se skl\u00e1d\u00e1 z jednoho a\u017e t\u0159\u00ed n\u00e1zv\u016f odd\u011blen\u00fdch dvojte\u010dkou." },
      { "m1093", "   Prvn\u00ed n\u00e1zev je typ SQL ur\u010den\u00fd k p\u0159ekladu." },
      { "m1094", "   Voliteln\u00fd druh\u00fd n\u00e1zev je odpov\u00eddaj\u00edc\u00ed t\u0159\u00edda Java." },
      { "m1095", "   T\u0159et\u00ed voliteln\u00fd n\u00e1zev je t\u0159\u00edda generovan\u00e1 pomoc\u00ed n\u00e1stroje JPub," },
      { "m1096", "   pokud se li\u0161\u00ed od druh\u00e9ho n\u00e1zvu." },
      { "m1097", "   Nap\u0159\u00edklad:" },
      { "m1098", "   -types=SCOTT.PERSON,SCOTT.AUTO:myPackage.myCar:myPackage.car" },
      { "m1099", "   -encoding=<k\u00f3dov\u00e1n\u00ed Java souboru -input a generovan\u00fdch soubor\u016f>" },
      { "m1101", "Vyvol\u00e1n\u00ed:" },
      { "m1102", "   jpub <mo\u017enosti>" },
      { "m1103", "N\u00e1stroj JPub generuje zdrojov\u00fd k\u00f3d Java nebo SQLJ pro n\u00e1sleduj\u00edc\u00ed entity SQL:" },
      { "m1104", "   Typy objektu, typy kolekce a bal\u00edky." },
      { "m1105", "   Typy a bal\u00edky ur\u010den\u00e9 ke zpracov\u00e1n\u00ed pomoc\u00ed n\u00e1stroje JPub mohou b\u00fdt uvedeny v souboru -input" },
      { "m1106", "Po\u017eadov\u00e1na je n\u00e1sleduj\u00edc\u00ed volba: " },
      { "m1107", "   -props=<soubor vlastnost\u00ed, z kter\u00e9ho budou zavedeny volby>" },
      { "m1108", "   -driver=<ovlada\u010d JDBC>" },
      { "m1109", "   -input=<vstupn\u00ed soubor>" },
      { "m1110", "   -sql=<seznam entit sql>" },
      { "m1111", "Dal\u0161\u00ed volby:" },
      { "m1112", "   -case=mixed|same|lower|upper" },
      { "m1113", "   -errors=<v\u00fdstupn\u00ed soubor chyb>" },
      { "m1114", "   -implements=customdatum|sqldata" },
      { "m1115", "    (zda generovan\u00e9 t\u0159\u00eddy implementuj\u00ed oracle.sql.CustomDatum nebo java.sql.SQLData)" },
      { "m1116", "   -mapping=objectjdbc|oracle|jdbc" },
      { "m1117", "   -dir=<z\u00e1kladn\u00ed adres\u00e1\u0159 pro generovan\u00e9 soubory Java>" },
      { "m1118", "   -outtypes=<soubor outtype>" },
      { "m1119", "   -package=<n\u00e1zev bal\u00ed\u010dku>" },
      { "m1120", "   -omit_schema_names" },
      { "m1121", "   -url=<JDBC-URL>" },
      { "m1122", "   -user=<u\u017eivatelsk\u00e9 jm\u00e9no>/<heslo>" },
      { "m1123", "   Sta\u010d\u00ed, kdy\u017e obsah souboru -input bude n\u00e1sleduj\u00edc\u00ed" },
      { "m1124", "      Osoba SQL" },
      { "m1125", "      Zam\u011bstnanec SQL" },
      { "m1126", "   Typy a bal\u00edky ur\u010den\u00e9 ke zpracov\u00e1n\u00ed pomoc\u00ed n\u00e1stroje JPub mohou b\u00fdt tak\u00e9 vyps\u00e1ny pomoc\u00ed volby -sql" },
      { "m1127", "   Nap\u0159\u00edklad -sql=a,b:c,d:e:f je ekvivalentn\u00ed s t\u011bmito z\u00e1znamy souboru -input:" },
      { "m1128", "      SQL a" },
      { "m1129", "      SQL b AS c" },
      { "m1130", "      SQL d GENERATE e AS f" },
      { "m1131", "     (v\u00fdchoz\u00ed: oracle.jdbc.OracleDriver)" },
      { "m1132", "      (v\u00fdchoz\u00ed: jdbc:oracle:oci8:@)" },
      { "m1133", "   -methods=none|named|all|overload|unique|retry|noretry \n      (v\u00fdchoz\u00ed: all,overload,noretry)" },
      { "m1134", "   -builtintypes=jdbc|oracle" },
      { "m1135", "   -lobtypes=oracle|jdbc" },
      { "m1136", "   -numbertypes=objectjdbc|jdbc|bigdecimal|oracle" },
      { "m1137", "   -usertypes=oracle|jdbc" },
      { "m1138", "   N\u00e1sleduj\u00edc\u00edmi volbami se ur\u010d\u00ed, jak\u00e9 typy Java budou generov\u00e1ny" },
      { "m1139", "   pro reprezentaci typ\u016f u\u017eivatelsky definovan\u00fdch SQL, \u010d\u00edseln\u00fdch, lobov\u00fdch nebo jin\u00fdch typ\u016f:" },
      { "m1150", "   -compatible=ORAData|CustomDatum|8i|9i|sqlj" },
      { "m1151", "   -access=public|protected|package" },
      { "m1152", "   -context=generated|DefaultContext" },
      { "m1153", "J2T-126, ERROR: Polo\u017eka mapy typ\u016f \"{0}:{1}\" je neplatn\u00e1. M\u011bla by b\u00fdt ve form\u00e1tu:\n   \"<typ_PL/SQL>:<typ_Java>:<zdrojov\u00fd_typ_SQL>:<funkce_PL/SQL_do_SQL>:<funkce_SQL_do_PL/SQL>\"" },
      { "m1154", "CHYBA: Po\u017eadavek na u\u017eivatelskou podt\u0159\u00eddu {0}. Typy kolekc\u00ed nemohou b\u00fdt u\u017eivatelsky potla\u010deny." },
      { "m1155", "   -addtypemap=<matn\u00fd typ sql>:<obalov\u00e1 t\u0159\u00edda java>" },
      { "m1156", "   -addtypemap=<typ plsql>:<java>:<typ sql>:<sql2plsql>:<plsql2sql>" },
      { "m1157", "   -plsqlmap=true|false|always   - \u0159\u00edzen\u00ed tvorby obal\u016f PL/SQL" },
      { "m1158", "   -plsqlfile=<PL/SQL skript obalu>[,<PL/SQL skript zru\u0161en\u00ed obalu>]" },
      { "m1159", "   -plsqlpackage=<bal\u00edk pro vytvo\u0159en\u00fd obalov\u00fd k\u00f3d PL/SQL>" },
      { "m1159a", "    -proxyclasses=<soubory typu .jar nebo n\u00e1zvy t\u0159\u00edd> - generovat PL/SQL proxy k\u00f3d" },
      { "m1159b", "    -proxyclasses@server=<bal\u00edk Java nebo n\u00e1zvy t\u0159\u00edd> - k\u00f3d serveru proxy" },
      { "m1159c", "   -proxyopts=[static,main(..)|jaxrpc,tabfun,deterministic,noload]  - volby k\u00f3du proxy" },
      { "m1159d", "   -java=<bal\u00edk Java nebo n\u00e1zvy t\u0159\u00edd> - generovat obal pro vol\u00e1n\u00ed Java nativn\u011b v DB" },
      { "m1159e", "   -proxywsdl=<url> - generuje klientsk\u00fd k\u00f3d java a k\u00f3d proxy PL/SQL z dokumentu WSDL" },
      { "m1159f", "   -proxyloadlog=<n\u00e1zev souboru protokolu> - na\u010d\u00edt\u00e1n\u00ed protokolu pro generovan\u00e9 obaly Java a PL/SQL" },
      { "m1159g", "   -plsqlgrant=<n\u00e1zev souboru pro ud\u011blen\u00ed opr\u00e1vn\u011bn\u00ed>[,<n\u00e1zev souboru pro odebr\u00e1n\u00ed opr\u00e1vn\u011bn\u00ed>]  - skripty pro ud\u00edlen\u00ed a odeb\u00edr\u00e1n\u00ed opr\u00e1vn\u011bn\u00ed" },
      { "m1159h", "   -dbjava=<bal\u00edk Java nebo n\u00e1zvy t\u0159\u00edd> - generuje obal pro vol\u00e1n\u00ed Java v DB" },
      { "m1160", "J2T-118, VAROV\u00c1N\u00cd: Pro bal\u00edk {0} nebylo nic vygenerov\u00e1no, proto\u017ee nebyla nalezena \u017e\u00e1dn\u00e1 metoda" },
      { "m1161", "Zkontrolujte svoje prost\u0159ed\u00ed JDBC. Aplikace JPublisher nem\u016f\u017ee ur\u010dit podpis oracle.sql.REF::getConnection()" },
      { "m1162", "J2T-138, POZN\u00c1MKA: Bal\u00edk PL/SQL {0} byl zaps\u00e1n do souboru {1}. Bylo zaps\u00e1no zru\u0161en\u00ed skriptu do souboru {2}" },
      { "m1163", "J2T-139, CHYBA: Nelze zapsat bal\u00edk PL/SQL {0} do {1} nebo do jeho ru\u0161en\u00fd skript do {2}: {3}" },
      { "m1164", "Nastaven\u00ed nejsou dostupn\u00e1 - typ nen\u00ed v aplikaci JPublisher podporov\u00e1n." },
      { "m1165", "Nev\u00edm, o \u010dem mluv\u00edte!"},
      { "m1166", "-- Nainstalujte n\u00e1sleduj\u00edc\u00ed bal\u00edk pod {0} \n"}, 
      { "m1167", "Varov\u00e1n\u00ed: Nelze ur\u010dit, jak\u00fd druh typu je {0} {1}. Budete nejsp\u00ed\u0161 muset nainstalovat SYS.SQLJUTL. Datab\u00e1ze vrac\u00ed: {2}"}, 
      { "m1168", "Varov\u00e1n\u00ed: Nelze ur\u010dit, jak\u00fd druh typu je {0} {1}. Vyskytla se n\u00e1sleduj\u00edc\u00ed chyba: {2}"}, 
      { "m1169", "J2T-144, CHYBA: Typ objektu SQLJ {0} nem\u016f\u017ee b\u00fdt pou\u017eit s aktu\u00e1ln\u00edm mapov\u00e1n\u00edm. Vy\u017eaduje n\u00e1sleduj\u00edc\u00ed nastaven\u00ed:\n  {1} "}, 
      { "m1170", "   -style=<soubor vlastnost\u00ed stylu>" },
      { "m1171", "Soubor vlastnost\u00ed stylu odkazuje na nedefinovan\u00e9 makro: {0}" },
      { "m1172", "   -genpattern=<vzor_1>:<vzor_2>:<vzor_3>\n" +
                 "   Tato volba se pou\u017e\u00edv\u00e1 s -sql. Nap\u0159\u00edklad\n" +
                 "     -sql=employee:Employee -genpattern=t%1:%2Base:%2Impl#%2\n" +
                 "   vyprodukuje t\u0159\u00eddy Java EmployeeBase, EmployeeImpl a rozhran\u00ed Java Employee" },
      { "m1173", "Metoda {0} nen\u00ed zve\u0159ejn\u011bna: {1}" },
      { "m1174", "Metoda {0} nen\u00ed zve\u0159ejn\u011bna: {1}" },
      { "m1175", "Metoda {0} vracej\u00edc\u00ed {1} nen\u00ed zve\u0159ejn\u011bna: {2}" },
      { "m1176", "Metoda setter pro typ {0} nen\u00ed zve\u0159ejn\u011bna: {1}" },
      { "m1177", "Metoda getter pro typ {0} nen\u00ed zve\u0159ejn\u011bna: {1}" },
      { "m1178", "   -outarguments=array|holder|return     (v\u00fdchoz\u00ed: array)" },
      { "m1179", "Chyba p\u0159i generov\u00e1n\u00ed typ\u016f Java pro vracen\u00ed parametr\u016f OUT nebo IN OUT: {1}" },
      { "m1180", "Nelze prov\u00e9st v\u00fdstup protokolu typemap do souboru {0}: {1}" },
      { "m1181", "   -typemaplog=<n\u00e1zev-souboru>[+]\n" +
                 "      Vytvo\u0159\u00ed nebo p\u0159ipoj\u00ed (s +) specifikovan\u00fd soubor s protokolem typov\u00e9 mapy" },
      { "m1182", "\u017d\u00e1dn\u00fd typ PL/SQL nebyl zve\u0159ejn\u011bn" },
      { "m1183", "Varov\u00e1n\u00ed: Doporu\u010dujeme zadat \u00fadaje pro p\u0159\u00edstup k datab\u00e1zi, nap\u0159\u00edklad u\u017eivatelsk\u00e9 jm\u00e9no, heslo a adresu URL. P\u0159\u00edstup k datab\u00e1zi zaji\u0161\u0165uje, \u017ee artefakty generovan\u00e9 aplikac\u00ed JPublisher budou kompatibiln\u00ed s existuj\u00edc\u00edmi objekty datab\u00e1ze. " },
      { "m1184", "   -stmtcache=<velikost>  Velikost pam\u011bti cache p\u0159\u00edkazu Jdbc (hodnota 0 deaktivuje explicitn\u00ed pam\u011b\u0165 cache p\u0159\u00edkazu)" },
      { "m1185", "   -sysuser=<u\u017eivatel>/<heslo>  U\u017eivatelsk\u00e9 jm\u00e9no a heslo pro u\u017eivatele s opr\u00e1vn\u011bn\u00edm SYSDBA, kter\u00e9 se pou\u017e\u00edvaj\u00ed ke spou\u0161t\u011bn\u00ed ur\u010dit\u00fdch generovan\u00fdch skript\u016f PL/SQL. " },
      { "m1186", "   -querytimeout=<cel\u00e9 \u010d\u00edslo>  \u010casov\u00fd limit v sekund\u00e1ch pro p\u0159\u00edkazy SQL.  " },
      { "m1187", "   -sqlstatement.class=<n\u00e1zev t\u0159\u00eddy> Zve\u0159ejn\u00ed p\u0159\u00edkazy SQL do t\u0159\u00eddy <n\u00e1zev t\u0159\u00eddy>" },
      { "m1188", "   -sqlstatement.<n\u00e1zev metody>=<p\u0159\u00edkaz SQL> Zve\u0159ejn\u00ed p\u0159\u00edkaz SQL jako metodu <n\u00e1zev metody>" },
      { "m1189", "   -returncursor=beans|resultset|both Pro dotaz nebo funkci vracej\u00edc\u00ed REF CURSOR generujte metodu, kter\u00e1 vrac\u00ed objekty bean, nebo metodu vracej\u00edc\u00ed objekt ResultSet, p\u0159\u00edpadn\u011b ob\u011b metody" },
      { "m1190", "   -overwritedbtypes[=true|false] Vytvo\u0159\u00ed typy SQL a ignoruje konflikty n\u00e1zv\u016f s existuj\u00edc\u00edmi typy SQL v datab\u00e1zi. V\u00fdchoz\u00ed hodnota: true" },
      { "m1191", "   -sqlj <volby sqlj> <soubory .java nebo .sqlj> Ekvivalent \"sqlj <soubory .java nebo .sqlj\" ve verzi Oracle 9i nebo star\u0161\u00edch" },
      { "m1192", "   -compile=true|false|notranslate Zda se m\u00e1 generovan\u00fd k\u00f3d kompilovat. V\u00fdchoz\u00ed hodnota: true. V p\u0159\u00edpad\u011b parametru notranslate aplikace JPublisher nep\u0159ekl\u00e1d\u00e1 generovan\u00e9 soubory .sqlj" },
      { "m1193", "   -d <adres\u00e1\u0159>" },
      { "m1194", "   -classpath <classpath> Hodnota Classpath, kterou aplikace JPublisher pou\u017e\u00edv\u00e1 p\u0159i kompilaci generovan\u00e9ho k\u00f3du" },
      { "m1195", "   -compiler-executable=<spustiteln\u00fd soubor p\u0159eklada\u010de Java>" },
      { "m1196", "   -migrate [<soubory .java nebo .sqlj>] Generuje voln\u00e9 runtime t\u0159\u00eddy Java SQLJ, nebo migruje soubory .java nebo .sqlj do t\u0159\u00edd Java SQLJ voln\u00fdch pro runtime" },
      { "m1197", "   -migconn=accessors:<getter>,<setter>|<prom\u011bnn\u00e1 p\u0159ipojen\u00ed>[:<seznam modifik\u00e1tor\u016f>] Ur\u010duje p\u0159ipojen\u00ed JDBC, kter\u00e9 nahrad\u00ed v\u00fdchoz\u00ed instanci hodnoty DefaultContext b\u011bhem migrace" },
      { "m1198", "   -migrsi=<n\u00e1zev t\u0159\u00eddy> Ur\u010duje super t\u0159\u00eddu pro v\u0161echny generovan\u00e9 t\u0159\u00eddy iter\u00e1toru b\u011bhem migrace" },
      { "m1199", "   -plsqlindextable=custom|array|<int> Mapov\u00e1n\u00ed indexov\u00fdch tabulek PL/SQL na pole java (pole nebo <int> jako d\u00e9lka pole) nebo vlastn\u00ed typy JDBC. V\u00fdchoz\u00ed hodnota: -plsqlindextable=custom" },
      { "m1200", "   -nomain[=true|false] Nepou\u017e\u00edv\u00e1n\u00ed slova main jako n\u00e1zvu metody v generovan\u00e9m k\u00f3du Java. V\u00fdchoz\u00ed hodnota: false" },
      { "m1201", "   -datasource=<jndi name> N\u00e1zev JNDI pro datov\u00fd zdroj JDBC" }

    };
}
