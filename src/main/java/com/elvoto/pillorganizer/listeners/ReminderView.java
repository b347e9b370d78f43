package com.elvoto.pillorganizer.listeners;

import com.elvoto.pillorganizer.settings.AppSettings;

/**
 * Host screen giving access to AppSettings and starting the store's purchases by product id.
 */
public interface ReminderView {

    AppSettings getSettings();
    void buyRemoveAds(String productId);
    void donate(String productId);
}
