// Stand-in for Google Play Billing: a product as listed in the catalogue file.
package com.android.billingclient.api;

public class SkuDetails {

    private final String sku;
    private final String title;
    private final String description;
    private final String price;

    /**
     * Built from four strings, unlike Play Billing's SkuDetails, which is built from a JSON
     * string.
     */
    SkuDetails(String sku, String title, String description, String price) {
        this.sku = sku;
        this.title = title;
        this.description = description;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }
}
