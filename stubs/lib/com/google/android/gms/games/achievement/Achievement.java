// Stand-in for Play Games' Achievement: getState(), getAchievementId().
package com.google.android.gms.games.achievement;

/**
 * Class here; Play Games declares an interface.
 */
public class Achievement {
    public static final int STATE_UNLOCKED = 0;

    private final String id;
    private final int state;

    public Achievement(String id, int state) {
        this.id = id;
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public String getAchievementId() {
        return id;
    }
}
