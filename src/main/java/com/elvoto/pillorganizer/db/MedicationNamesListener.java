/*
 * Receives the medication names from MedicationQueryCallback, in query order.
 */
package com.elvoto.pillorganizer.db;

import java.util.List;

public interface MedicationNamesListener {

	void onNamesLoaded(List names);
}
