package com.elvoto.pillorganizer.model.entities;

import io.realm.RealmObject;

/**
 * Realm-stored dose history entry. All four fields are boxed and have no initializer, so each
 * reads null until its setter runs.
 */
public class DoseHistoryRecord extends RealmObject {
    private Integer doseId;
    private Integer status;
    private Long timestamp;
    private Integer count;

    public Integer getDoseId() {
        return doseId;
    }

    public void setDoseId(Integer doseId) {
        this.doseId = doseId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
