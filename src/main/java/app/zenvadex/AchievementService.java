/*
 * Connects the game's services manager to Play Games achievements, installing itself on API level
 * 19 and up only when no provider is attached yet. Retrieval and unlocking first check the cloud
 * save sign-in and return silently when signed out. Retrieval runs asynchronously, gathers the
 * unlocked achievement IDs and hands them to gameServ.notifyAchievements, while any failure
 * reports null with false.
 */
package app.zenvadex;

import android.os.Build;

import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;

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

    AchievementsClient achievementsClient() {
        return PlayGames.getAchievementsClient(activity);
    }

    public void logError(String msg) {
    }

    private void onLoadFailed(Exception e) {
        logError("Load Achievements error: " + e);
        // Reporting null with false tells the manager that this load failed rather than found
        // nothing.
        gameServ.notifyAchievements(null, false);
    }

    private void onAchievementsLoaded(AnnotatedData<AchievementBuffer> res) {
        AchievementBuffer buf = res.get();
        // A null buffer returns without any notification to gameServ.
        if (buf == null) return;
        // Set just before the success notification, so the finally block sends a failure only when
        // an exception interrupted the loop or array copy.
        boolean notified = false;
        try {
            ArrayList<String> list = new ArrayList<>();
            for (Achievement ach : buf) {
                int state = ach.getState();
                // Only unlocked entries are reported.
                if (state == Achievement.STATE_UNLOCKED)
                    list.add(ach.getAchievementId());
            }
            String[] retList = list.toArray(new String[0]);
            notified = true;
            gameServ.notifyAchievements(retList, true);
        } finally {
            // The IDs are already copied into retList, so the buffer is released on every path
            // once iteration ends.
            buf.release();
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
     * No setup is needed here, because sign-in belongs to the cloud save provider.
     */
    @Override public boolean GameServInit() {
        return true;
    }

    @Override public boolean GameServIsSignedIn() {
        return checkSignedIn();
    }

    @Override public void GameServRetrieveAchievements() {
        if (!checkSignedIn()) return;
        // Passing false lets the client answer from cached data instead of forcing a reload.
        achievementsClient().load(false)
            .addOnSuccessListener(res -> onAchievementsLoaded(res))
            .addOnFailureListener(e -> onLoadFailed(e));
    }

    @Override public void GameServSubmitAchievement(String id) {
        if (!checkSignedIn()) return;
        // The unlock is not followed up, so no success or failure reaches gameServ.
        achievementsClient().unlock(id);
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
