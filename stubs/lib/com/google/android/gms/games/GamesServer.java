// Stand-in for the Play Games server, which is not rebuilt: it keeps the player's sign-in, saves
// and unlocked achievements in memory. failSignIn and failOpen are set only by a test's own call.
package com.google.android.gms.games;

import com.google.android.gms.games.snapshot.SnapshotMetadata;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public abstract class GamesServer {
    public static boolean signedIn;
    public static boolean failSignIn;
    public static boolean failOpen;
    static final LinkedHashMap<String, SnapshotMetadata> saves = new LinkedHashMap<>();
    static final LinkedHashMap<String, byte[]> contents = new LinkedHashMap<>();
    static final LinkedHashSet<String> unlocked = new LinkedHashSet<>();

    public static synchronized void reset() {
        signedIn = false;
        failSignIn = false;
        failOpen = false;
        saves.clear();
        contents.clear();
        unlocked.clear();
    }
}
