// Stand-in for Play Billing's client, over the PlayStore stand-in. Results reach their listeners
// on the main thread. A launched purchase ends as cancelled, with no purchase made.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;

import billing.AcknowledgeParams;
import billing.BillingSetupListener;
import billing.ConsumeAction;
import billing.ConsumeListener;
import billing.ConsumeParams;
import billing.EmptyResultAction;
import billing.PurchaseHistoryListener;
import billing.PurchasesListener;
import billing.PurchasesResult;
import billing.SkuDetailsListener;

public class a_2 {
    public interface AcknowledgeListener {
        void onAcknowledgeResponse(d_2 result);
    }

    private static final d_2 OK = new d_2(0, "");
    private static final d_2 DISCONNECTED = new d_2(-1, "Service disconnected");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchaseHistoryListener purchasesUpdated;
    private BillingSetupListener setupListener;
    private boolean ready;

    a_2(PurchaseHistoryListener purchasesUpdated) {
        this.purchasesUpdated = purchasesUpdated;
    }

    public static Builder f(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchaseHistoryListener listener;

        public Builder d(PurchaseHistoryListener listener) {
            this.listener = listener;
            return this;
        }

        /** Pending purchases are allowed. */
        public Builder b() {
            return this;
        }

        public a_2 a() {
            return new a_2(listener);
        }
    }

    /** Connects; the setup listener hears PlayStore.setupResponse. */
    public void i(BillingSetupListener listener) {
        setupListener = listener;
        int code;
        synchronized (PlayStore.class) {
            code = PlayStore.setupResponse;
            ready = code == 0;
            // A second connect adds this client again, so a disconnect then reaches it twice; the
            // library answers OK at once when already ready.
            if (ready) PlayStore.connected.add(this);
        }
        d_2 result = new d_2(code, "");
        mainHandler.post(() -> listener.onSetupFinished(result));
    }

    public synchronized boolean d() {
        return ready;
    }

    public void c() {
        synchronized (PlayStore.class) {
            ready = false;
            PlayStore.connected.remove(this);
        }
    }

    void lostService() {
        c();
        mainHandler.post(setupListener::onServiceDisconnected);
    }

    public void a(AcknowledgeParams params, AcknowledgeListener listener) {
        d_2 result = d() ? OK : DISCONNECTED;
        if (result == OK) {
            synchronized (PlayStore.class) {
                for (Purchase purchase : PlayStore.purchases) {
                    if (purchase.c().equals(params.getPurchaseToken())) purchase.acknowledged = true;
                }
            }
        }
        mainHandler.post(() -> listener.onAcknowledgeResponse(result));
    }

    public void b(ConsumeParams params, ConsumeListener listener) {
        d_2 result = d() ? new d_2(8, "Item not owned") : DISCONNECTED;
        if (d()) {
            synchronized (PlayStore.class) {
                for (Iterator<Purchase> it = PlayStore.purchases.iterator(); it.hasNext(); ) {
                    if (it.next().c().equals(params.getPurchaseToken())) {
                        it.remove();
                        result = OK;
                    }
                }
            }
        }
        d_2 consumed = result;
        mainHandler.post(() -> new ConsumeAction(listener, params).accept(consumed));
    }

    public void g(String type, PurchasesListener listener) {
        PurchasesResult result;
        synchronized (PlayStore.class) {
            // Every stored purchase is returned whatever the type, unlike the library, which
            // answers per product type.
            result = d() ? new PurchasesResult(OK, new ArrayList<>(PlayStore.purchases))
                         : new PurchasesResult(DISCONNECTED, new ArrayList<>());
        }
        mainHandler.post(() -> listener.onPurchasesResponse(result.getBillingResult(), result.getPurchases()));
    }

    public void h(f_2 params, SkuDetailsListener listener) {
        if (!d()) {
            mainHandler.post(() -> new EmptyResultAction(listener).accept(DISCONNECTED));
            return;
        }
        ArrayList<SkuDetails> found = new ArrayList<>();
        synchronized (PlayStore.class) {
            // The query's type is never read here; the library returns only products of that type.
            for (String sku : params.skus) {
                SkuDetails details = PlayStore.products.get(sku);
                if (details != null) found.add(details);
            }
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(OK, found));
    }

    /** Launches the purchase flow; the player pays nothing, so it ends as cancelled. */
    public d_2 e(Activity activity, c_2 params) {
        if (!d()) return DISCONNECTED;
        // The chosen product and the activity are never read in this stub.
        mainHandler.post(() -> purchasesUpdated.onPurchaseHistoryResponse(new d_2(1, "User canceled"), null));
        return OK;
    }
}
