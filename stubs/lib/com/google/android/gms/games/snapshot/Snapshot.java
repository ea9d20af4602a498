// Stand-in for Play Games' Snapshot: getMetadata(), getSnapshotContents().
package com.google.android.gms.games.snapshot;

/**
 * Class here; Play Games declares an interface.
 */
public class Snapshot {
    private final SnapshotMetadata metadata;
    private final SnapshotContents contents;

    public Snapshot(SnapshotMetadata metadata, byte[] bytes) {
        this.metadata = metadata;
        this.contents = new SnapshotContents(bytes);
    }

    public SnapshotMetadata getMetadata() {
        return metadata;
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }
}
