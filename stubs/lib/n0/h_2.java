// Stand-in for Play services' Task: h on success, f on failure, d on complete, o isSuccessful,
// l result. Listeners run on the main thread, after the task ends.
package n0;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class h_2 {
    public interface SuccessListener {
        void onSuccess(Object result);
    }

    public interface FailureListener {
        void onFailure(Exception e);
    }

    public interface CompleteListener {
        void onComplete(h_2 task);
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final ArrayList<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public h_2 h(SuccessListener listener) {
        return whenDone(() -> {
            if (exception == null) listener.onSuccess(result);
        });
    }

    public h_2 f(FailureListener listener) {
        return whenDone(() -> {
            if (exception != null) listener.onFailure(exception);
        });
    }

    public h_2 d(CompleteListener listener) {
        return whenDone(() -> listener.onComplete(this));
    }

    public synchronized boolean o() {
        return complete && exception == null;
    }

    public synchronized Object l() {
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    synchronized void finish(Object result, Exception exception) {
        if (complete) throw new IllegalStateException("Task is already complete");
        this.complete = true;
        this.result = result;
        this.exception = exception;
        for (Runnable listener : pending) mainHandler.post(listener);
        pending.clear();
    }

    private synchronized h_2 whenDone(Runnable listener) {
        if (complete) mainHandler.post(listener);
        else pending.add(listener);
        return this;
    }
}
