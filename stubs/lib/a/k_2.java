// Stand-in for the androidx.activity base activity (ComponentActivity): an Activity with a back
// dispatcher, and the app's process lifecycle told of each start and stop.
package a;

import android.app.Activity;

import androidx.lifecycle.o_2;
import androidx.lifecycle.x_2;

public class k_2 extends Activity implements o_2 {
    private final BackDispatcher backDispatcher = new BackDispatcher();

    /** The back dispatcher of this activity. */
    public BackDispatcher z() {
        return backDispatcher;
    }

    @Override
    public void onBackPressed() {
        if (!backDispatcher.dispatch()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        x_2.n().activityStarted();
    }

    @Override
    protected void onStop() {
        super.onStop();
        x_2.n().activityStopped();
    }
}
