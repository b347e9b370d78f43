/*
 * Holds the shared default for the enabled flag, set to true.
 */
package com.elvoto.pillorganizer.util;

public class FlagDefaults {
    public static final Boolean DEFAULT_ENABLED = true;
}
