// Stand-in for Play Games' client factory: a achievements, b sign-in, c snapshots.
package Y;

import android.app.Activity;

public abstract class i_2 {
    public static a_2 a(Activity activity) {
        return new a_2();
    }

    public static SignInClient b(Activity activity) {
        return new SignInClient();
    }

    public static o_2 c(Activity activity) {
        return new o_2();
    }
}
