/*
 * Hides the view held by the parent task with GONE, which also removes it from layout; a null view
 * is skipped.
 */
package com.elvoto.pillorganizer.activity;

import android.view.View;

class MainMenuHideViewRunnable implements Runnable {
    final MainMenuHideViewTask parent;

    MainMenuHideViewRunnable(MainMenuHideViewTask parent) {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        if (parent.view != null) parent.view.setVisibility(View.GONE);
    }
}
