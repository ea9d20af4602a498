package app.zenvadex;

import android.os.Build;

import P.a_2;

import Y.b_2;
import Y.i_2;

import com.valvilia.sexy.BuildInfo;
import com.valvilia.sexy.GameServMgr;
import com.valvilia.sexy.GameServMgrBase;
import com.valvilia.sexy.SexyActivity;

import java.util.ArrayList;

/*
 * GameServMgr provider for achievements; leaderboard calls do nothing.
 * The signed-in state is taken from the cloud save provider.
 */
public class AchievementService extends GameServMgrBase {

    boolean loading = false;
    boolean pendingSignIn = false;

    /*
     * Installs this provider on API level 19 and up when
     * GameServMgr.hasNoProvider() allows it.
     */
    public static void register() {
        if (BuildInfo.sdkInt < Build.VERSION_CODES.KITKAT) return;

        GameServMgr gs = SexyActivity.gameServMgr;
        if (gs.hasNoProvider()) gs.attachProvider(new AchievementService());
    }

    Y.a_2 achievementsClient() {
        return i_2.a(activity);
    }

    public void logError(String msg) {
    }

    private void onLoadFailed(Exception e) {
        logError("Load Achievements error: " + e);
        gameServ.notifyAchievements(null, false);
    }

    private void onAchievementsLoaded(b_2 res) {
        a_2 buf = (Z.b_2) res.a();
        // A null buffer returns without any notifyAchievements() call.
        if (buf == null) return;
        // Set just before the success notice, so the finally block reports failure only when
        // building the list threw.
        boolean notified = false;
        try {
            ArrayList<String> list = new ArrayList<>();
            for (Z.a_2 ach : (Iterable<Z.a_2>) buf) {
                int state = ach.p();
                // Only entries whose p() is 0 are reported.
                if (state == 0)
                    list.add(ach.s());
            }
            String[] retList = list.toArray(new String[0]);
            notified = true;
            gameServ.notifyAchievements(retList, true);
        } finally {
            buf.d();
            if (!notified) gameServ.notifyAchievements(null, false);
        }
    }

    /*
     * Signed in whenever the cloud save provider is.
     */
    public boolean checkSignedIn() {
        return SexyActivity.cloudMgr.IsSignedIn();
    }

    /**
     * Always returns true. Sign-in state comes from the cloud save provider.
     */
    @Override public boolean GameServInit() {
        return true;
    }

    @Override public boolean GameServIsSignedIn() {
        return checkSignedIn();
    }

    @Override public void GameServRetrieveAchievements() {
        // When not signed in, this returns without calling notifyAchievements().
        if (!checkSignedIn()) return;
        achievementsClient().a(false)
            .h(res -> onAchievementsLoaded((b_2)res))
            .f(e -> onLoadFailed((Exception)e));
    }

    @Override public void GameServSubmitAchievement(String id) {
        if (!checkSignedIn()) return;
        achievementsClient().b(id);
    }

    @Override public void GameServShowAchievements() {
        checkSignedIn();
    }

    @Override public void GameServShowLeaderboard(String id) {
        // not supported
    }

    @Override public void GameServSubmitScore(String id, long score) {
        // not supported
    }
}
