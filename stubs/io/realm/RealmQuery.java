/*
 * Stand-in for io.realm.RealmQuery: filters the objects of one class held by q, by the entities'
 * Java field names.
 */
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final List<E> matches = new ArrayList<>();

    @SuppressWarnings("unchecked")
    RealmQuery(Class<E> clazz) {
        synchronized (q.STORE) {
            List<RealmObject> objects = q.STORE.get(clazz);
            if (objects != null) {
                for (RealmObject object : objects) {
                    matches.add((E) object);
                }
            }
        }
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
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + object.getClass().getSimpleName());
    }

    private RealmQuery<E> filter(String field, Number bound, int sign) {
        List<E> kept = new ArrayList<>();
        for (E object : matches) {
            Number value = (Number) value(object, field);
            if (value == null || bound == null) {
                if (sign == 0 && value == bound) {
                    kept.add(object);
                }
                continue;
            }
            int compared = Double.compare(value.doubleValue(), bound.doubleValue());
            if ((sign == 0 && compared == 0) || (sign > 0 && compared >= 0) || (sign < 0 && compared < 0)) {
                kept.add(object);
            }
        }
        matches.retainAll(kept);
        return this;
    }

    /** equalTo */
    public RealmQuery<E> a(String field, Integer value) {
        return filter(field, value, 0);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return a(field, value);
    }

    /** greaterThanOrEqualTo */
    public RealmQuery<E> a(String field, long value) {
        return filter(field, value, 1);
    }

    /** lessThan */
    public RealmQuery<E> b(String field, long value) {
        return filter(field, value, -1);
    }

    /** findAll */
    public List<E> a() {
        return new ArrayList<>(matches);
    }

    /** findFirst */
    public E b() {
        return matches.isEmpty() ? null : matches.get(0);
    }

    public E findFirst() {
        return b();
    }

    /** max */
    public Number a(String field) {
        Number max = null;
        for (E object : matches) {
            Number value = (Number) value(object, field);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue())) {
                max = value;
            }
        }
        return max;
    }
}
