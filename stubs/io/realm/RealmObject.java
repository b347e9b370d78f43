/*
 * Stand-in for io.realm.RealmObject: the base of the stored entities; deleting takes the object out
 * of the in-memory store of q.
 */
package io.realm;

import java.util.List;

public abstract class RealmObject {

    public void removeFromRealm() {
        synchronized (q.STORE) {
            List<RealmObject> objects = q.STORE.get(getClass());
            if (objects != null) {
                objects.remove(this);
            }
        }
    }

    /** deleteFromRealm */
    public void o() {
        removeFromRealm();
    }
}
