// Stand-in for Play Games' PlayGamesSdk: nothing to set up without the service.
package com.google.android.gms.games;

import android.content.Context;

public abstract class PlayGamesSdk {
    /**
     * Empty body here; the library's initialize sets up the Play Games SDK.
     */
    public static void initialize(Context context) {
    }
}
