/*
 * Click handler for one snooze-duration choice: it passes 10 to the fragment's
 * onSnoozeDurationPicked, then shows the view switcher's previous child.
 */
package com.elvoto.pillorganizer.screens;

import android.view.View;
import android.widget.ViewSwitcher;

class MinuteStepTenListener implements View.OnClickListener {
    final AlarmCreatorFragment owner;
    final ViewSwitcher switcher;

    MinuteStepTenListener(AlarmCreatorFragment owner, ViewSwitcher switcher) {
        this.owner = owner;
        this.switcher = switcher;
    }

    @Override
    public void onClick(View v) {
        owner.onSnoozeDurationPicked(10);
        switcher.showPrevious();
    }
}
