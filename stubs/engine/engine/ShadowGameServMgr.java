// Engine stand-in: GameServMgr's native methods, recorded in EngineLog.
package engine;

import com.valvilia.sexy.GameServMgr;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GameServMgr.class)
public class ShadowGameServMgr {
    @Implementation
    protected void NativeInitJNI() {
        EngineLog.record("GameServMgr.NativeInitJNI");
    }

    @Implementation
    protected void NativeGameServNotifyAchievements(String[] achievements, boolean success) {
        EngineLog.record("NativeGameServNotifyAchievements", achievements, success);
    }
}
