/*
 * Stand-in for the crash-reporting SDK's entry point (obfuscated name): does nothing.
 */
package io.a.a.a;

import android.content.Context;

public class f {

    /** with(context, kits) */
    public static void a(Context context, Object... kits) {
    }
}
