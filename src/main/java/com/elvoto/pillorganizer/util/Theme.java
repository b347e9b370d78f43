/*
 * Lists the alarm themes, each tying a numeric id to its name string, alarm layout and preview
 * drawable resources. fromId turns such an id back into a Theme.
 */
package com.elvoto.pillorganizer.util;

import com.elvoto.pillorganizer.R;

public enum Theme {

    DEFAULT(1, R.string.default_theme, R.layout.theme_default_alarm_layout, R.drawable.default_theme_preview),
    FLAT(2, R.string.flat_theme, R.layout.theme_flat_alarm_layout, R.drawable.flat_theme_preview);

    private final int id;
    private final int nameRes;
    private final int layoutRes;
    private final int previewRes;

    Theme(int id, int nameRes, int layoutRes, int previewRes) {
        this.id = id;
        this.nameRes = nameRes;
        this.layoutRes = layoutRes;
        this.previewRes = previewRes;
    }

    /**
     * Searches values() in order; an id that matches no constant, such as 0, falls back to DEFAULT
     * instead of failing.
     */
    public static Theme fromId(int themeId) {

        for (Theme theme : Theme.values()) {
            if (themeId == theme.getId()) {
                return theme;
            }
        }

        return DEFAULT;
    }

    public int getId() {
        return id;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public int getPreviewRes() {
        return previewRes;
    }
}
