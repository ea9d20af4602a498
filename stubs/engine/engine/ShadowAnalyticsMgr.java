// Engine stand-in: AnalyticsMgr's native methods, recorded in EngineLog.
package engine;

import com.valvilia.sexy.AnalyticsMgr;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AnalyticsMgr.class)
public class ShadowAnalyticsMgr {
    @Implementation
    protected void NativeInitJNI() {
        EngineLog.record("AnalyticsMgr.NativeInitJNI");
    }
}
