/*
 * Supplies Traditional Chinese (Taiwan) message text for label-security policy administration as a
 * Java resource bundle. The single static table pairs each message key with its localized string.
 * The inherited ResourceBundle lookup calls getContents to reach that table and resolves keys
 * against it. The messages cover errors about label components, policies, profiles and users, plus
 * captions for administrative actions and label fields.
 */
package oracle.security.ols.resources;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle chooses this class for Locale zh_TW because of the _zh_TW suffix on the
 * bundle's base name. Extending ListResourceBundle means the only thing the class has to supply is
 * the key/value table.
 */
public class LbacMsg_zh_TW extends ListResourceBundle {
	/**
	 * getBundle creates the bundle reflectively, so this public no-argument constructor must stay.
	 */
	public LbacMsg_zh_TW() {
	}
	
/**
 * Hands back the shared static array itself rather than a copy. ListResourceBundle reads it once,
 * on the first lookup, to build its key map.
 */
public Object[][] getContents() {
return contents;
}
	
/**
 * Each row is a {key, message} pair, and callers pass the key to getString. Values come back
 * exactly as written, including trailing spaces and the ASCII period. When a key appears twice, as
 * POPULATE_ADMINS does, the later row's value is the one the map keeps. In this table both rows of
 * each such key carry identical text.
 */
static final Object[][] contents = {


    { "TAG_ALREADY_IN_USE", "「數值標記」已經在使用中." },
    { "LEVEL_TAG_IN_USE", "此制定原則已經在使用「層次」的「數值標記」." },
    { "COMP_TAG_IN_USE", "此制定原則已經在使用「間隔」的「數值標記」." },
    { "GROUP_TAG_IN_USE","此制定原則已經在使用「群組」的「數值標記」." },
    { "LEVEL_LONGNAME_IN_USE", "此制定原則已經在使用層次的「完整名稱」." },
    { "COMPARTMENT_LONGNAME_IN_USE", "此制定原則已經在使用間隔的「完整名稱」." },
    { "GROUP_LONGNAME_IN_USE", "此制定原則已經在使用群組的「完整名稱」." },
    { "LEVEL_SHORTNAME_IN_USE", "此制定原則已經在使用層次的「簡短名稱」." },
    { "COMPARTMENT_SHORTNAME_IN_USE","此制定原則已經在使用間隔的「簡短名稱」." },
    { "GROUP_SHORTNAME_IN_USE", "此制定原則已經在使用群組的「簡短名稱」." },

    { "INVALID_OPTIONS", "一或多個指定的選項無效." },
    { "INVALID_PRIVILEGES", "一或多個指定的權限無效." },
    { "LABCOMPS_NOTFOUND", "一或多個指定的標籤元件無效." },
    { "NO_LEVEL_DEFINED", "沒有定義的層次." },
    { "CREATE_POLICY", "建立制定原則" },
    { "CREATE_LEVEL", "建立層次"},
    { "CREATE_COMP","建立間隔"},
    { "CREATE_GROUP", "建立群組"},
    { "CREATE_LABEL","建立標籤"},
    { "SET_USER_LABELS","設定使用者標籤 "},
    { "SET_USER_PRIVS","設定使用者權限 "},


    /* Audit types */
    { "SET_AUDIT","設定稽核選項 "},
    { "INVALID_AUDIT_OPTIONS","一或多個指定的稽核選項無效."},
    { "INVALID_AUDIT_OPTIONTYPES", "一或多個指定的稽核選項類型無效." },
    { "INVALID_AUDIT_SUCCESSTYPES", "一或多個指定的稽核成功類型無效."},

    { "SET_DEFREAD_LABEL", "設定使用者預設讀取標籤 "},
    { "SET_DEFROW_LABEL","設定使用者預設資料列標籤 "},

    { "INVALID_POLICY_NAME","制定原則名稱無效. "},
    { "INVALID_COLUMN_NAME", "制定原則資料欄名稱無效. "},
    { "INVALID_SHORT_NAME","標籤元件的簡短名稱無效."},
    { "INVALID_LONG_NAME","標籤元件的完整名稱無效."},
    { "INVALID_MAXREAD_LABEL","讀取標籤上限無效. "},
    { "INVALID_MAXWRITE_LABEL","寫入標籤上限無效. "},
    { "INVALID_MINWRITE_LABEL","寫入標籤下限無效. "},
    { "INVALID_DEFREAD_LABEL","預設讀取標籤無效. "},
    { "INVALID_DEFROW_LABEL","預設資料列標籤無效. "},
    { "LEVEL_IN_USE","層次已在使用中. "},
    { "COMP_IN_USE","間隔已在使用中. "},
    { "GROUP_IN_USE","群組已在使用中. "},

    { "MAXREAD_LABEL","讀取標籤上限: "},
    { "MAXWRITE_LABEL","寫入標籤上限: "},
    { "MINWRITE_LABEL","寫入標籤下限: "},
    { "DEFREAD_LABEL","預設讀取標籤: "},
    { "DEFROW_LABEL","預設資料列標籤: "},
    { "PRIVILEGES","權限: "},
    { "UNIQUEMEMBER","uniqueMember: "},
    { "DROP_POLICY","刪除制定原則"},
    { "INVALID_PARENT_GROUP","父項群組無效."},
    { "SPECIFY_PARENT","指定父項名稱或清除父項的選項."},
    { "POPULATE_ADMINS","新增制定原則管理員 "},
    { "DUPLICATE_LABEL", "標籤字串已經存在."},
    { "INVALID_TAG","數值標記無效."},
    { "INVALID_PARENT_GROUP", "父項群組無效."},
    { "DROP_POLICY_METADATA","刪除制定原則的描述資料 "},
    { "REPEATED_OPTION", "重複的制定原則選項 "},

    { "DROP_POLICY_METADATA","刪除制定原則的描述資料 "},
    { "POPULATE_ADMINS","新增制定原則管理員 "},
    { "DUPLICATE_COLUMN", "其他制定原則已經在使用資料欄."},
    { "POLICY_NOT_FOUND", "制定原則不存在 "},
    { "PROFILE_NOT_FOUND", "設定檔不存在 "},
    { "INVALID_LABEL_VALUE", "無效的標籤值 "},
    { "MISSING_ARGUMENT", "遺漏引數 "},
    { "POLICY_IN_USE", "制定原則已經在使用中 "},
    { "POLICY_ALREADY_EXISTS", "制定原則已經存在"},
    { "PROFILE_ALREADY_EXISTS", "設定檔已經存在"},
    { "USER_ALREADY_EXISTS", "使用者已經在「設定檔」中"},
    { "USER_ALREADY_ADMIN", "使用者已經是此制定原則的管理員"},
    { "USER_ALREADY_POLCREATOR","使用者已經是制定原則建立者"},
    { "USER_NOT_FOUND", "使用者不存在 "},
    { "NO_PARENT_GROUP_SUPPORT", "父項群組不支援 INVERSE_GROUP 制定原則選項 "},
    { "INVALID_PROFILE", "無效的設定檔 "},
    { "CREATE_PROFILE","建立設定檔 "},
    { "OPERATION_UNSUPPORTED_IN_OIDVERSION", "此版本的 OID 不支援這項作業."},
    { "REALM_DOESNOT_EXIST", "沒有指定之 DN 的範圍"}
};
}
