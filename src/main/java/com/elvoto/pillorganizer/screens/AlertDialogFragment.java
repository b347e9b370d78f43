/*
 * Shows an OK dialog, optionally with Cancel, whose title and message are string resource ids kept
 * in the fragment arguments, so a recreated fragment rebuilds the same text. A press on OK reaches
 * the caller through the listener given to setListener, which ConfirmClickListener reads.
 */
package com.elvoto.pillorganizer.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elvoto.pillorganizer.R;

public class AlertDialogFragment extends DialogFragment {

    /**
     * Package-private so ConfirmClickListener can read it. It is not kept in the arguments, so a
     * recreated fragment has none until setListener is called again.
     */
    ConfirmListener listener;

    /**
     * Builds the fragment only through arguments; showCancel decides whether a Cancel button is
     * added.
     */
    public static AlertDialogFragment newInstance(int titleId, int messageId, boolean showCancel) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt("alert_dialog_title", titleId);
        args.putInt("alert_dialog_message", messageId);
        args.putBoolean("alert_dialog_negative_button", showCancel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with no parent because the dialog supplies the container when it is shown.
        View dialogView = inflater.inflate(R.layout.alert_dialog_layout, null);
        builder.setView(dialogView);

        // Arguments are null only when newInstance was bypassed; the dialog then shows the layout
        // with no title, message or buttons.
        Bundle args = getArguments();
        if (args != null) {
            builder.setTitle(args.getInt("alert_dialog_title"));
            int msgId = args.getInt("alert_dialog_message");
            TextView textView = (TextView) dialogView.findViewById(R.id.alert_dialog_message_view);
            textView.setText(msgId);
            builder.setPositiveButton(R.string.ok, new ConfirmClickListener(this));
            boolean showCancel = args.getBoolean("alert_dialog_negative_button");
            if (showCancel) {
                builder.setNegativeButton(R.string.cancel, new CancelClickListener(this));
            }
        }
        return builder.create();
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
