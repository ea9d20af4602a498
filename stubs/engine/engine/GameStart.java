// The program's start under Robolectric, its host here (not a test of anything): launches the game
// from its launcher intent through create/start/resume, does the GL host's part, sends one touch
// and one key, pauses and stops it, and prints what reached the engine stand-in.
package engine;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.valvilia.sexy.SexyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() throws Exception {
        ActivityController<?> controller = GameHost.launcher().setup();
        SexyActivity activity = (SexyActivity) controller.get();
        GameHost.surface(activity, 1280, 720);
        GameHost.frame(activity);
        long now = SystemClock.uptimeMillis();
        GameHost.view(activity).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        GameHost.view(activity).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        GameHost.await("SexyIOSKeyEvent");
        controller.pause().stop();
        GameHost.await("SexyIOSAppTransition", 2);
        GameHost.settle();
        System.out.println("Engine log:");
        for (EngineLog.Call call : EngineLog.calls()) {
            System.out.println("  " + call);
        }
    }
}
