// Stand-in for Play Billing's internal logger: j(tag, msg) logs a warning.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public abstract class c1 {
    public static void j(String tag, String msg) {
        Log.w(tag, msg);
    }
}
