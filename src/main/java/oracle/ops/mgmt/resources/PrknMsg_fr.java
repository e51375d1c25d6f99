/*
 * Provides the French wording for the thirty message keys "1001" to "1030" as a
 * ListResourceBundle. ResourceBundle.getBundle chooses it for French locales by the "_fr" suffix
 * on the class name. Lookups go through the map the base class fills from getContents, and the
 * parent bundle answers any key this table lacks.
 */
package oracle.ops.mgmt.resources;

import java.util.ListResourceBundle;

/**
 * Le groupe de messages en français.
 */
public class PrknMsg_fr extends ListResourceBundle implements PrknMsgID
{

  //
  // Spécifie le groupe de messages en français
  //

  public Object[][] getContents()
  {
    // Returns the class-wide contents array, which ListResourceBundle reads when it first loads
    // its lookup. The static initializer has already filled every row by the time any instance can
    // call this.
    return contents;
  }
  
  /**
   * Many apostrophes here are written twice, as in "L''API". java.text.MessageFormat treats a
   * single quote as the start of quoted literal text and prints a doubled one as one apostrophe.
   * For example, "1025" formatted with {"a.txt", "node1"} gives Le fichier "a.txt" n'existe pas
   * sur le noeud "node1". Placeholder numbers follow the argument order, not the word order, so
   * "1014" names the command {1} before the node {0}.
   */
  static final Object[][] contents =
  {
    {"1001", "Le nom de groupe ne peut pas d\u00e9passer 12 caract\u00e8res"},
    {"1002", "Inscription impossible aupr\u00e8s du clusterware"},
    {"1003", "Initialisation impossible aupr\u00e8s du clusterware"},
    {"1004", "Impossible d'allouer de la m\u00e9moire"},
    {"1005", "Donn\u00e9es de membre priv\u00e9 ou public trop volumineuses"},
    {"1006", "Erreur depuis la couche Clusterware"},
    {"1007", "Erreur depuis la couche Syst\u00e8me d'exploitation"},
    {"1008", "Impossible de charger la biblioth\u00e8que partag\u00e9e \"{0}\"\n ou une biblioth\u00e8que d\u00e9pendante \u00e0 partir de\n  {1}=\"{2}\"\n  [{3}]"},
    {"1009", "Erreur interne du syst\u00e8me natif"},
    {"1010", "Ce syst\u00e8me n'est pas correctement configur\u00e9 en tant que cluster."},
    {"1011", "Echec de l''extraction de la valeur de \"{0}\" sous la cl\u00e9 de base de registres \"{1}\" sur le noeud \"{2}\", {3}"},
    {"1012", "L''API \"{0}\" n''est pas prise en charge sur la plate-forme \"{1}\""},
    {"1013", "Echec de la localisation de \"{0}\" ; param\u00e9trez la variable d''environnement \"{1}\" sur le chemin d''installation de {2}"},
    {"1014", "Echec de l''ex\u00e9cution de la commande \u00e0 distance \"{1}\" sur le noeud \"{0}\"."},
    {"1015", "Echec de la copie du fichier \"{0}\" vers la destination \"{1}\" sur le noeud \"{2}\", erreur \"{3}\". "},
    {"1016", "Echec de la cr\u00e9ation du service \"{0}\" sur le noeud \"{1}\", erreur \"{2}\"."},
    {"1017", "Echec du d\u00e9marrage du service \"{0}\" sur le noeud \"{1}\", erreur \"{2}\"."},
    {"1018", "L''API \"{0}\" n''est pas prise en charge sur le noeud local"},
    {"1019", "Echec de la cr\u00e9ation du r\u00e9pertoire \"{0}\" sur le noeud \"{1}\", erreur \"{2}\"."},
    {"1020", "La biblioth\u00e8que \"{0}\" version \"{1}\" ne correspond pas \u00e0 la version attendue ({2})"},
    {"1021", "Echec de marquage du service \"{0}\" en vue de sa suppression sur le noeud \"{1}\", erreur \"{2}\" ."},
    {"1022", "Echec de l''extraction des \u00e9l\u00e9ments d\u00e9pendants du service \"{0}\" sur le noeud \"{1}\". Erreur : \"{2}\". "},
    {"1023", "Certains \u00e9l\u00e9ments d\u00e9pendants figurant dans la liste \"{0}\" ne d\u00e9pendent pas du service \"{1}\" sur le noeud \"{2}\"."},
    {"1024", "Impossible de trouver les fichiers \"{0}\" aux emplacements suivants : \"{1}\"."},
    {"1025", "Le fichier \"{0}\" n''existe pas sur le noeud \"{1}\""},
    {"1026", "Echec de l''extraction de l''adresse IP de l''h\u00f4te inconnu \"{0}\", {1}"},
    {"1027", "Impossible de charger la biblioth\u00e8que non reconnue \"{0}\""},
    {"1028", "Impossible d'extraire la version (release) de la base de donn\u00e9es"},
    {"1029", "\t-upgrade -dbname <database> -orahome <oracle_home_path> Met \u00e0 niveau la configuration de base de donn\u00e9es vers Oracle Database 10.2"},
    {"1030", "\t-downgrade -dbname <database> -orahome <oracle_home_path> -version <versionstring> R\u00e9tablit la version Oracle Database 10.0 ou 9.2 de la configuration de base de donn\u00e9es, en fonction de la valeur de versionstring"},
  };
}
