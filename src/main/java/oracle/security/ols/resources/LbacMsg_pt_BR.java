package oracle.security.ols.resources;

import java.util.ListResourceBundle;

/**
 * Provides the localized messages for Oracle Label Security
 *
 */
public class LbacMsg_pt_BR extends ListResourceBundle {
  /**
   * ResourceBundle.getBundle finds this class by the "_pt_BR" suffix on the LbacMsg base name and
   * calls this method when it first loads the bundle. The lookup chain runs pt_BR, then pt, then
   * the base bundle, so a key missing here is taken from a parent bundle. Every key must be
   * spelled exactly as callers pass it to getString, or the lookup misses and ends in a
   * MissingResourceException. The shared array itself is returned rather than a copy, so any
   * caller that edits it changes the source that ListResourceBundle reads.
   */
  public Object[][] getContents() { 
    // ListResourceBundle reads this array once into its own lookup table and serves later requests
    // from that table, so changes to the array after the first load never show up in lookups.
    return contents; }

  static final Object[][] contents = {
    { "TAG_ALREADY_IN_USE", "Tag num\u00e9rica j\u00e1 est\u00e1 em uso."}, //string-catalog  //$NON-NLS-1$
    { "LEVEL_TAG_IN_USE", "Tag Num\u00e9rica para N\u00edvel j\u00e1 est\u00e1 em uso para esta pol\u00edtica."}, //string-catalog  //$NON-NLS-1$
    { "COMP_TAG_IN_USE", "Tag Num\u00e9rica para Compartimento j\u00e1 est\u00e1 em uso para esta pol\u00edtica."}, //string-catalog  //$NON-NLS-1$
    { "GROUP_TAG_IN_USE", "Tag Num\u00e9rica para Grupo j\u00e1 est\u00e1 em uso para esta pol\u00edtica."}, //string-catalog  //$NON-NLS-1$
    { "LEVEL_LONGNAME_IN_USE", "Nome Longo para o n\u00edvel j\u00e1 est\u00e1 em uso para esta pol\u00edtica."}, //string-catalog  //$NON-NLS-1$
    { "COMPARTMENT_LONGNAME_IN_USE", "Nome Longo para o compartimento j\u00e1 est\u00e1 em uso para esta pol\u00edtica."}, //string-catalog  //$NON-NLS-1$
    { "GROUP_LONGNAME_IN_USE", "Nome Longo para o grupo j\u00e1 est\u00e1 em uso para esta pol\u00edtica."}, //string-catalog  //$NON-NLS-1$
    { "LEVEL_SHORTNAME_IN_USE", "Nome Curto para o n\u00edvel j\u00e1 est\u00e1 em uso para esta pol\u00edtica."}, //string-catalog  //$NON-NLS-1$
    { "COMPARTMENT_SHORTNAME_IN_USE", "Nome Curto para o compartimento j\u00e1 est\u00e1 em uso para esta pol\u00edtica."}, //string-catalog  //$NON-NLS-1$
    { "GROUP_SHORTNAME_IN_USE", "Nome Curto para o grupo j\u00e1 est\u00e1 em uso para esta pol\u00edtica."}, //string-catalog  //$NON-NLS-1$
    { "INVALID_OPTIONS", "Uma ou mais op\u00e7\u00f5es especificadas n\u00e3o s\u00e3o v\u00e1lidas."}, //string-catalog  //$NON-NLS-1$
    { "INVALID_PRIVILEGES", "Um ou mais privil\u00e9gios especificados n\u00e3o s\u00e3o v\u00e1lidos."}, //string-catalog  //$NON-NLS-1$
    { "LABCOMPS_NOTFOUND", "Um ou mais componentes de label especificados n\u00e3o s\u00e3o v\u00e1lidos."}, //string-catalog  //$NON-NLS-1$
    { "NO_LEVEL_DEFINED", "N\u00e3o h\u00e1 n\u00edvel definido."}, //string-catalog  //$NON-NLS-1$    

    { "CREATE_POLICY", "Criando pol\u00edtica"}, //string-catalog  //$NON-NLS-1$
    { "CREATE_LEVEL", "Criando n\u00edvel"}, //string-catalog  //$NON-NLS-1$
    { "CREATE_COMP", "Criando compartimento"}, //string-catalog  //$NON-NLS-1$    
    { "CREATE_GROUP", "Criando grupo "}, //string-catalog  //$NON-NLS-1$
    { "CREATE_LABEL", "Criando label"}, //string-catalog  //$NON-NLS-1$
    
    { "SET_USER_LABELS", "Definindo labels do usu\u00e1rio para"}, //string-catalog  //$NON-NLS-1$
    { "SET_USER_PRIVS", "Definindo privil\u00e9gios do usu\u00e1rio para"}, //string-catalog  //$NON-NLS-1$
    { "SET_AUDIT", "Definindo op\u00e7\u00e3o de auditoria"}, //string-catalog  //$NON-NLS-1$
    { "INVALID_AUDIT_OPTIONS", "Uma ou mais op\u00e7\u00f5es de auditoria especificadas n\u00e3o s\u00e3o v\u00e1lidas."}, //string-catalog  //$NON-NLS-1$

    { "INVALID_AUDIT_OPTIONTYPES", "Um ou mais tipos de op\u00e7\u00e3o de auditoria especificados n\u00e3o s\u00e3o v\u00e1lidos."}, //string-catalog  //$NON-NLS-1$
  
    { "INVALID_AUDIT_SUCCESSTYPES", "Um ou mais tipos de sucesso de auditoria especificados n\u00e3o s\u00e3o v\u00e1lidos."}, //string-catalog  //$NON-NLS-1$
    { "SET_DEFREAD_LABEL", "Definindo label de leitura default do usu\u00e1rio"}, //string-catalog  //$NON-NLS-1$
    { "SET_DEFROW_LABEL", "Definindo label de linha default do usu\u00e1rio"}, //string-catalog  //$NON-NLS-1$    
    { "INVALID_POLICY_NAME", "Nome da pol\u00edtica \u00e9 inv\u00e1lido."}, //string-catalog  //$NON-NLS-1$

    { "INVALID_COLUMN_NAME", "Nome da coluna de pol\u00edtica \u00e9 inv\u00e1lido."}, //string-catalog  //$NON-NLS-1$
    { "INVALID_SHORT_NAME", "Nome curto para o componente de label \u00e9 inv\u00e1lido."}, //string-catalog  //$NON-NLS-1$
    { "INVALID_LONG_NAME", "Nome longo para o componente de label \u00e9 inv\u00e1lido."}, //string-catalog  //$NON-NLS-1$
    { "INVALID_MAXREAD_LABEL", "Label de m\u00e1ximo de leituras \u00e9 inv\u00e1lido."}, //string-catalog  //$NON-NLS-1$
    { "INVALID_MAXWRITE_LABEL", "Label de m\u00e1ximo de grava\u00e7\u00f5es \u00e9 inv\u00e1lido."}, //string-catalog  //$NON-NLS-1$
    { "INVALID_MINWRITE_LABEL", "Label de m\u00ednimo de grava\u00e7\u00f5es \u00e9 inv\u00e1lido."}, //string-catalog  //$NON-NLS-1$
    { "INVALID_DEFREAD_LABEL", "Label de leitura default \u00e9 inv\u00e1lido."}, //string-catalog  //$NON-NLS-1$
    { "INVALID_DEFROW_LABEL", "Label de linha default \u00e9 inv\u00e1lido."}, //string-catalog  //$NON-NLS-1$

    { "LEVEL_IN_USE", "O n\u00edvel est\u00e1 em uso."}, //string-catalog  //$NON-NLS-1$
    { "COMP_IN_USE", "O compartimento est\u00e1 em uso."}, //string-catalog  //$NON-NLS-1$
    { "GROUP_IN_USE", "O grupo est\u00e1 em uso."}, //string-catalog  //$NON-NLS-1$

    { "MAXREAD_LABEL", "Label de M\u00e1ximo de Leituras:"}, //string-catalog  //$NON-NLS-1$
    { "MAXWRITE_LABEL", "Label de M\u00e1ximo de Grava\u00e7\u00f5es:"}, //string-catalog  //$NON-NLS-1$
    { "MINWRITE_LABEL", "Label de M\u00ednimo de Grava\u00e7\u00f5es:"}, //string-catalog  //$NON-NLS-1$
    { "DEFREAD_LABEL", "Label de Leitura Default:"}, //string-catalog  //$NON-NLS-1$
    { "DEFROW_LABEL", "Label de Linha Default:"}, //string-catalog  //$NON-NLS-1$
    { "PRIVILEGES", "Privil\u00e9gios:"}, //string-catalog  //$NON-NLS-1$

    { "UNIQUEMEMBER", "uniqueMember: "}, //string-catalog  //$NON-NLS-1$
    { "DROP_POLICY", "Eliminando pol\u00edtica"}, //string-catalog  //$NON-NLS-1$

    { "INVALID_PARENT_GROUP", "Grupo pai \u00e9 inv\u00e1lido."}, //string-catalog  //$NON-NLS-1$
    { "SPECIFY_PARENT", "Especifique o nome pai ou a op\u00e7\u00e3o para limpar o pai."}, //string-catalog  //$NON-NLS-1$

    { "POPULATE_ADMINS", "Adicionando administrador de pol\u00edtica"}, //string-catalog  //$NON-NLS-1$
    { "DUPLICATE_LABEL", "String de label j\u00e1 existe."}, //string-catalog  //$NON-NLS-1$
    { "INVALID_TAG", "Tag num\u00e9rica \u00e9 inv\u00e1lida."}, //string-catalog  //$NON-NLS-1$
    { "INVALID_PARENT_GROUP", "Grupo pai \u00e9 inv\u00e1lido."}, //string-catalog  //$NON-NLS-1$
    { "DROP_POLICY_METADATA", "Eliminando metadados da pol\u00edtica"}, //string-catalog  //$NON-NLS-1$
    { "REPEATED_OPTION", "Op\u00e7\u00e3o de pol\u00edtica repetida"},
    { "DROP_POLICY_METADATA", "Eliminando metadados da pol\u00edtica"}, //string-catalog  //$NON-NLS-1$
    { "POPULATE_ADMINS", "Adicionando administrador de pol\u00edtica"}, //string-catalog  //$NON-NLS-1$
    { "DUPLICATE_COLUMN","Coluna j\u00e1 est\u00e1 em uso em outra pol\u00edtica."}, //string-catalog  //$NON-NLS-1$
    { "POLICY_NOT_FOUND", "Pol\u00edtica n\u00e3o existe" }, //string-catalog  //$NON-NLS-1$
    { "PROFILE_NOT_FOUND", "Perfil n\u00e3o existe" }, //string-catalog  //$NON-NLS-1$
    { "INVALID_LABEL_VALUE", "Valor de label inv\u00e1lido" }, //string-catalog  //$NON-NLS-1$
    { "MISSING_ARGUMENT", "Argumento n\u00e3o encontrado" }, //string-catalog  //$NON-NLS-1$
    { "POLICY_IN_USE", "Pol\u00edtica est\u00e1 em uso" }, //string-catalog  //$NON-NLS-1$   
    { "POLICY_ALREADY_EXISTS", "Pol\u00edtica j\u00e1 existe" }, //string-catalog  //$NON-NLS-1$   
    { "PROFILE_ALREADY_EXISTS", "Perfil j\u00e1 existe" }, //string-catalog  //$NON-NLS-1$   
    { "USER_ALREADY_EXISTS", "Usu\u00e1rio j\u00e1 existe no Perfil" }, //string-catalog  //$NON-NLS-1$   
    { "USER_ALREADY_ADMIN", "Usu\u00e1rio j\u00e1 \u00e9 um administrador para esta pol\u00edtica" }, //string-catalog  //$NON-NLS-1$   
    { "USER_ALREADY_POLCREATOR", "Usu\u00e1rio j\u00e1 \u00e9 um criador de pol\u00edtica" }, //string-catalog  //$NON-NLS-1$   
    { "USER_NOT_FOUND", "Usu\u00e1rio n\u00e3o existe" }, //string-catalog  //$NON-NLS-1$
    { "NO_PARENT_GROUP_SUPPORT", "Grupo pai n\u00e3o \u00e9 suportado com a op\u00e7\u00e3o de pol\u00edtica INVERSE_GROUP" }, //string-catalog  //$NON-NLS-1$
    { "INVALID_PROFILE", "Perfil inv\u00e1lido" }, //string-catalog  //$NON-NLS-1$
    { "CREATE_PROFILE", "Criando perfil" }, //string-catalog  //$NON-NLS-1$    
    { "OPERATION_UNSUPPORTED_IN_OIDVERSION", "A opera\u00e7\u00e3o n\u00e3o \u00e9 suportada nesta vers\u00e3o de OID" }, //string-catalog  //$NON-NLS-1$
    { "REALM_DOESNOT_EXIST", "N\u00e3o h\u00e1 realm com o DN especificado" }, //string-catalog  //$NON-NLS-1$
    
  };
}
