// Stand-in for Play Games' AchievementsClient: load(force) loads, unlock(id) unlocks.
package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;

public class AchievementsClient {
    public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
        ArrayList<Achievement> list = new ArrayList<>();
        synchronized (GamesServer.class) {
            // Lists only unlocked ids, each marked unlocked; the library also lists locked
            // achievements.
            for (String id : GamesServer.unlocked) list.add(new Achievement(id, Achievement.STATE_UNLOCKED));
        }
        return Tasks.forResult(new AnnotatedData<>(new AchievementBuffer(list)));
    }

    public void unlock(String id) {
        synchronized (GamesServer.class) {
            GamesServer.unlocked.add(id);
        }
    }
}
