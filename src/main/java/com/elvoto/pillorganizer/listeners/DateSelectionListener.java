/*
 * Receives a picked date as a boxed Long timestamp, together with the request code that asked for
 * it.
 */
package com.elvoto.pillorganizer.listeners;

public interface DateSelectionListener {
    void onDateSelected(Long timestamp, int requestCode);
}
