// Engine stand-in: RemoteConfigMgr's native methods, recorded in EngineLog.
package engine;

import com.valvilia.sexy.RemoteConfigMgr;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(RemoteConfigMgr.class)
public class ShadowRemoteConfigMgr {
    @Implementation
    protected void NativeInitJNI() {
        EngineLog.record("RemoteConfigMgr.NativeInitJNI");
    }
}
