/*
 * Save button handler for the theme picker. It reports the selected theme id, the pager page plus
 * one (page 0 gives id 1), then pops the picker off the back stack.
 */
package com.elvoto.pillorganizer.screens;

import android.view.View;

class SaveThemeClickListener implements View.OnClickListener{
    final ThemePickerFragment fragment;

    SaveThemeClickListener(ThemePickerFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.listener.onThemeSelected(fragment.pager.getCurrentItem() + 1);
        fragment.getFragmentManager().popBackStackImmediate();
    }
}
