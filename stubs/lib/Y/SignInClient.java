// Stand-in for Play Games' sign-in client: b() is-authenticated task, a() interactive sign-in task.
package Y;

import n0.h_2;
import n0.i_2;

public class SignInClient {
    public h_2 b() {
        return i_2.done(new c_2(GamesServer.signedIn));
    }

    public h_2 a() {
        if (GamesServer.failSignIn) return i_2.failed(new IllegalStateException("Sign-in failed"));
        GamesServer.signedIn = true;
        return i_2.done(new c_2(true));
    }
}
