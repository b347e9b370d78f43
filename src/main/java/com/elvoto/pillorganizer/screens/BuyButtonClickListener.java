/*
 * Click handler for the buy button on the upgrade screen. It passes the product's title to the
 * fragment's listener to start the purchase, then logs a click event to the analytics tracker.
 */
package com.elvoto.pillorganizer.screens;

import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.elvoto.pillorganizer.model.interfaces.DosingLabels;

class BuyButtonClickListener implements View.OnClickListener{
    final ProStatusTask task;
    final DosingLabels product;

    BuyButtonClickListener(ProStatusTask task, DosingLabels product){
        this.task = task;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        task.fragment.listener.buyRemoveAds(product.getTitle());
        task.fragment.tracker.send(
                new HitBuilders.EventBuilder().setCategory("Flow action").
                        setAction("Click buy button").build());
    }
}
