/*
 * Notified with a selected DosingSchedule, passed as the parameter named medication.
 */
package com.elvoto.pillorganizer.listeners;

import com.elvoto.pillorganizer.model.entities.DosingSchedule;

public interface SelectionListener {
    public void onSelected(DosingSchedule medication);
}
