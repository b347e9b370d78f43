/*
 * Pager listener for the theme picker that keeps the two indicator toggles in step with the
 * visible page. Only page selection is handled; the scrolling callbacks do nothing.
 */
package com.elvoto.pillorganizer.screens;

import android.support.v4.view.ViewPager;
import android.widget.ToggleButton;

import com.elvoto.pillorganizer.util.Theme;

class ThemePageChangeListener implements ViewPager.OnPageChangeListener{
    final ThemePickerFragment fragment;
    final ToggleButton defaultToggle;
    final ToggleButton flatToggle;

    ThemePageChangeListener(ThemePickerFragment fragment, ToggleButton defaultToggle,
                            ToggleButton flatToggle){
        this.fragment = fragment;
        this.defaultToggle = defaultToggle;
        this.flatToggle = flatToggle;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        //NOP
    }

    @Override
    public void onPageSelected(int i) {
        // Pages are zero-based and theme ids one-based, so page 0 maps to id 1 and page 1 maps to
        // id 2.
        Theme currentTheme = Theme.fromId(i + 1);
        switch (currentTheme) {
            case DEFAULT:
                defaultToggle.setChecked(true);
                flatToggle.setChecked(false);
                break;
            case FLAT:
                defaultToggle.setChecked(false);
                flatToggle.setChecked(true);
                break;
            // Any other theme leaves both toggles as they were.
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        //NOP
    }
}
