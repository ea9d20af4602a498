// Engine stand-in: AdMgr's native methods, recorded in EngineLog.
package engine;

import com.valvilia.sexy.AdMgr;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AdMgr.class)
public class ShadowAdMgr {
    @Implementation
    protected void NativeInitJNI() {
        EngineLog.record("AdMgr.NativeInitJNI");
    }

    @Implementation
    protected static void NativeAdNotifyAdsInited(int result) {
        EngineLog.record("NativeAdNotifyAdsInited", result);
    }

    @Implementation
    protected static void NativeAdNotifyConsentDialogResult(int result) {
        EngineLog.record("NativeAdNotifyConsentDialogResult", result);
    }
}
