/*
 * Stand-in for io.realm.RealmConfiguration.Builder (obfuscated name). The in-memory store keeps no
 * file, so the schema version and the migration are only held.
 */
package io.realm;

import android.content.Context;

public class aa {

    private long schemaVersion;
    private ac migration;

    public aa(Context context) {
    }

    /** schemaVersion */
    public aa a(long version) {
        schemaVersion = version;
        return this;
    }

    /** migration */
    public aa a(ac realmMigration) {
        migration = realmMigration;
        return this;
    }

    /** build */
    public RealmConfiguration a() {
        return new RealmConfiguration(schemaVersion, migration);
    }
}
