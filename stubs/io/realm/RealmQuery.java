/*
 * Stand-in for io.realm.RealmQuery: filters the objects of one class held by Realm, by the entities'
 * Java field names. Like Realm's, its results are live: they are read from the store anew on
 * every access.
 */
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final List<Object[]> conditions = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    static List<Field> fields(Class<?> clazz) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    result.add(field);
                }
            }
        }
        return result;
    }

    private static Object value(Object object, String name) {
        for (Field field : fields(object.getClass())) {
            if (field.getName().equals(name)) {
                try {
                    return field.get(object);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // An unknown field is found only when an object is tested, so a query over an empty store
        // never fails; Realm refuses the field as soon as the condition is added.
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + object.getClass().getSimpleName());
    }

    /** The objects that meet every condition, as the store holds them now. */
    @SuppressWarnings("unchecked")
    private List<E> matches() {
        List<E> kept = new ArrayList<>();
        synchronized (Realm.STORE) {
            List<RealmObject> objects = Realm.STORE.get(clazz);
            if (objects == null) {
                return kept;
            }
            for (RealmObject object : objects) {
                if (meets(object)) {
                    kept.add((E) object);
                }
            }
        }
        return kept;
    }

    private boolean meets(Object object) {
        for (Object[] condition : conditions) {
            Number value = (Number) value(object, (String) condition[0]);
            Number bound = (Number) condition[1];
            int sign = (Integer) condition[2];
            if (value == null || bound == null) {
                if (sign != 0 || value != bound) {
                    return false;
                }
                continue;
            }
            int compared = Double.compare(value.doubleValue(), bound.doubleValue());
            if (!((sign == 0 && compared == 0) || (sign > 0 && compared >= 0) || (sign < 0 && compared < 0))) {
                return false;
            }
        }
        return true;
    }

    private RealmQuery<E> filter(String field, Number bound, int sign) {
        conditions.add(new Object[]{field, bound, sign});
        return this;
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return filter(field, value, 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, long value) {
        return filter(field, value, 1);
    }

    public RealmQuery<E> lessThan(String field, long value) {
        return filter(field, value, -1);
    }

    /** A live list. */
    public List<E> findAll() {
        return new AbstractList<E>() {
            @Override
            public E get(int index) {
                return matches().get(index);
            }

            @Override
            public int size() {
                return matches().size();
            }
        };
    }

    public E findFirst() {
        List<E> found = matches();
        return found.isEmpty() ? null : found.get(0);
    }

    public Number max(String field) {
        Number max = null;
        for (E object : matches()) {
            Number value = (Number) value(object, field);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue())) {
                max = value;
            }
        }
        return max;
    }
}
