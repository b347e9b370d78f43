/*
 * Stand-in for io.realm.DynamicRealm: the realm a migration is handed.
 */
package io.realm;

public class DynamicRealm extends Realm {
}
