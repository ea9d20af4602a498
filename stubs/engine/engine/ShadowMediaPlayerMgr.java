// Engine stand-in: MediaPlayerMgr's native methods, recorded in EngineLog.
package engine;

import com.valvilia.sexy.MediaPlayerMgr;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaPlayerMgr.class)
public class ShadowMediaPlayerMgr {
    @Implementation
    protected void NativeInitJNI() {
        EngineLog.record("MediaPlayerMgr.NativeInitJNI");
    }

    @Implementation
    protected static void NativeMusicNotifyComplete(int id) {
        EngineLog.record("NativeMusicNotifyComplete", id);
    }
}
