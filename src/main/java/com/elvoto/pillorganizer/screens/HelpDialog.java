/*
 * Shows a help page from the app's assets in a WebView inside an alert dialog. newInstance stores
 * the page name in arguments. onCreateDialog picks the language from shared preferences, falling
 * back to the device locale's language, builds the asset URL, and lets HelpWebChromeClient hide
 * the progress bar once loading finishes. OK dismisses through HelpOkListener.
 */
package com.elvoto.pillorganizer.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.elvoto.pillorganizer.R;

import java.util.Locale;

public class HelpDialog extends DialogFragment
{

    public static HelpDialog newInstance( final String helpAssetFilename )
    {
        HelpDialog helpDialog = new HelpDialog();
        Bundle arguments = new Bundle();
        arguments.putString( "help_asseet_filename", helpAssetFilename );
        helpDialog.setArguments( arguments );
        return helpDialog;
    }

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState )
    {
        AlertDialog.Builder builder =
                new AlertDialog.Builder( new ContextThemeWrapper( getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog ) );
        View dialog = LayoutInflater.from(getActivity()).inflate(R.layout.help_dialog_layout, null, false);
        Bundle arguments = getArguments();
        // Without arguments or a file name no page is loaded, but the dialog is still built with
        // its title and OK button.
        if ( arguments != null && arguments.getString( "help_asseet_filename" ) != null )
        {
            WebView webView = ( WebView ) dialog.findViewById( R.id.help_content_webview );
            SharedPreferences preferences = getActivity().getSharedPreferences("pill_organizer_sp", Context.MODE_PRIVATE);
            String language = preferences.getString("pill_organizer_language",
                    Locale.getDefault().getLanguage());
            String fileName = arguments.getString( "help_asseet_filename" );
            webView.setWebChromeClient( new HelpWebChromeClient(this, dialog ) );
            webView.loadUrl( "file:///android_asset/help/" + language + "/" + fileName
                                     + ".html" );

        }
        builder.setTitle(R.string.help);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setView(dialog);
        builder.setPositiveButton( R.string.ok, new HelpOkListener( this ) );
        return builder.create();
    }

}
