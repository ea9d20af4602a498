// Stand-in for Play Games' GamesSignInClient: isAuthenticated() and the interactive signIn().
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesSignInClient {
    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(GamesServer.signedIn));
    }

    public Task<AuthenticationResult> signIn() {
        if (GamesServer.failSignIn) return Tasks.forException(new IllegalStateException("Sign-in failed"));
        // No sign-in screen is shown here; the library's signIn() runs an interactive flow.
        GamesServer.signedIn = true;
        return Tasks.forResult(new AuthenticationResult(true));
    }
}
