/*
 * Binder callback interface for app-shortcut results, which can be a Status, a g_2 value or a
 * launch Intent. AppShortcutCallbackStub dispatches to it.
 */
package games.shortcut;

import android.content.Intent;
import android.os.IInterface;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.internal.v2.appshortcuts.g_2;

public interface AppShortcutCallback extends IInterface {
    void onShortcutInfo(g_2 shortcutInfo);

    void onStatusResult(Status status);

    void onLaunchIntent(Intent intent);
}
