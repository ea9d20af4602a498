// Stand-in for the Android host's part that Robolectric does not play: it launches the game from
// its launcher intent, does the GL host's part (the surface never appears under Robolectric, so it
// calls the renderer itself) and waits for the engine calls that other threads make. It also resets
// the app's static state, which outlives one run in Robolectric's shared class loader.
package engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.opengl.GLSurfaceView;
import android.os.Looper;

import com.valvilia.sexy.AdMgr;
import com.valvilia.sexy.SexyActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

public final class GameHost {
    private GameHost() {
    }

    /** Resets the app's static state, then builds the launcher activity, not yet created. */
    public static ActivityController<? extends Activity> launcher() throws Exception {
        resetStatics();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(context, info.activityInfo.name);
        return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent);
    }

    /** Launches the game through create, start, resume and visible. */
    public static SexyActivity launch() throws Exception {
        return (SexyActivity) launcher().setup().get();
    }

    /** The GL host's part: surface created, then changed to the given size. */
    public static void surface(SexyActivity activity, int width, int height) throws Exception {
        GLSurfaceView.Renderer renderer = renderer(activity);
        // Called on the test's thread with a null EGLConfig. GLSurfaceView calls its renderer on
        // its own GL thread with a chosen config.
        renderer.onSurfaceCreated(gl(), null);
        renderer.onSurfaceChanged(gl(), width, height);
    }

    public static void frame(SexyActivity activity) throws Exception {
        renderer(activity).onDrawFrame(gl());
    }

    public static GLSurfaceView.Renderer renderer(SexyActivity activity) throws Exception {
        Field field = view(activity).getClass().getDeclaredField("renderer");
        field.setAccessible(true);
        return (GLSurfaceView.Renderer) field.get(view(activity));
    }

    /** The activity's GL view (its class is not public). */
    public static GLSurfaceView view(SexyActivity activity) throws Exception {
        return (GLSurfaceView) SexyActivity.class.getField("glView").get(activity);
    }

    /** Waits up to 5 s, running the main looper, until the engine has had count calls of name. */
    public static List<EngineLog.Call> await(String name, int count) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<EngineLog.Call> calls = EngineLog.calls(name);
            if (calls.size() >= count) return calls;
            Thread.sleep(10);
        }
        throw new AssertionError("engine got no " + count + " x " + name + ": " + EngineLog.calls());
    }

    public static EngineLog.Call await(String name) throws InterruptedException {
        return await(name, 1).get(0);
    }

    /** Lets queued work settle: the GL thread and the main looper, for about a tenth of a second. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static GL10 gl() {
        // Every call on this GL10 proxy does nothing, unlike a real GL context.
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[] {GL10.class}, (proxy, method, args) -> null);
    }

    private static void resetStatics() throws Exception {
        EngineLog.clear();
        com.google.android.gms.games.GamesServer.reset();
        com.android.billingclient.api.PlayStore.reset();
        for (Field field : SexyActivity.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) continue;
            field.setAccessible(true);
            if (field.getType() == boolean.class) field.setBoolean(null, false);
            else if (field.getType() == Class.class) field.set(null, null);
            else field.set(null, field.getType().getDeclaredConstructor().newInstance());
        }
        AdMgr.adState.set(0);
        Class<?> view = Class.forName("com.valvilia.sexy.SexyGLSurfaceView");
        setStatic(view, "eventsFlushed", false);
        Field pending = view.getDeclaredField("pendingEvents");
        pending.setAccessible(true);
        ((Collection<?>) pending.get(null)).clear();
        Class<?> renderer = Class.forName("com.valvilia.sexy.SexyRenderer");
        setStatic(renderer, "deferredMode", false);
        setStatic(renderer, "surfaceReady", false);
        setStatic(renderer, "contextLost", false);
        Field started = androidx.lifecycle.ProcessLifecycleOwner.class.getDeclaredField("startedCount");
        started.setAccessible(true);
        started.setInt(androidx.lifecycle.ProcessLifecycleOwner.get(), 0);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
