package com.elvoto.pillorganizer.listeners;

/**
 * Receives a chosen number of days and the request code it was asked for, as boxed Integers.
 */
public interface TimeSetListener {
    void onTimeSet(Integer days, Integer requestCode);
}
