package app.result.contract;

import android.content.Context;
import android.content.Intent;

import c.a_2;
import c.f_2;

public final class IntentSenderContract extends ResultContract {
    public static final Companion Companion = new Companion();

    @Override
    public Intent createIntent(Context context, Object input) {
        // Any input that is not an f_2 throws ClassCastException here.
        return buildIntent(context, (f_2) input);
    }

    public Intent buildIntent(Context context, f_2 input) {

        // The action and extra key must match the receiver of this request. The input travels as
        // that one extra.
        Intent intent = new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                .putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", input);
        return intent;
    }

    @Override
    public a_2 parseResult(int resultCode, Intent intent) {
        // The code and intent are wrapped as received. The intent may be null.
        return new a_2(resultCode, intent);
    }

    public static final class Companion {
        /**
         * The private constructor leaves the static Companion field as the only instance.
         */
        private Companion() {
        }

    }
}
