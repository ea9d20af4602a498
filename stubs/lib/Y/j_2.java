// Stand-in for Play Games' SDK initialisation: nothing to set up without the service.
package Y;

import android.app.Activity;

public abstract class j_2 {
    public static void a(Activity activity) {
    }
}
