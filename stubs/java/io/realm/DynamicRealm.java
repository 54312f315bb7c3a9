// Stand-in for Realm's DynamicRealm: the schema view handed to a migration. The in-memory store
// starts empty in every process, so no stored schema is ever older than the code's and no
// migration runs.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
