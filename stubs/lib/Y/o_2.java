// Stand-in for Play Games' snapshots client, over the in-memory GamesServer: a(force) lists,
// d(title, create, policy) opens, b(metadata) deletes, c(snapshot) discards, e(snapshot, change)
// commits and raises the save's version.
package Y;

import java.util.ArrayList;

import f0.e_2;
import n0.h_2;
import n0.i_2;

public class o_2 {
    /** The result of an open: a() the snapshot. */
    public static class a_2 {
        private final f0.a_2 snapshot;

        a_2(f0.a_2 snapshot) {
            this.snapshot = snapshot;
        }

        public f0.a_2 a() {
            return snapshot;
        }
    }

    public h_2 a(boolean forceReload) {
        synchronized (GamesServer.class) {
            return i_2.done(new b_2(new f0.f_2(new ArrayList<>(GamesServer.saves.values()))));
        }
    }

    public h_2 d(String title, boolean createIfMissing, int conflictPolicy) {
        synchronized (GamesServer.class) {
            if (GamesServer.failOpen) return i_2.failed(new IllegalStateException("Open failed"));
            e_2 metadata = GamesServer.saves.get(title);
            if (metadata == null) {
                if (!createIfMissing) return i_2.failed(new IllegalStateException("No snapshot " + title));
                metadata = new e_2(title, 0);
            }
            byte[] bytes = GamesServer.contents.get(title);
            return i_2.done(new a_2(new f0.a_2(metadata, bytes == null ? new byte[0] : bytes)));
        }
    }

    public h_2 b(e_2 metadata) {
        synchronized (GamesServer.class) {
            GamesServer.contents.remove(metadata.g0());
            return i_2.done(GamesServer.saves.remove(metadata.g0()) != null ? metadata.g0() : null);
        }
    }

    public void c(f0.a_2 snapshot) {
    }

    public h_2 e(f0.a_2 snapshot, f0.g_2 change) {
        synchronized (GamesServer.class) {
            String title = snapshot.Q().g0();
            e_2 stored = GamesServer.saves.get(title);
            e_2 committed = new e_2(title, stored == null ? 1 : stored.Z() + 1);
            GamesServer.saves.put(title, committed);
            GamesServer.contents.put(title, snapshot.h0().i0());
            return i_2.done(committed);
        }
    }
}
