/*
 * Stand-in for Google Play's purchase screen: unpaid, it answers RESULT_CANCELED with
 * RESPONSE_CODE 1 (user cancelled); only when the tests have set the store to paid does it answer
 * RESULT_OK with the purchase data.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String product = getIntent().getStringExtra("productId");
        Intent data = new Intent();
        if (InAppBillingService.isPaid()) {
            try {
                data.putExtra("RESPONSE_CODE", 0);
                data.putExtra("INAPP_PURCHASE_DATA", new JSONObject().put("packageName", getPackageName())
                        .put("productId", product).put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", 0).put("purchaseToken", "token-" + product).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            setResult(RESULT_OK, data);
        } else {
            data.putExtra("RESPONSE_CODE", 1);
            setResult(RESULT_CANCELED, data);
        }
        finish();
    }
}
