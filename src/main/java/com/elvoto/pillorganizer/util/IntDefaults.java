/*
 * Shared Integer constants: a -1 no-value marker, plus a default interval and count.
 */
package com.elvoto.pillorganizer.util;

public class IntDefaults {
    public static final Integer NO_VALUE = -1;
    public static final Integer DEFAULT_INTERVAL = 5;
    public static final Integer DEFAULT_COUNT = 6;

}
