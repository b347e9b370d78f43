/*
 * Stand-in for io.realm.RealmList: a plain list, with the obfuscated names the app calls.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    /** add */
    public boolean a(E item) {
        return add(item);
    }

    /** first */
    public E a() {
        return get(0);
    }

    /** get */
    public E b(int index) {
        return get(index);
    }

    /** set */
    public E b(int index, E item) {
        return set(index, item);
    }

    /** remove */
    public E a(int index) {
        return remove(index);
    }
}
