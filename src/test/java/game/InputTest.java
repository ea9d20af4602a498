/*
 * Robolectric tests that drive the game's GL view with key, touch, inset and soft-keyboard input
 * and check the engine calls this produces, read back as text from EngineLog. Each test launches
 * the game through GameHost, gives the renderer a surface, sends events to the view and then
 * awaits the recorded calls; await keeps running the main looper and polling, because some calls
 * are made on other threads. The helpers build the inputs: resize returns the newest nativeResize,
 * ev builds a multi-pointer MotionEvent and key sends a single key down.
 */
package game;

import static engine.GameHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Insets;
import android.view.*;
import android.view.inputmethod.*;
import com.valvilia.sexy.SexyActivity;
import engine.EngineLog;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InputTest {
    @Test
    public void rendererInitsThenReplaysQueuedEventsResizesRendersAndRedraws() throws Exception {
        SexyActivity a = launch();
        // Sent before the renderer has a surface. The expected order below shows it reaching the
        // engine only after nativeInit and the app transition, so early events are held and
        // replayed later.
        view(a).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        surface(a, 1280, 720);
        frame(a);
        await("SexyIOSKeyEvent");
        List<String> seen = new ArrayList<>();
        // Only nativeInit and SexyIOS calls are kept, so other engine calls made during start-up
        // cannot disturb the order being checked.
        for (EngineLog.Call c : EngineLog.calls())
            if (c.name.matches("nativeInit|SexyIOS.*")) seen.add(c.toString());
        // The key event's first argument is the character, 97 for 'a'.
        assertEquals("[nativeInit(), SexyIOSAppTransition(1), SexyIOSKeyEvent(97, 1029)]", seen.toString());
        assertEquals("[nativeResize(1280, 720, 0, 0, 0, 0)]", EngineLog.calls("nativeResize").toString());
        // One frame was drawn, so there is exactly one render call.
        assertEquals(1, EngineLog.calls("nativeRender").size());
        a.onWindowFocusChanged(true); // scheduleRedraw(100)
        // The redraw scheduled on gaining focus resends the current size. await runs the main
        // looper until that second nativeResize arrives.
        assertEquals("nativeResize(1280, 720, 0, 0, 0, 0)", await("nativeResize", 2).get(1).toString());
    }

    /**
     * Each surface change appends a nativeResize, so the last entry is the one this size produced.
     * The four numbers after width and height are the left, top, right and bottom insets the tests
     * expect.
     */
    static String resize(SexyActivity a, int w, int h) throws Exception {
        surface(a, w, h);
        List<EngineLog.Call> r = EngineLog.calls("nativeResize");
        return r.get(r.size() - 1).toString();
    }

    @Test
    public void insetsTakeCornersBarsAndWindowOffsets() throws Exception {
        SexyActivity a = launch();
        View v = view(a);
        WindowInsets.Builder b = new WindowInsets.Builder().setInsets(WindowInsets.Type.systemBars(), Insets.of(10, 25, 50, 20));
        // RoundedCorner positions 0 to 3 run clockwise from the top left, matching this array.
        // Each corner's centre is set to 99, 99.
        int[] radius = {40, 30, 0, 60}; // top left, top right, bottom right, bottom left
        for (int p = 0; p < 4; p++) b.setRoundedCorner(p, new RoundedCorner(p, radius[p], 99, 99));
        // Written straight into the view root's last-insets field, so the resizes below read these
        // bars and corners. In landscape, left is 60, the largest of the 10 bar and the 40 and 60
        // left corners. Right is 50, which beats the 30 and 0 corners. Top is 0, and bottom keeps
        // its 20 bar.
        ReflectionHelpers.setField(v.getViewRootImpl(), "mLastWindowInsets", b.build());
        // landscape: sides take the larger corner or bar, the top bar is ignored
        assertEquals("nativeResize(1280, 720, 60, 0, 50, 20)", resize(a, 1280, 720));
        SexyActivity.immersiveMode = true; // immersive: the bottom bar is ignored
        // Only the bottom changes, from 20 to 0; the corner-based sides stay as they were.
        assertEquals("nativeResize(1280, 720, 60, 0, 50, 0)", resize(a, 1280, 720));
        a.ignoreCornersInLandscape = true; // and with the landscape flag, no corners either
        // Once corners are dropped, left falls back to the 10 bar. Right stays 50 because the bar
        // was already the largest.
        assertEquals("nativeResize(1280, 720, 10, 0, 50, 0)", resize(a, 1280, 720));
        // Turned off so the portrait case sees the bottom bar again. launcher() also clears
        // SexyActivity's static booleans before later launches.
        SexyActivity.immersiveMode = false;
        // portrait: top and bottom take the corners; window space outside the view counts
        v.layout(0, 15, 300, 470);
        // The bottom value of 60 can only come from the bottom-left corner, and left keeps the 10
        // bar.
        assertEquals("nativeResize(720, 1280, 10, 25, 30, 60)", resize(a, 720, 1280));
    }

    /**
     * Pointer i gets ids[i] and the coordinates xy[2i], xy[2i+1], so xy needs two values per id.
     * The remaining fields are fixed: both times are 0 and both precisions are 1.
     */
    static MotionEvent ev(int action, int[] ids, float... xy) {
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[ids.length];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = ids[i];
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, ids.length, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void touchTypesIdsAndSmallMovesDropped() throws Exception {
        SexyActivity a = launch();
        surface(a, 1280, 720);
        View v = view(a);
        int[] one = {0}, two = {0, 3};
        v.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, one, 10, 10));
        // 1 << 8 puts pointer index 1 into the action, so this down is for the second pointer, id
        // 3.
        v.dispatchTouchEvent(ev(MotionEvent.ACTION_POINTER_DOWN | 1 << 8, two, 10, 10, 50, 50));
        v.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, two, 11, 11, 50, 60)); // id 0 moved 1 px
        v.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, two, 12, 10, 51, 61)); // id 0 2 px since sent
        // Index 1 again: id 3 lifts and is reported as type 2 at its last position.
        v.dispatchTouchEvent(ev(MotionEvent.ACTION_POINTER_UP | 1 << 8, two, 12, 10, 51, 61));
        // When the last pointer goes up, it is reported as type 200, not the 2 a pointer up gets.
        v.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, one, 12, 10));
        v.dispatchTouchEvent(ev(MotionEvent.ACTION_CANCEL, one, 5, 5));
        // ACTION_OUTSIDE reaches the engine as a move, type 1.
        v.dispatchTouchEvent(ev(MotionEvent.ACTION_OUTSIDE, one, 99, 99));
        v.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, new int[] {12}, 1, 1)); // id 12: untracked
        // A half-pixel move is still sent, because small moves are dropped only for tracked ids.
        v.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, new int[] {12}, 1.5f, 1));
        // Trace of the expected calls. In the first move, id 0's 1 px move is dropped and id 3's
        // 10 px move is sent. In the second move, id 0 is 2 px from its last sent point and is
        // sent, while id 3's 1 px step is dropped.
        assertEquals("[SexyIOSTouchEvent(0, 0, 10.0, 10.0), SexyIOSTouchEvent(0, 3, 50.0, 50.0),"
                + " SexyIOSTouchEvent(1, 3, 50.0, 60.0), SexyIOSTouchEvent(1, 0, 12.0, 10.0),"
                + " SexyIOSTouchEvent(2, 3, 51.0, 61.0), SexyIOSTouchEvent(200, 0, 12.0, 10.0),"
                + " SexyIOSTouchEvent(3, 0, 5.0, 5.0), SexyIOSTouchEvent(1, 0, 99.0, 99.0),"
                + " SexyIOSTouchEvent(0, 12, 1.0, 1.0), SexyIOSTouchEvent(1, 12, 1.5, 1.0)]",
                await("SexyIOSTouchEvent", 10).toString());
    }

    /**
     * Returns whether the view consumed the key down.
     */
    static boolean key(View v, int code) {
        return v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    @Test
    public void keysMappedBackLeftVolumeForwardedUnhandledMultiple() throws Exception {
        SexyActivity a = launch();
        surface(a, 1280, 720);
        View v = view(a);
        assertTrue(key(v, KeyEvent.KEYCODE_A));
        key(v, KeyEvent.KEYCODE_ENTER);
        key(v, KeyEvent.KEYCODE_DEL);
        // Back and volume keys return false, so Android still handles them. Between the two, the
        // engine gets only one call, (0, 1024).
        assertFalse(key(v, KeyEvent.KEYCODE_BACK));
        assertFalse(key(v, KeyEvent.KEYCODE_VOLUME_UP));
        // A multi-character key event is split by code point. The surrogate pair becomes the
        // single value 128512 (U+1F600), between 104 for h and 233 for é.
        assertTrue(v.dispatchKeyEvent(new KeyEvent(0, "h\ud83d\ude00\u00e9", 0, 0)));
        assertEquals("[SexyIOSKeyEvent(97, 1029), SexyIOSKeyEvent(10, 1066), SexyIOSKeyEvent(8, 1067),"
                + " SexyIOSKeyEvent(0, 1024), SexyIOSKeyEvent(104, 1000), SexyIOSKeyEvent(128512, 1000),"
                + " SexyIOSKeyEvent(233, 1000)]", await("SexyIOSKeyEvent", 7).toString());
    }

    @Test
    public void keyboardShownHiddenAndTextTyped() throws Exception {
        SexyActivity a = launch();
        surface(a, 1280, 720);
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        a.ShowKeyboard(true);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        a.ShowKeyboard(false);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        // The picker call is only run, not checked.
        a.ShowInputMethodPicker();
        // Text arrives through the input connection, as from an IME; these key events carry 0 as
        // their second argument.
        InputConnection ic = view(a).onCreateInputConnection(new EditorInfo());
        ic.commitText("h\u00e9", 1);
        // Deleting 2 before and 5 after yields exactly two backspaces (8), so only the count
        // before the cursor reaches the engine.
        ic.deleteSurroundingText(2, 5);
        assertEquals("[SexyIOSKeyEvent(104, 0), SexyIOSKeyEvent(233, 0), SexyIOSKeyEvent(8, 0), SexyIOSKeyEvent(8, 0)]",
                await("SexyIOSKeyEvent", 4).toString());
    }
}
