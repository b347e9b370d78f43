/*
 * Turns a finished Parse query into a list of Name strings and passes it to the fetcher's
 * listener.
 */
package com.elvoto.pillorganizer.db;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

class MedicationQueryCallback implements FindCallback {

	final MedicationNameFetcher fetcher;

	MedicationQueryCallback(MedicationNameFetcher fetcher) {
		this.fetcher = fetcher;
	}

	@Override
	public void done(Object o, Throwable throwable) {
		// Bridges the untyped FindCallback method to the typed overload by casting both arguments.
		done((List) o, (ParseException) throwable);
	}

	@Override
	public void done(List list, ParseException e) {
		// On a query error or a null list, nothing is delivered. Without a listener, the names are
		// built and then dropped.
		if (e == null && list != null) {
			List names = new ArrayList();
			for (Object o : list) {
				ParseObject parseObject = (ParseObject) o;
				names.add(parseObject.getString("Name"));
			}
			if (fetcher.listener != null) {
				fetcher.listener.onNamesLoaded(names);
			}
		}
	}
}
