/*
 * Supplies Italian text for the generator's messages as a locale-specific resource bundle, so
 * ResourceBundle lookups for the Italian locale resolve each key to the strings here. Keys fall
 * into two groups: plain numeric keys such as "107" hold error and warning patterns, and keys
 * prefixed with "m" hold usage-help lines and further diagnostics. Many values carry {0}, {1} and
 * {2} placeholders and use doubled apostrophes, following java.text.MessageFormat pattern syntax,
 * so a caller is expected to format them with arguments rather than print them raw. Because of the
 * "_it" suffix on the class name, ResourceBundle.getBundle picks this class for Italian locales
 * and falls back to the base bundle for any key missing here.
 */
package oracle.jpub.mesg;

import java.util.ListResourceBundle;

/**
 * Holds no state of its own beyond the shared contents table. ListResourceBundle builds its key
 * lookup from getContents, so adding a message only means adding a pair to that table. Each key
 * must match the key used in the base-language bundle, or lookups in this locale fall back to the
 * parent text.
 */
public class JPubMessagesText_it extends ListResourceBundle
{

  /**
   * Returns the shared static table itself, not a copy. ListResourceBundle reads these pairs once,
   * on the first lookup, into its own map, so changing the array after that first lookup has no
   * effect on results. Each inner array must be a two-element key/value pair whose key is a
   * String. A null key or value in any pair makes that loading step throw.
   */
  public Object[][] getContents()
  {
    // Every instance of the bundle returns this same array object, so the table is built once per
    // class load.
    return contents;
  }

