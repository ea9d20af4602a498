/*
 * Watchdog meant to run after a delay: it cancels a Future that has not finished, interrupting it,
 * logs a warning, and then runs an optional timeout callback.
 */
package billing;

import com.google.android.gms.internal.play_billing.c1;

import java.util.concurrent.Future;

public final class TimeoutTask implements Runnable {
    public final Future future;
    public final Runnable timeoutCallback;

    public TimeoutTask(Future future, Runnable runnable) {
        this.future = future;
        this.timeoutCallback = runnable;
    }

    @Override
    public final void run() {
        Future future = this.future;
        // A finished or already cancelled task is left alone and the callback is skipped.
        if (future.isDone() || future.isCancelled()) {
            return;
        }
        Runnable runnable = this.timeoutCallback;
        // cancel(true) interrupts the running task before the callback runs.
        future.cancel(true);
        c1.j("BillingClient", "Async task is taking too long, cancel it!");
        if (runnable != null) {
            runnable.run();
        }
    }
}
