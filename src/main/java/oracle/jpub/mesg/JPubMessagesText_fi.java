/*
 * Supplies Finnish text for the error, warning, note and command-line usage messages of the JPub
 * code generator, as a java.util.ListResourceBundle keyed by message code. The class does no
 * formatting or lookup itself. It only hands its fixed key/value table to the ResourceBundle
 * machinery, which turns the table into a lookup map on first use. Callers then fetch a message by
 * key through ResourceBundle.getString and fill in the numbered placeholders themselves. The whole
 * table is one static array, built once per class load and shared by every instance.
 */
package oracle.jpub.mesg;

import java.util.ListResourceBundle;

/**
 * The _fi suffix on the class name is what ResourceBundle.getBundle matches against a Finnish
 * locale when it resolves the JPubMessagesText base name. Keys missing here fall back to the
 * parent bundle in the chain, typically the base-named class. If no bundle in the chain has the
 * key, getString throws MissingResourceException. Renaming the class or moving it out of this
 * package breaks that name-based resolution without any compile error.
 */
public class JPubMessagesText_fi extends ListResourceBundle
{
  /**
   * ResourceBundle.getBundle builds bundle classes reflectively, so it needs a public no-argument
   * constructor. This constructor has no body because all of the bundle's data lives in the static
   * table, which exists before any instance is created.
   */
  public JPubMessagesText_fi()
  {
  }
  
  /**
   * ListResourceBundle calls this method lazily, on the first key lookup or key enumeration, and
   * copies each row into an internal hash map. After that first lookup it reads only from the map.
   * The order of rows therefore has no effect on lookups. If two rows shared a key, the later row
   * would silently replace the earlier one in the map, but no key in this table repeats. Every key
   * here is a String, which ListResourceBundle requires, and every value is a String, so callers
   * can use getString without a cast.
   */
  public Object[][] getContents()
  {
    // The shared static array itself is returned on every call, not a copy. Any change a caller
    // made to it would show up in every later instance's lookup map built from it. This array is
    // the only source of the bundle's entries: nothing else is added to the map.
    return contents;
  }

