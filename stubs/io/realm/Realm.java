/*
 * Stand-in for the Realm database (io.realm.Realm). Realm cannot run on a desktop JVM: this keeps
 * the objects in memory, one store shared by every instance of the default configuration for the
 * life of the process.
 */
package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    static final Map<Class<?>, List<RealmObject>> STORE = new LinkedHashMap<>();

    private static RealmConfiguration defaultConfiguration;

    private boolean closed;

    /** Refused until a default configuration is set, as Realm does. */
    public static Realm getDefaultInstance() {
        requireDefaultConfiguration();
        return new Realm();
    }

    static void requireDefaultConfiguration() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException(
                    "No default RealmConfiguration is set: call setDefaultConfiguration first");
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * Both transaction calls do nothing, so writes work without a transaction; Realm refuses
     * changes outside a write transaction.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Only the flag is set and later calls still work, whereas Realm throws on a closed instance.
     */
    public void close() {
        closed = true;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        try {
            E object = clazz.newInstance();
            store(object, new ArrayList<>());
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Stores the object and the RealmObjects it links to. */
    public <E extends RealmObject> E copyToRealm(E object) {
        // The same object comes back, whereas Realm returns a managed copy.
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
