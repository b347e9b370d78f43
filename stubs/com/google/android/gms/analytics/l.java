/*
 * Stand-in for HitBuilders.EventBuilder under its obfuscated name.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class l extends HitBuilders.EventBuilder {

    /** setCategory */
    public l a(String category) {
        setCategory(category);
        return this;
    }

    /** setAction */
    public l b(String action) {
        setAction(action);
        return this;
    }

    /** setLabel */
    public l c(String label) {
        setLabel(label);
        return this;
    }

    /** setValue */
    public l a(long value) {
        setValue(value);
        return this;
    }

    /** build */
    public Map<String, String> a() {
        return build();
    }
}
