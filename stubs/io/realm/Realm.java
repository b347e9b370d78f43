/*
 * Stand-in for the Realm database (io.realm.Realm, by the obfuscated name the app calls it).
 * Realm cannot run on a desktop JVM: this keeps the objects in memory, one store shared by every
 * instance of the default configuration for the life of the process. The app calls it by both its
 * obfuscated and its readable member names.
 */
package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class q {

    static final Map<Class<?>, List<RealmObject>> STORE = new LinkedHashMap<>();

    private static RealmConfiguration defaultConfiguration;

    private boolean closed;

    /** getDefaultInstance: refused until a default configuration is set, as Realm does */
    public static q k() {
        requireDefaultConfiguration();
        return new q();
    }

    static void requireDefaultConfiguration() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException(
                    "No default RealmConfiguration is set: call setDefaultConfiguration first");
        }
    }

    /** setDefaultConfiguration */
    public static void b(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /** beginTransaction */
    public void b() {
    }

    /** commitTransaction */
    public void c() {
    }

    /** isClosed */
    public boolean j() {
        return closed;
    }

    public void close() {
        closed = true;
    }

    /** where */
    public <E extends RealmObject> RealmQuery<E> b(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return b(clazz);
    }

    public void beginTransaction() {
        b();
    }

    public void commitTransaction() {
        c();
    }

    /** createObject */
    public <E extends RealmObject> E a(Class<E> clazz) {
        try {
            E object = clazz.newInstance();
            store(object, new ArrayList<>());
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** copyToRealm: stores the object and the RealmObjects it links to */
    public <E extends RealmObject> E a(E object) {
        store(object, new ArrayList<>());
        return object;
    }

    private static void store(Object object, List<Object> visited) {
        if (object instanceof RealmList) {
            for (Object item : (RealmList<?>) object) {
                store(item, visited);
            }
        } else if (object instanceof RealmObject) {
            for (Object seen : visited) {
                if (seen == object) {
                    return;
                }
            }
            visited.add(object);
            synchronized (STORE) {
                List<RealmObject> objects = STORE.get(object.getClass());
                if (objects == null) {
                    objects = new ArrayList<>();
                    STORE.put(object.getClass(), objects);
                }
                boolean stored = false;
                for (RealmObject item : objects) {
                    stored |= item == object;
                }
                if (!stored) {
                    objects.add((RealmObject) object);
                }
            }
            for (java.lang.reflect.Field field : RealmQuery.fields(object.getClass())) {
                try {
                    store(field.get(object), visited);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
