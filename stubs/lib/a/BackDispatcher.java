// Stand-in for androidx.activity's back dispatcher: the last added enabled callback takes a back
// press; with none, the activity's default runs.
package a;

import androidx.lifecycle.o_2;

import java.util.ArrayList;

public class BackDispatcher {
    private final ArrayList<t_2> callbacks = new ArrayList<>();

    /** Adds a callback for the given owner. */
    public void h(o_2 owner, t_2 callback) {
        callbacks.add(callback);
    }

    /** Returns false when no enabled callback took the press. */
    boolean dispatch() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            t_2 callback = callbacks.get(i);
            if (callback.isEnabled()) {
                callback.d();
                return true;
            }
        }
        return false;
    }
}
