// Stand-in for androidx.lifecycle's ProcessLifecycleOwner (lifecycle-process, an AAR): the app's
// lifecycle is started while any activity is started, and stops when the last started one stops.
package androidx.lifecycle;

public final class ProcessLifecycleOwner implements LifecycleOwner {
    private static final ProcessLifecycleOwner instance = new ProcessLifecycleOwner();

    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private int startedCount = 0;

    public static LifecycleOwner get() {
        return instance;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public static void activityStarted() {
        if (instance.startedCount++ == 0) {
            instance.lifecycle.setCurrentState(Lifecycle.State.STARTED);
        }
    }

    /**
     * The state drops at once in this stub; androidx waits a short delay before reporting the app
     * stopped.
     */
    public static void activityStopped() {
        if (instance.startedCount > 0 && --instance.startedCount == 0) {
            instance.lifecycle.setCurrentState(Lifecycle.State.CREATED);
        }
    }
}
