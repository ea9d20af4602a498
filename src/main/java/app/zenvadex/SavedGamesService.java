package app.zenvadex;

import android.os.Build;

import Y.b_2;
import Y.c_2;
import Y.i_2;
import Y.j_2;
import Y.o_2;

import com.valvilia.sexy.BuildInfo;
import com.valvilia.sexy.CloudMgr;
import com.valvilia.sexy.CloudMgrBase;
import com.valvilia.sexy.Logger;
import com.valvilia.sexy.SexyActivity;

import f0.a_2;
import f0.e_2;
import f0.f_2;
import f0.g_2;

import java.util.HashMap;

import n0.h_2;

/*
 * Cloud save provider for CloudMgr, available from API level 19.
 */
public class SavedGamesService extends CloudMgrBase {

    /*
     * Installs this provider on API level 19 and up when
     * CloudMgr.hasNoProvider() allows it.
     */
    public static void register() {
        // Below API level 19 nothing is installed, so CloudMgr keeps whatever provider it already
        // had.
        if (BuildInfo.sdkInt < Build.VERSION_CODES.KITKAT) return;

        CloudMgr cm = SexyActivity.cloudMgr;
        if (cm.hasNoProvider()) cm.attachProvider(new SavedGamesService());
    }

    // ---- State ----------------------------------------------------------

    o_2 snapshots;  // non-null while signed in

    /*
     * title -> Z() value of the snapshot metadata seen at the last read or
     * committed write; writeSave() with writeIfClean set uses it to skip
     * snapshots that haven't changed.
     */
    private final HashMap versionCache = new HashMap();

    boolean loading = false;
    boolean reloadOnConnect = true;
    boolean signingIn = false;
    /**
     * Starts true so that hasConflict() calls made before the first sign-in result are queued
     * instead of starting a second sign-in.
     */
    boolean connecting = true;   // cleared by finishSignIn()
    boolean signInQueued = false;
    boolean notifyResults = true;

    /**
     * Sets connecting until onSignInResult() passes the outcome to finishSignIn().
     */
    void beginSignIn() {
        connecting = true;
        j_2.a(activity);
        i_2.b(activity)
            .b()
            .d(evt -> {
                onSignInResult(evt);
            });
    }

    void finishSignIn(boolean success) {
        signingIn = false;
        connecting = false;
        if (success) {
            snapshots = i_2.c(activity);
            // A syncNow() call made during sign-in sets reloadOnConnect, so that listing runs here
            // once sign-in succeeds.
            if (reloadOnConnect) syncNow();
        } else {
            snapshots = null;
            // A hasConflict() call made during the initial connect is retried here only when that
            // attempt failed.
            if (signInQueued) {
                signInQueued = false;
                hasConflict();
            }
        }
        if (notifyResults) cloudMgr.notifyCloudSignIn(success);
    }

    // deleteSave() callback
    private void onSnapshotResolved(o_2.a_2 res) {
        try {
            a_2 snap = (a_2) res.a();
            if (snap != null) {
                e_2 md = snap.Q();
                snapshots.b(md);
                snapshots.c(snap);
            }
        } catch (Throwable t) {
            Logger.logException(t);
        }
    }

    void discardSnapshotSafely(a_2 snap) {
        if (snap != null) {
            try {
                snapshots.c(snap); // discard the snapshot
            } catch (Throwable t) {
                Logger.logException(t);
            }
        }
    }

    private void onSignInResult(h_2 result) {
        finishSignIn(result.o() && ((c_2) result.l()).a());
    }

    private void onAuthStatus(c_2 res) {
        finishSignIn(res.a());
    }

    private void onSignInFailed(Exception e) {
        finishSignIn(false);
    }

    private void onSnapshotsLoaded(b_2 res) {
        loading = false;
        f_2 buf = null;
        try {
            buf = (f_2) res.a();
            if (buf == null) {
                cloudMgr.notifyCloudFileList(null);
                return;
            }
            int n = buf.O();
            if (n == 0) {
                cloudMgr.notifyCloudFileList(null);
                return;
            }
            String[] list = new String[n];
            for (int i = 0; i < n; ++i) {
                e_2 m = buf.get(i);
                list[i] = m.g0();
            }
            buf.d();
            buf = null; // released, nothing left for the finally
            cloudMgr.notifyCloudFileList(list);
            // Cleared only after a non-empty list, so an empty or failed listing leaves the next
            // successful sign-in to list again.
            reloadOnConnect = false;
        } catch (Throwable t) {
            cloudMgr.notifyCloudFileList(null);
            Logger.logException(t);
        } finally {
            // An empty or failed listing releases the buffer here.
            if (buf != null) buf.d();
        }
    }

    private void onLoadFailed(Exception e) {
        loading = false;
        cloudMgr.notifyCloudFileList(null);
    }

