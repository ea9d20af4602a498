// Stand-in for Play Games' SnapshotContents: readFully() reads the bytes, writeBytes(bytes) writes
// them.
package com.google.android.gms.games.snapshot;

public class SnapshotContents {
    private byte[] bytes;

    SnapshotContents(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    /**
     * Never throws here, unlike the library's readFully, which can throw IOException.
     */
    public byte[] readFully() {
        return bytes.clone();
    }

    public boolean writeBytes(byte[] data) {
        if (data == null) return false;
        bytes = data.clone();
        return true;
    }
}
