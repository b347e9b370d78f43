/*
 * Stand-in for io.realm.RealmConfiguration: what aa builds and q.b takes.
 */
package io.realm;

public class RealmConfiguration {

    final long schemaVersion;
    final ac migration;

    RealmConfiguration(long schemaVersion, ac migration) {
        this.schemaVersion = schemaVersion;
        this.migration = migration;
    }
}
