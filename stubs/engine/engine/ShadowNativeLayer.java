// Engine stand-in: NativeLayer's native methods, recorded in EngineLog.
package engine;

import com.valvilia.sexy.NativeLayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeLayer.class)
public class ShadowNativeLayer {
    @Implementation
    protected void a() {
        EngineLog.record("NativeLayer.NativeInitJNI");
    }

    @Implementation
    protected static void b(String name, int flag, int value) {
        EngineLog.record("NativeLayer.b", name, flag, value);
    }

    @Implementation
    protected static void j(String name, String extra1, String extra2, String extra3) {
        EngineLog.record("NativeLayer.j", name, extra1, extra2, extra3);
    }

    @Implementation
    protected static void m(boolean flag) {
        EngineLog.record("NativeLayer.m", flag);
    }
}
