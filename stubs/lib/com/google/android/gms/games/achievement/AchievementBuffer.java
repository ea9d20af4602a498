// Stand-in for Play Games' AchievementBuffer.
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

public class AchievementBuffer extends AbstractDataBuffer<Achievement> {
    public AchievementBuffer(List<Achievement> entries) {
        super(entries);
    }
}