  /**
   * Each row is a pair of a String key and its String message. Two families of keys coexist.
   * Purely numeric keys such as "105" or "155" mostly carry error and warning texts. Keys with an
   * m prefix, including lettered ones such as "m1159a" to "m1159h", hold usage lines and further
   * diagnostics. The code text inside a message is not derived from its key. For example, "m1153"
   * begins with J2T-126, yet getString("126") returns the separate array-element-type error
   * instead. Braced numbers such as {0} and {1} are positional placeholders in
   * java.text.MessageFormat style, filled in by whoever formats the message. Under MessageFormat
   * rules a doubled apostrophe, as used around the braces in "155", yields one literal apostrophe.
   * Leading spaces and embedded \n sequences, as in "m1133" and "m1172", are part of the stored
   * value and are returned unchanged. So getString("m1101") yields exactly "Kutsu:", while "m1102"
   * keeps its three leading spaces.
   */
  static final Object[][] contents =
    {   
        { "105", "VIRHE: Menetelm\u00e4\u00e4 \"{0}\" ei generoitu, koska se k\u00e4ytt\u00e4\u00e4 tyyppi\u00e4, jota ei t\u00e4ll\u00e4 hetkell\u00e4 tueta" },
        { "107", "VIRHE: Valinta -methods={0} on virheellinen" },
        { "108", "VIRHE: Valinta -case={0} on virheellinen" },
        { "109", "VIRHE: Valinta -implements={0} on virheellinen" },
        { "110", "VIRHE: Valinta -mapping={0} on virheellinen" },
        { "112", "VIRHE: Valinta -numbertypes={0} on virheellinen" },
        { "113", "VIRHE: Valinta -lobtypes={0} on virheellinen" },
        { "114", "VIRHE: Valinta -builtintypes={0} on virheellinen" },
        { "117", "VIRHE: Mit\u00e4\u00e4n ei luotu paketille {0}, koska \"-methods=true\" ei ole m\u00e4\u00e4ritetty" },
        { "119", "VIRHE: Valinta -usertypes={0} on virheellinen" },
        { "121", "VIRHE: Properties-tiedoston luku ei onnistunut \"{0}\"" },
        { "122", "VAROITUS: Pyysit SQLData-luokkia, jotka eiv\u00e4t ehk\u00e4 ole siirrett\u00e4vi\u00e4" },
        { "126", "SIS\u00c4INEN VIRHE: Tyypin {0} menetelm\u00e4indeksit eiv\u00e4t vastaa toisiaan. Odotettiin {1} menetelm\u00e4\u00e4, l\u00f6ytyi {2} menetelm\u00e4\u00e4" },
        { "130", "VIRHE: Taulukon elementtityyppi\u00e4 {0} ei tueta" },
        { "131", "SQLException: {0} rekister\u00f6it\u00e4ess\u00e4 {1} JDBC-ohjaimeksi" },
        { "132", "{0}:n rekister\u00f6inti JDBC-ohjaimeksi ei onnistunut" },
        { "150", "Virheellinen -compatible-avainsanan arvo: {0}. Arvoksi t\u00e4ytyy asettaa ORAData tai CustomDatum." },
        { "151", "Virheellinen -access-avainsanan arvo: {0}. Arvoksi t\u00e4ytyy asettaa public, protected tai package." },
        { "152", "Varoitus: T\u00e4m\u00e4 JDBC-ohjain ei tue oracle.sql.ORAData-liittym\u00e4\u00e4. K\u00e4ytet\u00e4\u00e4n sen sijaan oracle.sql.CustomDatum-liittym\u00e4\u00e4. K\u00e4yt\u00e4 m\u00e4\u00e4rityst\u00e4 -compatible=CustomDatum, jotta t\u00e4t\u00e4 sanomaa ei en\u00e4\u00e4 tulisi." },
        { "153", "Virheellinen -context-avainsanan arvo: {0}. Arvoksi t\u00e4ytyy asettaa generated tai DefaultContext." },
        { "154", "Virheellinen -gensubclass-avainsanan arvo: {0}. Arvoksi t\u00e4ytyy asettaa true, false, force tai call-super." },
        { "155", "Virheellinen muoto parametrin m\u00e4\u00e4rityksess\u00e4: :''{''{0}''}''. K\u00e4yt\u00e4 seuraavaa muotoa:''{''<parametrin nimi> <SQL-tyypin nimi>''}'', esimerkki:''{''empno NUMBER''}''. " },
        { "m1092", "   Tyypin m\u00e4\u00e4ritys koostuu yhdest\u00e4 ... kolmesta kaksoispistein erotetuista nimist\u00e4." },
        { "m1093", "   Ensimm\u00e4inen nimi on k\u00e4\u00e4nnett\u00e4v\u00e4 SQL-tyyppi." },
        { "m1094", "   Valinnainen toinen nimi on vastaava Java-luokka." },
        { "m1095", "   Valinnainen kolmas nimi on JPub-ohjelman generoiman luokan nimi," },
        { "m1096", "   jos t\u00e4m\u00e4 nimi eroaa toisesta nimest\u00e4." },
        { "m1097", "   Esimerkki:" },
        { "m1098", "   -types=SCOTT.PERSON,SCOTT.AUTO:myPackage.myCar:myPackage.car" },
        { "m1099", "   -encoding=<-input-tiedoston ja generoitujen tiedostojen Java-koodaus>" },
        { "m1101", "Kutsu:" },
        { "m1102", "   jpub <valinnat>" },
        { "m1103", "JPub generoi Java- tai SQLJ-l\u00e4hdekoodin seuraavia SQL-objekteja varten:" },
        { "m1104", "   objektityypit, ker\u00e4ilytyypit ja paketit." },
        { "m1105", "   JPub-ohjelmalla k\u00e4sitelt\u00e4v\u00e4t tyypit ja paketit voidaan listata -input-tiedostossa" },
        { "m1106", "Seuraava valinta vaaditaan: " },
        { "m1107", "   -props=<ominaisuustiedosto, josta valinnat ladataan>" },
        { "m1108", "   -driver=<JDBC-Driver>" },
        { "m1109", "   -input=<sy\u00f6tt\u00f6tiedosto>" },
        { "m1110", "   -sql=<sql-objektiluettelo>" },
        { "m1111", "Muut valinnat ovat:" },
        { "m1112", "   -case=mixed|same|lower|upper" },
        { "m1113", "   -errors=<virhetulostetiedosto>" },
        { "m1114", "   -implements=customdatum|sqldata" },
        { "m1115", "    (toteuttavatko generoidut luokat oracle.sql.CustomDatum- tai java.sql.SQLData-lauseet)" },
        { "m1116", "   -mapping=objectjdbc|oracle|jdbc" },
        { "m1117", "   -dir=<perushakemisto generoiduille Java-tiedostoille>" },
        { "m1118", "   -outtypes=<outtype-tiedosto>" },
        { "m1119", "   -package=<paketin nimi>" },
        { "m1120", "   -omit_schema_names" },
        { "m1121", "   -url=<JDBC-URL>" },
        { "m1122", "   -user=<k\u00e4ytt\u00e4j\u00e4tunnus>/<salasana>" },
        { "m1123", "   Tiedoston -input sis\u00e4lt\u00f6 voi olla yksinkertaisesti seuraava:" },
        { "m1124", "      SQL Person" },
        { "m1125", "      SQL Employee" },
        { "m1126", "   JPub-ohjelmalla k\u00e4sitelt\u00e4v\u00e4t tyypit ja paketit voidaan listata my\u00f6s k\u00e4ytt\u00e4m\u00e4ll\u00e4 -sql-valintaa" },
        { "m1127", "   Esimerkiksi m\u00e4\u00e4ritykset -sql=a,b:c,d:e:f vastaavat seuraavia -input-tiedoston sy\u00f6tteit\u00e4:" },
        { "m1128", "      SQL a" },
        { "m1129", "      SQL b AS c" },
        { "m1130", "      SQL d GENERATE e AS f" },
        { "m1131", "      (oletusarvo: oracle.jdbc.OracleDriver)" },
        { "m1132", "      (oletus: jdbc:oracle:oci8:@)" },
        { "m1133", "   -methods=none|named|all|overload|unique|retry|noretry \n      (oletusarvo: all,overload,noretry)" },
        { "m1134", "   -builtintypes=jdbc|oracle" },
        { "m1135", "   -lobtypes=oracle|jdbc" },
        { "m1136", "   -numbertypes=objectjdbc|jdbc|bigdecimal|oracle" },
        { "m1137", "   -usertypes=oracle|jdbc" },
        { "m1138", "   Seuraavat valinnat m\u00e4\u00e4ritt\u00e4v\u00e4t, mitk\u00e4 Java-tyypit luodaan" },
        { "m1139", "   vastaamaan SQL:n k\u00e4ytt\u00e4j\u00e4n m\u00e4\u00e4ritt\u00e4mi\u00e4, numeerisia, lob- ja muita tyyppej\u00e4:" },
        { "m1150", "   -compatible=ORAData|CustomDatum|8i|9i|sqlj" },
        { "m1151", "   -access=public|protected|package" },
        { "m1152", "   -context=generated|DefaultContext" },
        { "m1153", "J2T-126, VIRHE: Typemap-merkint\u00e4 \"{0}:{1}\" ei ole sallittu. Sen muodon on oltava seuraava:\n   \"<PL/SQL_type>:<Java_type>:<SQL_target_type>:<PL/SQL_to_SQL_function>:<SQL_to_PL/SQL_function>\"" },
        { "m1154", "VIRHE: K\u00e4ytt\u00e4j\u00e4n alaluokan {0} pyynt\u00f6. Ker\u00e4ilytyypit eiv\u00e4t ole k\u00e4ytt\u00e4j\u00e4n ohitettavissa." },
        { "m1155", "   -addtypemap=<sql-l\u00e4pin\u00e4kym\u00e4t\u00f6n-luokka>:<java-wrapper-luokka>" },
        { "m1156", "   -addtypemap=<plsql-tyyppi>:<java>:<sql-tyyppi>:<sql2plsql>:<plsql2sql>" },
        { "m1157", "   -plsqlmap=true|false|always   - ohjaa PL/SQL-kokoajien luontia" },
        { "m1158", "   -plsqlfile=<PL/SQL wrapper -komentotiedosto>[,<PL/SQL wrapper -sijoituskomentotiedosto>]" },
        { "m1159", "   -plsqlpackage=<paketti luotua PL/SQL-koodia varten>" },
        { "m1159a", "   -proxyclasses=<.jar-tiedostojen tai luokkien nimet> - luo PL/SQL-v\u00e4lipalvelinkoodi" },
        { "m1159b", "   -proxyclasses@server=<Java-pakettien tai luokkien nimet> - v\u00e4lipalvelinkoodi" },
        { "m1159c", "   -proxyopts=[static,main(..)|jaxrpc,tabfun,deterministic,noload]  - v\u00e4lipalvelimen koodin valinnat" },
        { "m1159d", "   -java=<Java-pakettien tai luokkien nimet> - kutsu alkuper\u00e4ist\u00e4 Java-koodi tietokannassa luomalla wrapper" },
        { "m1159e", "   -proxywsdl=<url> - generoi java-asiakasohjelmakoodi ja PL/SQL-v\u00e4lipalvelinkoodi WSDL-asiakirjasta" },
        { "m1159f", "   -proxyloadlog=<lokitiedoston nimi> - ladataan Java- ja PL/SQL-wrapper-kohteille luotu loki" },
        { "m1159g", "   -plsqlgrant=<my\u00f6nt\u00f6tiedoston nimi>[,<peruutustiedoston nimi>]  - oikeuksien my\u00f6nt\u00f6- ja peruutuskomentotiedostot" },
        { "m1159h", "   -dbjava=<Java-pakettien tai luokkien nimet> - kutsu Java-koodia tietokannassa luomalla wrapper" },
        { "m1160", "J2T-118, VAROITUS: Paketille {0} ei luotu mit\u00e4\u00e4n, koska menetelmi\u00e4 ei l\u00f6ytynyt" },
        { "m1161", "Tarkista JDBC-ymp\u00e4rist\u00f6. JPublisher ei pysty m\u00e4\u00e4ritt\u00e4m\u00e4\u00e4n allekirjoitusta funktiolle oracle.sql.REF::getConnection()." },
        { "m1162", "J2T-138, HUOMAUTUS: Kirjoitettiin PL/SQL-paketti {0} tiedostoon {1}. Kirjoitettiin sijoituskomentojono tiedostoon {2}" },
        { "m1163", "J2T-139, VIRHE: PL/SQL-pakettia {0} ei voi kirjoittaa kohteeseen {1}, tai sen sijoituskomentotiedostoa ei voi kirjoittaa kohteeseen {2}: {3}" },
        { "m1164", "M\u00e4\u00e4ritykset eiv\u00e4t ole k\u00e4ytett\u00e4viss\u00e4 - JPublisher ei tue tyyppi\u00e4." },
        { "m1165", "En tied\u00e4 mit\u00e4 puhut." },
        { "m1166", "-- Asenna seuraava paketti kohdasta {0} \n" },
        { "m1167", "Varoitus: Kohteen tyypin m\u00e4\u00e4ritys ei onnistu: {0} {1}. Sinun on todenn\u00e4k\u00f6isesti asennettava uudelleen SYS.SQLJUTL. Tietokannan palautusarvo: {2}" },
        { "m1168", "Varoitus: Kohteen tyypin m\u00e4\u00e4ritys ei onnistu: {0} {1}. Tapahtui seuraava virhe: {2}" },
        { "m1169", "J2T-144, VIRHE: SQLJ-objektityyppi\u00e4 {0} ei voi k\u00e4ytt\u00e4\u00e4 nykyisess\u00e4 m\u00e4\u00e4rityksess\u00e4. Se vaatii seuraavia m\u00e4\u00e4rityksi\u00e4:\n  {1} " },
        {"m1170","   -style=<tyylin ominaisuustiedosto>" },
        {"m1171", "Valitsimen -style ominaisuustiedostossa on viittaus m\u00e4\u00e4ritt\u00e4m\u00e4tt\u00f6m\u00e4\u00e4n makroon: {0}" },
        {"m1172", "   -genpattern=<pattern_1>:<pattern_2>:<pattern_3>\n   T\u00e4t\u00e4 valitsinta k\u00e4ytet\u00e4\u00e4n yhdess\u00e4 valitsimen -sql kanssa . Esimerkiksi\n     -sql=employee:Employee -genpattern=t%1:%2Base:%2Impl#%2\n   tuottaa java-luokat EmployeeBase, EmployeeImpl sek\u00e4 Java-liittym\u00e4n Employee." },
        {"m1173", "Menetelm\u00e4\u00e4 {0} ei ole julkaistu: {1}" },
        {"m1174", "Menetelm\u00e4\u00e4 {0} ei ole julkaistu: {1}" },
        {"m1175", "Menetelm\u00e4\u00e4 {0}, josta palautetaan {1}, ei ole julkaistu: {2}" },
        {"m1176", "Tyypin {0} asetusmenetelm\u00e4\u00e4 ei ole julkaistu: {1}" },
        {"m1177", "Tyypin {0} hakumenetelm\u00e4\u00e4 ei ole julkaistu: {1}" },
        {"m1178", "   -outarguments=array|holder|return     (oletus: array)" },
        {"m1179", "Virhe luotaessa OUT- tai IN OUT -parametreja palauttavia Java-tyyppej\u00e4: {1}" },
        {"m1180", "Tyyppiliitoslokia ei voi tulostaa tiedostoon {0}: {1}"},
        {"m1181", "   -typemaplog=<file-name>[+]\n      Luo m\u00e4\u00e4ritetty tyyppiliitoslokitiedosto tai lis\u00e4\u00e4 tyyppiliitosloki m\u00e4\u00e4ritettyyn tiedostoon (k\u00e4ytt\u00e4m\u00e4ll\u00e4 valintaa +)" },
        {"m1182", "PL/SQL-tyyppi\u00e4 ei ole julkaistu" },
        {"m1183", "Varoitus: Kun m\u00e4\u00e4ritet\u00e4\u00e4n tietokannan k\u00e4ytt\u00f6oikeudet, esimerkiksi k\u00e4ytt\u00e4j\u00e4, salasanan ja url-osoitteen k\u00e4ytt\u00f6\u00e4 suositellaan. Tietokannan k\u00e4yt\u00f6ll\u00e4 varmistetaan, ett\u00e4 JPublisher-generate-artefaktit ovat yhteensopivia olemassa olevien tietokantaobjektien kanssa. "
         },
        { "m1184", "   -stmtcache=<koko>  Jdbc-lausev\u00e4limuistin koko (Arvo 0 poistaa erillisen lausev\u00e4limuistin k\u00e4yt\u00f6st\u00e4)"},
        { "m1185", "   -sysuser=<k\u00e4ytt\u00e4j\u00e4>/<salasana>  K\u00e4ytt\u00e4j\u00e4tunnus ja salasana. K\u00e4ytt\u00e4j\u00e4tunnuksella on SYSDBA-k\u00e4ytt\u00f6oikeudet, ja sit\u00e4 k\u00e4ytet\u00e4\u00e4n tiettyjen luotujen PL/SQL-komentotiedostojen ajoon." },
        { "m1186", "   -querytimeout=<kokonaisluku>  SQL-lauseiden aikakatkaisu sekunteina.  "},
        { "m1187", "   -sqlstatement.class=<luokan nimi> Julkaise SQL-lauseet luokkaan <luokan nimi>"},
        { "m1188", "   -sqlstatement.<menetelm\u00e4n nimi>=<sql-lause> Julkaise SQL-lause menetelm\u00e4\u00e4n <menetelm\u00e4n nimi>"},
        { "m1189", "   -returncursor=beans|resultset|both Kyselylle tai funktiolle, joka palauttaa REC CURSOR -kohteen, luodaan menetelm\u00e4, joka palauttaa bean-kohteita, tai menetelm\u00e4, joka palauttaa ResultSet-kohteen, tai molemmat menetelm\u00e4t"},
        { "m1190", "   -overwritedbtypes[=true|false] Luo SQL-tyypit ja ohita nimiristiriidat tietokannassa olevien SQL-tyyppien kanssa. Oletusarvo: true"},
        { "m1191", "   -sqlj <sqlj-valinnat> <.java- tai .sqlj-tiedostot> Sama kuin \"sqlj <.java- tai .sqlj-tiedostot>\" Oracle 9i -ohjelmassa ja vanhemmissa versioissa"},
        { "m1192", "   -compile=true|false|notranslate K\u00e4\u00e4nnet\u00e4\u00e4nk\u00f6 luotu koodi. Oletusarvo: true. Kun arvo on notranslate, JPublisher ei k\u00e4\u00e4nn\u00e4 luotuja .sqlj-tiedostoja"},
        { "m1193", "   -d <hakemisto>"},
        { "m1194", "   -classpath <luokkapolku> Luokkapolku, jota k\u00e4ytt\u00e4m\u00e4ll\u00e4 JPublisher k\u00e4\u00e4nt\u00e4\u00e4 luodun koodin"},
        { "m1195", "   -compiler-executable=<java-k\u00e4\u00e4nt\u00e4j\u00e4n suoritustiedosto>"},
        { "m1196", "   -migrate [<.java- tai .sqljtiedostot>] Luo SQLJ runtime free Java -luokat tai siirr\u00e4 .java- tai .sqlj-tiedostot SQLJ runtime-free Java -luokkiin"},
        { "m1197", "   -migconn=accessors:<getter>,<setter>|<yhteysmuuttuja>[:<m\u00e4\u00e4ritelista>] M\u00e4\u00e4rit\u00e4 JDBC-yhteys, jolla DefaultContext-oletusinstanssi korvataan siirrossa"},
        { "m1198", "   -migrsi=<luokan nimi> M\u00e4\u00e4rit\u00e4 kaikkien luotujen iteroijaluokkien p\u00e4\u00e4luokka siirron aikana"},
        { "m1199", "   -plsqlindextable=custom|array|<int> M\u00e4\u00e4rit\u00e4 PL/SQL indexby -taulut java-taulukoihin (taulukko tai <int> taulukon pituutena) tai r\u00e4\u00e4t\u00e4l\u00f6ityihin JDBC-tyyppeihin. Oletusarvo: -plsqlindextable=custom"},
        { "m1200", "   -nomain[=true|false] V\u00e4lt\u00e4 main-nimen k\u00e4ytt\u00f6\u00e4 menetelm\u00e4n nimen\u00e4 luodussa Java-koodissa. Oletusarvo: false"},
        { "m1201", "   -datasource=<jndi name> JDBC-tietol\u00e4hteen JNDI-nimi"}        
    };
}
