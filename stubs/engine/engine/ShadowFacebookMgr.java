// Engine stand-in: FacebookMgr's native methods, recorded in EngineLog.
package engine;

import com.valvilia.sexy.FacebookMgr;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FacebookMgr.class)
public class ShadowFacebookMgr {
    @Implementation
    protected void NativeInitJNI() {
        EngineLog.record("FacebookMgr.NativeInitJNI");
    }
}
