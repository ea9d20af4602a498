// Engine stand-in: SexyGLSurfaceView's native input methods, recorded in EngineLog.
package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(className = "com.valvilia.sexy.SexyGLSurfaceView")
public class ShadowSexyGLSurfaceView extends ShadowGLSurfaceView {
    @Implementation
    protected static void SexyIOSTouchEvent(int state, int code, float x, float y) {
        EngineLog.record("SexyIOSTouchEvent", state, code, x, y);
    }

    @Implementation
    protected static void SexyIOSKeyEvent(int keyCode, int code) {
        EngineLog.record("SexyIOSKeyEvent", keyCode, code);
    }

    @Implementation
    protected static void SexyIOSAppTransition(int fromBackground) {
        EngineLog.record("SexyIOSAppTransition", fromBackground);
    }
}
