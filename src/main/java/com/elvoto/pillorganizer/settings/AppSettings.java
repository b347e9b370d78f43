package com.elvoto.pillorganizer.settings;

import com.elvoto.pillorganizer.model.interfaces.DosingLabels;

import java.util.List;

/**
 * What the app's store offers: the PRO upgrade and the donations, each as its product id (title),
 * price (subtitle) and description (summary). Both calls may block, so run them off the main
 * thread.
 */
public interface AppSettings {
    /**
     * Null when the store gives no product.
     */
    DosingLabels getProStatusProduct();

    List<DosingLabels> getDonationProducts();
}
