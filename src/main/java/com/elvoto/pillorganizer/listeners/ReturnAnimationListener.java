/*
 * Second half of the tap feedback: once the view's nudge animation ends, it springs the view back
 * to zero translation.
 */
package com.elvoto.pillorganizer.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.OvershootInterpolator;

class ReturnAnimationListener extends AnimatorListenerAdapter {
    final DragTouchListener owner;
    final View view;

    ReturnAnimationListener(DragTouchListener dragTouchListener, View view) {
        this.owner = dragTouchListener;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The listener is cleared because a ViewPropertyAnimator keeps its listener for later
        // animations; otherwise the end of this return would restart it again.
        view.animate()
                .setListener(null)
                .setDuration(150)
                .setInterpolator(new OvershootInterpolator())
                .translationX(0).translationY(0);
    }
}
