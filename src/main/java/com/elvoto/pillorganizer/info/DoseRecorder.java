/*
 * Writes and reads dose history records through a RealmProvider held for the object's lifetime.
 * addTaken and addMissed each open a transaction and build a record holding a status (1 from
 * addTaken, -1 from addMissed), the current timestamp and the given dosing id. Each then assigns
 * the next id, copies the record into the Realm, commits and closes. findDoses queries the records
 * by dosing id.
 */
package com.elvoto.pillorganizer.info;

import com.elvoto.pillorganizer.db.RealmProvider;
import com.elvoto.pillorganizer.model.entities.DoseHistoryRecord;

import java.util.List;

public class DoseRecorder {
    private final RealmProvider database;

    public DoseRecorder() {
        database = new RealmProvider();
    }

    public void addTaken(int dosingId) {
        database.getRealm().beginTransaction();

        DoseHistoryRecord doseHistoryRecord = new DoseHistoryRecord();
        doseHistoryRecord.setStatus(1);
        doseHistoryRecord.setTimestamp(System.currentTimeMillis());
        doseHistoryRecord.setDosingId(dosingId);

        // Next primary key: highest existing id plus one.
        Number nextPk = database.getRealm().where(DoseHistoryRecord.class).max("id");
        // An empty table makes max return null, so the first id is 1; with a highest id of 7 the
        // next is 8. The query runs inside the open transaction.
        int nextId = (nextPk != null) ? nextPk.intValue() + 1 : 1;
        doseHistoryRecord.setDoseId(nextId);

        database.getRealm().copyToRealm(doseHistoryRecord);
        database.getRealm().commitTransaction();
        database.closeRealm();
    }

    public void addMissed(int dosingId) {
        database.getRealm().beginTransaction();

        DoseHistoryRecord doseHistoryRecord = new DoseHistoryRecord();
        doseHistoryRecord.setStatus(-1);
        doseHistoryRecord.setTimestamp(System.currentTimeMillis());
        doseHistoryRecord.setDosingId(dosingId);

        // Same id rule as addTaken, so taken and missed records share one id sequence.
        Number nextPk = database.getRealm().where(DoseHistoryRecord.class).max("id");
        int nextId = (nextPk != null) ? nextPk.intValue() + 1 : 1;
        doseHistoryRecord.setDoseId(nextId);

        database.getRealm().copyToRealm(doseHistoryRecord);
        database.getRealm().commitTransaction();
        database.closeRealm();
    }

    public List findDoses(int id) {
        // Matches on dosingId, so it returns every history entry written for one dosing, whatever
        // its status.
        List results = database.getRealm().where(DoseHistoryRecord.class).equalTo("dosingId", Integer.valueOf(id)).findAll();
        database.closeRealm();
        return results;
    }
}
