/*
 * Realm migration that leaves schema and data unchanged for every version step.
 */
package com.elvoto.pillorganizer.db;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

public class NoOpRealmMigration implements RealmMigration {
	@Override
	public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
		// Nope, nothing to do here.
	}
}
