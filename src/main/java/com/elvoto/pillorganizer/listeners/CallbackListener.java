/*
 * Ends DragTouchListener's drop sequence: when the background scale-out started by
 * ScaleOutListener finishes, it runs the owning DragTouchListener's completion callback.
 */
package com.elvoto.pillorganizer.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CallbackListener extends AnimatorListenerAdapter {
    final ScaleOutListener parent;

    CallbackListener(ScaleOutListener scaleOutListener) {
        this.parent = scaleOutListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parent.owner.callback.onComplete();
    }
}
