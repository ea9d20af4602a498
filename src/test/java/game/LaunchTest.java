/*
 * Checks how the launcher starts the game activity and how its lifecycle spreads, using the engine
 * calls recorded in EngineLog. The first test launches through GameHost and inspects the chosen
 * activity subclass, its manager providers, its window settings, one NativeInitJNI per manager and
 * the order of the engine's init calls. The second test adds a Probe to the static managerHub and
 * connects billing through nativeLayer. It then drives pause, stop, start, resume and destroy,
 * checking what reaches the Probe, the app transitions and the billing delegate.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import app.zenvadex.AchievementService;
import app.zenvadex.SavedGamesService;
import com.valvilia.burgershop.BurgerShopGoogle;
import com.valvilia.sexy.BuildInfo;
import com.valvilia.sexy.SexyActivity;
import com.valvilia.sexy.SexyComponent;
import engine.EngineLog;
import engine.GameHost;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import purchase.BillingController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /** Records the lifecycle calls that reach it as a manager. */
    static class Probe extends SexyComponent {
        final List<String> calls = new ArrayList<>();
        @Override public void start() { calls.add("start"); }
        @Override public void resume() { calls.add("resume"); }
        @Override public void destroy() { calls.add("destroy"); }
        @Override public void detach() { calls.add("detach"); }
        @Override public void pause() { calls.add("pause"); }
    }

    @Test
    public void launcherStartsTheGameWithItsManagersAndEngine() throws Exception {
        SexyActivity activity = GameHost.launch();
        GameHost.surface(activity, 1280, 720);

        assertTrue(activity instanceof BurgerShopGoogle);
        assertTrue(SexyActivity.cloudMgr.provider instanceof SavedGamesService);
        assertTrue(SexyActivity.gameServMgr.provider instanceof AchievementService);
        assertTrue(delegate() instanceof BillingController);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertSame(activity.glView, shadowOf(activity).getContentView());
        for (String manager : new String[] {"AdMgr", "AnalyticsMgr", "CloudMgr", "FacebookMgr", "GameServMgr",
                "MediaPlayerMgr", "RemoteConfigMgr", "SoundPoolMgr", "NativeLayer", "UserDataMgr", "SexyActivity"}) {
            // The manager name is the assertion message, so a failure names the manager whose init
            // ran zero times or more than once.
            assertEquals(manager, 1, EngineLog.calls(manager + ".NativeInitJNI").size());
        }
        List<String> order = new ArrayList<>();
        for (EngineLog.Call call : EngineLog.calls()) order.add(call.name);
        // The directories are sent before the device type, and both before the app start.
        assertTrue(order.indexOf("NativeInitDirs") < order.indexOf("NativeInitDeviceType"));
        assertTrue(order.indexOf("NativeInitDeviceType") < order.indexOf("NativeAppStart"));
        // args[3] of NativeInitDirs is the app's files directory. args[5] of the device call must
        // be the non-empty BuildInfo.deviceId.
        assertEquals(activity.getFilesDir().getAbsolutePath(), EngineLog.calls("NativeInitDirs").get(0).args[3]);
        EngineLog.Call device = EngineLog.calls("NativeInitDeviceType").get(0);
        assertEquals(BuildInfo.deviceId, device.args[5]);
        assertFalse(BuildInfo.deviceId.isEmpty());
        // args[5] of NativeAppStart is the locale tag, en-US in this run.
        assertEquals("en-US", EngineLog.calls("NativeAppStart").get(0).args[5]);
        // the automatic sign-in check has started and answers before any sign-in
        assertEquals(false, GameHost.await("NativeNotifyCloudSignIn").args[0]);
    }

    @Test
    public void lifecycleReachesEveryManagerAndTheGlView() throws Exception {
        ActivityController<?> controller = GameHost.launcher().setup();
        GameHost.surface((SexyActivity) controller.get(), 1280, 720);
        Probe probe = new Probe();
        SexyActivity.managerHub.addChild(probe);
        // Drops whatever the hub delivered while the probe was added, so only the lifecycle below
        // is counted.
        probe.calls.clear();
        // Connects billing with a key. settle lets setup finish so the delegate is ready before
        // the lifecycle runs.
        SexyActivity.nativeLayer.g("key");
        GameHost.settle();
        BillingController billing = (BillingController) delegate();
        assertTrue(billing.isReady());

        controller.pause().stop().start().resume();
        // The pause, stop, start, resume round trip reaches a manager as destroy, detach, start,
        // resume; no pause arrives.
        assertEquals(List.of("destroy", "detach", "start", "resume"), probe.calls);
        // 1 from the launch, 0 on going to the background, 1 on coming back.
        assertEquals(List.of(1, 0, 1), transitions(3));
        assertEquals(1, GameHost.await("NativeNotifyAppEnteredBackground", 1).size());

        controller.pause().stop().destroy();
        // The final destroy ends with pause at the managers, and billing is no longer ready.
        assertEquals("pause", probe.calls.get(probe.calls.size() - 1));
        assertFalse(billing.isReady());
    }

    private static List<Object> transitions(int count) throws InterruptedException {
        List<Object> values = new ArrayList<>();
        // Waits for at least count app transitions and keeps the first argument of each.
        for (EngineLog.Call call : GameHost.await("SexyIOSAppTransition", count)) values.add(call.args[0]);
        return values;
    }

    private static Object delegate() throws Exception {
        // delegate is a private field of the static nativeLayer, so it is read by reflection.
        Field field = com.valvilia.sexy.NativeLayer.class.getDeclaredField("delegate");
        field.setAccessible(true);
        return field.get(SexyActivity.nativeLayer);
    }
}
