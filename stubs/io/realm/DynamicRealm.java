/*
 * Stand-in for io.realm.DynamicRealm (obfuscated name): the realm a migration is handed.
 */
package io.realm;

public class k extends q {
}
