package com.elvoto.pillorganizer.db;

import io.realm.Realm;

public class RealmProvider {

    private Realm realm;

    /**
     * Reuses the cached instance unless it is null or closed.
     */
    public Realm getRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        return realm;
    }

    public void closeRealm() {
        if (realm == null || realm.isClosed()) {
            return;
        } else {
            realm.close();
        }
    }
}
