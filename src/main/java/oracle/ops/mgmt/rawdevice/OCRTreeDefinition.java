package oracle.ops.mgmt.rawdevice;

/**
 * The names of the cluster registry keys of the databases. A key name is its parts joined with
 * '.'; a database's key is named after its name in lower case and holds the name as given.
 */
public class OCRTreeDefinition {

    public String getDBRootKey() {
        return "DATABASE.DATABASES";
    }

    public String getDBKey(String dbName) {
        // Example: "Orcl" gives "DATABASE.DATABASES.orcl". toLowerCase() uses the default locale.
        return getDBRootKey() + "." + dbName.toLowerCase();
    }

    public String getDBOHomeKey(String dbName) {
        return getDBKey(dbName) + ".ORACLE_HOME";
    }

    public String getDBVersionKey(String dbName) {
        return getDBKey(dbName) + ".VERSION";
    }

    public String getDBEnabledKey(String dbName) {
        return getDBKey(dbName) + ".ENABLED";
    }

    public String getDBPolicyKey(String dbName) {
        return getDBKey(dbName) + ".POLICY";
    }

    public String getDBInstanceNameKey(String dbName, String instName) {
        // The instance name is taken as given, so instance keys depend on its case.
        return getDBKey(dbName) + ".INSTANCES." + instName;
    }

    public String getInstanceEnabledKey(String dbName, String instName) {
        return getDBInstanceNameKey(dbName, instName) + ".ENABLED";
    }

    /**
     * Before release 10: the key that holds a database's configuration serialized.
     */
    public String getDBConfigKey(String dbName) {
        return getDBKey(dbName) + ".CONFIG";
    }
}