    // with writeIfClean set, a snapshot whose Z() value matches the cached
    // one is reported as a failed load
    private void onSnapshotRead(String title, boolean writeIfClean,
                                o_2.a_2 res) {
        a_2 snap = null;
        try {
            snap = (a_2) res.a();
            if (snap == null) {
                cloudMgr.notifyCloudLoadFailed(title);
                return;
            }
            e_2 md = snap.Q();
            Long current = md.Z();
            // put() stores the new value before the comparison, so a skipped read still leaves the
            // cache current. A title with no cached value always loads. For example, with 5
            // cached, reading 5 with writeIfClean reports a failed load, while reading 6 loads and
            // caches 6.
            Long prev = (Long) versionCache.put(title, current);
            if (writeIfClean && prev != null && prev.equals(current)) {
                cloudMgr.notifyCloudLoadFailed(title);
                return;
            }
            byte[] bytes = snap.h0().i0();
            cloudMgr.notifyCloudFileLoaded(title, bytes, current);
        } catch (Throwable t) {
            // The inner finally reports the failure even if logging throws.
            try {
                Logger.logException(t);
            } finally {
                cloudMgr.notifyCloudLoadFailed(title);
            }
        } finally {
            // Runs on every path, including the early returns; snap is still null if res.a()
            // threw.
            discardSnapshotSafely(snap);
        }
    }

    private void onReadFailed(String title, Exception e) {
        cloudMgr.notifyCloudLoadFailed(title);
    }

    private void onWriteFailed(String title, Exception e) {
        cloudMgr.notifyZenvaDexFile(title, false);
    }

    private void cacheVersion(String title, e_2 md) {
        try {
            long v = md.Z();
            versionCache.put(title, v);
        } catch (Throwable t) {
            Logger.logException(t);
        }
    }

    private void writeSnapshot(byte[] data, String title,
                               o_2.a_2 res) {
        a_2 snap = null;
        try {
            snap = (a_2) res.a();
            if (snap == null) {
                cloudMgr.notifyZenvaDexFile(title, false);
                return;
            }
            // On false the snapshot is not committed and the outer finally discards it.
            if (!snap.h0().B(data)) {
                cloudMgr.notifyZenvaDexFile(title, false);
                return;
            }

            // cacheVersion() records the committed Z() when the commit completes later, while
            // success is reported immediately.
            snapshots.e(snap, g_2.a).h(md ->
                cacheVersion(title, (e_2) md));
            cloudMgr.notifyZenvaDexFile(title, true);
            snap = null; // committed, nothing left to discard
        } catch (Throwable t) {
            try {
                Logger.logException(t);
            } finally {
                cloudMgr.notifyZenvaDexFile(title, false);
            }
        } finally {
            discardSnapshotSafely(snap);
        }
    }

    // ---- CloudMgrBase ---------------------------------------------------

    @Override public void attachActivity(SexyActivity act) {
        // Read before super.attachActivity() runs, so the pre-attach value decides whether sign-in
        // starts.
        boolean wasPendingResume = resumePending;
        super.attachActivity(act);
        if (wasPendingResume) beginSignIn();
    }

    @Override public boolean IsSignedIn() {
        return (snapshots != null);
    }

    @Override public boolean IsSigningIn() {
        return (connecting || signingIn);
    }

    /**
     * Starts an interactive sign-in and always returns true. During the initial connect the
     * request is queued for finishSignIn(), and during another sign-in it is dropped.
     */
    @Override public boolean hasConflict() {
        notifyResults = true;
        if (connecting) {
            signInQueued = true;
            return true;
        }
        else if (signingIn)
            return true;
        signingIn = true;
        i_2.b(activity)
            .a()
            .h(res -> onAuthStatus((c_2) res))
            .f(e -> onSignInFailed((Exception)e));
        return true;
    }

    @Override public boolean syncNow() {
        // A listing already in flight absorbs repeat calls. During sign-in the reload is deferred
        // to finishSignIn().
        if (loading) return true;
        if (signingIn) {
            reloadOnConnect = true;
            return true;
        }
        // Returns false only when not signed in and no sign-in is running.
        if (snapshots == null)
            return false;

        loading = true;
        snapshots.a(true)
            .h(res -> onSnapshotsLoaded((b_2) res))
            .f(e -> onLoadFailed((Exception)e));
        return true;
    }

    @Override public boolean deleteSave(String title) {
        if (snapshots == null) return false;
        // No failure callback is attached, so a failed delete produces no notification.
        snapshots.d(title, false, 3)
            .h(res -> onSnapshotResolved((o_2.a_2) res));
        return true;
    }

    @Override public boolean saveSnapshot(String title, byte[] data) {
        if (snapshots == null) return false;
        snapshots.d(title, true, 3)
            .h(res -> writeSnapshot(data, title,
                (o_2.a_2) res))
            .f(e -> onWriteFailed(title, (Exception)e));
        return true;
    }

    @Override public boolean writeSave(String title, boolean writeIfClean) {
        if (snapshots == null) return false;
        snapshots.d(title, false, 3)
            .h(res -> onSnapshotRead(title, writeIfClean,
                (o_2.a_2) res))
            .f(e -> onReadFailed(title, (Exception)e));
        return true;
    }

}
