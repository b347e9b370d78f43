/*
 * Sorts legacy dosing times in ascending order of timeMillis for LegacyDosingReader. The untyped
 * compare casts both arguments to IDosingTime and passes them to compareTimes.
 */
package com.elvoto.pillorganizer.db;

import com.elvoto.pillorganizer.model.interfaces.IDosingTime;

import java.util.Comparator;

class DosingTimeComparator implements Comparator {

	final LegacyDosingReader reader;

	DosingTimeComparator(LegacyDosingReader reader) {
		this.reader = reader;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareTimes((IDosingTime) lhs, (IDosingTime) rhs);
	}

	public int compareTimes(IDosingTime lhs, IDosingTime rhs) {
		return lhs.getTimeMillis().compareTo(rhs.getTimeMillis());
	}
}
