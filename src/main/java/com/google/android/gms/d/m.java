package com.google.android.gms.d;

/**
 * One round of mixing over a k; r, s, t and x are the rounds.
 */
interface m {
    void a(byte[] data, byte[] extra);
}
