/*
 * Immutable outcome of a resolution: a success flag plus the Intent returned with it. Only the two
 * static factories can build one, and ResolutionResultReceiver never passes them a null Intent.
 */
package app.resolution;

import android.content.Intent;

public final class ResolutionResult {
    private final boolean succeeded;
    private final Intent intent;

    private ResolutionResult(boolean succeeded, Intent intent) {
        this.succeeded = succeeded;
        this.intent = intent;
    }

    public static ResolutionResult success(Intent intent) {
        return new ResolutionResult(true, intent);
    }

    public static ResolutionResult failure(Intent intent) {
        return new ResolutionResult(false, intent);
    }

    public final boolean isSuccess() {
        return this.succeeded;
    }

    public final Intent getIntent() {
        return this.intent;
    }
}
