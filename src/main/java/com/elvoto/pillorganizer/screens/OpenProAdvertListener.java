package com.elvoto.pillorganizer.screens;

import android.view.View;

class OpenProAdvertListener implements View.OnClickListener {
    final AlarmCreatorFragment owner;

    OpenProAdvertListener(AlarmCreatorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.tracker.a(new com.google.android.gms.analytics.l().a("Flow action")
                .b("Open PRO advert from creator").a());
        // Uses the owner's own fragment manager, unlike OpenPickerListener, which goes through the
        // activity. Back removes the advert.
        owner.getFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, new ProUpgradeFragment(), "pro_avert_fragment")
                .addToBackStack(null).commit();
    }
}
