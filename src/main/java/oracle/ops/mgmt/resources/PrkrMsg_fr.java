/*
 * Provides the French wording of the numbered PRKR messages as a java.util.ListResourceBundle.
 * ResourceBundle.getBundle picks it for a French locale because of the _fr suffix on the class
 * name. On the first lookup the bundle calls getContents once and copies each key/message row into
 * an internal map. Later getString calls, such as getString("1001"), are answered from that map,
 * and any key it lacks is passed on to its parent bundle. Messages hold positional placeholders
 * {0}, {1}, … in java.text.MessageFormat pattern syntax.
 */
package oracle.ops.mgmt.resources;

import java.util.ListResourceBundle;

/**
 * Keys are decimal strings, so a lookup passes the text "1059" rather than a number. A key found
 * neither here nor in a parent bundle makes getString throw MissingResourceException. Placeholder
 * indices bind arguments by position, not by where they sit in the sentence: formatting message
 * 1068 with the arguments db1, inst1, err gives "Echec d'obtention de l'environnement pour
 * l'instance inst1 de la base de données de cluster db1, err".
 */
public class PrkrMsg_fr extends ListResourceBundle implements
    PrkrMsgID
{

  /**
   * ListResourceBundle calls this lazily, once per bundle instance, the first time a key is looked
   * up, and builds its lookup map from the rows; a row whose key or value is null makes that step
   * throw NullPointerException.
   */
  public Object[][] getContents()
  {
    // Hands back the shared static array itself rather than a copy, so a caller that altered it
    // would change what any bundle of this class reads when it later builds its map.
    return contents;
  }

  /**
   * Each row is a {key, message} pair; row order and the blank-line grouping have no effect on
   * lookup, and if a key appears in more than one row the later row wins when the map is built.
   * Messages that contain a placeholder write every apostrophe as '', which MessageFormat prints
   * as one apostrophe, because a lone apostrophe there would open a quoted section; messages with
   * no placeholder keep a plain apostrophe. Rows 1030 to 1037 begin with a tab so the srvconfig
   * option names line up under the usage line of 1029.
   */
  static final Object contents[][] = {
    { "1023", "le fichier {0} n''existe pas"},
    { "1024", "le fichier {0} ne dispose pas des droits {1}"},
    { "1025", "le fichier {0} ne contient pas la propriété {1}"},
    { "1026", "la propriété {0} n''est pas définie dans le fichier {1}"},

    { "1001", "la base de données de cluster {0} n''existe pas"},
    { "1002", "la base de données de cluster {0} existe déjà"},
    { "1003", "l''instance {0} n''existe pas"},
    { "1004", "l''instance {0} existe déjà"},
    { "1057", "la variable d'environnement n'existe pas"},

    { "1005", "échec d''ajout de la configuration de la base de données de cluster {0}, {1}"},
    { "1006", "échec de suppression de la configuration de la base de données de cluster {0}, {1}"},
    { "1007", "échec d''obtention de la configuration de la base de données de cluster {0}, {1}"},
    { "1008", "échec d''ajout de l''instance {0} (sur le noeud {1}) à la base de données de cluster {2}."},
    { "1009", "échec de suppression de l''instance {0} de la base de données de cluster {1}, {2}"},
    { "1010", "échec du déplacement de l''instance {0} vers le noeud {1}) de la base de données de cluster {2}."},
    { "1011", "échec de changement de nom de l''instance {0} par l''instance {1} de la base de données de cluster {2}, {3}"},

    { "1012", "erreur {0} lors de la sérialisation de la configuration de la base de données de cluster {1}"},
    { "1013", "erreur {0} lors de la désérialisation de la configuration de la base de données de cluster {1}"},
    { "1014", "erreur {0} lors de la sérialisation du répertoire"},
    { "1015", "erreur {0} lors de la désérialisation du répertoire"},

    { "1016", "échec de lecture de la configuration de la base de données de cluster {0}, {1}, {2}"},
    { "1017", "échec d''écriture de la configuration de la base de données de cluster {0}, {1}, {2}"},

    { "1018", "échec de lecture du répertoire, {0}, {1}"},
    { "1019", "échec d''écriture du répertoire, {0}, {1}"},

    { "1020", "échec de lecture des informations sur la version, {0}, {1}"},
    { "1021", "échec d''écriture des informations sur la version, {0}, {1}"},

    { "1028", "La base de registres de cluster {0} n''est pas valide\n[CONSEIL : initialisez la base de registres de cluster à l''aide de l''outil \"srvconfig\"]"},

    { "1022", "La base de registres de cluster {0} contient une version non compatible, {1} != {2}"},

    { "1027", "échec d'extraction de la liste des bases de données de cluster"},

    { "1029", "Syntaxe : srvconfig [options]\n\noptions possibles :"},
    { "1030", "	-help        afficher le message d'aide sur la ligne de commande"},
    { "1031", "	-?           identique à l'option -help"},
    { "1032", "	-init        initialiser la base de registres de cluster (si ce n'est pas déjà fait)"},
    { "1033", "	-init -f     imposer l'initialisation de la configuration, même si elle l'a déjà été"},
    { "1034", "	-exp < file>  exporter le contenu de la base de registres de cluster dans le fichier texte indiqué"},
    { "1035", "	-imp < file>  importer le contenu du fichier texte indiqué dans la base de registres de cluster"},
    { "1036", "	-conv < file> convertir le contenu d'un fichier de configuration donné en une configuration de type 9.0"},
    { "1037", "	-version     afficher les informations de version de la configuration de base de données de cluster"},

    { "1038", "argument {0} non valide indiqué pour l''option -init"},
    { "1039", "option {0} indiquée non valide"},
    { "1055", "arguments supplémentaires {0} non valides indiqués pour l''option {1}"},
    { "1040", "argument <fichier> absent pour l''option {0}"},

    { "1041", "srvconfig a réussi l'initialisation de la base de registres de cluster"},
    { "1043", "srvconfig a réussi l''export des configurations des bases de données de cluster vers le fichier \"{0}\""},
    { "1042", "srvconfig a réussi l''import des configurations provenant du fichier \"{0}\" pour les bases de données de cluster {1}"},
    { "1044", "srvconfig a réussi la conversion de la configuration de la base de données de cluster \"{0}\""},

    { "1048", "# NE PAS MODIFIER CE FICHIER, qui est est généré par \"srvconfig\""},
    { "1049", "\n########## Voici la configuration de la base de données de cluster \"{0}\" ##########\n"},
    { "1073", "\n########## Voici la configuration de nodeapps ##########\n"},
    { "1074", "\n########## Voici la configuration de vip_range ##########\n"},

    { "1050", "échec de création du fichier {0} dans le répertoire {1} ; vérifiez les autorisations, etc."},
    { "1051", "le fichier {0} ne contient aucune entrée pour la BdD {1}"},
    { "1052", "le format du nom de fichier {0} n''est pas <nom de base de données de cluster>.conf"},
    { "1053", "plage {0} non valide indiquée dans node_list = {1}"},
    { "1054", "paramètre {0} non valide indiqué dans inst_oracle_sid = {1}"},
    { "1056", "l''entrée de base de registres {0} n''est pas valide ; elle devrait avoir le format suivant : {1}"},
    { "1058", "Le service {0} n''existe pas dans la base de données de cluster {1}."},
    { "1059", "Le noeud {0} n''existe pas."},
    { "1060", "Echec d''ajout de la configuration du noeud {0}"},
    { "1061", "Echec d''exécution de la commande distante destinée à obtenir la configuration du noeud {0}"},
    { "1062", "Echec de recherche de la configuration du noeud {0}"},
    { "1063", "Le VIP {0} existe déjà"},
    { "1064", "Echec de l'opération de configuration SRVM en raison d'une erreur Oracle Cluster Registry :"},
    { "1066", "le domaine de base de données de cluster ne concorde pas"},
    { "1067", "Echec d''obtention de l''environnement pour la base de données de cluster {0}, {1}"},
    { "1068", "Echec d''obtention de l''environnement pour l''instance {1} de la base de données de cluster {0}, {2}"},
    { "1069", "Echec de définition de l''environnement pour la base de données de cluster {0}, {1}"},
    { "1070", "Echec de définition de l''environnement pour l''instance {1} de la base de données de cluster {0}, {2}"},
    { "1071", "Echec de remise à l''état initial de l''environnement pour la base de données de cluster {0}, {1}"},
    { "1072", "Echec de remise à l''état initial de l''environnement pour l''instance {1} de la base de données de cluster {0}, {2}"},
    { "1075", "Privilèges insuffisants pour effectuer cette opération"},
    { "1076", "Cette commande ne peut pas être exécutée lorsque les démons RAC (crsd, evmd, ocssd) sont en cours d'exécution. Vérifiez que les démons ne sont pas en cours d'exécution avant d'appeler cette commande."},
    { "1075", "Privilèges insuffisants pour effectuer cette opération"},
    { "1077", "L''argument {0}, transmis à la méthode {1}, n''est pas valide"},
    { "1079", "Echec de l'initialisation d'Oracle Cluster Registry"},
    { "1078", "La base de données {0} ne peut pas être administrée à l''aide de la version en cours de srvconfig. Exécutez srvconfig à partir de {1}"},
  };

}
