/*
 * Callback that receives a chosen interval in milliseconds from the interval picker dialog.
 */
package com.elvoto.pillorganizer.screens;

public interface DurationListener {
    void onDurationSelected(Long interval);
}
