package com.elvoto.pillorganizer;

/**
 * The app's styleable attribute arrays, under the names the views read them by.
 */
public final class AppStyleables {
    /**
     * Index 0 is labelText, the description shown above the value.
     */
    public static final int[] LabeledTextLayout = R.styleable.LabeledTextLayout;

    private AppStyleables() { }
}
