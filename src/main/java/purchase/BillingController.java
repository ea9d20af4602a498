/*
 * Bridges the game's native layer to the Play billing client: it connects on demand, runs purchase
 * requests for one pending product key at a time, restores owned purchases once after the first
 * successful setup, and reports outcomes through the callbacks queue and complete. Setup and
 * reconnection go through BillingSetupListener with a doubling retry delay, and product details
 * are cached by id so repeated requests skip the details query. Each counted purchase must pass
 * isPurchaseValid, which checks its state and signature and also acknowledges it when needed.
 * Setup results and flow launches are moved onto the UI thread, with exceptions caught.
 */
package purchase;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d_2;
import com.valvilia.sexy.BuildInfo;
import com.valvilia.sexy.GameServProviderBase;
import com.valvilia.sexy.NativeLayer;
import com.valvilia.sexy.SexyActivity;

import billing.AcknowledgeParams;
import billing.BillingSetupListener;
import billing.ConsumeListener;
import billing.ConsumeParams;
import billing.PurchaseHistoryListener;
import billing.PurchasesListener;
import billing.SkuDetailsListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BillingController extends GameServProviderBase implements BillingSetupListener, PurchaseHistoryListener, SkuDetailsListener {
    /**
     * Null until connect builds a client, and set back to null by pause; isReady and the other
     * entry points test it first.
     */
    a_2 billingClient = null;
    /**
     * Makes the first successful setup query owned in-app purchases through restoreListener; it is
     * cleared there, so the restore runs once per controller.
     */
    public boolean restorePending = true;
    /**
     * When true, attachActivity connects right away if no client exists yet.
     */
    boolean connectOnAttach = false;
    /**
     * Product id saved by checkAchievement while the client is not ready, and replayed once by
     * onSetupResult after a successful setup; only the latest saved id is kept.
     */
    public String pendingPurchaseToken = null;
    /**
     * Reconnect delay in ms: doubled by each reconnect attempt up to 900000 and reset to 1000 on
     * successful setup, giving 1000, 2000, 4000 and so on.
     */
    private long retryDelayMs = 1000;
    /**
     * Maps a product id (SkuDetails.c()) to its details; every access synchronizes on the map
     * itself.
     */
    private final HashMap skuDetailsCache = new HashMap();
    private PurchasesListener restoreListener = new PurchasesListener() {
        @Override // billing.PurchasesListener
        public void onPurchasesResponse(d_2 result, List list) {
            // A failed restore query reports nothing to the native layer.
            if (result.b() != 0) {
                return;
            }
            // The flag calls bracket the restored items, so the native side sees where the batch
            // starts and ends; each product of every valid purchase is queued as one event.
            BillingController.this.callbacks.queueNativeFlag(true);
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                if (BillingController.this.isPurchaseValid(purchase)) {
                    Iterator it2 = purchase.e().iterator();
                    while (it2.hasNext()) {
                        BillingController.this.callbacks.queueNativeEvent((String) it2.next(), true, 1);
                    }
                }
            }
            BillingController.this.callbacks.queueNativeFlag(false);
        }
    };
    /**
     * Used by submitValue when queryOwned is set, to answer whether pendingKey is already owned. A
     * failed query shows an error dialog and completes with false, a valid matching purchase
     * completes with true, and anything else shows the content dialog and completes with false.
     * With no pending key, nothing happens.
     */
    private PurchasesListener purchaseQueryListener = new PurchasesListener() {
        @Override // billing.PurchasesListener
        public void onPurchasesResponse(d_2 result, List list) {
            if (result.b() != 0) {
                if (BillingController.this.pendingKey.length() > 0) {
                    BillingController billingController = BillingController.this;
                    billingController.activity.showSimpleDialog(billingController.callbacks.channelId, "" + BillingController.this.describeError(result), BillingController.this.callbacks.tag, null);
                    BillingController.this.complete(false);
                    return;
                }
                return;
            }
            if (BillingController.this.pendingKey.length() > 0) {
                BillingController controller = BillingController.this;
                Purchase findPurchase = controller.findPurchase(list, controller.pendingKey);
                if (BillingController.this.isPurchaseValid(findPurchase)) {
                    BillingController.this.complete(true);
                    return;
                }
                SexyActivity sexyActivity = BillingController.this.activity;
                NativeLayer nativeLayer = BillingController.this.callbacks;
                sexyActivity.showSimpleDialog(nativeLayer.channelId, nativeLayer.content, nativeLayer.tag, null);
                BillingController.this.complete(false);
            }
        }
    };

    /**
     * Attaches a new controller to the shared native layer only when the SDK level is 14 or higher
     * and the layer is detached; below level 14 it only sets the layer's detail text.
     */
    public static void installIfSupported() {
        int sdkInt;
        NativeLayer nativeLayer = SexyActivity.nativeLayer;
        sdkInt = BuildInfo.sdkInt;
        if (sdkInt < 14) {
            nativeLayer.detail = xorDecode("");
        } else if (nativeLayer.isDetached()) {
            nativeLayer.attachDelegate(new BillingController());
        }
    }

    /**
     * XORs each char with 7, so applying it twice returns the input; for example 'A' (65) becomes
     * 'F' (70).
     */
    private static final String xorDecode(String str) {
        StringBuilder sb = new StringBuilder(str.length());
        for (int index = 0; index < str.length(); index++) {
            sb.append((char) (str.charAt(index) ^ 7));
        }
        return sb.toString();
    }

    /**
     * Runs reconnect after the current retryDelayMs; the doubling happens in reconnect, not here.
     */
    private void scheduleReconnect() {
        postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                BillingController.this.reconnect();
            }
        }, this.retryDelayMs);
    }

    @Override // com.valvilia.sexy.GameServProviderBase
    public void attachActivity(SexyActivity sexyActivity) {
        super.attachActivity(sexyActivity);
        // Connects on attach only when no client exists and connectOnAttach is set.
        if (this.billingClient == null) {
            if (this.connectOnAttach) {
                connect();
            }
        }
    }

    /**
     * Does nothing while a client exists. Otherwise it builds a client bound to the activity with
     * this controller registered on the builder, then i(this) starts the connection, which reports
     * back through onSetupFinished or onServiceDisconnected.
     */
    void connect() {
        if (this.billingClient != null) {
            return;
        }
        a_2 client = a_2.f(this.activity).d(this).b().a();
        this.billingClient = client;
        client.i(this);
    }

    /**
     * Joins the response code b() and the message a() with fixed text; a null result yields an
     * empty string.
     */
    public String describeError(d_2 result) {
        if (result == null) {
            return "";
        }
        return xorDecode("") + result.b() + xorDecode("") + result.a();
    }

    /**
     * Scans purchases in list order and returns the first one whose product list contains the id,
     * or null when none does.
     */
    public Purchase findPurchase(List list, String str) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Purchase purchase = (Purchase) it.next();
            Iterator it2 = purchase.e().iterator();
            while (it2.hasNext()) {
                if (((String) it2.next()).equals(str)) {
                    return purchase;
                }
            }
        }
        return null;
    }

    /**
     * Counts a purchase only when it is non-null, a client exists and its state b() equals 1,
     * after which the signature check decides. Before that check, a purchase whose f() is false is
     * sent an acknowledge request with its token c().
     */
    boolean isPurchaseValid(final Purchase purchase) {
        if (purchase == null || this.billingClient == null || purchase.b() != 1) {
            return false;
        }
        if (!purchase.f()) {
            this.billingClient.a(AcknowledgeParams.newBuilder().setPurchaseToken(purchase.c()).build(), result -> onAcknowledgeResult(purchase, result));
        }
        return SignatureVerifier.verifyPurchase(purchase);
    }

    private void onAcknowledgeResult(Purchase purchase, d_2 result) {
    }

    /**
     * True only when a client exists and its d() is true; reconnect uses the same test to skip
     * reconnecting.
     */
    public boolean isReady() {
        a_2 client = this.billingClient;
        return client != null && client.d();
    }

    /**
     * Queries owned in-app purchases, picks the one containing the id, and consumes it by its
     * token c(); nothing happens when the client is not ready or no purchase matches.
     */
    public void consumePurchase(final String str) {
        if (!isReady()) {
            return;
        }
        this.billingClient.g("inapp", new PurchasesListener() {
            private void consumeIfMatch(String sku, d_2 result, String token) {
            }

            @Override // billing.PurchasesListener
            public void onPurchasesResponse(d_2 result, List list) {
                Purchase findPurchase = BillingController.this.findPurchase(list, str);
                if (findPurchase == null) {
                    return;
                }
                BillingController.this.billingClient.b(ConsumeParams.newBuilder().setPurchaseToken(findPurchase.c()).build(), new ConsumeListener() {
                    @Override // billing.ConsumeListener
                    public void onConsumeResponse(d_2 consumeResult, String token) {
                        consumeIfMatch(str, consumeResult, token);
                    }
                });
            }
        });
    }

    /**
     * Defers starting the purchase flow to the UI thread, where any Exception is caught.
     */
    public void launchFlowAsync(final SkuDetails skuDetails) {
        postToUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                BillingController.this.onSkuDetailsSelected(skuDetails);
            }
        });
    }

    /**
     * Receives the answer to submitValue's details query. It caches the list on success, then
     * launches from the cache, so a key cached by an earlier query still launches even if this
     * query failed. With nothing cached it shows a dialog and completes with false. The response
     * is ignored when no request is pending.
     */
    @Override // billing.SkuDetailsListener
    public void onSkuDetailsResponse(d_2 result, List list) {
        if (this.pendingKey.length() == 0) {
            return;
        }
        if (result.b() == 0) {
            cacheSkuDetails(list);
        }
        SkuDetails cachedSkuDetails = getCachedSkuDetails(this.pendingKey);
        if (cachedSkuDetails == null) {
            this.activity.showSimpleDialog(this.callbacks.channelId, xorDecode(""), this.callbacks.tag, null);
            complete(false);
        } else {
            launchFlowAsync(cachedSkuDetails);
        }
    }

    @Override // billing.BillingSetupListener
    public void onServiceDisconnected() {
        // Each disconnect schedules another attempt using the current backoff delay.
        scheduleReconnect();
    }

    @Override // billing.BillingSetupListener
    public void onSetupFinished(final d_2 result) {
        // Hands the setup result to onSetupResult on the UI thread.
        postToUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                BillingController.this.onSetupResult(result);
            }
        });
    }

    /**
     * On success it resets the backoff, clears the error detail, runs the one-time restore, then
     * replays a deferred checkAchievement. On failure it stores the error text in callbacks.detail
     * and schedules a retry.
     */
    public void onSetupResult(d_2 result) {
        if (result.b() == 0) {
            this.retryDelayMs = 1000L;
            this.callbacks.detail = null;
            if (this.restorePending) {
                this.restorePending = false;
                this.billingClient.g("inapp", this.restoreListener);
            }
            String str = this.pendingPurchaseToken;
            // Cleared before the replay so checkAchievement can save the id again if the client is
            // no longer ready.
            this.pendingPurchaseToken = null;
            if (str != null) {
                checkAchievement(str);
                return;
            }
            return;
        }
        this.callbacks.detail = describeError(result);
        scheduleReconnect();
    }

    /**
     * Wraps the task so that any Exception it throws on the UI thread is caught and dropped.
     */
    private void postToUiThread(final Runnable runnable) {
        this.activity.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                BillingController.runOnUiSafely(runnable);
            }
        });
    }

    private static void runOnUiSafely(Runnable runnable) {
        try {
            runnable.run();
        } catch (Exception unused) {
        }
    }

    /**
     * Skips when pause released the client or the client is already ready. Otherwise it restarts
     * setup and doubles the delay with a cap, so 1000 becomes 2000, and 600000 becomes 900000
     * rather than 1200000.
     */
    private void reconnect() {
        a_2 client = this.billingClient;
        if (client == null || client.d()) {
            return;
        }
        this.billingClient.i(this);
        this.retryDelayMs = Math.min(this.retryDelayMs * 2, 900000L);
    }

    /**
     * Same catch-all wrapping as postToUiThread, but run after a delay through the activity.
     */
    private void postDelayed(final Runnable runnable, long delayMs) {
        this.activity.postDelayedTask(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                BillingController.runDelayedSafely(runnable);
            }
        }, delayMs);
    }

    private static void runDelayedSafely(Runnable runnable) {
        try {
            runnable.run();
        } catch (Exception unused) {
        }
    }

    /**
     * Ends the client through c() and forgets it, so isReady stays false until connect runs again;
     * a pending request completes with false.
     */
    @Override // com.valvilia.sexy.GameServProviderBase
    public void pause() {
        a_2 client = this.billingClient;
        if (client != null) {
            client.c();
            this.billingClient = null;
            if (this.pendingKey.length() > 0) {
                complete(false);
            }
        }
    }

    /**
     * Acts only when the command splits into exactly two parts and the first equals a fixed word;
     * the second part names the product to consume.
     */
    @Override // com.valvilia.sexy.GameServProviderBase
    public void requestAchievement(String str) {
        String[] split = str.split("");
        if (split.length == 2 && split[0].equals(xorDecode(""))) {
            consumePurchase(split[1]);
        }
    }

    /**
     * Stores the string as the public key for signature checks and then connects; until a key is
     * set, every purchase fails verification.
     */
    @Override // com.valvilia.sexy.GameServProviderBase
    public void requestLeaderboard(String str) {
        SignatureVerifier.publicKey = str;
        connect();
    }

    /**
     * Starts a purchase request for product id str and returns whether a request is now in flight.
     * When not ready, it shows a dialog and completes with false. With queryOwned, it only checks
     * ownership through purchaseQueryListener; otherwise it launches from cached details or
     * queries them, and the answer goes to onSkuDetailsResponse.
     */
    @Override // com.valvilia.sexy.GameServProviderBase
    public boolean submitValue(String str, boolean queryOwned) {
        reset();
        if (!isReady()) {
            this.activity.showSimpleDialog(this.callbacks.channelId, this.callbacks.title + xorDecode(""), this.callbacks.tag, null);
            complete(false);
            return false;
        }
        // Set before any async call so that the listeners can match results to this request.
        this.pendingKey = str;
        if (queryOwned) {
            this.billingClient.g("inapp", this.purchaseQueryListener);
            return true;
        }
        SkuDetails cachedSkuDetails = getCachedSkuDetails(str);
        if (cachedSkuDetails != null) {
            launchFlowAsync(cachedSkuDetails);
            return true;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(str);
        com.android.billingclient.api.f_2.a_2 paramsBuilder = com.android.billingclient.api.f_2.c();
        paramsBuilder.b(arrayList).c("inapp");
        this.billingClient.h(paramsBuilder.a(), this);
        return true;
    }

    /**
     * Adds each details entry under its id c(); a later entry with the same id replaces the
     * earlier one.
     */
    private void cacheSkuDetails(List list) {
        synchronized (this.skuDetailsCache) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                SkuDetails skuDetails = (SkuDetails) it.next();
                this.skuDetailsCache.put(skuDetails.c(), skuDetails);
            }
        }
    }

    private SkuDetails getCachedSkuDetails(String str) {
        SkuDetails skuDetails;
        synchronized (this.skuDetailsCache) {
            skuDetails = (SkuDetails) this.skuDetailsCache.get(str);
        }
        return skuDetails;
    }

    private void onSkuDetailsSelected(SkuDetails skuDetails) {
        launchBillingFlow(skuDetails);
    }

    private void launchBillingFlow(SkuDetails skuDetails) {
        // If launching fails at once, the failure goes through onPurchaseHistoryResponse with a
        // null list, which skips the purchase loop and closes the pending request.
        d_2 result = this.billingClient.e(this.activity, c_2.a().b(skuDetails).a());
        if (result.b() != 0) {
            onPurchaseHistoryResponse(result, null);
        }
    }

    /**
     * Fetches details for one product and, through handleSkuDetailsResponse, queues them to the
     * native layer. A null id returns false, and when the client is not ready the id is saved for
     * onSetupResult and false is returned.
     */
    @Override // com.valvilia.sexy.GameServProviderBase
    public boolean checkAchievement(final String str) {
        if (str == null) {
            return false;
        }
        if (!isReady()) {
            this.pendingPurchaseToken = str;
            return false;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(str);
        com.android.billingclient.api.f_2.a_2 paramsBuilder = com.android.billingclient.api.f_2.c();
        paramsBuilder.b(arrayList).c("inapp");
        this.billingClient.h(paramsBuilder.a(), new SkuDetailsListener() {
            @Override // billing.SkuDetailsListener
            public void onSkuDetailsResponse(d_2 result, List list) {
                BillingController.this.handleSkuDetailsResponse(str, result, list);
            }
        });
        return true;
    }

    /**
     * For a successful response, each product of every valid purchase either matches pendingKey,
     * which completes the request with true, or is queued as a native event. Afterwards, if
     * pendingKey is still non-empty, code 7 completes true with 2 and every other code completes
     * false. For example, code 0 with no matching product reaches the last branch.
     */
    @Override // billing.PurchaseHistoryListener
    public void onPurchaseHistoryResponse(d_2 result, List list) {
        int responseCode = result.b();
        if (responseCode == 0 && list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                if (isPurchaseValid(purchase)) {
                    Iterator it2 = purchase.e().iterator();
                    while (it2.hasNext()) {
                        String str = (String) it2.next();
                        if (str.equals(this.pendingKey)) {
                            complete(true);
                        } else {
                            this.callbacks.queueNativeEvent(str, true, 1);
                        }
                    }
                }
            }
        }
        if (this.pendingKey.length() == 0) {
            return;
        }
        if (responseCode == 1) {
            complete(false);
        } else if (responseCode == 7) {
            completeWith(true, 2);
        } else {
            complete(false);
        }
    }

    /**
     * On success, caches the list and sends the requested product's b(), d() and a() values to the
     * native layer; a failed query or a missing product sends nothing.
     */
    private void handleSkuDetailsResponse(String str, d_2 result, List list) {
        if (result.b() == 0) {
            cacheSkuDetails(list);
            SkuDetails cachedSkuDetails = getCachedSkuDetails(str);
            if (cachedSkuDetails == null) {
                return;
            }
            this.callbacks.queueNativeCommand(str, cachedSkuDetails.b(), cachedSkuDetails.d(), cachedSkuDetails.a());
        }
    }
}
