/*
 * Finishes the tap pulse on the background: once the swell to 1.2 ends, it overshoots back to
 * scale 1 at alpha 0.7.
 */
package com.elvoto.pillorganizer.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.OvershootInterpolator;

class ScaleRestoreListener extends AnimatorListenerAdapter {
    final DragTouchListener owner;

    ScaleRestoreListener(DragTouchListener dragTouchListener) {
        this.owner = dragTouchListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // setListener(null) keeps this listener from firing again at the end of the restore.
        owner.background.animate()
                .scaleX(1).scaleY(1).alpha(.7f)
                .setInterpolator(new OvershootInterpolator())
                .setDuration(150)
                .setListener(null);
    }
}
