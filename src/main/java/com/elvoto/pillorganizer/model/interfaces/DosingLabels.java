/*
 * Read-only contract for a dosing item's title, subtitle and summary text.
 */
package com.elvoto.pillorganizer.model.interfaces;

public interface DosingLabels {

    String getTitle();
    String getSubtitle();
    String getSummary();
}
