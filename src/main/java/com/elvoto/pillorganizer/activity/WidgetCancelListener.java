/*
 * Confirmation handler that finishes the widget configurator without setting a result or saving
 * any widget settings.
 */
package com.elvoto.pillorganizer.activity;

import com.elvoto.pillorganizer.screens.ConfirmListener;

class WidgetCancelListener implements ConfirmListener {
    final WidgetConfigurator activity;

    WidgetCancelListener(WidgetConfigurator activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm()
    {
        activity.finish();
    }
}
