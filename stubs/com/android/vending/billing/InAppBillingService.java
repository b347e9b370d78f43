/*
 * Stand-in for Google Play's in-app billing service (version 3 replies: RESPONSE_CODE,
 * DETAILS_LIST, INAPP_PURCHASE_ITEM_LIST, BUY_INTENT). It knows the app's products and gives their
 * details, but the user owns nothing and every purchase is cancelled: the store answers unpaid.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class InAppBillingService {

    private static final Map<String, String[]> PRODUCTS = new LinkedHashMap<>();

    static {
        PRODUCTS.put("pro_unlock", new String[]{"€1.99", "Pill Organizer PRO",
                "No ads, alarm themes, snooze during a call and increasing volume"});
        PRODUCTS.put("donate_coffee", new String[]{"€0.99", "A coffee", "Buy the developers a coffee"});
        PRODUCTS.put("donate_lunch", new String[]{"€4.99", "A lunch", "Buy the developers a lunch"});
        PRODUCTS.put("donate_dinner", new String[]{"€9.99", "A dinner", "Buy the developers a dinner"});
    }

    /** Whether the user has paid; never set outside the tests. */
    private static boolean paid;

    private final Context context;

    private InAppBillingService(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns at once, whereas Google Play's billing service is reached by calling bindService and
     * waiting for onServiceConnected.
     */
    public static InAppBillingService bind(Context context) {
        return new InAppBillingService(context);
    }

    static boolean isPaid() {
        return paid;
    }

    public Bundle getSkuDetails(String packageName, String type, Bundle query) {
        ArrayList<String> details = new ArrayList<>();
        for (String id : query.getStringArrayList("ITEM_ID_LIST")) {
            String[] product = PRODUCTS.get(id);
            if (product != null) {
                try {
                    details.add(new JSONObject().put("productId", id).put("type", type).put("price", product[0])
                            .put("title", product[1]).put("description", product[2]).toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", 0);
        reply.putStringArrayList("DETAILS_LIST", details);
        return reply;
    }

    /**
     * Lists product ids only; Google Play's version 3 reply also carries purchase data and
     * signature lists, which this stub leaves out.
     */
    public Bundle getPurchases(String packageName, String type) {
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", 0);
        reply.putStringArrayList("INAPP_PURCHASE_ITEM_LIST",
                paid ? new ArrayList<>(PRODUCTS.keySet()) : new ArrayList<String>());
        return reply;
    }

    public Bundle getBuyIntent(String packageName, String product, String type) {
        Bundle reply = new Bundle();
        if (!PRODUCTS.containsKey(product)) {
            reply.putInt("RESPONSE_CODE", 4);
            return reply;
        }
        Intent purchase = new Intent(context, PurchaseActivity.class).putExtra("productId", product);
        reply.putInt("RESPONSE_CODE", 0);
        reply.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, product.hashCode(), purchase,
                PendingIntent.FLAG_UPDATE_CURRENT));
        return reply;
    }
}
