package com.parse;

/**
 * Parse keeps its set-up in statics, which outlive one Robolectric test: this undoes it so that
 * the next test's application can initialize Parse again.
 */
public class ParseReset {
    public static void reset() {
        Parse.destroy();
        Parse.disableLocalDatastore();
    }
}
