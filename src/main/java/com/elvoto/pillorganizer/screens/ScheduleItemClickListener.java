/*
 * On click, passes the bound item's title to owner.parent.listener.donate. The item and owner are
 * fixed when the listener is built.
 */
package com.elvoto.pillorganizer.screens;

import android.view.View;

import com.elvoto.pillorganizer.model.interfaces.DosingLabels;

class ScheduleItemClickListener implements View.OnClickListener
{
    final DosingLabels item;
    final ScheduleEditorHost owner;

    ScheduleItemClickListener( ScheduleEditorHost owner, DosingLabels item )
    {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(
            final View v )
    {
        owner.parent.listener.donate(item.getTitle());
    }
}
