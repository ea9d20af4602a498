/*
 * Checks that achievement notices to the engine follow cloud sign-in. Submissions and retrievals
 * made while signed out must produce no NativeGameServNotifyAchievements call. After signing in,
 * the retrieved list must hold the names submitted since then, in order, with a true flag. The
 * second test runs the remaining game service calls after sign-in and expects none of them to post
 * that notice.
 */
package game;

import static engine.GameHost.*;
import static org.junit.Assert.*;

import com.valvilia.sexy.GameServMgr;
import com.valvilia.sexy.SexyActivity;

import engine.EngineLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {
    static final String ACH = "NativeGameServNotifyAchievements";

    @Test
    public void unlockedAchievementsFollowCloudSignIn() throws Exception {
        CloudTest.start(false);
        GameServMgr g = SexyActivity.gameServMgr;
        assertTrue(g.GameServInit());
        assertFalse(g.GameServIsSignedIn());
        g.GameServSubmitAchievement("x");
        g.GameServRetrieveAchievements();
        settle();
        // The later retrieval expects only a and b, so the x submitted while signed out is not
        // reported.
        assertTrue(EngineLog.calls(ACH).isEmpty());
        SexyActivity.cloudMgr.SignIn();
        // Waits for the second sign-in notice; the first one was the automatic check that
        // start(false) made.
        await(CloudTest.IN, 2);
        settle();
        assertTrue(g.GameServIsSignedIn());
        g.GameServSubmitAchievement("a");
        g.GameServSubmitAchievement("b");
        g.GameServRetrieveAchievements();
        assertArrayEquals(new Object[] {new String[] {"a", "b"}, true}, await(ACH).args);
    }

    @Test
    public void otherCallsRunWithoutFault() throws Exception {
        CloudTest.start(true);
        GameServMgr g = SexyActivity.gameServMgr;
        g.GameServShowAchievements();
        g.GameServLogin();
        g.GameServLogout();
        g.GameServShowLeaderboard("l");
        g.GameServSubmitScore("l", 5L);
        g.GameServResetAchievement("a");
        settle();
        assertTrue(EngineLog.calls(ACH).isEmpty());
    }
}
