/*
 * Receiving side of the callback. The constructor passes the service interface descriptor to
 * j0.q_2, and a() maps code 1 to onStatusResult, code 2 to onShortcutInfo and code 3 to
 * onLaunchIntent.
 */
package games.shortcut;

import android.content.Intent;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.internal.v2.appshortcuts.g_2;

import j0.L_2;

public abstract class AppShortcutCallbackStub extends j0.q_2 implements AppShortcutCallback {
    public AppShortcutCallbackStub() {
        super("com.google.android.gms.games.internal.v2.appshortcuts.IAppShortcutsServiceCallback");
    }

    @Override
    protected final boolean a(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            Status status = (Status) L_2.b(data, Status.CREATOR);
            L_2.e(data);
            onStatusResult(status);
        } else if (code == 2) {
            g_2 info = (g_2) L_2.b(data, g_2.CREATOR);
            L_2.e(data);
            onShortcutInfo(info);
        } else if (code != 3) {
            // Unknown codes return false so the transaction counts as unhandled; codes 1 to 3
            // return true after dispatch.
            return false;
        } else {
            Intent intent = (Intent) L_2.b(data, Intent.CREATOR);
            L_2.e(data);
            onLaunchIntent(intent);
        }
        return true;
    }
}
