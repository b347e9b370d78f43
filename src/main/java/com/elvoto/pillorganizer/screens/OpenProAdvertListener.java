/*
 * On click, sends an analytics event for opening the upgrade screen from the alarm creator, then
 * shows a ProUpgradeFragment over the activity content.
 */
package com.elvoto.pillorganizer.screens;

import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

class OpenProAdvertListener implements View.OnClickListener {
    final AlarmCreatorFragment owner;

    OpenProAdvertListener(AlarmCreatorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.tracker.send(new HitBuilders.EventBuilder().setCategory("Flow action")
                .setAction("Open PRO advert from creator").build());
        // The transaction goes on the back stack, so Back pops the upgrade screen off again.
        owner.getFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, new ProUpgradeFragment(), "pro_avert_fragment")
                .addToBackStack(null).commit();
    }
}
