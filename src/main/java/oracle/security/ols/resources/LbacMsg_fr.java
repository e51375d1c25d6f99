/*
 * Supplies French text for the label-security messages as a ListResourceBundle, so
 * ResourceBundle.getBundle chooses it for a French locale because of the _fr suffix on the class
 * name. Its only data is the static contents table of key and text pairs, which getContents hands
 * to ListResourceBundle. That superclass reads the table into its lookup map the first time any
 * key is requested, and getString then returns the stored text unchanged. A lookup finds a
 * translation only when the caller's key matches a key here character for character, including
 * case and underscores.
 */
package oracle.security.ols.resources;

import java.util.ListResourceBundle;

/**
 * The class stays public with the implicit no-argument constructor, because
 * ResourceBundle.getBundle creates it by reflection. The name must keep the LbacMsg_fr form, or
 * the locale suffix no longer matches and French requests fall back to another bundle.
 */
public  class LbacMsg_fr  extends ListResourceBundle
{
  /**
   * Returns the same static array on every call rather than a copy. ListResourceBundle calls this
   * while building its lookup map. A key missing from that map is then searched in the parent
   * bundle chain, and if no bundle holds it the lookup throws MissingResourceException.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a {key, text} pair, and loading throws NullPointerException if either element is
   * null, so every key and text must be present. Texts are kept byte for byte, so trailing spaces
   * and the French space before a colon, as in "Privilèges : ", reach the caller as written.
   * INVALID_PARENT_GROUP, POPULATE_ADMINS and DROP_POLICY_METADATA each appear twice with
   * identical text. When the map is built the later pair replaces the earlier one, so each of
   * these keys still resolves to that same text.
   */
  static final Object[][] contents = {
    {"TAG_ALREADY_IN_USE","La balise numérique est déjà utilisée."},
    {"LEVEL_TAG_IN_USE","La balise numérique du niveau est déjà utilisée pour cette politique."},
    {"COMP_TAG_IN_USE","La balise numérique de la catégorie est déjà utilisée pour cette politique."},
    {"GROUP_TAG_IN_USE","La balise numérique du groupe est déjà utilisée pour cette politique."},
    {"LEVEL_LONGNAME_IN_USE","Le nom long du niveau est déjà utilisé pour cette politique."},
    {"COMPARTMENT_LONGNAME_IN_USE","Le nom long de la catégorie est déjà utilisé pour cette politique."},
    {"GROUP_LONGNAME_IN_USE","Le nom long du groupe est déjà utilisé pour cette politique."},
    {"LEVEL_SHORTNAME_IN_USE","Le nom abrégé du niveau est déjà utilisé pour cette politique."},
    {"COMPARTMENT_SHORTNAME_IN_USE","Le nom abrégé de la catégorie est déjà utilisé pour cette politique."},
    {"GROUP_SHORTNAME_IN_USE","Le nom abrégé du groupe est déjà utilisé pour cette politique."},
    {"INVALID_OPTIONS","Une ou plusieurs des options indiquées ne sont pas valides."},
    {"INVALID_PRIVILEGES","Un ou plusieurs des privilèges indiqués ne sont pas valides."},
    {"LABCOMPS_NOTFOUND","Un ou plusieurs des composants de libellé indiqués ne sont pas valides."},
    {"NO_LEVEL_DEFINED","Aucun niveau n'est défini."},
    
    {"CREATE_POLICY","Création de politique"},
    {"CREATE_LEVEL","Création de niveau"},
    {"CREATE_COMP","Création de la catégorie"},
    {"CREATE_GROUP","Création de groupe"},
    {"CREATE_LABEL","Création de libellé"},
    {"SET_USER_LABELS","Définition de libellés utilisateur pour"},
    {"SET_USER_PRIVS","Définition de privilèges utilisateur pour"},
    {"SET_AUDIT","Définition d'option d'audit"},
    
    {"INVALID_AUDIT_OPTIONS","Une ou plusieurs des options d'audit indiquées ne sont pas valides."},
    {"INVALID_AUDIT_OPTIONTYPES","Un ou plusieurs des types d'option d'audit indiqués ne sont pas valides."},
    {"INVALID_AUDIT_SUCCESSTYPES","Un ou plusieurs des types de succès d'audit indiqués ne sont pas valides."},
    
    {"SET_DEFREAD_LABEL","Définition du libellé de lecture utilisateur par défaut"},
    {"SET_DEFROW_LABEL","Définition du libellé de ligne utilisateur par défaut"},
    {"INVALID_POLICY_NAME","Le nom de politique n'est pas valide."},
    {"INVALID_COLUMN_NAME","Le nom de colonne de politique n'est pas valide."},
    {"INVALID_SHORT_NAME","Le nom abrégé du composant de libellé n'est pas valide."},
    {"INVALID_LONG_NAME","Le nom long du libellé de composant n'est pas valide."},
    
    {"INVALID_MAXREAD_LABEL","Le libellé de lecture maximum n'est pas valide."},
    {"INVALID_MAXWRITE_LABEL","Le libellé d'écriture maximum n'est pas valide."},
    {"INVALID_MINWRITE_LABEL","Le libellé d'écriture minimum n'est pas valide."},
    {"INVALID_DEFREAD_LABEL","Le libellé de lecture par défaut n'est pas valide."},
    {"INVALID_DEFROW_LABEL","Le libellé de ligne par défaut n'est pas valide."},
    
    {"LEVEL_IN_USE","Le niveau est en cours d'utilisation."},
    {"COMP_IN_USE","La catégorie est en cours d'utilisation."},
    {"GROUP_IN_USE","Le groupe est en cours d'utilisation."},
    
    {"MAXREAD_LABEL","Libellé de lecture maximum :"},
    {"MAXWRITE_LABEL","Libellé d'écriture maximum :"},
    {"MINWRITE_LABEL","Libellé d'écriture minimum :"},
    {"DEFREAD_LABEL","Libellé de lecture par défaut :"},
    {"DEFROW_LABEL","Libellé de ligne par défaut :"},
    
    {"PRIVILEGES","Privilèges : "},
    {"UNIQUEMEMBER","uniqueMember : "},
    {"DROP_POLICY","Suppression de politique"},
    {"INVALID_PARENT_GROUP","Le groupe parent n'est pas valide."},
    {"SPECIFY_PARENT","Indiquez soit le nom du parent, soit l'option d'effacement du parent."},
    {"POPULATE_ADMINS","Ajout d'un administrateur de politique"},
    {"DUPLICATE_LABEL","La chaîne de libellé existe déjà."},
    {"INVALID_TAG","La balise numérique n'est pas valide."},
    {"INVALID_PARENT_GROUP","Le groupe parent n'est pas valide."},
    
    {"DROP_POLICY_METADATA","Suppression des métadonnées d'une politique"},
    {"REPEATED_OPTION","Option de politique répétée "},
    {"DROP_POLICY_METADATA","Suppression des métadonnées d'une politique"},
    {"POPULATE_ADMINS","Ajout d'un administrateur de politique"},
    {"DUPLICATE_COLUMN","La colonne est utilisée dans une autre politique."},
    {"POLICY_NOT_FOUND","La politique n'existe pas "},
    
    {"PROFILE_NOT_FOUND","Le profil n'existe pas "},
    {"INVALID_LABEL_VALUE","Valeur de libellé non valide "},
    {"MISSING_ARGUMENT","Argument absent"},
    {"POLICY_IN_USE","La politique est en cours d'utilisation"},
    {"POLICY_ALREADY_EXISTS","La politique existe déjà "},
    {"PROFILE_ALREADY_EXISTS","Le profil existe déjà"},
    {"USER_ALREADY_EXISTS","L'utilisateur existe déjà dans le profil"},
    {"USER_ALREADY_ADMIN","L'utilisateur est déjà un administrateur de cette politique"},
    {"USER_ALREADY_POLCREATOR","L'utilisateur est déjà un créateur de politique"},
    {"USER_NOT_FOUND","L'utilisateur n'existe pas"},
    {"NO_PARENT_GROUP_SUPPORT","Le groupe parent n'est pas pris en charge avec la politique INVERSE_GROUP"},
    {"INVALID_PROFILE","Profil non valide"},
    {"CREATE_PROFILE","Création du profil "},
    {"OPERATION_UNSUPPORTED_IN_OIDVERSION","Opération non prise en charge dans cette version d'OID"},
    {"REALM_DOESNOT_EXIST","Il n'existe pas de domaine (realm) portant le nom distinctif (DN) indiqué."},
  };
}
