/*
 * Thin wrappers over View visibility: hide uses GONE so the view takes no layout space, and
 * showAll makes every view in the array visible.
 */
package com.elvoto.pillorganizer.alarm;

import android.view.View;

public class VisibilityHelper {

    public void show(View layout) {
        layout.setVisibility(View.VISIBLE);
    }

    public void hide(View layout) {
        layout.setVisibility(View.GONE);
    }

    public void showAll(View[] layouts) {
        for (View view : layouts) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
