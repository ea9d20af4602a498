// Stand-in for Play Games' SnapshotsClient, over the in-memory GamesServer: load(force) lists,
// open(name, create, policy) opens, delete(metadata) deletes, discardAndClose(snapshot) discards,
// commitAndClose(snapshot, change) commits and moves the save's last-modified stamp on by one.
package com.google.android.gms.games;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;

public class SnapshotsClient {
    public static final int RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED = 3;

    /** The result of an open: getData() the snapshot. */
    public static class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }

    public Task<AnnotatedData<SnapshotMetadataBuffer>> load(boolean forceReload) {
        synchronized (GamesServer.class) {
            return Tasks.forResult(new AnnotatedData<>(new SnapshotMetadataBuffer(new ArrayList<>(GamesServer.saves.values()))));
        }
    }

    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfMissing, int conflictPolicy) {
        // conflictPolicy is ignored and no conflict is ever returned here; the library resolves or
        // reports conflicts by that policy.
        synchronized (GamesServer.class) {
            if (GamesServer.failOpen) return Tasks.forException(new IllegalStateException("Open failed"));
            SnapshotMetadata metadata = GamesServer.saves.get(name);
            if (metadata == null) {
                if (!createIfMissing) return Tasks.forException(new IllegalStateException("No snapshot " + name));
                metadata = new SnapshotMetadata(name, 0);
            }
            byte[] bytes = GamesServer.contents.get(name);
            return Tasks.forResult(new DataOrConflict<>(new Snapshot(metadata, bytes == null ? new byte[0] : bytes)));
        }
    }

    public Task<String> delete(SnapshotMetadata metadata) {
        synchronized (GamesServer.class) {
            String name = metadata.getUniqueName();
            GamesServer.contents.remove(name);
            return Tasks.forResult(GamesServer.saves.remove(name) != null ? name : null);
        }
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        return Tasks.forResult(null);
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        synchronized (GamesServer.class) {
            String name = snapshot.getMetadata().getUniqueName();
            SnapshotMetadata stored = GamesServer.saves.get(name);
            // The stamp here is a counter: 1 for a new save, then one more per commit. The library
            // uses a time in milliseconds. The change argument is ignored here.
            SnapshotMetadata committed = new SnapshotMetadata(name, stored == null ? 1 : stored.getLastModifiedTimestamp() + 1);
            GamesServer.saves.put(name, committed);
            GamesServer.contents.put(name, snapshot.getSnapshotContents().readFully());
            return Tasks.forResult(committed);
        }
    }
}
