/*
 * Starts a resolution flow for a PendingIntent and returns a Task that stays pending until a
 * ResolutionResultReceiver reports the outcome; launch is static, so the instance from create
 * holds no state.
 */
package app.resolution;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.games.internal.v2.resolution.GamesResolutionActivity;
import com.google.android.gms.tasks.Task;

public final class ResolutionLauncher {
    ResolutionLauncher() {}

    public static ResolutionLauncher create() {
        return new ResolutionLauncher();
    }

    public static final Task<ResolutionResult> launch(Activity activity, PendingIntent pendingIntent) {
        ResolutionResultReceiver receiver = new ResolutionResultReceiver();
        Intent intent = new Intent(activity, GamesResolutionActivity.class);
        intent.putExtra("pendingIntent", pendingIntent);
        intent.putExtra("resultReceiver", receiver);
        // The receiver travels inside the Intent as an extra, so the returned Task completes in
        // its onReceiveResult, not here.
        activity.startActivity(intent);
        return receiver.getTask();
    }
}
