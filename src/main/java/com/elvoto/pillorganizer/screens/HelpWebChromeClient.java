/*
 * Watches WebView load progress for the help dialog and hides the dialog's progress bar when
 * progress reaches 100.
 */
package com.elvoto.pillorganizer.screens;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.elvoto.pillorganizer.R;

class HelpWebChromeClient extends WebChromeClient
{
    final HelpDialog dialog;
    final View view;

    HelpWebChromeClient( final HelpDialog helpDialog, final View dialog )
    {
        super();
        this.dialog = helpDialog;
        this.view = dialog;
    }

    @Override
    public void onProgressChanged(
            final WebView view, final int newProgress )
    {
        if ( newProgress == 100 )
        {
            // The bar is looked up in the dialog's root view held in the field, not in the WebView
            // passed in.
            this.view.findViewById( R.id.help_content_progress_bar ).setVisibility(View.GONE);
        }
    }
}
