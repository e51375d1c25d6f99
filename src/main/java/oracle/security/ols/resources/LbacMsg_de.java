/*
 * Supplies German texts for the same symbolic keys as the base LbacMsg bundle, selected by
 * ResourceBundle.getBundle when the requested locale's language is German. ListResourceBundle
 * reads getContents into its lookup table on first use and answers getString calls from it. A key
 * absent here would resolve from the parent base bundle instead. The key set matches the base
 * bundle row for row, so each of those keys is answered from this table.
 */
package oracle.security.ols.resources;

import java.util.ListResourceBundle;

/**
 * The _de suffix binds this class to German: getBundle builds candidate class names from the base
 * name plus language, country and variant, so a request for de or de_DE both end at this class
 * when no more specific class is found.
 */
public class LbacMsg_de extends ListResourceBundle {

  /**
   * Returns the static array itself; ListResourceBundle copies its rows into a lookup table once,
   * on first use, so edits made to the array after that point would not show up in lookups.
   */
  public Object[][] getContents(){
    return contents;
  }

  /**
   * Rows pair each unchanged key with its German text, so callers use the same key names whatever
   * the locale. UNIQUEMEMBER keeps the English text, as it names an attribute rather than
   * describing one. The umlauts in texts such as Übergeordnete Gruppe are literal characters in
   * the source, so this file must be compiled with the encoding it is stored in; otherwise ü and ö
   * reach users as different characters. Where a key repeats, as POPULATE_ADMINS and
   * DROP_POLICY_METADATA do, the later row wins in the lookup table, and each repeated pair here
   * has identical text.
   */
  static final Object[][] contents = {
  {"TAG_ALREADY_IN_USE" , "Numerisches Tag wird schon benutzt."},
  {"LEVEL_TAG_IN_USE" , "Numerisches Tag für Ebene wird schon für diese Policy benutzt."},
  {"COMP_TAG_IN_USE" , "Numerisches Tag für Compartment wird schon für diese Policy benutzt."},
  {"GROUP_TAG_IN_USE" , "Numerisches Tag für Gruppe wird schon für diese Policy benutzt."},
  {"LEVEL_LONGNAME_IN_USE" , "Langer Name für die Ebene wird schon für diese Policy benutzt."},
  {"COMPARTMENT_LONGNAME_IN_USE" , "Langer Name für das Compartment wird schon für diese Policy benutzt."},
  {"GROUP_LONGNAME_IN_USE" , "Langer Name für die Gruppe wird schon für diese Policy benutzt."},
  {"LEVEL_SHORTNAME_IN_USE" , "Kurzer Name für die Ebene wird schon für diese Policy benutzt."},
  {"COMPARTMENT_SHORTNAME_IN_USE" , "Kurzer Name für das Compartment wird schon für diese Policy benutzt."},
  {"GROUP_SHORTNAME_IN_USE" , "Kurzer Name für die Gruppe wird schon für diese Policy benutzt."},
  {"INVALID_OPTIONS", "Eine oder mehrere angegebene Optionen sind nicht gültig."},
  {"INVALID_PRIVILEGES" , "Eine oder mehrere angegebene Berechtigungen sind nicht gültig."},
  {"LABCOMPS_NOTFOUND" , "Ein oder mehrere angegebene Label-Komponenten sind nicht gültig."},
  {"NO_LEVEL_DEFINED" , "Keine definierte Ebene vorhanden."},
  {"CREATE_POLICY", "Policy wird erstellt"},
  {"CREATE_LEVEL", "Ebene wird erstellt"},
  {"CREATE_COMP", "Compartment wird erstellt"},
  {"CREATE_GROUP", "Gruppe wird erstellt"},
  {"CREATE_LABEL", "Label wird erstellt"},
  {"SET_USER_LABELS", "Benutzer-Labels werden festgelegt für"},
  {"SET_USER_PRIVS", "Benutzerberechtigungen werden festgelegt für"},
  {"SET_AUDIT", "Audit-Option wird festgelegt"},
  {"INVALID_AUDIT_OPTIONS", "Eine oder mehrere angegebene Audit-Optionen sind nicht gültig."},
  {"INVALID_AUDIT_OPTIONTYPES", "Einer oder mehrere angegebene Audit-Optionstypen sind nicht gültig."},
  {"INVALID_AUDIT_SUCCESSTYPES", "Einer oder mehrere angegebene Audit-Success-Typen sind nicht gültig."},
  {"SET_DEFREAD_LABEL", "Standard-Lese-Label für Benutzer wird festgelegt"},
  {"SET_DEFROW_LABEL", "Standard-Zeilen-Label für Benutzer wird festgelegt"},
  {"INVALID_POLICY_NAME", "Policy-Name ist ungültig. "},
  {"INVALID_COLUMN_NAME", "Policy-Spaltenname ist ungültig. "},
  {"INVALID_SHORT_NAME", "Kurzname für Label-Komponente ist ungültig."},
  {"INVALID_LONG_NAME", "Langer Name für Label-Komponente ist ungültig."},
  {"INVALID_MAXREAD_LABEL", "Max. Lese-Label ist ungültig."},
  {"INVALID_MAXWRITE_LABEL", "Max. Schreib-Label ist ungültig."},
  {"INVALID_MINWRITE_LABEL", "Min. Schreib-Label ist ungültig."},
  {"INVALID_DEFREAD_LABEL", "Standard-Lese-Label ist ungültig."},
  {"INVALID_DEFROW_LABEL", "Standard-Zeilen-Label ist ungültig."},
  {"LEVEL_IN_USE", "Ebene wird benutzt."},
  {"COMP_IN_USE", "Compartment wird benutzt."},
  {"GROUP_IN_USE", "Gruppe wird benutzt."},
  {"MAXREAD_LABEL", "Max. Lese-Label:"},
  {"MAXWRITE_LABEL", "Max. Schreib-Label:"},
  {"MINWRITE_LABEL", "Min. Schreib-Label:"},
  {"DEFREAD_LABEL", "Standard-Lese-Label:"},
  {"DEFROW_LABEL", "Standard-Zeilen-Label:"},
  {"PRIVILEGES", "Berechtigungen:"},
  {"UNIQUEMEMBER", "uniqueMember: "},
  {"DROP_POLICY", "Policy wird gelöscht"},
  {"INVALID_PARENT_GROUP" , "Übergeordnete Gruppe ist ungültig."},
  {"SPECIFY_PARENT" , "Geben Sie den übergeordneten Namen oder die Option an, um das übergeordnete Objekt zu löschen."},
  {"POPULATE_ADMINS", "Policy-Administrator wird hinzugefügt"},
  {"DUPLICATE_LABEL", "Label-Zeichenfolge ist schon vorhanden."},
  {"INVALID_TAG", "Numerisches Tag ist ungültig."},
  {"INVALID_PARENT_GROUP" , "Übergeordnete Gruppe ist ungültig."},
  {"DROP_POLICY_METADATA", "Policy-Metadaten für Policy werden gelöscht "},
  {"REPEATED_OPTION", "Wiederholte Policy-Option "},
  {"DROP_POLICY_METADATA", "Policy-Metadaten für Policy werden gelöscht "},
  {"POPULATE_ADMINS", "Policy-Administrator wird hinzugefügt"},
  {"DUPLICATE_COLUMN", "Spalte wird in einer anderen Policy benutzt."},
  {"POLICY_NOT_FOUND", "Policy ist nicht vorhanden"},
  {"PROFILE_NOT_FOUND", "Profil ist nicht vorhanden"},
  {"INVALID_LABEL_VALUE", "Ungültiger Label-Wert"},
  {"MISSING_ARGUMENT", "Fehlendes Argument"},
  {"POLICY_IN_USE", "Policy wird benutzt"},
  {"POLICY_ALREADY_EXISTS", "Policy ist schon vorhanden"},
  {"PROFILE_ALREADY_EXISTS", "Profil ist schon vorhanden"},
  {"USER_ALREADY_EXISTS", "Benutzer ist schon in dem Profil vorhanden"},
  {"USER_ALREADY_ADMIN", "Benutzer ist schon Administrator für diese Policy"},
  {"USER_ALREADY_POLCREATOR", "Benutzer ist schon Ersteller einer Policy"},
  {"USER_NOT_FOUND", "Benutzer ist nicht vorhanden"},
  {"NO_PARENT_GROUP_SUPPORT", "Übergeordnete Gruppe wird bei der Policy-Option INVERSE_GROUP nicht unterstützt "},
  {"INVALID_PROFILE", "Ungültiges Profil"},
  {"CREATE_PROFILE", "Profil wird erstellt"},
  {"OPERATION_UNSUPPORTED_IN_OIDVERSION" , "Vorgang wird bei dieser Version von OID nicht unterstützt"},
  {"REALM_DOESNOT_EXIST" , "Eine Realm mit dem angegebenen DN ist nicht vorhanden"}
};

}