  static final Object contents[][] =
  {
    
    { "105",  "ERRORE: il metodo \"{0}\" non \u00e8 stato generato poich\u00e9 utilizza un" +  
        " tipo attualmente non supportato" },
    { "107",  "ERRORE: opzione -methods={0} non valida" },
    { "108",  "ERRORE: opzione -case={0} non valida" },
    { "109",  "ERRORE: opzione -implements={0} non valida"},
    { "110",  "ERRORE: opzione -mapping={0} non valida"},
    { "112",  "ERRORE: opzione -numbertypes={0} non valida"},
    { "113",  "ERRORE: opzione -lobtypes={0} non valida"},
    { "114",  "ERRORE: opzione -builtintypes={0} non valida"},
    { "117",  "ERRORE: non \u00e8 stata effettuata alcuna generazione per il package {0} poich\u00e9" +
        " \"-methods=true\" non \u00e8 stato specificato"},
    { "119",  "ERRORE: opzione -usertypes={0} non valida"},
    { "121",  "ERRORE: impossibile leggere il file Properties \"{0}\""},
    { "122",  "AVVERTENZA: sono state richieste classi SQLData che potrebbero essere non trasportabili"},
    { "126",  "ERRORE INTERNO: mancata corrispondenza nell''indice dei metodi per il tipo" +  
        " {0}. Previsti i metodi {1}, rilevati i metodi {2}" },
    { "130",  "ERRORE: tipo di elemento di array {0} non supportato" },
    { "131",  "SQLException: {0} durante la registrazione di {1} come driver JDBC" },
    { "132",  "Impossibile registrare {0} come driver JDBC" },
    { "150",  "Valore non valido per -compatible: {0}. Impostare il valore su" +
              " ORAData o CustomDatum." },
    { "151",  "Valore non valido per -access: {0}. Impostare il valore su" +
              " Public, Protected o Package." },
    { "152",  "Avvertenza: l'interfaccia oracle.sql.ORAData non \u00e8 supportata da questo" +
              " driver JDBC. Eseguire la mappatura a oracle.sql.CustomDatum. Utilizzare" +
              " -compatible=CustomDatum per evitare questo messaggio in futuro." }, 
    { "153",  "Valore non valido per -context: {0}. Impostare il valore su Generated o su DefaultContext." },
    { "154",  "Valore non valido per -gensubclass: {0}. \u00c8 necessario che le impostazioni siano true, false, force o call-super." },
    { "155",  "Formato non valido per la specifica di parametro: :''{''{0}''}''. Utilizzare il" +
              " formato:''{''<nome parametro> <nome tipo SQL>''}'', ad esempio:''{''empno NUMBER''}''. " },            
                                                                                  
    { "m1092", "   Una specifica di tipo \u00e8 composta da uno a tre nomi separati da due punti."}, 
    { "m1093", "   Il primo nome \u00e8 il tipo SQL da convertire." },
    { "m1094", "   Il secondo nome, facoltativo, \u00e8 la classe Java corrispondente." },
    { "m1095", "   Il terzo nome, facoltativo, \u00e8 la classe generata da JPub," },
    { "m1096", "   se diverso dal secondo nome." },
    { "m1097", "   Ad esempio:"},
    { "m1098", "   -types=SCOTT.PERSON,SCOTT.AUTO:myPackage.myCar:myPackage.car"},
    { "m1099", "   -encoding=<codifica Java del file -input e file generati>"},
    { "m1101", "Richiamo:"},
    { "m1102", "  <opzioni> jpub"},
    { "m1103", "JPub genera codice sorgente Java o SQLJ per le seguenti entit\u00e0 SQL:" },
    { "m1104", "   tipi di oggetto, tipi di collection e package." },
    { "m1105", "   Tipi e package che JPub deve elaborare possono essere elencati nel file -input" },
    { "m1106", "Le opzioni seguenti sono richieste: " },
    { "m1107", "   -props=< file delle propriet\u00e0 da cui caricare le opzioni>" },
    { "m1108", "   -driver=<driver JDBC>" },
    { "m1109", "   -input=< file di input>" },
    { "m1110", "   -sql=<lista entit" + "\u00e0" + " sql>" },
    { "m1111", "Altre opzioni sono:" },
    { "m1112", "   -case=mixed|same|lower|upper" },
    { "m1113", "   -errors=< file di output di errore>" },
    { "m1114", "   -implements=customdatum|sqldata"},
    { "m1115", "    (specifica se le classi generate implementano oracle.sql.CustomDatum o java.sql.SQLData)" },
    { "m1116", "   -mapping=objectjdbc|oracle|jdbc"},
    { "m1117", "   -dir=<directory di base per i file Java generati>" },
    { "m1118", "   -outtypes=< file outtype>" },
    { "m1119", "   -package=<nome-package>" },
    { "m1120", "   -omit_schema_names" },
    { "m1121", "   -url=<JDBC URL>" },
    { "m1122", "   -user=<nome-utente>/<password>" },
    { "m1123", "   Il contenuto del file -input pu\u00f2 essere semplicemente il seguente:" },
    { "m1124", "      SQL Persona" },
    { "m1125", "      SQL Impiegato" },
    { "m1126", "   Tipi e package che JPub deve elaborare possono anche essere elencati con" +
               " l'opzione -sql" },
    { "m1127", "   Ad esempio, -sql=a,b:c,d:e:f equivale alle voci del file -input:" },
    { "m1128", "      SQL a" },
    { "m1129", "      SQL b AS c" },
    { "m1130", "      SQL d GENERATE e AS f" },
    { "m1131", "      (valore predefinito: oracle.jdbc.OracleDriver)"},
    { "m1132", "      (valore predefinito: jdbc:oracle:oci8:@)"},
    { "m1133", "   -methods=none|named|all|overload|unique|retry|noretry \n" +
               "      (valore predefinito: all,overload,noretry)"},
    { "m1134", "   -builtintypes=jdbc|oracle" },
    { "m1135", "   -lobtypes=oracle|jdbc" },
    { "m1136", "   -numbertypes=objectjdbc|jdbc|bigdecimal|oracle" },
    { "m1137", "   -usertypes=oracle|jdbc" },
    { "m1138", "   Le opzioni riportate di seguito determinano i tipi Java generati" },
    { "m1139", "   per rappresentare i tipi SQL definiti dall'utente, numerici, lob e altri:" },
    { "m1150", "   -compatible=ORAData|CustomDatum|8i|9i|sqlj" },
    { "m1151", "   -access=public|protected|package" },
    { "m1152", "   -context=generated|DefaultContext" },
    { "m1153",  "J2T-126, ERRORE: la voce della mappa dei tipi \"{0}:{1}\" non \u00e8 valida. " +
                "Deve avere il formato:\n" +
                "   \"<tipo_PL/SQL>:<tipo_Java>:<tipo_destinazione_SQL>:<funzione_PL/SQL_a_SQL>:<funzione_SQL_a_PL/SQL>\"" },
    { "m1154",  "ERRORE: richiesta per classe secondaria utente {0}. I tipi di collection non possono essere sostituiti dall''utente."}, 
    { "m1155",  "   -addtypemap=<tipo opaco sql>:<classe java wrapper>" },
    { "m1156",  "   -addtypemap=<tipo plsql>:<java>:<tipo sql>:<sql-a-plsql>:<plsql-a-sql>" },
    { "m1157",  "   -plsqlmap=true|false|always   - controlla la generazione dei wrapper PL/SQL" },
    { "m1158",  "   -plsqlfile=<script dei wrapper PL/SQL>[,<script di eliminazione dei wrapper PL/SQL>]" },
    { "m1159",  "   -plsqlpackage=<package per il codice PL/SQL generato>" },
    { "m1159a", "   -proxyclasses=< file .jar o nomi classe> - genera il codice proxy PL/SQL" },
    { "m1159b", "   -proxyclasses@server=<pacchetto Java o nomi classe> - codice del server proxy"},
    { "m1159c", "   -proxyopts=[static,main(..)|jaxrpc,tabfun,deterministic,noload]  - opzioni del codice proxy"},
    { "m1159d", "   -java=<pacchetto Java o nomi classe> - genera un wrapper per richiamare Java in maniera nativa nel database"},
    { "m1159e", "   -proxywsdl=<url> - genera il codice del client java e il codice proxy PL/SQL dal documento WSDL"},
    { "m1159f", "   -proxyloadlog=<nome file di log> - caricamento del log per i wrapper Java e PL/SQL generati"},
    { "m1159g", "   -plsqlgrant=<concedi nome file>[,<revoca nome file>]  - script per concedere e revocare le autorizzazioni"},
    { "m1159h", "   -dbjava=<pacchetto Java o nomi classe> - genera un wrapper per richiamare Java nel database" },
    { "m1160",  "J2T-118, AVVERTENZA: nessuna generazione per il package {0} poich\u00e9" + " non sono stati trovati metodi."},
    { "m1161",  "Verificare l'ambiente JDBC. Impossibile per JPublisher determinare la firma di oracle.sql.REF::getConnection()"},
    { "m1162",  "J2T-138, NOTA: package PL/SQL {0} scritto sul file {1}. Script di eliminazione scritto sul file {2}."},
    { "m1163",  "J2T-139, ERRORE: impossibile scrivere il package PL/SQL {0} su {1} o il suo script di eliminazione su {2}: {3}."},
    { "m1164",  "Impostazioni non disponibili. Tipo non supportato in JPublisher."}, 
    { "m1165",  "Sconosciuto"},
    { "m1166",  "-- Installa il seguente package in {0} \n"}, 
    { "m1167",  "Avvertenza: impossibile determinare il tipo di {0} {1}. Pu\u00f2 essere necessario installare" + " SYS.SQLJUTL. Il database restituisce: {2}."},
    { "m1168",  "Avvertenza: impossibile determinare il tipo di {0} {1}. Si \u00e8 verificato il seguente errore: {2}."},
    { "m1169",  "J2T-144, ERRORE: impossibile utilizzare l''object type SQLJ {0} con il mapping corrente. Sono necessarie le seguenti impostazioni:\n  {1}."},
    { "m1170",  "   -style=< file delle propriet\u00e0 dello stile>"},
    { "m1171",  "Il file delle propriet\u00e0 -style fa riferimento a una macro non definita: {0}"},
    { "m1172",  "   -genpattern=<pattern_1>:<pattern_2>:<pattern_3>\n" +
                "   Questa opzione viene utilizzata con -sql. Ad esempio,\n" +
                "     -sql=employee:Employee -genpattern=t%1:%2Base:%2Impl#%2\n" +
                "   produce le classi Java EmployeeBase, EmployeeImpl e Java interface Employee"},
    { "m1173",  "Il metodo {0} non \u00e8 pubblicato: {1}" },
    { "m1174",  "Il metodo {0} non \u00e8 pubblicato: {1}" },
    { "m1175",  "Il metodo {0} che restituisce {1} non \u00e8 pubblicato: {2}" },
    { "m1176",  "Il metodo setter per il Tipo {0} non \u00e8 pubblicato: {1}" },
    { "m1177",  "Il metodo getter per il Tipo {0} non \u00e8 pubblicato: {1}" },
    { "m1178",  "   -outarguments=array|holder|return     (valore predefinito: array)" },
    { "m1179",  "Errore durante la generazione dei tipi Java per la restituzione di parametri OUT o IN OUT: {1}" },
    { "m1180",  "Impossibile eseguire l''output del log della mappa dei tipi sul file {0}: {1}" },
    { "m1181",  "   -typemaplog=<nome-file>[+]\n" +
                "      Creare o aggiungere (con +) il file specificato con il log della mappa dei tipi" },
    { "m1182",  "Nessun tipo PL/SQL pubblicato" },
    { "m1183",  "Avvertenza: si consiglia di specificare l'accesso al database come utente, password e url. L'accesso al" +
                " database garantisce che gli oggetti generati da JPublisher siano compatibili con gli oggetti di" +
                " database esistenti. "},
    { "m1184",  "   -stmtcache=<dimensione>  dimensione cache delle istruzioni Jdbc (il valore 0 disabilita la cache delle istruzioni esplicite)" },
    { "m1185",  "   -sysuser=<utente>/<password>  Nome utente e password con privilegi SYSDBA, utilizzati per l'esecuzione di alcuni script PL/SQL generati. " },
    { "m1186",  "   -querytimeout=<numero intero>  Timeout in secondi per le istruzioni SQL.  " },
    { "m1187",  "   -sqlstatement.class=<nome classe> Pubblica le istruzioni SQL nella classe <nome classe>" },
    { "m1188",  "   -sqlstatement.<nome metodo>=<un'istruzione sql> Pubblica l'istruzione SQL come metodo <nome metodo>" },
    { "m1189",  "   -returncursor=beans|resultset|both Per una query o una funzione che restituisce REF CURSOR, viene generato un metodo che restituisce bean, un metodo che restituisce ResultSet oppure entrambi i metodi" },
    { "m1190",  "   -overwritedbtypes[=true|false] Crea tipi SQL ignorando i conflitti di nome con tipi SQL esistenti nel database. Valore predefinito: true" },
    { "m1191",  "   -sqlj <opzioni sqlj> < file .java o .sqlj> Equivalente a \"sqlj < file .java o .sqlj>\" in Oracle 9i o precedente"},
    { "m1192",  "   -compile=true|false|notranslate Specifica se compilare o meno il codice generato. Valore predefinito: true. Per notranslate, JPublisher non converte i file .sqlj generati" }, 
    { "m1193",  "   -d <dir>"},
    { "m1194",  "   -classpath <classpath> Classpath utilizzato da JPublisher per compilare il codice generato"},
    { "m1195",  "   -compiler-executable=<eseguibile del compilatore java>"},
    { "m1196",  "   -migrate [<.java or .sqlj files>] Genera classi java SQLJ runtime free o esegue la migrazione dei file .java o .sqlj in classi java SQLJ runtime free"},
    { "m1197",  "   -migconn=accessors:<getter>,<setter>|<conn variable>[:<modifier list>] Specifica la connessione JDBC che deve sostituire l'istanza DefaultContext predefinita durante la migrazione" }, 
    { "m1198",  "   -migrsi=<class name> Specifica la classe superiore per tutte le classi dell'iteratore generate durante la migrazione" },
    { "m1199",  "   -plsqlindextable=custom|array|<int> Mappa tabelle INDEX BY PL/SQL in array Java (array o <int> come lunghezza array) o tipi JDBC personalizzati. Impostazione definita: -plsqlindextable=custom" },
    { "m1200",  "   -nomain[=true|false] Evita l'utilizzo di main come nome del metodo nel codice Java generato. Impostazione predefinita: false" },
    { "m1201",  "   -datasource=<jndi name> nome JNDI per origine dati JDBC" }
 }; // contents[][]

} // JPubMessagesText_it
