/*
 * Tests the activity calls the engine makes and the platform events the activity forwards. These
 * cover back presses, message boxes, URL, email and share intents, settings and immersive mode,
 * network and storage queries, shutdown, dialogs, and the analytics, FacebookMgr and remote config
 * managers. Most tests launch SexyActivity through GameHost and add a surface when an engine
 * notice must be delivered. Results are read from EngineLog or from Robolectric shadows of started
 * intents, dialogs and the decor view. Probe joins SexyActivity.managerHub to record what the hub
 * passes on to its children.
 */
package game;

import static engine.GameHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.*;
import android.text.Spanned;
import android.view.View;
import com.valvilia.sexy.*;
import engine.EngineLog;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EngineCallsTest {
    /** A manager added to the hub, recording what the hub hands on. */
    static class Probe extends SexyComponent {
        String got = "";
        public boolean onBackPressed() { got += "back;"; return false; }
        public void applySetting(String k, String v) { got += k + "=" + v + ";"; }
        public void pause() { got += "pause;"; }
    }

    /**
     * Clears whatever the add itself recorded, so later checks see only the calls under test.
     */
    static Probe probe() {
        Probe p = new Probe();
        SexyActivity.managerHub.addChild(p);
        p.got = "";
        return p;
    }

    /**
     * Returns the most recently shown dialog; each MsgBox or dialog call replaces it.
     */
    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void backGoesThroughDispatcherToEngineAndManagers() throws Exception {
        SexyActivity a = launch();
        surface(a, 1280, 720);
        Probe p = probe();
        a.onBackPressed();
        // Back reaches the engine as key event 0, 1004, and is also passed on to the managers.
        assertEquals("[SexyIOSKeyEvent(0, 1004)]", await("SexyIOSKeyEvent", 1).toString());
        assertEquals("back;", p.got);
        assertFalse(a.isFinishing());
    }

    @Test
    public void msgBoxButtonsNotifyEngineAndSecondOnlyWithLabel() throws Exception {
        SexyActivity a = launch();
        surface(a, 1280, 720);
        a.MsgBox(7, "T", "M", "Yes", "No");
        assertEquals("M", shadowOf(dialog()).getMessage());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        a.MsgBox(8, "T", "M", "Yes", "No");
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The positive button reports 1000 and the negative reports 1001, each paired with the id
        // of its box.
        assertEquals("[NativeMsgBoxNotifyResult(7, 1000), NativeMsgBoxNotifyResult(8, 1001)]",
                await("NativeMsgBoxNotifyResult", 2).toString());
        // A null or empty second label hides the negative button.
        for (String b2 : new String[] {null, ""}) {
            a.MsgBox(9, "T", "M", "Ok", b2);
            assertEquals(View.GONE, dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        }
    }

    @Test
    public void launchUrlViewsAndToleratesNoHandler() throws Exception {
        SexyActivity a = launch();
        a.LaunchURL("https://example.com/x");
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://example.com/x", i.getDataString());
        // With activity checks on, a URL that nothing handles is expected to start nothing,
        // without throwing.
        shadowOf(a.getApplication()).checkActivities(true);
        a.LaunchURL("nohandler://x");
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * Takes the next started intent, checks that it is a chooser wrapping a send intent, and
     * returns the inner send intent.
     */
    static Intent chosen(SexyActivity a) {
        Intent c = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        Intent s = c.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, s.getAction());
        return s;
    }

    @Test
    public void launchEmailChoosesSendWithPlainOrHtmlText() throws Exception {
        SexyActivity a = launch();
        a.LaunchEmail("Subj", "a <b>", "x@y.z");
        Intent s = chosen(a);
        assertEquals("Subj", s.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("a <b>", s.getStringExtra(Intent.EXTRA_TEXT));
        assertArrayEquals(new String[] {"x@y.z"}, s.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // A body starting with <html> is expected to arrive as styled text whose plain form drops
        // the tags. Any other body goes through as plain text, with < and > kept.
        a.LaunchEmail("Subj", "<html><b>Hi</b>", "x@y.z");
        CharSequence t = chosen(a).getCharSequenceExtra(Intent.EXTRA_TEXT);
        assertTrue(t instanceof Spanned);
        assertEquals("Hi", t.toString());
    }

    /**
     * Shares with the given description and content, and returns the text that the send intent
     * carries.
     */
    static String share(SexyActivity a, String desc2, String content) {
        a.LaunchShare("Title", "Subj", desc2, content, null);
        return chosen(a).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareJoinsTextAndChosenTargetReachesEngine() throws Exception {
        SexyActivity a = launch();
        surface(a, 1280, 720);
        a.LaunchShare("Title", "Subj", "Play now", "XYZ", "");
        Intent c = shadowOf(a).getNextStartedActivity();
        Intent s = c.getParcelableExtra(Intent.EXTRA_INTENT);
        // The description and the content are joined with a newline.
        assertEquals("Play now\nXYZ", s.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Subj", s.getStringExtra(Intent.EXTRA_SUBJECT));
        IntentSender sender = c.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT_INTENT_SENDER);
        if (sender == null) // Android 15 with its chooser-result flag files the sender under this key
            sender = c.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        // Firing the sender as the chooser would, naming component p.Mail, reports result 1 and
        // the package p to the engine.
        sender.sendIntent(a, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("p", "p.Mail")), null, null);
        assertEquals("[NativeNotifyShareResult(1, p)]", await("NativeNotifyShareResult", 1).toString());
        // A description that already ends in a space or a newline gets no added newline. An empty
        // part is left out with no separator, so only the other part remains.
        assertEquals("Play now XYZ", share(a, "Play now ", "XYZ"));
        assertEquals("A\nXYZ", share(a, "A\n", "XYZ"));
        assertEquals("XYZ", share(a, "", "XYZ"));
        assertEquals("A", share(a, "A", ""));
    }

    @Test
    public void settingsReachManagersAndImmersiveSetsAndClearsFlags() throws Exception {
        SexyActivity a = launch();
        Probe p = probe();
        a.SexySetValue("AdLib", "Admob;id=1;x");
        a.SexySetValue("adlibhouse", "House");
        AdMgr m = SexyActivity.adMgr;
        // AdLib splits at its first semicolon into library name and config, so the rest keeps its
        // own semicolons. adlibhouse, which has no semicolon, gives the house name and an empty
        // config.
        assertEquals("Admob|id=1;x|House|", m.libName + "|" + m.libConfig + "|" + m.houseName + "|" + m.houseConfig);
        // Every setting also reaches the managers unchanged, as a key and value pair.
        assertEquals("AdLib=Admob;id=1;x;adlibhouse=House;", p.got);
        // SexyGetValue is expected to answer empty even for a key that was just set.
        assertEquals("", a.SexyGetValue("AdLib"));
        View d = a.getWindow().getDecorView();
        a.SexySetValue("IMMERSIVE", "on");
        int flags = 0x1702; // layout stable/fullscreen/hide navigation, hide navigation, immersive sticky
        assertEquals(flags, d.getSystemUiVisibility());
        // Clearing the flags and reporting the change makes the activity restore them within a
        // second.
        d.setSystemUiVisibility(0);
        d.dispatchSystemUiVisibilityChanged(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(flags, d.getSystemUiVisibility());
        d.setSystemUiVisibility(0);
        // Regaining window focus restores the flags as well.
        a.onWindowFocusChanged(true);
        assertEquals(flags, d.getSystemUiVisibility());
        // The key matches without regard to case, and false clears every flag.
        a.SexySetValue("immersive", "false");
        assertEquals(0, d.getSystemUiVisibility());
    }

    @Test
    public void deviceQueries() throws Exception {
        // The permission is granted before launch, because the first activity records it when
        // created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_NETWORK_STATE");
        SexyActivity a = launch();
        assertTrue(a.HasInternetConnection());
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network, the check fails.
        assertFalse(a.HasInternetConnection());
        // a recreated activity keeps the permission that the first one found
        assertFalse(Robolectric.buildActivity(a.getClass(), a.getIntent()).setup().get().HasInternetConnection());
        SexyActivity.hasNetworkPermission = false;
        // Once the permission flag is cleared, the check answers true even with no active network.
        assertTrue(a.HasInternetConnection());
        // Called through reflection; the result must be empty or a dotted IPv4 address outside the
        // 127 loopback range.
        String ip = ReflectionHelpers.callInstanceMethod(a, "GetLocalIP4Address");
        assertTrue(ip, ip.isEmpty() || ip.matches("\\d+\\.\\d+\\.\\d+\\.\\d+") && !ip.startsWith("127."));
        // The path is empty until external storage reports mounted, and then it is the external
        // files dir.
        assertEquals("", a.getExternalFilesPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(a.getExternalFilesDir(null).getAbsolutePath(), a.getExternalFilesPath());
        // Memory use is expected to read 0 here.
        assertEquals(0, a.GetProcessMemUsage());
        a.LogFromCPP("log");
        a.TestMethod(1, 2, 3, 4);
    }

    @Test
    public void shutdownMovesBackOrReleasesAndKills() throws Exception {
        SexyActivity a = launch();
        Probe p = probe();
        a.Shutdown(true);
        // Shutdown(true) only moves the task to the back and does not reach the managers.
        assertTrue(shadowOf(a).isTaskMovedToBack());
        assertEquals("", p.got);
        a.Shutdown(false);
        // Shutdown(false) pauses the managers first and then kills the process.
        assertEquals("pause;", p.got);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void dialogsWithOneOrTwoButtons() throws Exception {
        SexyActivity a = launch();
        // A null second label leaves a single button.
        a.showSimpleDialog("T", "C", "OK", null);
        assertEquals("C", shadowOf(dialog()).getMessage());
        assertEquals("OK", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        int[] which = {0};
        a.createDialog("T", "C", "Yes", "No", (x, w) -> which[0] = w);
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The main looper is idled before the check, so any posted click handling has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AlertDialog.BUTTON_NEGATIVE, which[0]);
    }

    @Test
    public void analyticsFacebookRemoteConfigAttachAndAnswer() throws Exception {
        launch();
        // Each of these managers is expected to have registered with the engine exactly once
        // during launch.
        for (String m : new String[] {"AnalyticsMgr", "FacebookMgr", "RemoteConfigMgr"}) {
            assertEquals(1, EngineLog.calls(m + ".NativeInitJNI").size());
        }
        SexyActivity.analyticsMgr.AnalyticsTrack(1, "c", "a", "l", "e", 2);
        FacebookMgr f = SexyActivity.facebookMgr;
        // FacebookInit is expected to answer false, and the calls after it only need to run
        // without throwing.
        assertFalse(f.FacebookInit("id", "p", 0));
        f.FacebookLogin();
        f.FacebookPost("t", "c", "d", "l", "p");
        f.FacebookLogout();
        SexyActivity.remoteConfigMgr.RemoteConfigLoad(1);
        // A key that was never loaded answers null.
        assertNull(SexyActivity.remoteConfigMgr.RemoteConfigGetVal("k"));
    }
}
