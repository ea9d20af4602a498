package app.resolution;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;

import j0.j0_2;

import n0.h_2;
import n0.i_2;

final class ResolutionResultReceiver extends ResultReceiver {
    private final i_2 resultSource = new i_2();

    public ResolutionResultReceiver() {
        // The main-looper handler makes onReceiveResult run on the main thread, whatever thread
        // sends the result.
        super(new j0_2(Looper.getMainLooper()));
    }

    public final h_2 getTask() {
        return resultSource.a();
    }

    @Override
    protected final void onReceiveResult(int resultCode, Bundle bundle) {
        ResolutionResult resolutionResult;
        super.onReceiveResult(resultCode, bundle);
        // Only RESULT_OK counts as success. RESULT_CANCELED and any other code become failures.
        boolean succeeded = resultCode == Activity.RESULT_OK;
        Intent intent;
        // A missing bundle or a missing "resultData" becomes an empty Intent, so a result from
        // here never holds a null intent.
        if (bundle == null) {
            intent = new Intent();
        } else {
            intent = (Intent) bundle.getParcelable("resultData");
            if (intent == null) {
                intent = new Intent();
            }
        }
        resolutionResult = succeeded ? ResolutionResult.success(intent) : ResolutionResult.failure(intent);
        resultSource.e(resolutionResult);
    }
}
