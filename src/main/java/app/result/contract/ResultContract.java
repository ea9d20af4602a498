/*
 * Base for activity-result contracts: a subclass builds the launch Intent from an input and parses
 * the returned code and data.
 */
package app.result.contract;

import android.content.Context;
import android.content.Intent;

public abstract class ResultContract {
    public abstract Intent createIntent(Context context, Object input);

    public abstract Object parseResult(int resultCode, Intent intent);

    /**
     * The default returns null; a subclass may override it to supply a SynchronousResult.
     */
    public SynchronousResult getSynchronousResult(Context context, Object input) {
        return null;
    }

    public abstract static class SynchronousResult {

    }
}
