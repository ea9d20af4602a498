/*
 * Unit tests of small library classes bundled with the app, each built directly and checked on its
 * own: lazy values and pairs, AppShortcut parcelling, the shortcut callback binder, the games
 * resolution flow, the intent-sender contract, ItemList and ValueFactory, billing helpers and
 * TimeoutTask. Reflection reaches constructors, classes and methods that are not public. Parcels
 * are written by hand and rewound before reading. The resolution test runs Robolectric activities
 * and the main looper so that the task result is delivered.
 */
package game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import app.factory.ValueFactory;
import app.itemlist.ItemList;
import app.resolution.ResolutionLauncher;
import app.resolution.ResolutionResult;
import app.result.contract.IntentSenderContract;
import billing.*;
import com.android.billingclient.api.d_2;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.games.internal.v2.appshortcuts.g_2;
import com.google.android.gms.games.internal.v2.resolution.GamesResolutionActivity;
import com.google.android.gms.tasks.Task;
import functions.ValueProducer;
import games.shortcut.AppShortcut;
import games.shortcut.AppShortcutCallbackStub;
import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;
import lazy.Lazy;
import lazy.ValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    // The producer runs once with two threads asking; toString before and after.
    @Test
    public void lazyMakesValueOnce() throws Exception {
        Method lazy = Class.forName("lazy.LazyFactory").getMethod("lazy", ValueProducer.class);
        lazy.setAccessible(true); // package-private class: not reachable without reflection
        AtomicInteger made = new AtomicInteger();
        Lazy l = (Lazy) lazy.invoke(null, (ValueProducer) () -> {
            made.incrementAndGet();
            // Parking for 50 ms keeps the first production running while the other thread asks
            // too, so a second production would show in made.
            LockSupport.parkNanos(50_000_000);
            return "v";
        });
        assertEquals("Lazy value not initialized yet.", l.toString());
        Thread other = new Thread(l::getValue);
        other.start();
        assertEquals("v", l.getValue());
        other.join();
        // Only one production despite two callers.
        assertEquals(1, made.get());
        assertEquals("v", l.toString());
        ValuePair p = new ValuePair("a", null);
        assertEquals(p, new ValuePair("a", null));
        assertEquals(p.hashCode(), new ValuePair("a", null).hashCode());
        // ValuePair compares by position, so (a, null) differs from (null, a). Null parts work in
        // equals, hashCode and toString.
        assertNotEquals(p, new ValuePair(null, "a"));
        assertEquals("(a, null)", p.toString());
    }

    // The five fields survive a Parcel; unknown ids are skipped, missing ids default.
    @Test
    public void appShortcutRoundTrip() throws Exception {
        // The constructor is not public, hence reflection.
        Constructor<AppShortcut> c = AppShortcut.class.getDeclaredConstructor(
                long.class, String.class, int.class, ComponentName.class, String.class);
        c.setAccessible(true);
        AppShortcut in = c.newInstance(7L, "label", 3, new ComponentName("p", "p.C"), "url");
        AppShortcut out = AppShortcut.CREATOR.createFromParcel(parcel(in));
        // Every declared field must match after the round trip, so a field that is added but not
        // parcelled fails here.
        for (Field f : AppShortcut.class.getDeclaredFields()) {
            f.setAccessible(true);
            assertEquals(f.getName(), f.get(in), f.get(out));
        }
        Parcel p = Parcel.obtain();
        // A hand-written safe-parcel with only ids 9 and 5. AppShortcut must skip 9 and read 5 as
        // the target URL.
        int header = SafeParcelWriter.beginObjectHeader(p);
        SafeParcelWriter.writeInt(p, 9, 5);
        SafeParcelWriter.writeString(p, 5, "u", false);
        SafeParcelWriter.finishObjectHeader(p, header);
        // Rewound so reading starts at the header.
        p.setDataPosition(0);
        AppShortcut partial = AppShortcut.CREATOR.createFromParcel(p);
        assertEquals("u", partial.getTargetUrl());
        // Rank was never written, so it keeps the default 0.
        assertEquals(0, partial.getRank());
    }

    private static Parcel parcel(android.os.Parcelable value) {
        Parcel p = Parcel.obtain();
        value.writeToParcel(p, 0);
        // Rewinds so createFromParcel reads from the start.
        p.setDataPosition(0);
        return p;
    }

    // Transaction codes 1, 2, 3 reach their methods; any other code gives false.
    @Test
    public void appShortcutCallbackDispatches() throws Exception {
        List<Object> got = new ArrayList<>();
        AppShortcutCallbackStub stub = new AppShortcutCallbackStub() {
            public void onShortcutInfo(g_2 info) { got.add(info); }
            public void onStatusResult(Status status) { got.add(status.getStatusCode()); }
            public void onLaunchIntent(Intent intent) { got.add(intent.getAction()); }
        };
        // Status code 4 goes in and comes back out through onStatusResult.
        assertTrue(stub.transact(1, marked(new Status(4)), null, 0));
        assertTrue(stub.transact(2, marked(new g_2()), null, 0));
        assertTrue(stub.transact(3, marked(new Intent("go")), null, 0));
        // Code 4 returns false and calls none of the three methods, so got stays at three entries.
        assertFalse(stub.transact(4, Parcel.obtain(), null, 0));
        assertEquals(3, got.size());
        assertEquals(4, got.get(0));
        assertTrue(got.get(1) instanceof g_2);
        assertEquals("go", got.get(2));
    }

    private static Parcel marked(android.os.Parcelable value) {
        Parcel p = Parcel.obtain();
        // A leading 1 marks the parcelable as present and is read before the value. No rewind is
        // needed, because Binder.transact resets the data position before onTransact.
        p.writeInt(1);
        value.writeToParcel(p, 0);
        return p;
    }

    // Success only for RESULT_OK, with the data intent; otherwise failure, never a null intent.
    @Test
    public void resolutionReportsBack() throws Exception {
        ResolutionResult ok = resolve(Activity.RESULT_OK, new Intent("data"));
        assertTrue(ok.isSuccess());
        assertEquals("data", ok.getIntent().getAction());
        ResolutionResult cancelled = resolve(Activity.RESULT_CANCELED, null);
        assertFalse(cancelled.isSuccess());
        assertNotNull(cancelled.getIntent());
    }

    private static ResolutionResult resolve(int code, Intent data) {
        // A plain host activity for starting the resolution.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        PendingIntent pi = PendingIntent.getActivity(a, 0, new Intent("fix"), PendingIntent.FLAG_IMMUTABLE);
        // Starts GamesResolutionActivity with the pending intent. Robolectric does not run started
        // activities, so the test creates that activity from the started intent itself.
        Task<ResolutionResult> task = ResolutionLauncher.launch(a, pi);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(GamesResolutionActivity.class.getName(), started.getComponent().getClassName());
        GamesResolutionActivity r = Robolectric.buildActivity(GamesResolutionActivity.class, started).create().get();
        // The resolution activity must start the pending intent's target for a result.
        Intent fix = shadowOf(r).getNextStartedActivityForResult().intent;
        assertEquals("fix", fix.getAction());
        // Gives the resolution activity the chosen result code and data, as if the started
        // activity had returned them.
        shadowOf(r).receiveResult(fix, code, data);
        Object[] result = new Object[1];
        task.addOnSuccessListener(x -> result[0] = x);
        // Running the main looper delivers the task result to the listener; without this,
        // result[0] would stay null.
        shadowOf(Looper.getMainLooper()).idle();
        // The resolution activity finishes once it has passed the result on.
        assertTrue(r.isFinishing());
        return (ResolutionResult) result[0];
    }

    // The request travels as the one extra; the result is wrapped as received.
    @Test
    public void intentSenderContract() {
        IntentSenderContract contract = new IntentSenderContract();
        IntentSenderRequest request = new IntentSenderRequest(null);
        // A null context is accepted here.
        Intent i = contract.createIntent(null, request);
        assertEquals("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST", i.getAction());
        assertSame(request, i.getParcelableExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST"));
        ActivityResult result = contract.parseResult(5, null);
        assertEquals(5, result.getResultCode());
        assertNull(result.getData());
        // There is no synchronous result, so a launch is always needed.
        assertNull(contract.getSynchronousResult(null, request));
    }

    // ItemList equality by items; new options and outcomes on each call.
    @Test
    public void itemListAndValueFactory() {
        ItemList a = ItemList.of(Arrays.asList("x", "y"));
        // Equal to a list of another class with the same items, so equality looks at the items,
        // not the list type.
        assertEquals(a, ItemList.of(new ArrayList<>(Arrays.asList("x", "y"))));
        assertEquals(a.hashCode(), ItemList.of(Arrays.asList("x", "y")).hashCode());
        // The same items in another order are not equal.
        assertNotEquals(a, ItemList.of(Arrays.asList("y", "x")));
        // Each call makes new default options.
        assertNotSame(ItemList.defaultOptions(), ItemList.defaultOptions());
        ValueFactory f = new ValueFactory();
        assertTrue(f.create() instanceof C0.DefaultOutcome);
        // Each create returns a new object.
        assertNotSame(f.create(), f.create());
    }

    // Billing helpers.
    @Test
    public void billingHelpers() {
        // A consume request without a purchase token is refused when it is built.
        assertThrows(IllegalArgumentException.class, () -> ConsumeParams.newBuilder().build());
        d_2 ok = new d_2(0, "");
        List<Object> got = new ArrayList<>();
        // Accepted with a result, ConsumeAction hands its listener the token from its params, tok.
        new ConsumeAction((r, t) -> got.add(t), ConsumeParams.newBuilder().setPurchaseToken("tok").build()).accept(ok);
        // EmptyResultAction hands its listener a null list; this is the null after tok below.
        new EmptyResultAction((r, list) -> got.add(list)).accept(ok);
        assertEquals(Arrays.asList("tok", null), got);
        PurchasesResult pr = new PurchasesResult(ok, got);
        assertSame(ok, pr.getBillingResult());
        // The result keeps the very objects it was given, not copies.
        assertSame(got, pr.getPurchases());
        assertFalse(new PurchaseFilter().test("p"));
        // Every value tried is rejected, null included.
        assertFalse(new PurchaseFilter().test(null));
        assertThrows(IllegalArgumentException.class, () -> new ProductParamsValidator().accept("p"));
        // The validator throws IllegalArgumentException for every value tried, null included.
        assertThrows(IllegalArgumentException.class, () -> new ProductParamsValidator().accept(null));
    }

    // TimeoutTask cancels a running future and calls back; a finished one is left alone.
    @Test
    public void timeoutTask() {
        AtomicInteger calls = new AtomicInteger();
        CompletableFuture<Object> running = new CompletableFuture<>();
        new TimeoutTask(running, calls::incrementAndGet).run();
        // A future that is still running is cancelled, and the callback runs once.
        assertTrue(running.isCancelled());
        assertEquals(1, calls.get());
        // With an already completed future, the callback does not run, so the count stays at 1.
        new TimeoutTask(CompletableFuture.completedFuture(1), calls::incrementAndGet).run();
        assertEquals(1, calls.get());
    }
}
