package com.elvoto.pillorganizer.db;

import io.realm.q;

public class RealmProvider {

    private q realm;

    /**
     * Reuses the cached instance unless it is null or j() is true.
     */
    public q getRealm() {
        if (realm == null || realm.j()) {
            realm = q.k();
        }
        return realm;
    }

    public void closeRealm() {
        if (realm == null || realm.j()) {
            return;
        } else {
            realm.close();
        }
    }
}
