// Engine stand-in: SexyRenderer's native methods, recorded in EngineLog.
package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.valvilia.sexy.SexyRenderer")
public class ShadowSexyRenderer {
    @Implementation
    protected static void nativeInit() {
        EngineLog.record("nativeInit");
    }

    @Implementation
    protected static void nativeRender() {
        EngineLog.record("nativeRender");
    }

    @Implementation
    protected static void nativeResize(int width, int height, int left, int top, int right, int bottom) {
        EngineLog.record("nativeResize", width, height, left, top, right, bottom);
    }
}
