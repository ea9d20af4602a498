// Engine stand-in: SexyActivity's native methods, recorded in EngineLog.
package engine;

import com.valvilia.sexy.SexyActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(SexyActivity.class)
public class ShadowSexyActivity extends ShadowActivity {
    @Implementation
    protected void NativeInitJNI() {
        EngineLog.record("SexyActivity.NativeInitJNI");
    }

    @Implementation
    protected static void NativeInitDirs(String resourcePath, long resourceOffset, long resourceLength, String docDir, String cacheDir, String sdCardDocumentDir) {
        EngineLog.record("NativeInitDirs", resourcePath, resourceOffset, resourceLength, docDir, cacheDir, sdCardDocumentDir);
    }

    @Implementation
    protected static void NativeInitDeviceType(int sdkVersion, String brand, String manufacturer, String model, String product, String deviceId) {
        EngineLog.record("NativeInitDeviceType", sdkVersion, brand, manufacturer, model, product, deviceId);
    }

    @Implementation
    protected static void NativeAppStart(int width, int height, long memAvail, float dpiX, float dpiY, String locale, String country) {
        EngineLog.record("NativeAppStart", width, height, memAvail, dpiX, dpiY, locale, country);
    }

    @Implementation
    protected static void NativeMsgBoxNotifyResult(int id, int result) {
        EngineLog.record("NativeMsgBoxNotifyResult", id, result);
    }

    @Implementation
    protected static void NativeNotifyAppEnteredBackground() {
        EngineLog.record("NativeNotifyAppEnteredBackground");
    }

    @Implementation
    protected static void NativeNotifyShareResult(int result, String message) {
        EngineLog.record("NativeNotifyShareResult", result, message);
    }
}
