/*
 * Tests CloudMgr sign-in and saved game calls through the notices they post to the engine, which
 * EngineLog collects and GameHost awaits. start launches with a GL surface, expects the automatic
 * sign-in check to report false, and can then sign in. The other tests write, list, read and erase
 * saves, or set GamesServer failure flags. They check the notice arguments: a name and success
 * flag for writes, a name, bytes and version for reads, and a name array or null for lists.
 */
package game;

import static engine.GameHost.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.google.android.gms.games.GamesServer;
import com.valvilia.sexy.CloudMgr;
import com.valvilia.sexy.SexyActivity;

import engine.EngineLog;
import engine.EngineLog.Call;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CloudTest {
    /**
     * These are the names of the engine callbacks the tests await and count.
     */
    static final String IN = "NativeNotifyCloudSignIn", LIST = "NativeNotifyCloudFileList",
        LOAD = "NativeNotifyCloudLoadFile", WROTE = "NativeNotifyZenvaDexFile";
    /**
     * Three bytes used as save content; a read must return them unchanged.
     */
    static final byte[] B = {1, 2, 3};
    /**
     * Each test sets this from start or from SexyActivity.cloudMgr.
     */
    CloudMgr c;

    /** Launched, GL surface up, the automatic check answered false; signs in when asked. */
    static CloudMgr start(boolean signIn) throws Exception {
        surface(launch(), 800, 480);
        // The first notice comes from the automatic check at launch, which these tests expect to
        // fail.
        assertEquals(false, await(IN).args[0]);
        CloudMgr c = SexyActivity.cloudMgr;
        assertFalse(c.IsSignedIn());
        if (signIn) {
            c.SignIn();
            // The second sign-in notice answers this request, and settle lets follow-up notices
            // arrive before any counting.
            assertEquals(true, await(IN, 2).get(1).args[0]);
            settle();
        }
        return c;
    }

    @Test
    public void signInAtStartAndOnRequest() throws Exception {
        c = start(true);
        assertTrue(c.IsSignedIn());
        assertFalse(c.IsSigningIn());
        // Signing in posts exactly one file list without being asked.
        assertEquals(1, EngineLog.calls(LIST).size());
    }

    @Test
    public void signInDuringFirstCheckIsQueued() throws Exception {
        // Creating the activity without starting it leaves the automatic check in progress, so the
        // SignIn below has to be held until that check ends.
        ActivityController<? extends Activity> ctl = launcher().create();
        c = SexyActivity.cloudMgr;
        assertTrue(c.IsSigningIn());
        c.SignIn();
        surface((SexyActivity) ctl.start().postCreate(null).resume().visible().get(), 800, 480);
        List<Call> in = await(IN, 2);
        // The check reports false first, and then the held request runs and reports true.
        assertEquals(false, in.get(0).args[0]);
        assertEquals(true, in.get(1).args[0]);
        // an automatic check that succeeds drops the queued request
        ctl = launcher();
        // This is set before create so that the check made at creation sees a signed-in player.
        GamesServer.signedIn = true;
        ctl.create();
        SexyActivity.cloudMgr.SignIn();
        surface((SexyActivity) ctl.start().postCreate(null).resume().visible().get(), 800, 480);
        assertEquals(true, await(IN).args[0]);
        settle();
        // After settling, the single true notice is the only one that arrived.
        assertEquals(1, EngineLog.calls(IN).size());
    }

    @Test
    public void signedOutFailsAtOnceAndListingWaitsForSignIn() throws Exception {
        c = start(false);
        // While signed out, each call answers at once with its failure values: a null list, null
        // bytes with version 0, and false for the write.
        c.GetCloudFileList();
        c.ReadFileFromCloud("a", false);
        c.WriteFileToCloud("a", B);
        assertNull(await(LIST).args[0]);
        assertArrayEquals(new Object[] {"a", null, 0L}, await(LOAD).args);
        assertArrayEquals(new Object[] {"a", false}, await(WROTE).args);
        c.SignIn();
        // This request is made while sign-in is pending. After settling, exactly one list follows
        // the failed one, two in all.
        c.GetCloudFileList();
        await(IN, 2);
        await(LIST, 2);
        settle();
        assertEquals(2, EngineLog.calls(LIST).size());
    }

    @Test
    public void listsSaves() throws Exception {
        c = start(true);
        c.WriteFileToCloud("a", B);
        c.WriteFileToCloud("b", B);
        await(WROTE, 2);
        c.GetCloudFileList();
        // The list is the second list notice, after the one posted on sign-in, and it holds the
        // names in order, a then b.
        assertArrayEquals(new String[] {"a", "b"}, (String[]) await(LIST, 2).get(1).args[0]);
    }

    @Test
    public void writeReportsOnce() throws Exception {
        c = start(true);
        c.WriteFileToCloud("a", B);
        // A write with null content must report false, and still report exactly once.
        c.WriteFileToCloud("n", null);
        await(WROTE, 2);
        settle();
        List<Call> w = EngineLog.calls(WROTE);
        assertEquals(2, w.size());
        assertArrayEquals(new Object[] {"a", true}, w.get(0).args);
        assertArrayEquals(new Object[] {"n", false}, w.get(1).args);
    }

    @Test
    public void readReturnsWrittenBytesAndVersion() throws Exception {
        c = start(true);
        c.WriteFileToCloud("a", B);
        c.WriteFileToCloud("a", B);
        await(WROTE, 2);
        c.ReadFileFromCloud("a", false);
        Object[] r = await(LOAD).args;
        assertEquals("a", r[0]);
        assertArrayEquals(B, (byte[]) r[1]);
        // Writing the same name twice is expected to leave version 2, read back with the bytes B.
        assertEquals(2L, r[2]);
    }

    @Test
    public void unchangedReadWithOnlyIfChangedFails() throws Exception {
        c = start(true);
        c.WriteFileToCloud("a", B);
        await(WROTE);
        settle();
        // With the only-if-changed flag set on a save unchanged since its write, the read fails
        // with null bytes and version 0.
        c.ReadFileFromCloud("a", true);
        assertArrayEquals(new Object[] {"a", null, 0L}, await(LOAD).args);
    }

    @Test
    public void eraseRemovesSave() throws Exception {
        c = start(true);
        c.WriteFileToCloud("a", B);
        c.WriteFileToCloud("b", B);
        await(WROTE, 2);
        c.EraseCloudFile("a");
        // settle lets the erase finish before the list is requested.
        settle();
        c.GetCloudFileList();
        assertArrayEquals(new String[] {"b"}, (String[]) await(LIST, 2).get(1).args[0]);
    }

    @Test
    public void failedOpen() throws Exception {
        c = start(true);
        // With open failures forced, the write and the read both report their failure values.
        GamesServer.failOpen = true;
        c.WriteFileToCloud("a", B);
        c.ReadFileFromCloud("a", false);
        assertArrayEquals(new Object[] {"a", false}, await(WROTE).args);
        assertArrayEquals(new Object[] {"a", null, 0L}, await(LOAD).args);
    }

    @Test
    public void failedSignIn() throws Exception {
        c = start(false);
        GamesServer.failSignIn = true;
        c.SignIn();
        // A failed request reports false and leaves the manager neither signed in nor signing in.
        assertEquals(false, await(IN, 2).get(1).args[0]);
        assertFalse(c.IsSignedIn());
        assertFalse(c.IsSigningIn());
    }
}
