/*
 * After a dragged view settles on the background, shrinks both to nothing. The view goes first,
 * then the background after a 100 ms delay. The end of the background's shrink is handed to
 * CallbackListener.
 */
package com.elvoto.pillorganizer.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

class ScaleOutListener extends AnimatorListenerAdapter {
    final DragTouchListener owner;
    final View view;

    ScaleOutListener(DragTouchListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.animate().scaleX(0)
                .scaleY(0)
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(150);
        // Cleared in the same frame, before the shrink starts, so this listener does not run again
        // when the shrink ends.
        view.animate().setListener(null);
        owner.background.animate()
                .scaleX(0).scaleY(0)
                .setInterpolator(new OvershootInterpolator())
                .setStartDelay(100)
                .setDuration(400)
                .setListener(new CallbackListener(this));
    }
}
