package com.valvilia.sexy;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

public class SexyShareBroadcastReceiver extends BroadcastReceiver {

    static final void startShareChooser(SexyActivity activity, Intent share, String dialogTitle) {
        // Like Intent.createChooser(), but with the added ability to detect which activity was selected by the user.
        try {
            int piFlags;
            if (BuildInfo.sdkInt >= 31) {
                // On SDK 31+ the flag must be explicit. It must be mutable so the system can add
                // EXTRA_CHOSEN_COMPONENT.
                piFlags = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            } else {
                piFlags = PendingIntent.FLAG_UPDATE_CURRENT;
            }
            // The fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
            // share.
            PendingIntent pi = PendingIntent.getBroadcast(activity, 1234,
                    new Intent(activity, SexyShareBroadcastReceiver.class),
                    piFlags);
            IntentSender intentSender = pi.getIntentSender();
            activity.startActivity(Intent.createChooser(share, dialogTitle, intentSender));
        } catch (Throwable e) {
            // Ignored, so that no share dialog appears at all if this is not available
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Retrieve the ComponentName of the component the user has selected.
            ComponentName target = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
            // Passes the package name. A missing extra or activity throws, and the catch silently
            // drops the notification.
            String packageName = target.getPackageName();
            SexyActivity sexyActivity = SexyActivity.managerHub.activity;
            sexyActivity.notifyShareResult(1, packageName);
        }
        catch (Throwable t) {
        }
    }
}
