package app.zenvadex;

import android.os.Build;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

import com.valvilia.sexy.BuildInfo;
import com.valvilia.sexy.CloudMgr;
import com.valvilia.sexy.CloudMgrBase;
import com.valvilia.sexy.Logger;
import com.valvilia.sexy.SexyActivity;

import java.util.HashMap;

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

    SnapshotsClient snapshots;  // non-null while signed in

    /*
     * title -> last-modified timestamp of the snapshot metadata seen at the last read or
     * committed write; readSave() with onlyIfChanged set uses it to skip
     * snapshots that haven't changed.
     */
    private final HashMap versionCache = new HashMap();

    boolean loading = false;
    boolean reloadOnConnect = true;
    boolean signingIn = false;
    /**
     * Starts true so that startSignIn() calls made before the first sign-in result are queued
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
        PlayGamesSdk.initialize(activity);
        PlayGames.getGamesSignInClient(activity)
            .isAuthenticated()
            .addOnCompleteListener(evt -> {
                onSignInResult(evt);
            });
    }

    void finishSignIn(boolean success) {
        signingIn = false;
        connecting = false;
        if (success) {
            snapshots = PlayGames.getSnapshotsClient(activity);
            // A listSaves() call made during sign-in sets reloadOnConnect, so that listing runs here
            // once sign-in succeeds.
            if (reloadOnConnect) listSaves();
        } else {
            snapshots = null;
            // A startSignIn() call made during the initial connect is retried here only when that
            // attempt failed.
            if (signInQueued) {
                signInQueued = false;
                startSignIn();
            }
        }
        if (notifyResults) cloudMgr.notifyCloudSignIn(success);
    }

    // deleteSave() callback
    private void onSnapshotResolved(SnapshotsClient.DataOrConflict<Snapshot> res) {
        try {
            Snapshot snap = res.getData();
            if (snap != null) {
                SnapshotMetadata md = snap.getMetadata();
                snapshots.delete(md);
                snapshots.discardAndClose(snap);
            }
        } catch (Throwable t) {
            Logger.logException(t);
        }
    }

    void discardSnapshotSafely(Snapshot snap) {
        if (snap != null) {
            try {
                snapshots.discardAndClose(snap); // discard the snapshot
            } catch (Throwable t) {
                Logger.logException(t);
            }
        }
    }

    private void onSignInResult(Task<AuthenticationResult> result) {
        finishSignIn(result.isSuccessful() && result.getResult().isAuthenticated());
    }

    private void onAuthStatus(AuthenticationResult res) {
        finishSignIn(res.isAuthenticated());
    }

    private void onSignInFailed(Exception e) {
        finishSignIn(false);
    }

    private void onSnapshotsLoaded(AnnotatedData<SnapshotMetadataBuffer> res) {
        loading = false;
        SnapshotMetadataBuffer buf = null;
        try {
            buf = res.get();
            if (buf == null) {
                cloudMgr.notifyCloudFileList(null);
                return;
            }
            int n = buf.getCount();
            if (n == 0) {
                cloudMgr.notifyCloudFileList(null);
                return;
            }
            String[] list = new String[n];
            for (int i = 0; i < n; ++i) {
                SnapshotMetadata m = buf.get(i);
                list[i] = m.getUniqueName();
            }
            buf.release();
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
            if (buf != null) buf.release();
        }
    }

    private void onLoadFailed(Exception e) {
        loading = false;
        cloudMgr.notifyCloudFileList(null);
    }

    // with onlyIfChanged set, a snapshot whose last-modified timestamp matches
    // the cached one is reported as a failed load
    private void onSnapshotRead(String title, boolean onlyIfChanged,
                                SnapshotsClient.DataOrConflict<Snapshot> res) {
        Snapshot snap = null;
        try {
            snap = res.getData();
            if (snap == null) {
                cloudMgr.notifyCloudLoadFailed(title);
                return;
            }
            SnapshotMetadata md = snap.getMetadata();
            Long current = md.getLastModifiedTimestamp();
            // put() stores the new value before the comparison, so a skipped read still leaves the
            // cache current. A title with no cached value always loads. For example, with 5
            // cached, reading 5 with onlyIfChanged reports a failed load, while reading 6 loads and
            // caches 6.
            Long prev = (Long) versionCache.put(title, current);
            if (onlyIfChanged && prev != null && prev.equals(current)) {
                cloudMgr.notifyCloudLoadFailed(title);
                return;
            }
            byte[] bytes = snap.getSnapshotContents().readFully();
            cloudMgr.notifyCloudFileLoaded(title, bytes, current);
        } catch (Throwable t) {
            // The inner finally reports the failure even if logging throws.
            try {
                Logger.logException(t);
            } finally {
                cloudMgr.notifyCloudLoadFailed(title);
            }
        } finally {
            // Runs on every path, including the early returns; snap is still null if res.getData()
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

    private void cacheVersion(String title, SnapshotMetadata md) {
        try {
            long v = md.getLastModifiedTimestamp();
            versionCache.put(title, v);
        } catch (Throwable t) {
            Logger.logException(t);
        }
    }

    private void writeSnapshot(byte[] data, String title,
                               SnapshotsClient.DataOrConflict<Snapshot> res) {
        Snapshot snap = null;
        try {
            snap = res.getData();
            if (snap == null) {
                cloudMgr.notifyZenvaDexFile(title, false);
                return;
            }
            // On false the snapshot is not committed and the outer finally discards it.
            if (!snap.getSnapshotContents().writeBytes(data)) {
                cloudMgr.notifyZenvaDexFile(title, false);
                return;
            }

            // cacheVersion() records the committed timestamp when the commit completes later,
            // while success is reported immediately.
            snapshots.commitAndClose(snap, SnapshotMetadataChange.EMPTY_CHANGE).addOnSuccessListener(md ->
                cacheVersion(title, md));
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
    @Override public boolean startSignIn() {
        notifyResults = true;
        if (connecting) {
            signInQueued = true;
            return true;
        }
        else if (signingIn)
            return true;
        signingIn = true;
        PlayGames.getGamesSignInClient(activity)
            .signIn()
            .addOnSuccessListener(res -> onAuthStatus(res))
            .addOnFailureListener(e -> onSignInFailed(e));
        return true;
    }

    @Override public boolean listSaves() {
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
        snapshots.load(true)
            .addOnSuccessListener(res -> onSnapshotsLoaded(res))
            .addOnFailureListener(e -> onLoadFailed(e));
        return true;
    }

    @Override public boolean deleteSave(String title) {
        if (snapshots == null) return false;
        // No failure callback is attached, so a failed delete produces no notification.
        snapshots.open(title, false, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED)
            .addOnSuccessListener(res -> onSnapshotResolved(res));
        return true;
    }

    @Override public boolean saveSnapshot(String title, byte[] data) {
        if (snapshots == null) return false;
        snapshots.open(title, true, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED)
            .addOnSuccessListener(res -> writeSnapshot(data, title,
                res))
            .addOnFailureListener(e -> onWriteFailed(title, e));
        return true;
    }

    @Override public boolean readSave(String title, boolean onlyIfChanged) {
        if (snapshots == null) return false;
        snapshots.open(title, false, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED)
            .addOnSuccessListener(res -> onSnapshotRead(title, onlyIfChanged,
                res))
            .addOnFailureListener(e -> onReadFailed(title, e));
        return true;
    }

}
