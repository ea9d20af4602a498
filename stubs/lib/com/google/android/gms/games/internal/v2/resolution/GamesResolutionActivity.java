// Stand-in for Play Games' resolution activity: starts the "pendingIntent" for a result, sends the
// code with the data Intent as "resultData" to the "resultReceiver", and finishes.
package com.google.android.gms.games.internal.v2.resolution;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.ResultReceiver;

public class GamesResolutionActivity extends Activity {
    private static final int REQUEST_CODE = 1;
    private ResultReceiver resultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PendingIntent pendingIntent = getIntent().getParcelableExtra("pendingIntent");
        resultReceiver = getIntent().getParcelableExtra("resultReceiver");
        try {
            startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_CODE, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException | RuntimeException e) {
            sendResult(RESULT_CANCELED, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) sendResult(resultCode, data);
    }

    private void sendResult(int resultCode, Intent data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("resultData", data);
        if (resultReceiver != null) resultReceiver.send(resultCode, bundle);
        finish();
    }
}
