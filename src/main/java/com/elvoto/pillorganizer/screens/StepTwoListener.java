/*
 * Click handler for one snooze-after choice: it passes 2 to the fragment's onSnoozeAfterPicked,
 * then shows the view switcher's previous child.
 */
package com.elvoto.pillorganizer.screens;

import android.view.View;
import android.widget.ViewSwitcher;

class StepTwoListener implements View.OnClickListener {
    final AlarmCreatorFragment owner;
    final ViewSwitcher switcher;

    StepTwoListener(AlarmCreatorFragment owner, ViewSwitcher switcher) {
        this.owner = owner;
        this.switcher = switcher;
    }

    @Override
    public void onClick(View v) {
        owner.onSnoozeAfterPicked(2);
        switcher.showPrevious();
    }
}
