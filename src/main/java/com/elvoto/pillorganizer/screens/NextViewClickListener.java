/*
 * Advances the given ViewSwitcher to its next child on each click, and since showNext wraps, the
 * switcher alternates between its two children.
 */
package com.elvoto.pillorganizer.screens;

import android.view.View;
import android.widget.ViewSwitcher;

class NextViewClickListener implements View.OnClickListener {

    final AlarmCreatorFragment controller;
    final ViewSwitcher switcher;

    NextViewClickListener(AlarmCreatorFragment controller, ViewSwitcher switcher) {
        this.controller = controller;
        this.switcher = switcher;
    }

    @Override
    public void onClick(View v) {
        switcher.showNext();
    }
}
