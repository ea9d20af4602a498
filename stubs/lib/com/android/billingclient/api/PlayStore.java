// Stand-in for the Play Store, which is not rebuilt. It knows only the products and purchases a
// test's own call gives it, and takes no payment. setupResponse is what a connection answers.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public abstract class PlayStore {
    public static int setupResponse = 0;
    static final LinkedHashMap<String, SkuDetails> products = new LinkedHashMap<>();
    static final ArrayList<Purchase> purchases = new ArrayList<>();
    static final ArrayList<a_2> connected = new ArrayList<>();

    public static synchronized void addProduct(SkuDetails details) {
        products.put(details.c(), details);
    }

    public static synchronized void addPurchase(Purchase purchase) {
        purchases.add(purchase);
    }

    /** The store drops every connection, as when its service dies. */
    public static void disconnect() {
        ArrayList<a_2> clients;
        synchronized (PlayStore.class) {
            clients = new ArrayList<>(connected);
        }
        for (a_2 client : clients) client.lostService();
    }

    public static synchronized void reset() {
        setupResponse = 0;
        products.clear();
        purchases.clear();
        connected.clear();
    }
}
