/*
 * Background lookup of the pro-upgrade product for ProUpgradeFragment. doInBackground asks the
 * listener's settings for the product off the UI thread, and onPostExecute passes the result to
 * showProduct on the UI thread. A product titled pro_unlock gets a buy click handler. A null
 * product or null title hides the button, shows a connection error toast and logs an analytics
 * event.
 */
package com.elvoto.pillorganizer.screens;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.model.interfaces.DosingLabels;

class ProStatusTask extends AsyncTask<Void, String, DosingLabels> {
    final ProUpgradeFragment fragment;

    ProStatusTask(ProUpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected DosingLabels doInBackground(Void... params) {
        return fragment.listener.getSettings().getProStatusProduct();
    }

    @Override
    protected void onPostExecute(DosingLabels proStatusProduct) {
        showProduct(proStatusProduct);
    }

    protected void showProduct(DosingLabels proStatusProduct) {
        super.onPostExecute(proStatusProduct);
        // The fragment's view may be gone by the time the lookup finishes; in that case nothing is
        // touched.
        if (fragment.getView() != null) {
            View button = fragment.getView().findViewById(R.id.buy_pro_button);

            if (proStatusProduct != null && proStatusProduct.getTitle() != null) {

                // A product with any other non-null title leaves the button visible without a
                // click handler.
                if (proStatusProduct.getTitle().equals("pro_unlock")) {
                    button.setOnClickListener(new BuyButtonClickListener(this, proStatusProduct));
                }
            } else {
                button.setVisibility(View.GONE);
                Toast.makeText(fragment.getActivity(), R.string.connection_gp_failed,
                        Toast.LENGTH_LONG).show();
                fragment.tracker.send(new HitBuilders.EventBuilder().
                        setCategory("Flow action").setAction("Google Play not installed").build());
            }
        }
    }
}
