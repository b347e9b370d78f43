/*
 * Runs the delayed reveal of the day history screen. From Lollipop on it plays a 700 ms circular
 * reveal, otherwise a 400 ms fade in. It does nothing if the fragment's view is already gone.
 */
package com.elvoto.pillorganizer.screens;

import android.animation.Animator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

class RevealRunnable implements Runnable {
    final HistoryOfDayFragment fragment;
    final View container;
    final View contentLayout;

    RevealRunnable(HistoryOfDayFragment fragment, View container, View contentLayout) {
        this.fragment = fragment;
        this.container = container;
        this.contentLayout = contentLayout;
    }

    @Override
    public void run() {
        if (fragment.getView() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int cx = (container.getLeft() + container.getRight()) / 2;
                int cy = (container.getTop() + container.getBottom()) / 2;
                // The centre is raised by half the content height; for example, a container from 0
                // to 1000 with content 400 high gives cy 500 − 200 = 300.
                cy -= contentLayout.getHeight() / 2;
                int startRadius = 0;
                // The end radius equals the container's larger side.
                int endRadius = Math.max(container.getWidth(), container.getHeight());
                Animator animator = ViewAnimationUtils.createCircularReveal(container, cx, cy, startRadius, endRadius);
                animator.setDuration(700);


                // Made visible just before start, because delayReveal left the container
                // invisible.
                container.setVisibility(View.VISIBLE);

                animator.start();
            } else {
                container.setVisibility(View.VISIBLE);
                // The alpha is reset to 0 so the fade starts fully transparent.
                container.setAlpha(0);
                container.animate().alpha(1).setDuration(400);
            }
        }
    }
}
