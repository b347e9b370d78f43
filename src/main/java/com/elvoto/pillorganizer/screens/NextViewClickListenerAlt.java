/*
 * Behaves like NextViewClickListener: each click calls showNext on the switcher, which wraps
 * around, so the view toggles between its two children.
 */
package com.elvoto.pillorganizer.screens;

import android.view.View;
import android.widget.ViewSwitcher;

class NextViewClickListenerAlt implements View.OnClickListener {

    final AlarmCreatorFragment controller;
    final ViewSwitcher switcher;

    NextViewClickListenerAlt(AlarmCreatorFragment controller, ViewSwitcher switcher) {
        this.controller = controller;
        this.switcher = switcher;
    }

    @Override
    public void onClick(View v) {
        switcher.showNext();
    }
}
