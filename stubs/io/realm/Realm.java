/*
 * Stand-in for io.realm.Realm under its readable name: the same in-memory store as q.
 */
package io.realm;

public class Realm extends q {

    public static Realm getDefaultInstance() {
        requireDefaultConfiguration();
        return new Realm();
    }
}
