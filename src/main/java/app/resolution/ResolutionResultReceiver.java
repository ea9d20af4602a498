/*
 * Bridges a ResultReceiver callback to a Task: getTask hands out a pending Task that
 * onReceiveResult completes once it turns the result code and bundle into a ResolutionResult.
 */
package app.resolution;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import j0.j0_2;

final class ResolutionResultReceiver extends ResultReceiver {
    private final TaskCompletionSource<ResolutionResult> resultSource = new TaskCompletionSource<>();

    public ResolutionResultReceiver() {
        super(new j0_2(Looper.getMainLooper()));
    }

    public final Task<ResolutionResult> getTask() {
        return resultSource.getTask();
    }

    @Override
    protected final void onReceiveResult(int resultCode, Bundle bundle) {
        ResolutionResult resolutionResult;
        super.onReceiveResult(resultCode, bundle);
        // Any code other than Activity.RESULT_OK, RESULT_CANCELED included, yields a failure
        // result.
        boolean succeeded = resultCode == Activity.RESULT_OK;
        Intent intent;
        // A missing bundle and a missing "resultData" entry both become an empty Intent, so
        // getIntent on the result never returns null.
        if (bundle == null) {
            intent = new Intent();
        } else {
            intent = (Intent) bundle.getParcelable("resultData");
            if (intent == null) {
                intent = new Intent();
            }
        }
        resolutionResult = succeeded ? ResolutionResult.success(intent) : ResolutionResult.failure(intent);
        // A TaskCompletionSource can be completed once, so setResult throws IllegalStateException
        // if this receiver gets a second result.
        resultSource.setResult(resolutionResult);
    }
}
