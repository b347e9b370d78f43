/*
 * Fragment holding the reminder note editor. The initial text travels in the arguments bundle
 * under note_arg, which newInstance sets, and onCreateView fills the edit text from it. Pressing
 * Enter hides the keyboard through NoteEditorActionListener, and edits go to NoteTextWatcher. The
 * hosting activity is held as a ReminderSettingsView.
 */
package com.elvoto.pillorganizer.screens;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.listeners.ReminderSettingsView;

public class NoteFragment extends Fragment {

    ReminderSettingsView listener;

    /**
     * Create the fragment through this factory: the system restores arguments when it re-creates a
     * fragment, so the note survives.
     */
    public static NoteFragment newInstance(String note) {
        NoteFragment result = new NoteFragment();
        Bundle args = new Bundle();
        args.putString("note_arg", note);
        result.setArguments(args);
        return result;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (ReminderSettingsView) getActivity();
        }
        catch (ClassCastException e) {
            new RuntimeException("No listener attached to fragment", e);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_note, container, false);

        EditText view = (EditText) result.findViewById(R.id.note_edit_text);
        view.setOnEditorActionListener(new NoteEditorActionListener(this));
        String note = getArguments().getString("note_arg");
        // A null note keeps whatever text the layout gives the field.
        if (note != null) {
            view.setText(note);
        }

        // The watcher is added after setText, so filling in the initial note does not reach it as
        // an edit.
        view.addTextChangedListener(new NoteTextWatcher(this));


        return result;
    }
}
