/*
 * Stand-in for io.realm.RealmMigration (obfuscated name).
 */
package io.realm;

public interface ac {
    void a(k realm, long oldVersion, long newVersion);
}
