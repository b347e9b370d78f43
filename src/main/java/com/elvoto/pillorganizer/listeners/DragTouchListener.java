/*
 * Lets a view be dragged over a background view and reacts on release in one of three ways. While
 * moving, the view follows the finger and the background drifts the opposite way at a quarter of
 * the distance while rescaling. Release starts ViewPropertyAnimator chains. Their end listeners
 * read this object's background and callback fields. Only the drop onto the background ends by
 * calling the callback.
 */
package com.elvoto.pillorganizer.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;

public class DragTouchListener implements View.OnTouchListener {

    View background;
    OnCompleteListener callback;
    /**
     * Raw screen coordinates of the last ACTION_DOWN; every later delta is measured from them.
     */
    public float downX;
    public float downY;

    public DragTouchListener(View background, OnCompleteListener callback) {
        this.background = background;
        this.callback = callback;
    }

    @Override
    public boolean onTouch(final View view, MotionEvent ev) {
        // Without a background the touch is not consumed, so no drag happens.
        if (background != null) {
            final int action = ev.getActionMasked();
            final float X = ev.getRawX();
            final float Y = ev.getRawY();
            // These are computed before the switch, from the previous down point; ACTION_DOWN
            // ignores them and only refreshes downX and downY.
            final float deltaX = X - downX;
            final float deltaY = Y - downY;
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    downX = X;
                    downY = Y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    view.setTranslationX(deltaX);
                    view.setTranslationY(deltaY);
                    background.setTranslationX(-deltaX / 4);
                    background.setTranslationY(-deltaY / 4);
                    // Scale grows with downward drag relative to the start height: with downY 400,
                    // dragging 100 down gives 1.25 and dragging 200 up gives 0.5.
                    background.setScaleX(deltaY / downY + 1);
                    background.setScaleY(deltaY / downY + 1);
                    break;
                case MotionEvent.ACTION_UP:
                    int[] loc1 = new int[2];
                    int[] loc2 = new int[2];
                    view.getLocationInWindow(loc1);

                    background.getLocationInWindow(loc2);
                    // Window offset of the view's top-left from the background's top-left, used
                    // for the hit test and for alignment.
                    int xPos = loc1[0] - loc2[0];
                    int yPos = loc1[1] - loc2[1];
                    int size = (int) (background.getWidth() * background.getScaleX());
                    // Half the gap between the scaled background and the view, so moving by -pos +
                    // offset centres the view: size 300 and view width 100 give offset 100.
                    int offset = (size  - view.getWidth()) / 2;
                    // barely moved: treat as a tap, nudge the view and pulse the background

                    if (Math.abs(deltaX) < 10 && Math.abs(deltaY) < 10) {
                        // The tap threshold is 10 pixels on each axis. The view drops by half its
                        // width and shifts a fifth of xPos toward the background, and
                        // ReturnAnimationListener then springs it back.
                        view.animate()
                                .setInterpolator(new AccelerateInterpolator())
                                .setDuration(150)
                                .translationYBy(view.getWidth() / 2)
                                .translationXBy(-xPos / 5)
                                .setListener(new ReturnAnimationListener(this, view));
                        // Swells the background to 1.2 at alpha 0.9; ScaleRestoreListener then
                        // settles it at scale 1 and alpha 0.7.
                        background.animate()
                                .scaleX(1.2f).scaleY(1.2f).alpha(.9f)
                                .setDuration(150)
                                .setListener(new ScaleRestoreListener(this));
                    }
                    // released over the background: snap onto its center, then scale both out
                    else if (Math.abs(xPos) < size / 2 && Math.abs(yPos) < size / 2) {
                        // The hit test uses the scaled size: on each axis, the view's top-left
                        // must lie within half that size of the background's top-left.
                        // ScaleOutListener continues the sequence when this move ends.
                        view.animate()
                                .xBy(-xPos + offset)
                                .yBy(-yPos + offset)
                                .setInterpolator(new OvershootInterpolator())
                                .setDuration(250)
                                .setListener(new ScaleOutListener(this, view));

                    }
                    // released elsewhere: send the view back and restore the background
                    else {
                        // xBy(-deltaX) undoes the drag translation, while the background moves
                        // back the quarter it drifted and returns to scale 1.
                        view.animate()
                                .xBy(-deltaX)
                                .yBy(-deltaY)
                                .setInterpolator(new OvershootInterpolator())
                                .setDuration(300);
                        background.animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .xBy(deltaX / 4)
                                .yBy(deltaY / 4)
                                .setInterpolator(new BounceInterpolator())
                                .setDuration(300);
                    }
                    break;
            }
            // Every event is consumed while a background is set, so the view receives the whole
            // gesture.
            return true;
        }
        return false;
    }
}
