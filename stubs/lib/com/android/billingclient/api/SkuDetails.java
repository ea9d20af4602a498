// Stand-in for Play Billing's product details: c() id, b() price, d() title, a() description.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;
    private final String price;
    private final String title;
    private final String description;

    /**
     * Takes its fields directly; the library's SkuDetails is parsed from a JSON string.
     */
    public SkuDetails(String sku, String price, String title, String description) {
        this.sku = sku;
        this.price = price;
        this.title = title;
        this.description = description;
    }

    public String a() {
        return description;
    }

    public String b() {
        return price;
    }

    public String c() {
        return sku;
    }

    public String d() {
        return title;
    }
}
