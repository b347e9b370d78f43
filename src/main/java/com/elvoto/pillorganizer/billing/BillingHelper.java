package com.elvoto.pillorganizer.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;
import com.elvoto.pillorganizer.alarm.EditionUtils;
import com.elvoto.pillorganizer.model.implementations.DosingNotes;
import com.elvoto.pillorganizer.model.interfaces.DosingLabels;
import com.elvoto.pillorganizer.settings.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Talks to the Google Play in-app billing service: the products' details, what the user owns and
 * the purchase intents.
 */
public class BillingHelper implements AppSettings {

    private static final String PRO_PRODUCT = "pro_unlock";
    private static final List<String> DONATION_PRODUCTS = Arrays.asList("donate_coffee", "donate_lunch", "donate_dinner");

    private final Context context;
    private InAppBillingService service;

    public BillingHelper(Context context) {
        this.context = context;
    }

    public void bind() {
        service = InAppBillingService.bind(context);
    }

    public void unbind() {
        service = null;
    }

    /**
     * True once the PRO upgrade has been bought: a purchase result stored it, or the store says
     * the user owns it.
     */
    public boolean isAdsRemoved() {
        if (EditionUtils.isAdFree(context)) {
            return true;
        }
        if (service == null) {
            return false;
        }
        Bundle owned = service.getPurchases(context.getPackageName(), "inapp");
        List<String> products = owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
        return owned.getInt("RESPONSE_CODE") == 0 && products != null && products.contains(PRO_PRODUCT);
    }

    @Override
    public DosingLabels getProStatusProduct() {
        List<DosingLabels> products = getProducts(Arrays.asList(PRO_PRODUCT));
        return products.isEmpty() ? null : products.get(0);
    }

    @Override
    public List<DosingLabels> getDonationProducts() {
        return getProducts(DONATION_PRODUCTS);
    }

    public IntentSender getRemoveAdsIntentSender(String product) {
        return getBuyIntentSender(product);
    }

    public IntentSender getDonateIntentSender(String product) {
        return getBuyIntentSender(product);
    }

    private List<DosingLabels> getProducts(List<String> ids) {
        List<DosingLabels> products = new ArrayList<>();
        if (service == null) {
            return products;
        }
        Bundle query = new Bundle();
        query.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(ids));
        Bundle details = service.getSkuDetails(context.getPackageName(), "inapp", query);
        List<String> list = details.getStringArrayList("DETAILS_LIST");
        if (details.getInt("RESPONSE_CODE") != 0 || list == null) {
            return products;
        }
        for (String json : list) {
            try {
                JSONObject product = new JSONObject(json);
                DosingNotes labels = new DosingNotes();
                labels.setTitle(product.getString("productId"));
                labels.setSubtitle(product.getString("price"));
                labels.setSummary(product.getString("description"));
                products.add(labels);
            } catch (JSONException e) {
                Log.e("Pill Organizer Logger", e.getMessage(), e);
            }
        }
        return products;
    }

    private IntentSender getBuyIntentSender(String product) {
        if (service == null) {
            return null;
        }
        Bundle buy = service.getBuyIntent(context.getPackageName(), product, "inapp");
        PendingIntent intent = buy.getParcelable("BUY_INTENT");
        return buy.getInt("RESPONSE_CODE") == 0 && intent != null ? intent.getIntentSender() : null;
    }
}
