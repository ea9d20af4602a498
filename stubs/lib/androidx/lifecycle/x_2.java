// Stand-in for androidx.lifecycle's process lifecycle owner: when the app's last started activity
// stops, its observers' e (onStop) runs.
package androidx.lifecycle;

import java.util.ArrayList;

public final class x_2 implements o_2 {
    private static final x_2 instance = new x_2();

    private final Registry lifecycle = new Registry();
    private int startedCount = 0;

    /** The one instance. */
    public static x_2 n() {
        return instance;
    }

    /** Its lifecycle. */
    public Registry f() {
        return lifecycle;
    }

    public void activityStarted() {
        startedCount++;
    }

    public void activityStopped() {
        if (startedCount > 0 && --startedCount == 0) {
            for (e_2 observer : new ArrayList<>(lifecycle.observers)) {
                observer.e(this);
            }
        }
    }

    public static final class Registry {
        final ArrayList<e_2> observers = new ArrayList<>();

        /** Adds an observer. */
        public void a(e_2 observer) {
            observers.add(observer);
        }
    }
}
