/*
 * Activity-result contract that wraps an IntentSenderRequest in a launch Intent and hands the
 * returned code and data back unchanged as an ActivityResult.
 */
package app.result.contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;

public final class IntentSenderContract extends ResultContract {
    public static final Companion Companion = new Companion();

    @Override
    public Intent createIntent(Context context, Object input) {
        // Any input that is not an IntentSenderRequest throws ClassCastException here.
        return buildIntent(context, (IntentSenderRequest) input);
    }

    public Intent buildIntent(Context context, IntentSenderRequest input) {
        // The request is carried as a Parcelable extra under a fixed key on a fixed action, so
        // whatever handles the launch must read that same key.
        return new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                .putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", input);
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }

    /**
     * Has only a private constructor and no members; its sole instance is the static Companion
     * field.
     */
    public static final class Companion {
        private Companion() {
        }

    }
}
