package com.elvoto.pillorganizer.listeners;

/**
 * Receives a chosen hour and minute as boxed Integers, which may be null.
 */
public interface TimeSetListener {
    void onTimeSet(Integer selectedHour, Integer minute);
}
