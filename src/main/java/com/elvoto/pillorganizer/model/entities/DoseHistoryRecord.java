/*
 * Realm-stored record of one dose event: a status code, a timestamp and the id of the dosing it
 * belongs to. getDoseId and setDoseId work on the id field, and getTimestamp and setTimestamp work
 * on the hour field.
 */
package com.elvoto.pillorganizer.model.entities;

import io.realm.RealmObject;

public class DoseHistoryRecord extends RealmObject {
    private Integer id;
    private Integer status;
    private Long hour;
    private Integer dosingId;

    public Integer getDoseId() {
        return id;
    }

    public void setDoseId(Integer doseId) {
        this.id = doseId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getTimestamp() {
        return hour;
    }

    public void setTimestamp(Long timestamp) {
        this.hour = timestamp;
    }

    public Integer getDosingId() {
        return dosingId;
    }

    public void setDosingId(Integer dosingId) {
        this.dosingId = dosingId;
    }
}
