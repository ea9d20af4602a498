/*
 * Tests the billing path behind NativeLayer against PlayStore, reading the engine's answers from
 * EngineLog: NativeLayer.j for product details, NativeLayer.b for purchase outcomes and
 * NativeLayer.m during connection. Each test calls start() to launch with a surface, the dialog
 * texts and the product gold. Most then call connect() to finish billing setup and buy through the
 * package-private i via buy(). They check the recorded calls and the text of the latest alert
 * dialog. idle advances the main looper's clock, which is how the retry delays are stepped
 * through.
 */
package game;

import static engine.GameHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.valvilia.sexy.NativeLayer;
import com.valvilia.sexy.SexyActivity;

import engine.EngineLog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * Call names as EngineLog records them.
     */
    static final String B = "NativeLayer.b", J = "NativeLayer.j";
    /**
     * PRICED is the product reply carrying the four values gold was registered with. FAILED is how
     * an unsuccessful purchase of gold ends.
     */
    static final String PRICED = "NativeLayer.j(gold, $1, Gold, Bag)", FAILED = "NativeLayer.b(gold, 0, 0)";
    ActivityController<?> c;
    NativeLayer n;

    /** Launched with the GL surface up and the dialog texts set (h); the store knows "gold". */
    void start() throws Exception {
        c = launcher().setup();
        surface((SexyActivity) c.get(), 800, 480);
        n = SexyActivity.nativeLayer;
        n.h("tag", "chan", "content", "title", "ticker", "sub");
        PlayStore.addProduct(new SkuDetails("gold", "$1", "Gold", "Bag"));
    }

    void connect() throws Exception {
        // Setup counts as done once two m calls are recorded, true then false, as the restore test
        // shows.
        n.g("key");
        await("NativeLayer.m", 2);
    }

    /** The engine's i(sku, owned), which is package-private. */
    boolean buy(String sku, boolean owned) throws Exception {
        // i is not public, so it is reached by reflection, and its Boolean result is returned.
        Method i = NativeLayer.class.getDeclaredMethod("i", String.class, boolean.class);
        i.setAccessible(true);
        return (Boolean) i.invoke(n, sku, owned);
    }

    static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Title|message|button of the dialog last shown. */
    static String dialog() {
        // idle(0) first runs the posted show of the dialog.
        idle(0);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(d).getTitle() + "|" + shadowOf(d).getMessage() + "|" + d.getButton(AlertDialog.BUTTON_POSITIVE).getText();
    }

    /** An unsigned purchase: the signature check refuses it before its hidden algorithm names are used. */
    static Purchase stored() {
        Purchase p = new Purchase(List.of("gold"), 1, "tok", "data", "");
        PlayStore.addPurchase(p);
        return p;
    }

    @Test
    public void connectRestoresOwnedPurchases() throws Exception {
        start();
        Purchase p = stored();
        connect();
        settle();
        assertEquals("[NativeLayer.m(true), NativeLayer.m(false)]", EngineLog.calls("NativeLayer.m").toString());
        assertTrue(p.f());
        // Restoring an owned purchase sends no purchase outcome to the engine.
        assertTrue(EngineLog.calls(B).isEmpty());
    }

    @Test
    public void setupFailureSetsDetailAndBacksOffToCap() throws Exception {
        start();
        PlayStore.setupResponse = 3;
        n.g("key");
        idle(0);
        // The setup response code is kept as text in detail.
        assertEquals("3", n.detail);
        n.l("gold");
        // While setup has failed, a product request is answered at once with empty fields.
        assertEquals("NativeLayer.j(gold, , , )", await(J).toString());
        // The retry delay doubles from 1000 ms. This loop idles through the ten delays from 1000
        // to 512000 ms, each ending in a failed retry.
        for (long d = 1000; d < 900000; d *= 2) idle(d);
        // Setup now succeeds, but the next retry is capped at 900000 ms instead of the doubled
        // 1024000. At 1 ms short of it, detail is unchanged.
        PlayStore.setupResponse = 0;
        idle(899999);
        assertEquals("3", n.detail);
        idle(1);
        // The retry at exactly 900000 ms succeeds and clears detail.
        assertNull(n.detail);
    }

    @Test
    public void disconnectReconnects() throws Exception {
        start();
        connect();
        PlayStore.disconnect();
        // One second covers the first retry delay, after which the connection is back and prices
        // reach the engine again.
        idle(1000);
        n.l("gold");
        assertEquals(PRICED, await(J).toString());
    }

    @Test
    public void productInfoReachesEngine() throws Exception {
        start();
        connect();
        n.l("gold");
        assertEquals(PRICED, await(J).toString());
    }

    @Test
    public void productRequestWaitsForSetup() throws Exception {
        start();
        n.l("gold");
        n.g("key");
        // A product asked for before setup is answered empty at once, then again with its details
        // when setup completes.
        assertEquals("[NativeLayer.j(gold, , , ), " + PRICED + "]", await(J, 2).toString());
    }

    @Test
    public void buyEndsAsFailedPurchase() throws Exception {
        start();
        connect();
        assertTrue(buy("gold", false));
        // The purchase is started and ends as FAILED.
        assertEquals(FAILED, await(B).toString());
        PlayStore.reset(); // the store forgets "gold": the cached details still launch the flow
        buy("gold", false);
        assertEquals(FAILED, await(B, 2).get(1).toString());
    }

    @Test
    public void unknownProductShowsDialog() throws Exception {
        start();
        connect();
        buy("nope", false);
        // The title comes from h's second argument and the button from its first. An unknown
        // product gets an empty message, and b reports the unknown sku.
        assertEquals("chan||tag", dialog());
        assertEquals("NativeLayer.b(nope, 0, 0)", await(B).toString());
    }

    @Test
    public void storeNotReadyShowsDialogAndFails() throws Exception {
        start();
        buy("gold", false);
        // Without setup, the message is h's fourth argument and b reports an empty sku.
        assertEquals("chan|title|tag", dialog());
        assertEquals("NativeLayer.b(, 0, 0)", await(B).toString());
    }

    @Test
    public void billingUnavailableShowsDialog() throws Exception {
        start();
        PlayStore.setupResponse = 3;
        n.g("key");
        idle(0);
        // With setup failed, i returns false, and the message adds the response code in brackets
        // after h's fourth argument.
        assertFalse(buy("gold", false));
        assertEquals("chan|title (3)|tag", dialog());
    }

    @Test
    public void ownershipCheckRefusesUnverifiedPurchase() throws Exception {
        start();
        stored();
        connect();
        // The owned check finds the stored purchase but refuses it, so the outcome is FAILED and
        // the message is h's third argument.
        assertTrue(buy("gold", true));
        assertEquals(FAILED, await(B).toString());
        assertEquals("chan|content|tag", dialog());
    }

    @Test
    public void releaseEndsConnectionAndFailsPendingPurchase() throws Exception {
        start();
        connect();
        buy("gold", false); // pending until the store answers, which the main looper holds back
        ((SexyActivity) c.get()).Shutdown(false); // releaseManagers -> BillingController.pause()
        // Shutdown ends the pending purchase at once as FAILED.
        assertEquals(FAILED, await(B).toString());
        settle();
        // settle gives any late store answer time to arrive; it must not produce a second outcome.
        assertEquals(1, EngineLog.calls(B).size());
        buy("gold", false);
        // After release, the store counts as not ready again.
        assertEquals("chan|title|tag", dialog());
    }

    @Test
    public void statusAndReset() throws Exception {
        start();
        connect();
        buy("gold", false);
        n.e();
        n.n("ab");
        assertEquals(0, n.f());
        ((SexyActivity) c.get()).Shutdown(false);
        settle();
        // No outcome reaches the engine here, unlike the release test, which differs only in the
        // e, n and f calls.
        assertTrue(EngineLog.calls(B).isEmpty());
    }
}
