package com.elvoto.pillorganizer.screens;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvoto.pillorganizer.R;

/**
 * The main screen while no reminder is stored: one button that opens the reminder editor.
 */
public class AddPillFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_pill, container, false);
        view.findViewById(R.id.add_pill_button).setOnClickListener(new OpenCreatorListener(this));
        return view;
    }
}
