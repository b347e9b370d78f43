/*
 * Callback that receives the chosen theme id, which is one-based: pager page plus one.
 */
package com.elvoto.pillorganizer.screens;

public interface ThemeChangeListener {
    void onThemeSelected(int selectedTheme);
}
