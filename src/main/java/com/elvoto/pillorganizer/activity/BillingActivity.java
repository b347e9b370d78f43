/*
 * Base activity for screens that use in-app billing: it creates and binds a billing helper in
 * onCreate, unbinds it in onDestroy, and exposes it to subclasses and through the ReminderView
 * interface. Donation and remove-ads purchases are launched through intent senders from the
 * helper, with request codes 101 and 102. Only results for 102 are parsed here; on success a
 * shared-preference flag is set and the subclass is told through onAdsRemoved.
 */
package com.elvoto.pillorganizer.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.billing.BillingHelper;
import com.elvoto.pillorganizer.listeners.ReminderView;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BillingActivity extends AppCompatActivity
    implements ReminderView
{
    private BillingHelper billingHelper;

//lifecycle

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        billingHelper = new BillingHelper(this);
        // Binding here pairs with unbind in onDestroy, so the helper stays bound for the
        // activity's whole life.
        billingHelper.bind();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        billingHelper.unbind();
    }

    @Override
    public BillingHelper getSettings()
    {
        return billingHelper;
    }

//billing

    @Override
    public void donate(final String productId)
    {
        IntentSender intent = getSettings().getDonateIntentSender(productId);
        if (intent != null) try {
            // Request code 101 has no branch in onActivityResult, so donation results go to the
            // superclass.
            startIntentSenderForResult(intent, 101, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Log.w("Pill Organizer Logger", String.format("Donate intent sender exception: %s", e.getMessage()), e);
        } else Log.w("Pill Organizer Logger", "Donate intent sender is null");
    }

    @Override
    public void buyRemoveAds(String productId)
    {
        IntentSender intent = getBillingHelperForAds().getRemoveAdsIntentSender(productId);
        if (intent != null) try {
            startIntentSenderForResult(intent, 102, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Log.w("Pill Organizer Logger", String.format("Remove ads intent sender exception: %s", e.getMessage()), e);
        } else Log.w("Pill Organizer Logger", "Remove ads intent sender is null");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only the remove-ads code is consumed here; 101 and any other codes reach the superclass
        // unchanged.
        if (requestCode == 102) handlePurchaseResult(resultCode, data);
        else super.onActivityResult(requestCode, resultCode, data);
    }

    protected BillingHelper getBillingHelperForAds()
    {
        return billingHelper;
    }

    /**
     * Called only after a successful remove-ads purchase has been written to preferences.
     */
    protected abstract void onAdsRemoved();

    private void handlePurchaseResult(int Code, Intent Data)
    {
        // A null result intent is ignored without feedback, while a non-OK result code shows a
        // failure toast.
        if (Data != null) {
            if (Code == Activity.RESULT_OK) {
                try {
                    String purchaseDataString = Data.getStringExtra("INAPP_PURCHASE_DATA");
                    JSONObject jo = new JSONObject(purchaseDataString);

                    // getString throws JSONException when the key is absent; the catch below logs
                    // it and nothing is recorded.
                    String sku = jo.getString("purchaseToken");
                    if (sku != null) {
                        SharedPreferences sp = getSharedPreferences("pill_organizer_sp", MODE_PRIVATE);
                        // apply updates the in-memory preferences at once, so code run from
                        // onAdsRemoved already sees the flag.
                        sp.edit().putBoolean("pill_organizer_remove_ads", true).apply();
                        onAdsRemoved();
                    }
                } catch (JSONException e) {
                    Log.e("Pill Organizer Logger", e.getMessage(), e);
                }
            } else Toast.makeText(this, R.string.remove_ads_failed, Toast.LENGTH_SHORT).show();
        }
    }

}
