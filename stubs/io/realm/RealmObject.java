/*
 * Stand-in for io.realm.RealmObject: the base of the stored entities; deleting takes the object out
 * of the in-memory store of Realm.
 */
package io.realm;

import java.util.List;

public abstract class RealmObject {

    public void removeFromRealm() {
        synchronized (Realm.STORE) {
            List<RealmObject> objects = Realm.STORE.get(getClass());
            if (objects != null) {
                objects.remove(this);
            }
        }
    }
}
