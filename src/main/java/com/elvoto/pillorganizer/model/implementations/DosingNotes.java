/*
 * Plain holder of a title, subtitle and summary exposed through the DosingLabels interface; each
 * starts null and is changed only by its own setter, with no validation.
 */
package com.elvoto.pillorganizer.model.implementations;

import com.elvoto.pillorganizer.model.interfaces.DosingLabels;

public class DosingNotes implements DosingLabels {
    private String title;
    private String subtitle;
    private String summary;

    public DosingNotes() {
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
