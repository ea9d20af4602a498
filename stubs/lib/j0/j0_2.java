// Stand-in for Play services' Handler on a given Looper.
package j0;

import android.os.Handler;
import android.os.Looper;

public class j0_2 extends Handler {
    public j0_2(Looper looper) {
        super(looper);
    }
}
