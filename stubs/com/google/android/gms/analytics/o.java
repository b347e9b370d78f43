/*
 * Stand-in for HitBuilders.ScreenViewBuilder under its obfuscated name.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class o extends HitBuilders.ScreenViewBuilder {

    /** build */
    public Map<String, String> a() {
        return build();
    }
}
