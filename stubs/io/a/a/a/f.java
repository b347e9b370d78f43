/*
 * Stand-in for the crash-reporting SDK's entry point (obfuscated name): does nothing.
 */
package io.a.a.a;

import android.content.Context;

import com.b.a.h;

public class f {

    /** with(context, kit) */
    public static void a(Context context, h kit) {
    }
}
