// Engine stand-in: UserDataMgr's native method, recorded in EngineLog.
package engine;

import com.valvilia.sexy.UserDataMgr;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(UserDataMgr.class)
public class ShadowUserDataMgr {
    @Implementation
    protected void NativeInitJNI(Object lock) {
        EngineLog.record("UserDataMgr.NativeInitJNI", lock);
    }
}
