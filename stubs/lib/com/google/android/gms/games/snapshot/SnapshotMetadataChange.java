// Stand-in for Play Games' SnapshotMetadataChange; EMPTY_CHANGE changes nothing.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
    public static final SnapshotMetadataChange EMPTY_CHANGE = new SnapshotMetadataChange();

    private SnapshotMetadataChange() {
    }
}
