// Stand-in for Play Games' achievements client: a(force) loads, b(id) unlocks.
package Y;

import java.util.ArrayList;

import n0.h_2;
import n0.i_2;

public class a_2 {
    public h_2 a(boolean forceReload) {
        ArrayList<Z.a_2> list = new ArrayList<>();
        synchronized (GamesServer.class) {
            for (String id : GamesServer.unlocked) list.add(new Z.a_2(id, 0));
        }
        return i_2.done(new b_2(new Z.b_2(list)));
    }

    public void b(String id) {
        synchronized (GamesServer.class) {
            GamesServer.unlocked.add(id);
        }
    }
}
