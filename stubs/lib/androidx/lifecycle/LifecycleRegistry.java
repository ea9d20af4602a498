// Stand-in for androidx.lifecycle's LifecycleRegistry (lifecycle-runtime, an AAR that Maven puts on
// no class path): it keeps its owner's state, and when that state falls below STARTED its
// DefaultLifecycleObservers' onStop runs. No other event is sent.
package androidx.lifecycle;

import java.util.ArrayList;

public class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner owner;
    private final ArrayList<LifecycleObserver> observers = new ArrayList<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        // A repeat add is kept twice here and gets no catch-up events; androidx ignores repeats
        // and replays events up to the current state.
        observers.add(observer);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    public void setCurrentState(State next) {
        boolean stopped = state.isAtLeast(State.STARTED) && !next.isAtLeast(State.STARTED);
        state = next;
        if (stopped) {
            for (LifecycleObserver observer : new ArrayList<>(observers)) {
                if (observer instanceof DefaultLifecycleObserver) {
                    ((DefaultLifecycleObserver) observer).onStop(owner);
                }
            }
        }
    }
}
