/*
 * Stand-in for the ads SDK's constants under an obfuscated name.
 */
package com.google.android.gms.ads;

public class d_2 {
    /** DEVICE_ID_EMULATOR */
    public static final String a = AdRequest.DEVICE_ID_EMULATOR;
}
