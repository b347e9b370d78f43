/*
 * Passes a help button click to the fragment's showHelp, along with the clicked view whose tag
 * names the help page.
 */
package com.elvoto.pillorganizer.screens;

import android.view.View;

class HelpClickListener implements View.OnClickListener
{
    final DosingCreatorFragment fragment;

    HelpClickListener( DosingCreatorFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(
            View view )
    {
        fragment.showHelp( view );
    }
}
