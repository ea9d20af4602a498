// Stand-in for Play Games' SnapshotMetadata: getUniqueName(), getLastModifiedTimestamp().
package com.google.android.gms.games.snapshot;

/**
 * Class here; Play Games declares an interface.
 */
public class SnapshotMetadata {
    private final String uniqueName;
    private final long lastModified;

    public SnapshotMetadata(String uniqueName, long lastModified) {
        this.uniqueName = uniqueName;
        this.lastModified = lastModified;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public long getLastModifiedTimestamp() {
        return lastModified;
    }
}
