/*
 * Asks Parse in the background for up to 1000 Medications entries whose Country matches the device
 * language and whose Counter is above -1, highest Counter first. MedicationQueryCallback then
 * hands their names to the listener.
 */
package com.elvoto.pillorganizer.db;

import com.parse.ParseQuery;

import java.util.Locale;

public class MedicationNameFetcher {

    final MedicationNamesListener listener;

    public MedicationNameFetcher() {
        this.listener = null;
    }

    public MedicationNameFetcher(MedicationNamesListener listener) {
        this.listener = listener;
    }

    public void fetchMedicationNames() {
        ParseQuery query = ParseQuery.getQuery("Medications");
        query.whereMatches("Country", Locale.getDefault().getLanguage());
        query.whereGreaterThan("Counter", -1);
        query.orderByDescending("Counter");
        query.setLimit(1000);
        query.findInBackground(new MedicationQueryCallback(this));
    }
}
