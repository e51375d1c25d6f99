/*
 * Supplies the Italian texts for message keys "1001" through "1030" as a ListResourceBundle.
 * ResourceBundle.getBundle loads it for Italian locales because of the "_it" class-name suffix.
 * getContents feeds the base class the key/pattern pairs, the base class keeps them in a map for
 * getString, and any key not listed is resolved in the parent bundle.
 */
package oracle.ops.mgmt.resources;

import java.util.ListResourceBundle;

/**
 * Il gruppo di messaggi in italiano.
 */
public class PrknMsg_it extends ListResourceBundle implements PrknMsgID
{

  //
  // Specifica il gruppo di messaggi in italiano
  //

  public Object[][] getContents()
  {
    // ListResourceBundle uses this method as its only source of entries. Because it returns the
    // same static array each time, every instance of this bundle shares one table.
    return contents;
  }
  
  /**
   * The number of arguments a pattern reads has to match what callers pass. "1026" reads {0} and
   * {1}, so java.text.MessageFormat with {"hostX", "timeout"} gives Recupero dell'indirizzo IP
   * sull'host sconosciuto "hostX", timeout non riuscito, the doubled apostrophes printing as one.
   * An extra argument is ignored, and a missing one leaves the literal {1} in the text.
   */
  static final Object[][] contents =
  {
    {"1001", "Il nome del gruppo non pu\u00f2 superare i 12 caratteri"},
    {"1002", "Impossibile registrare con il clusterware"},
    {"1003", "Impossibile inizializzare con il clusterware"},
    {"1004", "Impossibile allocare memoria"},
    {"1005", "Dati dei membri privati o pubblici troppo estesi"},
    {"1006", "Errore dal layer clusterware"},
    {"1007", "Errore dal layer del sistema operativo"},
    {"1008", "Impossibile caricare la libreria condivisa \"{0}\"\n o una libreria dipendente, da\n  {1}=\"{2}\"\n  [{3}]"},
    {"1009", "Errore interno del sistema nativo"},
    {"1010", "Questo sistema non \u00e8 correttamente configurato come un cluster."},
    {"1011", "Recupero del valore non riuscito per \"{0}\" nella chiave di registro \"{1}\" sul nodo \"{2}\", {3}"},
    {"1012", "API \"{0}\" non supportata sulla piattaforma \"{1}\""},
    {"1013", "Individuazione di \"{0}\" non riuscita; impostare la variabile di ambiente \"{1}\" sul percorso installato di {2}"},
    {"1014", "Esecuzione del comando remoto \"{1}\" sul nodo \"{0}\" non riuscita."},
    {"1015", "Copia del file \"{0}\" nella destinazione \"{1}\" sul nodo \"{2}\" non riuscita, errore: \"{3}\". "},
    {"1016", "Creazione del servizio \"{0}\" sul nodo \"{1}\" non riuscita, errore: \"{2}\"."},
    {"1017", "Avvio del servizio \"{0}\" sul nodo \"{1}\" non riuscito, errore: \"{2}\" ."},
    {"1018", "API \"{0}\" non supportata sul nodo locale"},
    {"1019", "Creazione della directory \"{0}\" sul nodo \"{1}\" non riuscita, errore: \"{2}\" ."},
    {"1020", "La versione \"{1}\" della libreria \"{0}\" non corrisponde alla versione prevista \"{2}\""},
    {"1021", "Contrassegno del servizio \"{0}\" per l''eliminazione sul nodo \"{1}\" non riuscito, errore: \"{2}\" ."},
    {"1022", "Recupero delle dipendenze per il servizio \"{0}\" sul nodo \"{1}\" non riuscito, errore: \"{2}\". "},
    {"1023", "Alcune delle dipendenze specificate nella lista delle dipendenze \"{0}\" non sono dipendenti dal servizio \"{1}\" sul nodo \"{2}\"."},
    {"1024", "Impossibile trovare il/i file \"{0}\" nella/e seguente/i posizione/i \"{1}\"."},
    {"1025", "Il file \"{0}\" non esiste sul nodo \"{1}\""},
    {"1026", "Recupero dell''indirizzo IP sull''host sconosciuto \"{0}\", {1} non riuscito"},
    {"1027", "Impossibile caricare la libreria \"{0}\" non riconosciuta"},
    {"1028", "Recupero della versione della release del database non riuscito"},
    {"1029", "\t-upgrade -dbname <database> -orahome <oracle_home_path> aggiorna la configurazione del database a Oracle Database 10.2"},
    {"1030", "\t-downgrade -dbname <database> -orahome <oracle_home_path> -version <versionstring> esegue il passaggio alla versione precedente della configurazione del database a Oracle Database 10.0 o 9.2 in base al valore di versionstring"},
  };
}
