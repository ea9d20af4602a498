// Stand-in for Play Games' client factory PlayGames.
package com.google.android.gms.games;

import android.app.Activity;

public abstract class PlayGames {
    /**
     * The activity argument is ignored here; each call builds a new client.
     */
    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient();
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static SnapshotsClient getSnapshotsClient(Activity activity) {
        return new SnapshotsClient();
    }
}
