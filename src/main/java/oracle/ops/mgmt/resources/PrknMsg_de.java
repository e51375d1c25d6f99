/*
 * Supplies German texts for the thirty numeric message keys "1001" through "1030" as a
 * java.util.ListResourceBundle. ResourceBundle.getBundle picks this class for German locales
 * because of the "_de" class-name suffix. It then reads the pairs through getContents and builds
 * its lookup from them. Keys missing here are looked up in the parent bundle that getBundle links
 * in.
 */
package oracle.ops.mgmt.resources;

import java.util.ListResourceBundle;

/**
 * The German message bundle.
 */
public class PrknMsg_de extends ListResourceBundle implements PrknMsgID
{

  //
  // Specify the German set of messages
  //

  public Object[][] getContents()
  {
    // Returns the shared static table itself, not a copy. ListResourceBundle reads it once, when
    // it first needs a lookup, and puts each row into a map, so later getString calls do not walk
    // the array again.
    return contents;
  }

  /**
   * Each row pairs a String key with a String pattern. A null in either slot makes
   * ListResourceBundle throw NullPointerException while loading, and if a key is repeated, the
   * later row's text wins. Placeholders are chosen by number, not by position: "1014" formatted
   * with java.text.MessageFormat and the arguments {"node1", "ls"} fills {1} first and gives
   * Remote-Befehl "ls" konnte nicht auf Knoten "node1" ausgeführt werden.
   */
  static final Object[][] contents =
  {
    {"1001", "Gruppenname darf nicht l\u00e4nger sein als 12 Zeichen"},
    {"1002", "Registrierung mit der Clusterware nicht m\u00f6glich"},
    {"1003", "Initialisierung mit der Clusterware nicht m\u00f6glich"},
    {"1004", "Speicher kann nicht zugewiesen werden"},
    {"1005", "Private oder \u00f6ffentliche Elementdaten zu gro\u00df"},
    {"1006", "Fehler aus der Clusterware-Ebene"},
    {"1007", "Fehler aus der Betriebssystemebene"},
    {"1008", "Shared Library \"{0}\"\n oder eine abh\u00e4ngige Library kann nicht geladen werden aus \n  {1}=\"{2}\"\n  [{3}]"},
    {"1009", "Interner Fehler"},
    {"1010", "Dieses System ist nicht richtig als Cluster konfiguriert"},
    {"1011", "Wert f\u00fcr \"{0}\" unter Registrierungsschl\u00fcssel \"{1}\" auf Knoten \"{2}\", {3} konnte nicht abgerufen werden"},
    {"1012", "\"{0}\" API wird auf \"{1}\" Plattform nicht unterst\u00fctzt"},
    {"1013", "\"{0}\" konnte nicht gefunden werden, \"{1}\" Umgebungsvariable auf installierten Pfad von {2} festlegen"},
    {"1014", "Remote-Befehl \"{1}\" konnte nicht auf Knoten \"{0}\" ausgef\u00fchrt werden."},
    {"1015", "Datei \"{0}\" konnte nicht in Ziel \"{1}\" auf Knoten \"{2}\" kopiert werden, Fehler: \"{3}\". "},
    {"1016", "Service \"{0}\" konnte nicht auf Knoten \"{1}\" erstellt werden, Fehler: \"{2}\"."},
    {"1017", "Service \"{0}\" konnte nicht auf Knoten \"{1}\" gestartet werden, Fehler: \"{2}\" ."},
    {"1018", "\"{0}\" API wird auf dem lokalen Knoten nicht unterst\u00fctzt"},
    {"1019", "Verzeichnis \"{0}\" konnte nicht auf Knoten \"{1}\" erstellt werden, Fehler: \"{2}\" ."},
    {"1020", "Die Library \"{0}\" Version \"{1}\" stimmt nicht mit der erwarteten Version \"{2}\" \u00fcberein"},
    {"1021", "Service \"{0}\" konnte auf Knoten \"{1}\" nicht f\u00fcr das L\u00f6schen markiert werden, Fehler: \"{2}\" ."},
    {"1022", "Abh\u00e4ngigkeiten f\u00fcr Service \"{0}\" konnten auf Knoten \"{1}\" nicht abgerufen werden. Fehler: \"{2}\". "},
    {"1023", "Einige der Abh\u00e4ngigkeiten, die in der Abh\u00e4ngigkeitsliste \"{0}\" angegeben werden, sind nicht von dem Service \"{1}\" auf Knoten \"{2}\" abh\u00e4ngig."},
    {"1024", "Datei(en) \"{0}\" konnte(n) in folgenden Speicherorten \"{1}\" nicht gefunden werden."},
    {"1025", "Datei \"{0}\" ist auf Knoten \"{1}\" nicht vorhanden"},
    {"1026", "IP-Adressse von unbekanntem Host  \"{0}\" konnte nicht abgerufen werden, {1}"},
    {"1027", "Nicht erkannte Library \"{0}\" kann nicht geladen werden"},
    {"1028", "Datenbank-Release-Version konnte nicht abgerufen werden"},
    {"1029", "\t-upgrade -dbname <database> -orahome <oracle_home_path> Upgrade der Datenbankkonfiguration auf Oracle Database 10.2"},
    {"1030", "\t-downgrade -dbname <database> -orahome <oracle_home_path> -version <versionstring> Downgrade der Datenbankkonfiguration auf Oracle Database 10.0 oder 9.2 je nach Wert von versionstring"},
  };
}
