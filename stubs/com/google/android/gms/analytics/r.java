/*
 * Stand-in for Google Analytics' Tracker under its obfuscated name.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class r extends Tracker {

    /** setScreenName */
    public void a(String name) {
        setScreenName(name);
    }

    /** send */
    public void a(Map<String, String> hit) {
        send(hit);
    }

    /** enableAdvertisingIdCollection */
    public void c(boolean enabled) {
    }
}
