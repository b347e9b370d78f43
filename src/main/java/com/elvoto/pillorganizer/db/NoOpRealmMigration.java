package com.elvoto.pillorganizer.db;

import io.realm.ac;
import io.realm.k;

/**
 * Leaves stored data as it is for every old and new version pair.
 */
public class NoOpRealmMigration implements ac {
	@Override
	public void a(k realm, long oldVersion, long newVersion) {
		// Nope, nothing to do here.
	}
}
