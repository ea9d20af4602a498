// Engine stand-in: SoundPoolMgr's native methods, recorded in EngineLog.
package engine;

import com.valvilia.sexy.SoundPoolMgr;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SoundPoolMgr.class)
public class ShadowSoundPoolMgr {
    @Implementation
    protected void NativeInitJNI() {
        EngineLog.record("SoundPoolMgr.NativeInitJNI");
    }
}
