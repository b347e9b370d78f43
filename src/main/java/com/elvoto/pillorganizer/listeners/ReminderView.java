package com.elvoto.pillorganizer.listeners;

import com.elvoto.pillorganizer.settings.AppSettings;

/**
 * Host screen giving access to AppSettings and showing info or error messages.
 */
public interface ReminderView {

    AppSettings getSettings();
    void showInfo(String message);
    void showError(String message);
}
