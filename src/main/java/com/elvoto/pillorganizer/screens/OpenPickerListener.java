/*
 * On click, opens the theme picker over the whole activity content and seeds it with the alarm's
 * current theme id and the owner fragment's tag.
 */
package com.elvoto.pillorganizer.screens;

import android.view.View;

class OpenPickerListener implements View.OnClickListener {
    final AlarmCreatorFragment owner;

    OpenPickerListener(AlarmCreatorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ThemePickerFragment themePickerFragment =
                ThemePickerFragment.newInstance(owner.alarm.getThemeId(), owner.getTag());
        // The transaction goes on the back stack, so Back removes the picker and returns to the
        // creator.
        owner.getActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, themePickerFragment, "picker_fragment")
                .addToBackStack(null).commit();
    }
}
