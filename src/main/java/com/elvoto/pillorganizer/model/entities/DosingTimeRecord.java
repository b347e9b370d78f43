/*
 * Realm-stored single dose time made of an id, a time normalized by DateTimeUtils.toReferenceDate
 * and an integer day mask. The Long constructor opens the default Realm to take the highest stored
 * id plus one, or 1 when none exist, and closes it before returning.
 */
package com.elvoto.pillorganizer.model.entities;

import com.elvoto.pillorganizer.model.interfaces.Weekday;
import com.elvoto.pillorganizer.util.DateTimeUtils;

import io.realm.Realm;
import io.realm.RealmObject;

import java.io.Serializable;
import java.util.Arrays;

public class DosingTimeRecord extends RealmObject implements Serializable {
    private Integer id;
    private Long timeMillis;
    private Integer dayMask;

    public DosingTimeRecord() {
    }

    public DosingTimeRecord(Long timeMillis) {
        Realm realm = Realm.getDefaultInstance();

        // next free id: highest stored id plus one
        Number num = realm.where(DosingTimeRecord.class).max("id");
        id = num != null ? num.intValue() + 1 : 1;
        this.timeMillis = DateTimeUtils.toReferenceDate(timeMillis);
        // The mask is computed by DateTimeUtils.sumWeights over all Weekday values, the same full
        // set that DosingTime(Long) selects, until setDayMask changes it.
        dayMask = DateTimeUtils.sumWeights(Arrays.asList(Weekday.values()));
        realm.close();
    }

    public Integer getRecordId() {
        return id;
    }

    public void setRecordId(Integer recordId) {
        this.id = recordId;
    }

    public Long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(Long time) {
        this.timeMillis = time;
    }

    public Integer getDayMask() {
        return dayMask;
    }

    public void setDayMask(Integer mask) {
        this.dayMask = mask;
    }
}
