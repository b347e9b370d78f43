/*
 * Stand-in for the ads SDK's ad request under its obfuscated name, built as new f().b(id).a().
 */
package com.google.android.gms.ads;

public class f extends AdRequest.Builder {

    /** addTestDevice */
    public f b(String deviceId) {
        addTestDevice(deviceId);
        return this;
    }

    /** build: the request is the builder itself */
    public f a() {
        return this;
    }
}
