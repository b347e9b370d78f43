/*
 * Holds a writable static repeat limit, initially 3.
 */
package com.elvoto.pillorganizer.util;

public class MaxLimits {
    public static int maxRepeats = 3;
}
