/*
 * Starts CreatorActivity from the add-pill fragment's activity and then finishes that activity, so
 * back navigation from the creator does not return to it.
 */
package com.elvoto.pillorganizer.screens;

import android.content.Intent;
import android.view.View;

import com.elvoto.pillorganizer.activity.CreatorActivity;

class OpenCreatorListener implements View.OnClickListener
{
    final AddPillFragment fragment;

    OpenCreatorListener( AddPillFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(
            View v )
    {
        Intent intent = new Intent( fragment.getActivity(), CreatorActivity.class );
        fragment.startActivity( intent );
        fragment.getActivity().finish();
    }
}
